/*
 * Drives the two-step flow. A mail is made through /mails and given an attachment, a send is
 * created at /sends for it, and then /sends/process delivers it. The test then checks the stored
 * Send and SendProcessing, the mails in MockMailbox and the 400 answers to bad input. It reuses
 * the helpers of MailServiceTest.
 */
package ci.gouv.dgbf.system.mailer.server.impl;

import static ci.gouv.dgbf.system.mailer.server.impl.MailServiceTest.addAttachment;
import static ci.gouv.dgbf.system.mailer.server.impl.MailServiceTest.assertDelivered;
import static ci.gouv.dgbf.system.mailer.server.impl.MailServiceTest.createMail;
import static ci.gouv.dgbf.system.mailer.server.impl.MailServiceTest.post;
import static ci.gouv.dgbf.system.mailer.server.impl.MailServiceTest.processingOf;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.is;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.MailPersistence;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.Send;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.SendProcessing;

import io.quarkus.mailer.MockMailbox;
import io.quarkus.narayana.jta.QuarkusTransaction;
import io.quarkus.test.junit.QuarkusTest;

import jakarta.enterprise.context.control.ActivateRequestContext;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

@QuarkusTest
class SendServiceTest {

	@Inject MockMailbox mailbox;
	@Inject EntityManager entityManager;
	@Inject MailPersistence mailPersistence;

	/**
	 * Answers with the send identifier, which is also the primary key of the Send entity, so
	 * entityManager.find works on it.
	 */
	static String createSend(String mailIdentifier) {
		return post("/sends", Map.of("mailIdentifier",mailIdentifier,"auditWho","kouame")).statusCode(201)
				.body("message", is("Envoi de mail créé")).extract().path("identifier");
	}

	@Test @ActivateRequestContext
	void create() {
		String mail = createMail("Sujet", List.of("a@exemple.ci","b@exemple.ci"));
		Send send = entityManager.find(Send.class, createSend(mail));

		assertEquals(mail, send.mail.identifier);
		assertEquals("CREATION_ENVOI_MAIL", send.audit.functionality);
		assertEquals("kouame", send.audit.who);
	}

	@Test @ActivateRequestContext
	void process() {
		// Random receivers keep this test's mails apart from the others in the shared mailbox.
		List<String> receivers = List.of(UUID.randomUUID() + "@exemple.ci", UUID.randomUUID() + "@exemple.ci");
		byte[] bytes = "Bonjour".getBytes();
		String mail = createMail("Sujet", receivers);
		addAttachment(mail, "note.txt", bytes).statusCode(201);
		String send = createSend(mail);
		// The response carries the identifier of the send, not the mail's.
		post("/sends/process", Map.of("identifier",send,"auditWho","kouame"))
				.statusCode(200).body("identifier", is(send)).body("message", is("Envoi de mail traité"));

		// Each receiver of the mail must have received the attachment with the same bytes.
		receivers.forEach(receiver -> assertDelivered(mailbox, receiver, bytes));
		// Looked up by the mail identifier. getSingleResult also proves that exactly one
		// processing was stored.
		SendProcessing processing = processingOf(entityManager, mail);
		assertTrue(processing.succeed);
		assertEquals("Envoi de mail traité", processing.message);
		assertNotNull(processing.date);
	}

	@Test @ActivateRequestContext
	void badRequestsAnswer400WithAllTheirMessagesAndStoreNothing() {
		post("/sends", Map.of("mailIdentifier","inconnu","auditWho","kouame")).statusCode(400).body("", contains("mail d'identifiant inconnu introuvable"));
		// Such a mail can no longer be created through the service; one stored earlier still exists.
		String mail = QuarkusTransaction.requiringNew().call(() -> mailPersistence.create(" ", "Corps", new Audit().generateIdentifier()).identifier);
		// The mail was committed in its own transaction before this request, so the service can
		// read it. Creating a send re-checks the mail and reports both its blank subject and its
		// missing receivers.
		post("/sends", Map.of("mailIdentifier",mail,"auditWho","kouame"))
				.statusCode(400).body("", containsInAnyOrder("Le sujet est obligatoire","Au moins un destinataire requis"));
		// An unknown send identifier is reported with the send's label in the message.
		post("/sends/process", Map.of("identifier","inconnu","auditWho","kouame"))
				.statusCode(400).body("", contains("envoi de mail d'identifiant inconnu introuvable"));

		// A count of zero for the invalid mail shows that the rejected create stored no Send.
		assertEquals(0L, entityManager.createQuery("SELECT COUNT(t) FROM Send t WHERE t.mail.identifier = :identifier", Long.class)
				.setParameter("identifier", mail).getSingleResult());
	}
}
