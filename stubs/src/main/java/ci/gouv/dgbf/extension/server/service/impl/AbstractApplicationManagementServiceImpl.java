// Stand-in for the maker's shared framework (ci.gouv.dgbf.extension), which can't be had here: answers
// the database initialisation with 200 and the service's own response.
package ci.gouv.dgbf.extension.server.service.impl;

import ci.gouv.dgbf.extension.server.service.api.ApplicationManagementService;

import jakarta.ws.rs.core.Response;

public abstract class AbstractApplicationManagementServiceImpl extends AbstractServiceImpl implements ApplicationManagementService {

	@Override
	public Response initialiseDatabase(InitialiseDatabaseRequestDto request) {
		return Response.ok(processDatabaseInitialisation(request)).build();
	}

	protected abstract InitialiseDatabaseResponseDto processDatabaseInitialisation(InitialiseDatabaseRequestDto request);
}
