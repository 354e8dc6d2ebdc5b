/*
 * Application-scoped persistence component for SendProcessing entities, giving the generic base
 * the entity class, an injected EntityManager and a label.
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
public class SendProcessingPersistence extends AbstractIdentifiablePersistence<SendProcessing> implements Serializable {

    @Inject
    private transient EntityManager entityManager;

    @Override
    protected Class<SendProcessing> getIdentifiableClass() {
        return SendProcessing.class;
    }

    @Override
    protected void initialize() {
        super.initialize();
        name = "traitement de requête d''envoi de mail";
    }
}
