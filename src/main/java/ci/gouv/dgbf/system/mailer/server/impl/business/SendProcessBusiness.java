/*
 * Performs one delivery attempt of a Send and stores its outcome as a new SendProcessing row.
 * Receivers and attachments are read from the Send's mail at this moment, then the mail is handed
 * to MailSender. Any exception from MailSender becomes a failed record rather than an error for
 * the caller.
 */
package ci.gouv.dgbf.system.mailer.server.impl.business;

import ci.gouv.dgbf.extension.core.StringHelper;
import ci.gouv.dgbf.extension.core.throwable.ThrowableHelper;
import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.system.mailer.server.impl.Configuration;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.AttachmentPersistence;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.ReceiverPersistence;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.Send;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.SendProcessing;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.SendProcessingPersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class SendProcessBusiness extends AbstractBusiness implements Serializable {

	private static final Logger LOGGER = Logger.getLogger(SendProcessBusiness.class.getName());

	@Inject private SendProcessingPersistence persistence;
	@Inject private ReceiverPersistence receiverPersistence;
	@Inject private AttachmentPersistence attachmentPersistence;
	@Inject private transient Configuration configuration;
	@Inject private MailSender mailSender;
	@Inject private StringHelper stringHelper;
	@Inject private ThrowableHelper throwableHelper;
	
	/**
	 * Returns the persisted SendProcessing, whose succeed and message fields give the outcome. Its
	 * date is set after the send attempt has ended.
	 */
	SendProcessing create(Send send, Audit audit) {
		SendProcessing processing = new SendProcessing();
		processing.generateIdentifier();
		processing.setSend(send);
		processing.setAudit(audit);
		
		Throwable throwable = null;
		
		// Returns an empty list when the mail has no receivers or attachments, and MailSender
		// receives it as is.
		List<String> addresses = receiverPersistence.getAddressesByMailIdentifier(send.mail.identifier);
		List<String> filesIdentifiers = attachmentPersistence.getFilesIdentifiersByMailIdentifier(send.mail.identifier);
		
		// A sending failure is recorded in the processing instead of being propagated
		try {
			mailSender.send(send.mail, addresses, filesIdentifiers, audit.who, audit.session);
		} catch (Exception exception) {
			throwable = exception;
			// The doubled quote is needed because a parameter is given, which makes MessageFormat
			// treat a single quote as an escape. Only the exception's toString is logged, not its
			// stack trace.
			LOGGER.log(Level.SEVERE,"Erreur survenue lors du traitement de l''envoi de mail. {0}",exception.toString());
		}
		
		if(throwable==null) {
			processing.succeed = Boolean.TRUE;
			processing.message = configuration.send().processing().message();
		}else{
			processing.succeed = Boolean.FALSE;
			// Takes the throwable's message through ThrowableHelper and falls back to the text KO
			// when that message is blank.
			processing.message = stringHelper.defaultToIfBlank(throwableHelper.getMessage(throwable, Boolean.TRUE), "KO");
		}
		processing.date = LocalDateTime.now();
		// Persisted on both branches, so every call leaves one row whether or not the mail went
		// out.
		persistence.create(processing);
		
		// Formatted beforehand with String.format and logged without parameters, so its single
		// quote needs no doubling.
		LOGGER.log(Level.FINER, String.format("Traitement d'envoi de mail créé. %s",processing.identifier));
		
		return processing;
	}
	
}
