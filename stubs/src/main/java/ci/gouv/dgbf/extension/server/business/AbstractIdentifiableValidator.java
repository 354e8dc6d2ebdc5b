// Stand-in for the maker's shared framework (ci.gouv.dgbf.extension), which can't be had here: finds
// an entity by its identifier, adding a message when the identifier is blank or unknown.
package ci.gouv.dgbf.extension.server.business;

import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.persistence.AbstractIdentifiablePersistence;
import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableAuditable;

public abstract class AbstractIdentifiableValidator<T extends AbstractIdentifiableAuditable> {

	public abstract AbstractIdentifiablePersistence<T> getPersistence();

	public T validateInstanceByIdentifier(String identifier,StringList messages) {
		String name = getPersistence().getName();
		if(Boolean.TRUE.equals(messages.addIfBlank(identifier, name + " : l''identifiant est obligatoire")))
			return null;
		T instance = getPersistence().readByIdentifier(identifier);
		messages.addIf(instance == null, name + " d''identifiant %s introuvable", identifier);
		return instance;
	}
}
