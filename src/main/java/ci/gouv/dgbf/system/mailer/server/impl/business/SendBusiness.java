/*
 * Handles the two requests about mail sends. Create records a Send that points at an existing
 * Mail, and process tries to deliver it and records the outcome. Each public method first runs a
 * validate step that gathers messages and passes them to throwInputValidationException. It then
 * builds an Audit, does its database work in a @Transactional helper, and logs the result both
 * locally and through LogClient with the audit's who and session. Processing is delegated to
 * SendProcessBusiness, which reads the receivers and attachments again at that time.
 */
package ci.gouv.dgbf.system.mailer.server.impl.business;

import ci.gouv.dgbf.extension.core.StringHelper;
import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.core.throwable.ThrowableHelper;
import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.extension.server.service.api.CreateResponseDto;
import ci.gouv.dgbf.system.logging.server.api.LogClient;
import ci.gouv.dgbf.system.mailer.server.api.SendService;
import ci.gouv.dgbf.system.mailer.server.impl.Configuration;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.AttachmentPersistence;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.Mail;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.ReceiverPersistence;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.Send;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.SendPersistence;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.SendProcessingPersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.transaction.Transactional;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class SendBusiness extends AbstractBusiness implements Serializable {

	private static final Logger LOGGER = Logger.getLogger(SendBusiness.class.getName());
	
	@Inject private SendValidator validator;
	@Inject private SendPersistence persistence;
	@Inject private SendProcessingPersistence sendProcessingPersistence;
	@Inject private ReceiverPersistence receiverPersistence;
	@Inject private AttachmentPersistence attachmentPersistence;
	@Inject private transient Configuration configuration;
	@Inject private MailSender mailSender;
	@Inject private StringHelper stringHelper;
	@Inject private ThrowableHelper throwableHelper;
	
	@Inject private MailValidator mailValidator;	
	@Inject private SendProcessBusiness sendProcessBusiness;
	
	@Inject private LogClient logClient;
		
	/**
	 * Returns {mail, addresses, filesIdentifiers}, and any entry stays null when its step is not
	 * reached. The deeper checks run only when validateRequest does not return TRUE. Subject, body
	 * and addresses are checked only if the identifier resolved to a Mail, so an unknown
	 * identifier does not also produce follow-on messages.
	 */
	Object[] validateCreateInputs(SendService.CreationRequestDto request) {
		Mail mail = null;
		List<String> addresses = null;
		List<String> filesIdentifiers = null;
		
		StringList messages = new StringList();	
		Boolean requestNotValid = validateRequest(request,messages);
		if(!Boolean.TRUE.equals(requestNotValid)) {
			mail = mailValidator.validateInstanceByIdentifier(request.getMailIdentifier(), messages);			
			if(mail != null) {
				mailValidator.validateSubject(mail.subject, messages);
				mailValidator.validateBody(mail.body, messages);
				addresses = receiverPersistence.getAddressesByMailIdentifier(mail.identifier);
				mailValidator.validateAddresses(addresses, messages);
				filesIdentifiers = attachmentPersistence.getFilesIdentifiersByMailIdentifier(mail.identifier);
			}			
		}
		// Reached on every path, so all messages gathered by the checks above are handed over in
		// one call.
		throwInputValidationException(messages);
		// The request is passed as a parameter, so MessageFormat fills {0} only when a FINER
		// record is actually produced.
		LOGGER.log(Level.FINER, "Entreés validées. {0}",request);
		return new Object[] {mail,addresses,filesIdentifiers};
	}
	
	public CreateResponseDto create(SendService.CreationRequestDto request) {
		Object[] array = validateCreateInputs(request);
		// Only the mail is used here, because SendProcessBusiness reads the addresses and file
		// identifiers again when the send is processed.
		Mail mail = (Mail) array[0];
		
		// The request's session is kept unless it is blank, in which case a new one is generated.
		// The same audit is stored with the Send and reused for the remote log below.
		Audit audit = new Audit().generateIdentifier()
				.setFunctionality(configuration.send().creation().identifier())
				.whatIsCreate().setWho(request.getAuditWho())
				.whenIsNow().sessionIsNewIfBlank(request.getAuditSession());
		
		Send send = createInTransaction(mail, audit);
		
		CreateResponseDto response = new CreateResponseDto();
		response.setMessage(configuration.send().creation().message());
		response.setIdentifier(send.identifier);
		
		String message = String.format("Envoi de mail créé. %s",response.getIdentifier());
		LOGGER.log(Level.FINE, message);
		// Sent only after createInTransaction has returned, so the entry names a Send that has
		// already been created.
		logClient.create(message, audit.who,audit.session);
		
		return response;
	}
	
	@Transactional
	Send createInTransaction(Mail mail,Audit audit) {
		// Links the new Send to the validated mail, and its generated identifier is the one
		// returned to the caller.
		Send send = new Send().generateIdentifier().setMail(mail).setAudit(audit);
		persistence.create(send);
		return send;
	}
	
	Object[] validateProcessInputs(SendService.ProcessingRequestDto request) {
		Send send = null;
		
		StringList messages = new StringList();	
		Boolean requestNotValid = validateRequest(request,messages);
		if(!Boolean.TRUE.equals(requestNotValid)) {
			// Resolves the Send by identifier and collects into messages any problem found with
			// it.
			send = validator.validateInstanceByIdentifier(request.getIdentifier(), messages);			
		}
		throwInputValidationException(messages);
		LOGGER.log(Level.FINER, "Entreés validées. {0}",request);
		return new Object[] {send};
	}
	
	public SendService.ProcessingResponseDto process(SendService.ProcessingRequestDto request) {
		Object[] array = validateProcessInputs(request);
		Send send = (Send) array[0];
		
		// Takes the processing functionality identifier from configuration, so processing audits
		// can be told apart from creation audits.
		Audit audit = new Audit().generateIdentifier()
				.setFunctionality(configuration.send().processing().identifier())
				.setWho(request.getAuditWho())
				.whatIsCreate().whenIsNow().sessionIsNewIfBlank(request.getAuditSession());
		
		processInTransaction(send,audit);
		
		SendService.ProcessingResponseDto response = new SendService.ProcessingResponseDto();
		// This configured message is returned whether delivery succeeded or not, because
		// SendProcessBusiness records a sending failure in the SendProcessing row instead of
		// throwing.
		response.setMessage(configuration.send().processing().message());
		response.setIdentifier(send.identifier);
		
		String message = String.format("Envoi de mail traité. %s",response.getIdentifier());
		LOGGER.log(Level.FINE, message);
		logClient.create(message, audit.who,audit.session);
		
		return response;
	}
	
	@Transactional
	void processInTransaction(Send send, Audit audit) {
		// Each call writes one more SendProcessing row, so processing the same Send twice leaves
		// two rows.
		sendProcessBusiness.create(send, audit);
	}
	
}
