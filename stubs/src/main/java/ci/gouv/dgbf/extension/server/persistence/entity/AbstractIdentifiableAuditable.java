// Stand-in for the maker's shared framework (ci.gouv.dgbf.extension), which can't be had here: the
// base of the stored entities, an identifier and an embedded audit.
package ci.gouv.dgbf.extension.server.persistence.entity;

import ci.gouv.dgbf.extension.server.persistence.entity.embeddable.Audit;

import jakarta.persistence.Column;
import jakarta.persistence.Embedded;
import jakarta.persistence.Id;
import jakarta.persistence.MappedSuperclass;

import java.io.Serializable;
import java.util.UUID;

@MappedSuperclass
public abstract class AbstractIdentifiableAuditable implements Serializable {

	@Id @Column(name = COLUMN_IDENTIFIER) public String identifier;
	@Embedded public Audit audit;

	public static final String COLUMN_IDENTIFIER = "IDENTIFIANT";

	public AbstractIdentifiableAuditable generateIdentifier() {
		identifier = UUID.randomUUID().toString();
		return this;
	}

	public AbstractIdentifiableAuditable setAudit(Audit audit) {
		this.audit = audit;
		return this;
	}
}
