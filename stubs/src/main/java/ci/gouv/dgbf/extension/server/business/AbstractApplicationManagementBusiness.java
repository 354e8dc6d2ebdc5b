// Stand-in for the maker's shared framework (ci.gouv.dgbf.extension), which can't be had here: checks
// the request, builds the audit and hands the database initialisation to the service's own step.
package ci.gouv.dgbf.extension.server.business;

import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.extension.server.service.api.ApplicationManagementService;

public abstract class AbstractApplicationManagementBusiness extends AbstractBusiness {

	public ApplicationManagementService.InitialiseDatabaseResponseDto initialiseDatabase(ApplicationManagementService.InitialiseDatabaseRequestDto request) {
		StringList messages = new StringList();
		if(!Boolean.TRUE.equals(validateRequest(request, messages)))
			validateAuditWho(request.getAuditWho(), messages);
		throwInputValidationException(messages);

		Audit audit = new Audit().generateIdentifier().setFunctionality("INITIALISATION_BASE_DE_DONNEES")
				.whatIsCreate().setWho(request.getAuditWho()).whenIsNow().sessionIsNewIfBlank(request.getAuditSession());
		ApplicationManagementService.InitialiseDatabaseResponseDto response = new ApplicationManagementService.InitialiseDatabaseResponseDto();
		initialiseDatabase(audit, response);
		response.setMessage("Base de données initialisée");
		return response;
	}

	protected abstract void initialiseDatabase(Audit audit,ApplicationManagementService.InitialiseDatabaseResponseDto response);
}
