/*
 * JPA entity for one mail send, stored in TA_ENVOI and tied many-to-one to a Mail that must be
 * present. Identifier and audit handling come from the parent class. The two overrides only narrow
 * the return type to Send, so chained Lombok setter calls keep the concrete type.
 */
package ci.gouv.dgbf.system.mailer.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableAuditable;
import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;

import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Entity(name = Send.ENTITY_NAME)
@Table(name = Send.TABLE_NAME
        , uniqueConstraints = @UniqueConstraint(columnNames = {"IDENTIFIANT", Send.COLUMN_MAIL})
)
@Getter @Setter @Accessors(chain = true)
public class Send extends AbstractIdentifiableAuditable implements Serializable {

    public static final String COLUMN_MAIL = "mail";
    @NotNull @ManyToOne @JoinColumn(name = COLUMN_MAIL,nullable = false) public Mail mail;

    public static final String ENTITY_NAME = "Send";
    public static final String TABLE_NAME = "TA_ENVOI";
    public static final String FIELD_MAIL = "mail";

    @Override
    public Send generateIdentifier() {
        return (Send) super.generateIdentifier();
    }

    @Override
    public Send setAudit(Audit audit) {
        return (Send) super.setAudit(audit);
    }

}
