// Stand-in for the maker's shared framework (ci.gouv.dgbf.extension), which can't be had here: the
// string checks that the service calls.
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class StringHelper {

	public Boolean isBlank(String string) {
		return string == null || string.isBlank();
	}

	public Boolean isNotBlank(String string) {
		return !isBlank(string);
	}

	public String defaultToIfBlank(String string,String defaultValue) {
		return Boolean.TRUE.equals(isBlank(string)) ? defaultValue : string;
	}
}
