// Stand-in for the maker's shared framework (ci.gouv.dgbf.extension), which can't be had here: the
// base of the entities that record the outcome of a processing.
package ci.gouv.dgbf.extension.server.persistence.entity;

import jakarta.persistence.Column;
import jakarta.persistence.MappedSuperclass;

import java.time.LocalDateTime;

@MappedSuperclass
public abstract class AbstractProcessingAuditable extends AbstractIdentifiableAuditable {

	@Column(name = "SUCCES") public Boolean succeed;
	@Column(name = "MESSAGE", columnDefinition = "TEXT") public String message;
	@Column(name = "DATE_TRAITEMENT") public LocalDateTime date;
}
