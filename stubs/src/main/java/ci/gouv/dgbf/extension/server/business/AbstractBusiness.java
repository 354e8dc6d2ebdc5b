// Stand-in for the maker's shared framework (ci.gouv.dgbf.extension), which can't be had here: the
// request checks shared by the business beans. Collected messages end the request with status 400.
package ci.gouv.dgbf.extension.server.business;

import ci.gouv.dgbf.extension.core.StringList;

import jakarta.ws.rs.BadRequestException;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

public abstract class AbstractBusiness {

	protected Boolean validateRequest(Object request,StringList messages) {
		return messages.addIf(request == null, "La requête est obligatoire");
	}

	protected Boolean validateAuditWho(String auditWho,StringList messages) {
		return messages.addIfBlank(auditWho, "L''auteur de l''action est obligatoire");
	}

	protected void throwInputValidationException(StringList messages) {
		if(!messages.isEmpty())
			throw new BadRequestException(Response.status(Response.Status.BAD_REQUEST).entity(messages).type(MediaType.APPLICATION_JSON).build());
	}
}
