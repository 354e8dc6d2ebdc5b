/*
 * REST-facing implementation of SendService built like MailServiceImpl: create and process each
 * pass the request DTO to SendBusiness, log the identifier of the result at FINER, and return the
 * response DTO as the entity of a JAX-RS Response.
 */
package ci.gouv.dgbf.system.mailer.server.impl.service;

import ci.gouv.dgbf.extension.server.service.api.CreateResponseDto;
import ci.gouv.dgbf.extension.server.service.impl.AbstractServiceImpl;
import ci.gouv.dgbf.system.mailer.server.api.SendService;
import ci.gouv.dgbf.system.mailer.server.impl.business.SendBusiness;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class SendServiceImpl extends AbstractServiceImpl implements SendService,Serializable {

	private static final Logger LOGGER = Logger.getLogger(SendServiceImpl.class.getName());
    
    @Inject private SendBusiness business;
    
    @Override
    public Response create(CreationRequestDto request) {
        CreateResponseDto responseDto = business.create(request);
        LOGGER.log(Level.FINER,"Envoi de mail créé. {0}", responseDto.getIdentifier());
        // Creation answers 201 Created; process below answers 200 OK.
        return Response.status(Response.Status.CREATED).entity(responseDto).build();
    }

    @Override
    public Response process(ProcessingRequestDto request) {
        // A business failure leaves this method before the log call, so the log line records only
        // processing that succeeded.
        ProcessingResponseDto responseDto = business.process(request);
        LOGGER.log(Level.FINER,"Envoi de mail traité. {0}", responseDto.getIdentifier());
        return Response.status(Response.Status.OK).entity(responseDto).build();
    }
    
}
