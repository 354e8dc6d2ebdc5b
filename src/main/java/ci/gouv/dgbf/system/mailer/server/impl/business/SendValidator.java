/*
 * Validates Send instances through the generic identifiable validator, and the class-level Lombok
 * @Getter exposes the injected SendPersistence as getPersistence().
 */
package ci.gouv.dgbf.system.mailer.server.impl.business;

import ci.gouv.dgbf.extension.server.business.AbstractIdentifiableValidator;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.Send;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.SendPersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.Serializable;

import lombok.Getter;

@Getter
@ApplicationScoped
public class SendValidator extends AbstractIdentifiableValidator<Send> implements Serializable {

	@Inject private SendPersistence persistence;
	
}
