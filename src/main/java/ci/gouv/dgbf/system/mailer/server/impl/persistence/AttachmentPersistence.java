/*
 * Reads Attachment rows by the identifier of their mail, using the named queries declared on
 * Attachment, on top of the generic identifiable persistence base.
 */
package ci.gouv.dgbf.system.mailer.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiablePersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;
import jakarta.persistence.EntityManager;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.Getter;

@Getter
@ApplicationScoped
public class AttachmentPersistence extends AbstractIdentifiablePersistence<Attachment> implements Serializable {
	
	private static final Logger LOGGER = Logger.getLogger(AttachmentPersistence.class.getName());

	@Inject private transient EntityManager entityManager;
		
	@Override
	protected Class<Attachment> getIdentifiableClass() {
		return Attachment.class;
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		// Set after super.initialize() so this label replaces whatever value the base assigns.
		name = "fichier joint";
	}

	public List<Attachment> getByMailIdentifier(String identifier) {
		List<Attachment> attachments = entityManager.createNamedQuery(Attachment.QUERY_READ_BY_MAIL_IDENTIFIER_IDENTIFIER, Attachment.class)
				.setParameter("identifier", identifier).getResultList();
		// Logs the identifier and the row count, so identifier m1 with two rows gives m1 -> #2.
		LOGGER.log(Level.FINER, "Fichiers joints obtenus par identifiant de mail. {0} -> #{1}",new Object[] {identifier,attachments.size()});
		return attachments;
	}
	
	/**
	 * Used by SendBusiness during validation and by SendProcessBusiness during sending.
	 * getResultList returns an empty list, not null, when nothing matches.
	 */
	public List<String> getFilesIdentifiersByMailIdentifier(String identifier) {
		List<String> filesIdentifiers = entityManager.createNamedQuery(Attachment.QUERY_READ_FILES_IDENTIFIERS_BY_MAIL_IDENTIFIER_IDENTIFIER, String.class)
				.setParameter("identifier", identifier).getResultList();
		LOGGER.log(Level.FINER, "Identifiants de fichiers joints obtenus par identifiant de mail. {0} -> #{1}",new Object[] {identifier,filesIdentifiers.size()});
		return filesIdentifiers;
	}
}
