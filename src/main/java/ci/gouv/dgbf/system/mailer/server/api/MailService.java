/*
 * REST interface under /mails that reads and writes JSON. create stores a mail with its receivers
 * and answers 201 with the mail identifier. attachments adds a file to a mail already stored,
 * found by its identifier. send takes one receiver and an optional attachment in a single call and
 * answers 200 with the mail identifier, even when delivery fails (see the tests).
 */
package ci.gouv.dgbf.system.mailer.server.api;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Path(MailService.PATH)
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface MailService {

	String PATH = "/mails";

	@POST
	Response create(CreateRequestDto request);

	@POST
	@Path("/attachments")
	Response addAttachment(AddAttachmentRequestDto request);

	@POST
	@Path("/send")
	Response send(SendRequestDto request);

	@Getter @Setter
	public static class CreateRequestDto {
		private String subject;
		private String body;
		/**
		 * Must hold at least one address. An empty list is rejected with "Au moins un destinataire
		 * requis".
		 */
		private List<String> receivers;
		/**
		 * A blank author is rejected. A blank session is replaced by a generated one, so the tests
		 * omit it.
		 */
		private String auditWho;
		private String auditSession;
	}

	@Getter @Setter
	public static class AddAttachmentRequestDto {
		private String mailIdentifier;
		private String name;
		/**
		 * In JSON this travels as a Base64 string. The tests encode it that way, and an absent or
		 * empty value is rejected.
		 */
		private byte[] bytes;
		private String auditWho;
		private String auditSession;
	}

	@Getter @Setter
	public static class AddAttachmentResponseDto {
		private String identifier;
		private String message;
	}

	@Getter @Setter
	public static class SendRequestDto {
		private String subject;
		private String body;
		/**
		 * Checked as an email address. A malformed value is named in the 400 message.
		 */
		private String receiver;
		private String attachmentName;
		private byte[] attachmentBytes;
		private String auditWho;
		private String auditSession;
	}

	@Getter @Setter
	public static class SendResponseDto {
		private String identifier;
		private String message;
	}
}
