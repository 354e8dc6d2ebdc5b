/*
 * Supplies the database-initialisation step for the inherited application-management flow. It
 * first initialises this mailer's owner in the file service, using the caller's audit who and
 * session. It then records a completion message in the local logger and through the logging
 * client.
 */
package ci.gouv.dgbf.system.mailer.server.impl.business;

import ci.gouv.dgbf.extension.core.ConfigurationHelper;
import ci.gouv.dgbf.extension.server.business.AbstractApplicationManagementBusiness;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.extension.server.service.api.ApplicationManagementService;
import ci.gouv.dgbf.system.file.server.api.OwnerClient;
import ci.gouv.dgbf.system.logging.server.api.LogClient;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class ApplicationManagementBusiness extends AbstractApplicationManagementBusiness implements Serializable {
	
	@Inject private OwnerClient fileOwnerClient;
	@Inject private LogClient logClient;
	@Inject private ConfigurationHelper configurationHelper;
	
	@Override
	protected void initialiseDatabase(Audit audit,ApplicationManagementService.InitialiseDatabaseResponseDto response) {
		// This call runs before both log calls, so if it throws, neither the local log line nor
		// the remote log entry is written.
		fileOwnerClient.initialise("Envoyeur de mail", audit.who, audit.session);
		final String message = "Base de données initialisée";
		LOGGER.log(Level.INFO, message);
		logClient.create(message, audit.who, audit.session);
	}
	
	private static final Logger LOGGER = Logger.getLogger(ApplicationManagementBusiness.class.getName());
}
