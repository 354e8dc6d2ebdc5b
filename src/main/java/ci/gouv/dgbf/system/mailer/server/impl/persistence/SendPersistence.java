/*
 * Application-scoped persistence component for Send entities: it gives the generic base the entity
 * class and an injected EntityManager, and sets the label kept in name.
 */
package ci.gouv.dgbf.system.mailer.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiablePersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.io.Serializable;

import lombok.Getter;

@ApplicationScoped
@Getter
public class SendPersistence extends AbstractIdentifiablePersistence<Send> implements Serializable {

    @Inject
    private transient EntityManager entityManager;

    @Override
    protected Class<Send> getIdentifiableClass() {
        return Send.class;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Assigned after super.initialize(), so this label is the value left once the base setup
        // has run.
        name = "envoi de mail";
    }
}
