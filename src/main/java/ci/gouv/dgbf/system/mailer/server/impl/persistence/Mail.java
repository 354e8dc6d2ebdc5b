/*
 * Maps a mail with its subject and body. Receivers and attachments point to it from their own
 * tables instead of being fields here.
 */
package ci.gouv.dgbf.system.mailer.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableAuditable;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Entity(name = Mail.ENTITY_NAME)
@Table(name = Mail.TABLE_NAME)
@Accessors(chain = true)
@Setter @Getter

public class Mail extends AbstractIdentifiableAuditable implements Serializable {
	
	/**
	 * Subject and body are nullable columns. MailValidator checks them when a mail or a Send is
	 * created, not the entity.
	 */
	@Column(name=COLUMN_SUBJECT) public String subject;
	@Column(name=COLUMN_BODY) public String body;
	
	public static final String FIELD_SUBJECT = "subject";
	public static final String FIELD_BODY = "body";

	/**
	 * The entity name used in JPQL, and the Receiver and Attachment queries reach this entity
	 * through t.mail.identifier.
	 */
	public static final String ENTITY_NAME = "Mail";
	public static final String TABLE_NAME = "TA_MAIL";	
	public static final String COLUMN_SUBJECT = "SUJET";
	public static final String COLUMN_BODY = "CORPS";
	
	/**
	 * Narrows the return type so MailPersistence can chain generateIdentifier with the Lombok
	 * setters.
	 */
	@Override
	public Mail generateIdentifier() {
		return (Mail) super.generateIdentifier();
	}
	
	@Override
	public Mail setAudit(Audit audit) {
		return (Mail) super.setAudit(audit);
	}
}
