/*
 * REST interface under /sends for delivery in two steps. create records a send for a stored mail,
 * found by mailIdentifier, and answers 201 with the send identifier. process delivers that send to
 * every receiver of its mail, with its attachments, and records the outcome.
 */
package ci.gouv.dgbf.system.mailer.server.api;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import lombok.Getter;
import lombok.Setter;

@Path(SendService.PATH)
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface SendService {

	String PATH = "/sends";

	@POST
	Response create(CreationRequestDto request);

	@POST
	@Path("/process")
	Response process(ProcessingRequestDto request);

	@Getter @Setter
	public static class CreationRequestDto {
		private String mailIdentifier;
		private String auditWho;
		private String auditSession;
	}

	@Getter @Setter
	public static class ProcessingRequestDto {
		/**
		 * The identifier returned by create for the send, not the mail identifier.
		 */
		private String identifier;
		private String auditWho;
		private String auditSession;
	}

	@Getter @Setter
	public static class ProcessingResponseDto {
		private String identifier;
		private String message;
	}
}
