/*
 * Creates an attachment row for a mail that points to a file held by the file service. The file
 * client first looks up the content bytes to reuse an existing file. A new file is uploaded under
 * the given name only when that lookup returns a blank identifier. The attachment is then
 * persisted and returned to MailBusiness, which calls this from its @Transactional helpers.
 */
package ci.gouv.dgbf.system.mailer.server.impl.business;

import ci.gouv.dgbf.extension.core.StringHelper;
import ci.gouv.dgbf.extension.server.business.AbstractBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.extension.server.service.api.CreateResponseDto;
import ci.gouv.dgbf.system.file.server.api.FileClient;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.Attachment;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.AttachmentPersistence;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.Mail;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class AttachmentBusiness extends AbstractBusiness implements Serializable {

	@Inject private AttachmentPersistence persistence;
	@Inject private FileClient fileClient;
	@Inject private StringHelper stringHelper;
	
	/* Create */
	
	Attachment create(Mail mail,String name,byte[] bytes,Audit audit) {
		// The identifier is generated locally and the mail and audit are linked before any remote
		// call is made.
		Attachment attachment = new Attachment().generateIdentifier().setMail(mail).setAudit(audit);
		// Reuse an already stored file having the same content, otherwise create it
		attachment.fileIdentifier = fileClient.getIdentifierByBytes(bytes, audit.who, audit.session);
		// Boolean.TRUE.equals treats a null helper result as not blank; only a blank identifier
		// leads to an upload.
		if(Boolean.TRUE.equals(stringHelper.isBlank(attachment.fileIdentifier))) {
			LOGGER.log(Level.FINEST, "Fichier à créer. {0} , #{1}",new Object[] {name,bytes.length});
			CreateResponseDto fileCreationResponseDto = fileClient.create(name, bytes, audit.who, audit.session);
			LOGGER.log(Level.FINEST, "Fichier créé. {0}",fileCreationResponseDto.getIdentifier());
			attachment.fileIdentifier = fileCreationResponseDto.getIdentifier();
		}
		// The row is persisted only after the file identifier has been resolved, either by lookup
		// or by the creation response.
		persistence.create(attachment);
		LOGGER.log(Level.FINER, "Fichier joint créé. {0}",attachment.identifier);
		return attachment;
	}
	
	private static final Logger LOGGER = Logger.getLogger(AttachmentBusiness.class.getName());
}
