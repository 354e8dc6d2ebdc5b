// Stand-in for the maker's shared framework (ci.gouv.dgbf.extension), which can't be had here: the
// REST interface of application management.
package ci.gouv.dgbf.extension.server.service.api;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import lombok.Getter;
import lombok.Setter;

@Path("/application-management")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
public interface ApplicationManagementService {

	@POST
	@Path("/database/initialise")
	Response initialiseDatabase(InitialiseDatabaseRequestDto request);

	@Getter @Setter
	public static class InitialiseDatabaseRequestDto {
		private String auditWho;
		private String auditSession;
	}

	@Getter @Setter
	public static class InitialiseDatabaseResponseDto {
		private String message;
	}
}
