/*
 * Maps a file attached to a mail, stored as a row linking a mail to a file identifier, and one
 * Mail can have many such rows. The named queries let AttachmentPersistence read either whole rows
 * or only the file identifiers for a given mail identifier.
 */
package ci.gouv.dgbf.system.mailer.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableAuditable;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.NamedQueries;
import jakarta.persistence.NamedQuery;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * The unique constraint on the mail and file columns declares that a file identifier may be
 * attached only once to a given mail.
 */
@Entity(name = Attachment.ENTITY_NAME)
@Table(name = Attachment.TABLE_NAME
	, uniqueConstraints = @UniqueConstraint(columnNames = { Attachment.COLUMN_MAIL,Attachment.COLUMN_FILE_IDENTIFIER}))
@NamedQueries(value = {
	@NamedQuery(name = Attachment.QUERY_READ_BY_MAIL_IDENTIFIER_IDENTIFIER, query = Attachment.QUERY_READ_BY_MAIL_IDENTIFIER_VALUE)
	,@NamedQuery(name = Attachment.QUERY_READ_FILES_IDENTIFIERS_BY_MAIL_IDENTIFIER_IDENTIFIER, query = Attachment.QUERY_READ_FILES_IDENTIFIERS_BY_MAIL_IDENTIFIER_VALUE)
})
@Accessors(chain = true)
@Setter @Getter

public class Attachment extends AbstractIdentifiableAuditable implements Serializable {
	
	// Both columns are NOT NULL and also checked by Bean Validation, so mail and fileIdentifier
	// must be set before persisting.
	@NotNull @ManyToOne @JoinColumn(name=COLUMN_MAIL,nullable = false) public Mail mail;
	@NotNull @Column(name=COLUMN_FILE_IDENTIFIER,nullable = false) public String fileIdentifier;

	public static final String FIELD_MAIL = "mail";
	public static final String FIELD_FILE_IDENTIFIER = "fileIdentifier";
	
	public static final String ENTITY_NAME = "Attachment";
	public static final String TABLE_NAME = "TA_FICHIER_JOINT";	
	public static final String COLUMN_MAIL = "MAIL";
	public static final String COLUMN_FILE_IDENTIFIER = "FICHIER";
	
	public static final String QUERY_READ_BY_MAIL_IDENTIFIER_IDENTIFIER = ENTITY_NAME + ".readByMailIdentifier";
	// The JPQL names the entity Attachment and navigates to the mail's identifier, with the
	// :identifier parameter bound by AttachmentPersistence.
	public static final String QUERY_READ_BY_MAIL_IDENTIFIER_VALUE = "SELECT t FROM Attachment t WHERE t.mail.identifier = :identifier";
	
	public static final String QUERY_READ_FILES_IDENTIFIERS_BY_MAIL_IDENTIFIER_IDENTIFIER = ENTITY_NAME + ".readFilesIdentifiersByMailIdentifier";
	// Selects only the fileIdentifier column, so the result is a list of strings in no specified
	// order, empty when the mail has no attachment.
	public static final String QUERY_READ_FILES_IDENTIFIERS_BY_MAIL_IDENTIFIER_VALUE = "SELECT t.fileIdentifier FROM Attachment t WHERE t.mail.identifier = :identifier";
	
	
	// Narrows the inherited return type so chained calls keep the Attachment type, for example new
	// Attachment().generateIdentifier().setAudit(audit).
	@Override
	public Attachment generateIdentifier() {
		return (Attachment) super.generateIdentifier();
	}
	
	@Override
	public Attachment setAudit(Audit audit) {
		return (Attachment) super.setAudit(audit);
	}
}
