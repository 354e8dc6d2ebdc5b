/*
 * Checks that database initialisation answers its message and logs the author and session through
 * both the LogClient and OwnerClient loggers. Checks also that a blank author ends the request
 * with 400 carrying only that message.
 */
package ci.gouv.dgbf.system.mailer.server.impl;

import static ci.gouv.dgbf.system.mailer.server.impl.MailServiceTest.post;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.is;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ci.gouv.dgbf.system.file.server.api.OwnerClient;
import ci.gouv.dgbf.system.logging.server.api.LogClient;

import io.quarkus.test.junit.QuarkusTest;

import java.util.Map;

import org.junit.jupiter.api.Test;

@QuarkusTest
class ApplicationManagementServiceTest {

	@Test
	void initialiseDatabase() {
		// The captures are attached before the request, so the records logged while it runs are
		// kept.
		LogCapture logs = LogCapture.of(LogClient.class);
		LogCapture owners = LogCapture.of(OwnerClient.class);
		post("/application-management/database/initialise", Map.of("auditWho","admin","auditSession","s1"))
				.statusCode(200).body("message", is("Base de données initialisée"));

		assertTrue(owners.messages.contains("Propriétaire de fichiers initialisé. Envoyeur de mail (qui = admin, session = s1)"));
		assertTrue(logs.messages.contains("Base de données initialisée (qui = admin, session = s1)"));
		// A single space counts as blank. contains makes the body exactly this one message.
		post("/application-management/database/initialise", Map.of("auditWho"," "))
				.statusCode(400).body("", contains("L'auteur de l'action est obligatoire"));
	}
}
