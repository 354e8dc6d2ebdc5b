/*
 * Turns a stored mail into a Quarkus mailer message and sends it through the injected blocking
 * Mailer. The given addresses become the To list. Each file identifier is resolved through the
 * file client into a name, a content type and bytes, which are then attached to the message.
 */
package ci.gouv.dgbf.system.mailer.server.impl.business;

import ci.gouv.dgbf.system.file.server.api.FileClient;
import ci.gouv.dgbf.system.file.server.api.FileDto;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.Mail;

import io.quarkus.mailer.Mailer;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

@ApplicationScoped
public class MailSender implements Serializable {

	@Inject transient Mailer mailer;
	@Inject FileClient fileClient;
	
	void send(Mail mail,List<String> addresses,Collection<String> filesIdentifiers,String auditWho,String auditSession) {
		mailer.send(map(mail, addresses,filesIdentifiers,auditWho,auditSession));
	}
	
	io.quarkus.mailer.Mail map(Mail mail,List<String> addresses,Collection<String> filesIdentifiers,String auditWho,String auditSession) {
		// The first argument to withText is null because recipients are set by setTo just below;
		// subject and body come from the stored mail.
		io.quarkus.mailer.Mail result = io.quarkus.mailer.Mail.withText(null, mail.subject, mail.body);
		result.setTo(addresses);
		// A null collection means no attachments. Each identifier costs two file-service calls,
		// metadata first and then bytes.
		if(filesIdentifiers!=null) {
			filesIdentifiers.forEach(fileIdentifier -> {
				FileDto fileDto = fileClient.getByIdentifier(fileIdentifier, auditWho, auditSession);
				byte[] bytes = fileClient.getBytes(fileIdentifier, auditWho, auditSession);
				result.addAttachment(fileDto.getName(), bytes, fileDto.getContentType());
			});
		}
		return result;
	}
}
