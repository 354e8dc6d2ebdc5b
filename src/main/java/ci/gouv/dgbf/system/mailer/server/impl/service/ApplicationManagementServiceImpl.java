/*
 * Application-scoped service whose database initialisation is delegated to
 * ApplicationManagementBusiness; all other behaviour of the service comes from the abstract parent
 * class.
 */
package ci.gouv.dgbf.system.mailer.server.impl.service;

import ci.gouv.dgbf.extension.server.service.api.ApplicationManagementService;
import ci.gouv.dgbf.extension.server.service.impl.AbstractApplicationManagementServiceImpl;
import ci.gouv.dgbf.system.mailer.server.impl.business.ApplicationManagementBusiness;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.Serializable;

@ApplicationScoped
public class ApplicationManagementServiceImpl extends AbstractApplicationManagementServiceImpl implements Serializable {

    @Inject private ApplicationManagementBusiness business;

    @Override
    protected ApplicationManagementService.InitialiseDatabaseResponseDto processDatabaseInitialisation(ApplicationManagementService.InitialiseDatabaseRequestDto request) {
        // Returns the business result unchanged; any exception from the business layer propagates
        // without handling here.
        return business.initialiseDatabase(request);
    }
    
}
