/*
 * Drives /mails over HTTP with RestAssured, then checks the stored rows through the persistence
 * beans and the entity manager, and checks delivered mail through MockMailbox. Its static helpers
 * (post, createMail, addAttachment, processingOf, assertDelivered) are shared with the other test
 * classes. The tests carry @ActivateRequestContext so that the injected beans can be used outside
 * an HTTP request.
 */
package ci.gouv.dgbf.system.mailer.server.impl;

import static io.restassured.RestAssured.given;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.is;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;
import ci.gouv.dgbf.system.file.server.api.FileClient;
import ci.gouv.dgbf.system.logging.server.api.LogClient;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.AttachmentPersistence;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.MailPersistence;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.ReceiverPersistence;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.SendProcessing;

import io.quarkus.mailer.MockMailbox;
import io.quarkus.test.junit.QuarkusTest;
import io.restassured.http.ContentType;
import io.restassured.response.ValidatableResponse;
import io.vertx.ext.mail.MailAttachment;

import jakarta.enterprise.context.control.ActivateRequestContext;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

@QuarkusTest
class MailServiceTest {

	@Inject MockMailbox mailbox;
	@Inject EntityManager entityManager;
	@Inject MailPersistence mailPersistence;
	@Inject ReceiverPersistence receiverPersistence;
	@Inject AttachmentPersistence attachmentPersistence;
	@Inject FileClient fileClient;

	/**
	 * Returns the unchecked response, so that each caller chains its own status and body checks.
	 */
	static ValidatableResponse post(String path,Object body) {
		return given().contentType(ContentType.JSON).body(body).post(path).then();
	}

	static String createMail(String subject,List<String> receivers) {
		// Map.of throws on null values, so optional fields are left out rather than passed as
		// null. auditSession is absent, so the server generates one.
		return post("/mails", Map.of("subject",subject,"body","Corps","receivers",receivers,"auditWho","kouame"))
				.statusCode(201).extract().path("identifier");
	}

	static ValidatableResponse addAttachment(String mailIdentifier,String name,byte[] bytes) {
		// The bytes go as a Base64 string, the JSON form that the server decodes into byte[].
		return post("/mails/attachments", Map.of("mailIdentifier",mailIdentifier,"name",name,"bytes",Base64.getEncoder().encodeToString(bytes),"auditWho","kouame"));
	}

	static SendProcessing processingOf(EntityManager entityManager,String mailIdentifier) {
		// getSingleResult throws when no processing, or more than one, matches, so this helper
		// also asserts that the mail was processed exactly once.
		return entityManager.createQuery("SELECT t FROM SendProcessing t WHERE t.send.mail.identifier = :identifier", SendProcessing.class)
				.setParameter("identifier", mailIdentifier).getSingleResult();
	}

	static void assertDelivered(MockMailbox mailbox,String receiver,byte[] bytes) {
		// Reads the first message sent to the receiver and its first attachment. Callers use
		// random receivers so that mails from other tests in the shared mailbox don't interfere.
		MailAttachment attachment = mailbox.getMailMessagesSentTo(receiver).get(0).getAttachment().get(0);
		assertEquals("note.txt", attachment.getName());
		assertEquals("text/plain", attachment.getContentType());
		assertArrayEquals(bytes, attachment.getData().getBytes());
	}

	@Test @ActivateRequestContext
	void create() {
		LogCapture logs = LogCapture.of(LogClient.class);
		String identifier = post("/mails", Map.of("subject","Sujet","body","Corps","receivers",List.of("a@exemple.ci","b@exemple.ci"),"auditWho","kouame"))
				.statusCode(201).body("message", is("Mail créé")).extract().path("identifier");

		// Sorted, because the stored order of receivers is not fixed. Sorting gives a@ before b@.
		assertEquals(List.of("a@exemple.ci","b@exemple.ci"), receiverPersistence.getAddressesByMailIdentifier(identifier).stream().sorted().toList());
		Audit audit = mailPersistence.readByIdentifier(identifier).audit;
		assertEquals("CREATION_MAIL", audit.functionality);
		assertEquals("kouame", audit.who);
		assertNotNull(audit.session);
		// The expected log line is "Mail créé. <identifier> (qui = kouame, session = <generated
		// session>)".
		assertTrue(logs.messages.contains("Mail créé. " + identifier + " (qui = kouame, session = " + audit.session + ")"));
	}

	@Test @ActivateRequestContext
	void addAttachmentReusesAStoredFileWithTheSameBytes() {
		// Random bytes, so that no file stored by another test holds the same content.
		byte[] bytes = UUID.randomUUID().toString().getBytes();
		String first = createMail("Sujet", List.of("a@exemple.ci"));
		String second = createMail("Sujet", List.of("a@exemple.ci"));
		addAttachment(first, "note.txt", bytes).statusCode(201).body("message", is("Fichier joint ajouté"));
		addAttachment(second, "autre.txt", bytes).statusCode(201);

		String fileIdentifier = attachmentPersistence.getFilesIdentifiersByMailIdentifier(first).get(0);
		assertArrayEquals(bytes, fileClient.getBytes(fileIdentifier, null, null));
		// The second mail, with another name but the same bytes, points to the very file of the
		// first one, so identical content is stored once.
		assertEquals(List.of(fileIdentifier), attachmentPersistence.getFilesIdentifiersByMailIdentifier(second));
	}

	@Test @ActivateRequestContext
	void send() {
		String receiver = UUID.randomUUID() + "@exemple.ci";
		byte[] bytes = "Bonjour".getBytes();
		// The returned identifier is the mail's, which processingOf then uses to find the
		// processing.
		String identifier = post("/mails/send", Map.of("subject","Sujet","body","Corps","receiver",receiver,"attachmentName","note.txt"
				,"attachmentBytes",Base64.getEncoder().encodeToString(bytes),"auditWho","kouame"))
				.statusCode(200).body("message", is("Mail envoyé")).extract().path("identifier");

		assertDelivered(mailbox, receiver, bytes);
		SendProcessing processing = processingOf(entityManager, identifier);
		assertTrue(processing.succeed);
		assertEquals("Envoi de mail traité", processing.message);
	}

	@Test @ActivateRequestContext
	void badRequestsAnswer400WithAllTheirMessagesAndStoreNothing() {
		String body = UUID.randomUUID().toString();
		// With no body at all, the request is null and only the request message is returned. The
		// other checks are skipped.
		given().contentType(ContentType.JSON).post("/mails").then().statusCode(400).body("", contains("La requête est obligatoire"));
		// A blank author alone yields only that message, even though the other fields are valid.
		post("/mails", Map.of("subject","Sujet","body",body,"receivers",List.of("a@exemple.ci"),"auditWho"," "))
				.statusCode(400).body("", contains("L'auteur de l'action est obligatoire"));
		// All errors of one request come back together. containsInAnyOrder requires exactly these
		// two.
		post("/mails", Map.of("subject"," ","body",body,"receivers",List.of(),"auditWho","kouame"))
				.statusCode(400).body("", containsInAnyOrder("Le sujet est obligatoire","Au moins un destinataire requis"));
		// An unknown mail, a blank name and missing bytes give three messages in one 400 response.
		post("/mails/attachments", Map.of("mailIdentifier","inconnu","name"," ","auditWho","kouame"))
				.statusCode(400).body("", containsInAnyOrder("mail d'identifiant inconnu introuvable","Le nom du fichier joint est obligatoire"
						,"un octet du fichier joint est obligatoire"));
		post("/mails/send", Map.of("subject"," ","body",body,"receiver","pas-une-adresse","auditWho","kouame"))
				.statusCode(400).body("", containsInAnyOrder("Le sujet est obligatoire","L'adresse mail pas-une-adresse est mal formé."));

		// The random body matches no other row, so a count of zero shows that none of the rejected
		// requests stored a Mail.
		assertEquals(0L, entityManager.createQuery("SELECT COUNT(t) FROM Mail t WHERE t.body = :body", Long.class).setParameter("body", body).getSingleResult());
	}
}
