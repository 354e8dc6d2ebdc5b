// Stand-in for the maker's shared framework (ci.gouv.dgbf.extension), which can't be had here.
package ci.gouv.dgbf.extension.core.throwable;

import jakarta.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class ThrowableHelper {

	/**
	 * The message of the throwable, or of its root cause when root is TRUE.
	 */
	public String getMessage(Throwable throwable,Boolean root) {
		if(throwable == null)
			return null;
		if(Boolean.TRUE.equals(root))
			while(throwable.getCause() != null && throwable.getCause() != throwable)
				throwable = throwable.getCause();
		return throwable.getMessage();
	}
}
