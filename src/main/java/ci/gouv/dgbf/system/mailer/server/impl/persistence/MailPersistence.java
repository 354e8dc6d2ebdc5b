/*
 * Stores Mail rows through the generic identifiable persistence base and adds a one-call create
 * from subject, body and audit.
 */
package ci.gouv.dgbf.system.mailer.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiablePersistence;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.io.Serializable;

import lombok.Getter;

@Getter
@ApplicationScoped
public class MailPersistence extends AbstractIdentifiablePersistence<Mail> implements Serializable {

	@Inject private transient EntityManager entityManager;
		
	@Override
	protected Class<Mail> getIdentifiableClass() {
		return Mail.class;
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		name = "mail";
	}
	
	/**
	 * Returns the same instance passed to the inherited create, carrying its generated identifier.
	 * Subject and body are stored as given, nulls included.
	 */
	public Mail create(String subject,String body,Audit audit) {
		Mail mail = new Mail().generateIdentifier().setSubject(subject).setBody(body).setAudit(audit);
		create(mail);
		return mail;
	}
}
