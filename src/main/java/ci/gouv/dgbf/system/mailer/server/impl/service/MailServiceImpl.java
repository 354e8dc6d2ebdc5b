/*
 * REST-facing implementation of MailService, where each of the three operations passes its request
 * DTO to MailBusiness, logs the returned identifier and wraps the response DTO in a JAX-RS
 * Response. Creating a mail and adding an attachment answer 201 Created, while sending answers 200
 * OK. Nothing here catches exceptions, so business failures propagate to the calling framework.
 */
package ci.gouv.dgbf.system.mailer.server.impl.service;

import ci.gouv.dgbf.extension.server.service.api.CreateResponseDto;
import ci.gouv.dgbf.extension.server.service.impl.AbstractServiceImpl;
import ci.gouv.dgbf.system.mailer.server.api.MailService;
import ci.gouv.dgbf.system.mailer.server.impl.business.MailBusiness;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class MailServiceImpl extends AbstractServiceImpl implements MailService,Serializable {

	private static final Logger LOGGER = Logger.getLogger(MailServiceImpl.class.getName());
    
    @Inject private MailBusiness business;
    
    @Override
    public Response create(CreateRequestDto request) {
        CreateResponseDto responseDto = business.create(request);
        // Logged at FINER, so the line appears only when this logger is set to FINER or finer; {0}
        // is filled with the identifier.
        LOGGER.log(Level.FINER,"Mail créé. {0}", responseDto.getIdentifier());
        return Response.status(Response.Status.CREATED).entity(responseDto).build();
    }

    @Override
    public Response addAttachment(AddAttachmentRequestDto request) {
        AddAttachmentResponseDto responseDto = business.addAttachment(request);
        LOGGER.log(Level.FINER,"Fichier joint ajouté. {0}", responseDto.getIdentifier());
        return Response.status(Response.Status.CREATED).entity(responseDto).build();
    }

    @Override
    public Response send(SendRequestDto request) {
        SendResponseDto responseDto = business.send(request);
        LOGGER.log(Level.FINER,"Mail envoyé. {0}", responseDto.getIdentifier());
        return Response.status(Response.Status.OK).entity(responseDto).build();
    }
}
