/*
 * Reads Receiver rows by the identifier of their mail, using the named queries declared on
 * Receiver, on top of the generic identifiable persistence base.
 */
package ci.gouv.dgbf.system.mailer.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiablePersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.Getter;

@Getter
@ApplicationScoped
public class ReceiverPersistence extends AbstractIdentifiablePersistence<Receiver> implements Serializable {
	
	private static final Logger LOGGER = Logger.getLogger(ReceiverPersistence.class.getName());

	@Inject private transient EntityManager entityManager;
		
	@Override
	protected Class<Receiver> getIdentifiableClass() {
		return Receiver.class;
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		// Set after super.initialize() so this label replaces the base value.
		name = "destinataire";
	}

	public List<Receiver> getByMailIdentifier(String identifier) {
		List<Receiver> list = entityManager.createNamedQuery(Receiver.QUERY_READ_BY_MAIL_IDENTIFIER_IDENTIFIER, Receiver.class)
				.setParameter("identifier", identifier).getResultList();
		LOGGER.log(Level.FINER, "Destinataires de mail obtenus par identifiant de mail. {0} -> #{1}",new Object[] {identifier,list.size()});
		return list;
	}
	
	/**
	 * Feeds both the address check in SendBusiness and the recipient list handed to MailSender. A
	 * mail with no receiver gives an empty list, which the log shows as #0.
	 */
	public List<String> getAddressesByMailIdentifier(String identifier) {
		List<String> addresses = entityManager.createNamedQuery(Receiver.QUERY_READ_ADDRESS_BY_MAIL_IDENTIFIER_IDENTIFIER, String.class)
				.setParameter("identifier", identifier).getResultList();
		LOGGER.log(Level.FINER, "Adresses destinataires de mail obtenues par identifiant de mail. {0} -> #{1}",new Object[] {identifier,addresses.size()});
		return addresses;
	}
}
