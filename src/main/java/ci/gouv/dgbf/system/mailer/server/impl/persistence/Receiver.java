/*
 * Maps one recipient address of a mail. Its two named queries let ReceiverPersistence read either
 * the rows or only the addresses for a mail identifier.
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
 * The unique constraint on the mail and address columns keeps an address from being listed twice
 * for one mail.
 */
@Entity(name = Receiver.ENTITY_NAME)
@Table(name = Receiver.TABLE_NAME
	, uniqueConstraints = @UniqueConstraint(columnNames = { Receiver.COLUMN_MAIL,Receiver.COLUMN_ADDRESS}))
@NamedQueries(value = {
	@NamedQuery(name = Receiver.QUERY_READ_BY_MAIL_IDENTIFIER_IDENTIFIER, query = Receiver.QUERY_READ_BY_MAIL_IDENTIFIER_VALUE)
	,@NamedQuery(name = Receiver.QUERY_READ_ADDRESS_BY_MAIL_IDENTIFIER_IDENTIFIER, query = Receiver.QUERY_READ_ADDRESS_BY_MAIL_IDENTIFIER_VALUE)
})
@Accessors(chain = true)
@Setter @Getter

public class Receiver extends AbstractIdentifiableAuditable implements Serializable {
	
	@NotNull @ManyToOne @JoinColumn(name=COLUMN_MAIL,nullable = false) public Mail mail;
	@NotNull @Column(name=COLUMN_ADDRESS,nullable = false) public String address;

	public static final String FIELD_MAIL = "mail";
	public static final String FIELD_ADDRESS = "address";
	
	// JPQL must use this entity name, MailReceiver, rather than the class name, as the queries
	// below do.
	public static final String ENTITY_NAME = "MailReceiver";
	public static final String TABLE_NAME = "TA_DESTINATAIRE";	
	public static final String COLUMN_MAIL = "MAIL";
	public static final String COLUMN_ADDRESS = "ADRESSE";
	
	// Named query names must be unique across the persistence unit. These carry a Mail. prefix and
	// so differ from the Attachment ones, which start with Attachment.
	public static final String QUERY_READ_BY_MAIL_IDENTIFIER_IDENTIFIER = "Mail.readByMailIdentifier";
	public static final String QUERY_READ_BY_MAIL_IDENTIFIER_VALUE = "SELECT t FROM MailReceiver t WHERE t.mail.identifier = :identifier";
	
	public static final String QUERY_READ_ADDRESS_BY_MAIL_IDENTIFIER_IDENTIFIER = "Mail.readAddressByMailIdentifier";
	// Returns the addresses of one mail as strings, in no specified order.
	public static final String QUERY_READ_ADDRESS_BY_MAIL_IDENTIFIER_VALUE = "SELECT t.address FROM MailReceiver t WHERE t.mail.identifier = :identifier";
	
	
	@Override
	public Receiver generateIdentifier() {
		return (Receiver) super.generateIdentifier();
	}
	
	@Override
	public Receiver setAudit(Audit audit) {
		return (Receiver) super.setAudit(audit);
	}
}
