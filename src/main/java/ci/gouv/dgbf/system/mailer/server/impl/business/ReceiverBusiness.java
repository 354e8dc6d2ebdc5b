/*
 * Persists receiver rows that link a mail to its addresses, one row per address. Each row gets its
 * own generated identifier and the shared audit. The collection overload delegates to the
 * single-address one, which MailBusiness also calls directly when sending.
 */
package ci.gouv.dgbf.system.mailer.server.impl.business;

import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.Mail;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.Receiver;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.ReceiverPersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.Serializable;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class ReceiverBusiness extends AbstractBusiness implements Serializable {

	@Inject private ReceiverPersistence persistence;
	
	/* Create */
	
	void create(Mail mail,Collection<String> addresses,Audit audit) {
		// A null collection stores and logs nothing. An empty one stores nothing but still logs a
		// count of zero, and duplicate addresses become separate rows.
		if(addresses==null)
			return;
		addresses.forEach(address -> {
			create(mail,address, audit);
		});
		LOGGER.log(Level.FINER, "Destinataire(s) créé(s). #{0}",addresses.size());
	}
	
	void create(Mail mail,String address,Audit audit) {
		// The audit is the caller's instance, shared with the mail and any attachment created in
		// the same request.
		Receiver receiver = new Receiver().generateIdentifier().setMail(mail).setAddress(address).setAudit(audit);
		persistence.create(receiver);
		LOGGER.log(Level.FINER, "Destinataire créé. {0}",address);
	}
	
	private static final Logger LOGGER = Logger.getLogger(ReceiverBusiness.class.getName());
}
