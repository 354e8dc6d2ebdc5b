/*
 * Runs the application with a real mailer aimed at port 1 on localhost, where the connection is
 * refused, so delivery fails. The test shows that /mails/send still answers 200 and that the
 * stored processing has succeed false and a message carrying the connection error.
 */
package ci.gouv.dgbf.system.mailer.server.impl;

import static ci.gouv.dgbf.system.mailer.server.impl.MailServiceTest.post;
import static ci.gouv.dgbf.system.mailer.server.impl.MailServiceTest.processingOf;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertFalse;

import ci.gouv.dgbf.system.mailer.server.impl.persistence.SendProcessing;

import io.quarkus.test.junit.QuarkusTest;
import io.quarkus.test.junit.QuarkusTestProfile;
import io.quarkus.test.junit.TestProfile;

import jakarta.enterprise.context.control.ActivateRequestContext;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.util.Map;

import org.junit.jupiter.api.Test;

@QuarkusTest
@TestProfile(SendProcessingFailureTest.UnreachableSmtpServer.class)
class SendProcessingFailureTest {

	/**
	 * A test profile makes Quarkus start a separate application for this class with these
	 * overrides.
	 */
	public static class UnreachableSmtpServer implements QuarkusTestProfile {
		@Override
		public Map<String,String> getConfigOverrides() {
			// Turning mock off makes the mailer really connect, instead of recording into
			// MockMailbox.
			return Map.of("quarkus.mailer.mock","false","quarkus.mailer.host","localhost","quarkus.mailer.port","1");
		}
	}

	@Inject EntityManager entityManager;

	@Test @ActivateRequestContext
	void aFailedDeliveryIsRecordedAndStillAnswers200() {
		String mail = post("/mails/send", Map.of("subject","Sujet","body","Corps","receiver","a@exemple.ci","auditWho","kouame"))
				.statusCode(200).extract().path("identifier");

		SendProcessing processing = processingOf(entityManager, mail);
		assertFalse(processing.succeed);
		// containsString is used because the stored text may wrap the refusal in more detail.
		assertThat(processing.message, containsString("Connection refused"));
	}
}
