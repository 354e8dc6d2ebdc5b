// Stand-in for the maker's shared framework (ci.gouv.dgbf.extension), which can't be had here: the
// base of the persistence beans. initialize() runs once after injection; name is the label that
// validation messages use.
package ci.gouv.dgbf.extension.server.persistence;

import ci.gouv.dgbf.extension.server.persistence.entity.AbstractIdentifiableAuditable;

import jakarta.annotation.PostConstruct;
import jakarta.persistence.EntityManager;

public abstract class AbstractIdentifiablePersistence<T extends AbstractIdentifiableAuditable> {

	protected String name;

	protected abstract Class<T> getIdentifiableClass();

	public abstract EntityManager getEntityManager();

	@PostConstruct
	protected void postConstruct() {
		initialize();
	}

	protected void initialize() {
		name = getIdentifiableClass().getSimpleName();
	}

	public String getName() {
		return name;
	}

	public void create(T identifiable) {
		getEntityManager().persist(identifiable);
	}

	public T readByIdentifier(String identifier) {
		return getEntityManager().find(getIdentifiableClass(), identifier);
	}
}
