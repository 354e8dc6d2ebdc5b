/*
 * Serves three mail operations: create, add attachment and send. Each follows the same order. It
 * validates the request into a message list and throws if any message was collected. It then
 * builds an audit with the configured functionality identifier and the caller's who and session,
 * and does the storage work in a helper annotated @Transactional. Finally it fills the response
 * from configuration and reports through the local logger and the logging client. Sending stores a
 * mail with one receiver and an optional attachment, then creates a send record and processes it
 * from inside the same helper.
 */
package ci.gouv.dgbf.system.mailer.server.impl.business;

import ci.gouv.dgbf.extension.core.StringHelper;
import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.extension.server.service.api.CreateResponseDto;
import ci.gouv.dgbf.system.logging.server.api.LogClient;
import ci.gouv.dgbf.system.mailer.server.api.MailService;
import ci.gouv.dgbf.system.mailer.server.impl.Configuration;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.Attachment;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.Mail;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.MailPersistence;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.Send;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.transaction.Transactional;

import java.io.Serializable;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class MailBusiness extends AbstractBusiness implements Serializable {

	@Inject private MailPersistence persistence;
	@Inject private ReceiverBusiness receiverBusiness;
	@Inject private AttachmentBusiness attachmentBusiness;
	@Inject private SendBusiness sendBusiness;
	@Inject private transient Configuration configuration;
	@Inject private StringHelper stringHelper;

	@Inject private MailValidator validator;
	@Inject private LogClient logClient;
	
	/* Create */
	
	void validateCreateInputs(MailService.CreateRequestDto request) {
		// Messages accumulate across every check so that one exception can report all problems.
		// The field checks are skipped when validateRequest returns TRUE, and a null result from
		// it counts as valid.
		StringList messages = new StringList();
		
		Boolean isRequestNotValid = validateRequest(request, messages);
		
		if(!Boolean.TRUE.equals(isRequestNotValid)) {
			validator.validateSubject(request.getSubject(), messages);
			validator.validateBody(request.getBody(), messages);
			validator.validateAddresses(request.getReceivers(), messages);
			validateAuditWho(request.getAuditWho(), messages);
		}
		
		// This is called once, after all checks, so every collected message is reported together.
		throwInputValidationException(messages);
		LOGGER.log(Level.FINER, "Entreés validées. {0}",request);
	}
	
	public CreateResponseDto create(MailService.CreateRequestDto request) {
		validateCreateInputs(request);
		
		// The audit is built only after validation passes, so a rejected request leaves no audit.
		// Its functionality identifier is the configured mail-creation one.
		Audit audit = new Audit().generateIdentifier().setFunctionality(configuration.mail().creation().identifier())
				.whatIsCreate().setWho(request.getAuditWho()).whenIsNow().sessionIsNewIfBlank(request.getAuditSession());
		
		Mail mail = createInTransaction(request, audit);
		
		CreateResponseDto response = new CreateResponseDto();
		response.setMessage(configuration.mail().creation().message());
		response.setIdentifier(mail.identifier);
		// The same text goes to the local logger and, with the audit's who and session, to the
		// logging client.
		String message = String.format("Mail créé. %s",response.getIdentifier());
		LOGGER.log(Level.FINE, message);
		logClient.create(message, audit.who, audit.session);
		
		return response;
	}
	
	@Transactional
	Mail createInTransaction(MailService.CreateRequestDto request,Audit audit) {
		// Stores the mail, then one receiver row per address.
		Mail mail = persistence.create(request.getSubject(), request.getBody(), audit);		
		receiverBusiness.create(mail, request.getReceivers(),audit);
		return mail;
	}
	
	/* Add Attachment */
	
	Object[] validateAddAttachmentInputs(MailService.AddAttachmentRequestDto request) {
		// The mail stays null when the request itself is reported invalid; otherwise it is the
		// instance the validator looked up by identifier.
		Mail mail = null;
		StringList messages = new StringList();
		
		Boolean isRequestNotValid = validateRequest(request, messages);
		
		if(!Boolean.TRUE.equals(isRequestNotValid)) {
			mail = validator.validateInstanceByIdentifier(request.getMailIdentifier(), messages);
			validator.validateAttachment(request.getName(), request.getBytes(), messages);
			validateAuditWho(request.getAuditWho(), messages);
		}
		
		throwInputValidationException(messages);
		// Only the byte count is logged, never the attachment content.
		LOGGER.log(Level.FINER, "Entreés validées. {0}",Map.of("mailIdentifier",request.getMailIdentifier()
				,"name",request.getName(),"bytes","#"+request.getBytes().length));
		// The mail found during validation is returned in a one-element array so that
		// addAttachment does not look it up again.
		return new Object[] {mail};
	}
		
	public MailService.AddAttachmentResponseDto addAttachment(MailService.AddAttachmentRequestDto request) {
		Object[] array = validateAddAttachmentInputs(request);
		// Index 0 holds the mail resolved by validateAddAttachmentInputs.
		Mail mail = (Mail) array[0];
		
		// This audit uses the configured attachment-add functionality identifier instead of the
		// creation one.
		Audit audit = new Audit().generateIdentifier().setFunctionality(configuration.mail().attachmentAdd().identifier())
				.whatIsCreate().setWho(request.getAuditWho()).whenIsNow().sessionIsNewIfBlank(request.getAuditSession());
		
		Attachment attachment = createAttachmentInTransaction(request, mail,audit);
		
		MailService.AddAttachmentResponseDto response = new MailService.AddAttachmentResponseDto();
		response.setMessage(configuration.mail().attachmentAdd().message());
		response.setIdentifier(attachment.identifier);
		String message = String.format("Fichier joint ajouté. %s",response.getIdentifier());
		LOGGER.log(Level.FINE, message);
		logClient.create(message, audit.who, audit.session);
		
		return response;
	}
	
	/**
	 * The attachment is linked to the mail found during validation, not to a mail created in this
	 * call.
	 */
	@Transactional
	Attachment createAttachmentInTransaction(MailService.AddAttachmentRequestDto request,Mail mail,Audit audit) {
		return attachmentBusiness.create(mail, request.getName(),request.getBytes(),audit);
	}
	
	/* Send */
	
	void validateSendInputs(MailService.SendRequestDto request) {
		StringList messages = new StringList();
		
		Boolean isRequestNotValid = validateRequest(request, messages);
		
		if(!Boolean.TRUE.equals(isRequestNotValid)) {
			validator.validateSubject(request.getSubject(), messages);
			validator.validateBody(request.getBody(), messages);
			// Send takes a single receiver address and checks its format. Create takes a list.
			validator.validateAddress(request.getReceiver(), messages);
			// The attachment is checked when a name or bytes are given.
			if(Boolean.TRUE.equals(stringHelper.isNotBlank(request.getAttachmentName())) || request.getAttachmentBytes()!=null)
				validator.validateAttachment(request.getAttachmentName(), request.getAttachmentBytes(), messages);
			// The audit author is checked last, after the mail fields.
			validateAuditWho(request.getAuditWho(), messages);
		}
		
		throwInputValidationException(messages);
		LOGGER.log(Level.FINER, "Entreés validées. {0}",request);
	}
	
	public MailService.SendResponseDto send(MailService.SendRequestDto request) {
		validateSendInputs(request);
		
		// The audit uses the configured send functionality identifier, and the same audit is
		// passed to every row created for the send.
		Audit audit = new Audit().generateIdentifier().setFunctionality(configuration.mail().send().identifier())
				.whatIsCreate().setWho(request.getAuditWho()).whenIsNow().sessionIsNewIfBlank(request.getAuditSession());
		
		Send send = sendInTransaction(request, audit);
		
		MailService.SendResponseDto response = new MailService.SendResponseDto();
		response.setMessage(configuration.mail().send().message());
		// The response carries the identifier of the mail created for this send, not the
		// identifier of the send record.
		response.setIdentifier(send.mail.identifier);
		String message = String.format("Mail envoyé. %s",response.getIdentifier());
		LOGGER.log(Level.FINE, message);
		logClient.create(message, audit.getWho(), audit.getSession());
		
		return response;
	}
	
	@Transactional
	Send sendInTransaction(MailService.SendRequestDto request,Audit audit) {
		// Each send stores a new mail. Unlike create, a single address goes through the String
		// overload of receiverBusiness.create.
		Mail mail = persistence.create(request.getSubject(), request.getBody(), audit);		
		receiverBusiness.create(mail, request.getReceiver(),audit);
		
		// Keyed on the bytes; validation has rejected bytes without a name.
		if(request.getAttachmentBytes()!=null) {
			attachmentBusiness.create(mail, request.getAttachmentName(),request.getAttachmentBytes(),audit);
		}
		
		// The send record is created after the mail, receiver and any attachment rows. It is then
		// processed with the same audit before the helper returns.
		Send send = sendBusiness.createInTransaction(mail,audit);
		sendBusiness.processInTransaction(send, audit);
		
		return send;
	}
	
	private static final Logger LOGGER = Logger.getLogger(MailBusiness.class.getName());
}
