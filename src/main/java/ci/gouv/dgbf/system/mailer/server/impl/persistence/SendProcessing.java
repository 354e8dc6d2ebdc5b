/*
 * JPA entity recording one processing of a Send, stored in TA_TRAITEMENT_ENVOI with the required
 * foreign key column ENVOI; processing and audit fields come from the parent class.
 */
package ci.gouv.dgbf.system.mailer.server.impl.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractProcessingAuditable;

import jakarta.persistence.Entity;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Entity(name = SendProcessing.ENTITY_NAME)
@Table(name = SendProcessing.TABLE_NAME)
@Getter @Setter @Accessors(chain = true)
public class SendProcessing extends AbstractProcessingAuditable implements Serializable {

    public static final String COLUMN_SEND = "ENVOI";

    @NotNull @ManyToOne @JoinColumn(name = COLUMN_SEND,nullable = false) Send send;

    public static final String ENTITY_NAME = "SendProcessing";
    public static final String TABLE_NAME = "TA_TRAITEMENT_ENVOI";
    /**
     * Java attribute name of the send field, as opposed to COLUMN_SEND, which names the database
     * column.
     */
    public static final String FIELD_SEND = "send";

}
