// Stand-in for the maker's shared framework (ci.gouv.dgbf.extension), which can't be had here: for a
// name under a registered namespace, the environment variable named after it (upper case, every
// character other than a letter or digit as _) wins where it is set.
package ci.gouv.dgbf.extension.configuration.smallrye;

import io.smallrye.config.ConfigSourceInterceptor;
import io.smallrye.config.ConfigSourceInterceptorContext;
import io.smallrye.config.ConfigValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AbstractConfigSourceInterceptor implements ConfigSourceInterceptor {

	private final List<EnvironmentNamespace> environmentsNamespaces = new ArrayList<>();

	protected void addEnvironmentsNamespaces(EnvironmentNamespace...namespaces) {
		environmentsNamespaces.addAll(Arrays.asList(namespaces));
	}

	@Override
	public ConfigValue getValue(ConfigSourceInterceptorContext context,String name) {
		ConfigValue value = context.proceed(name);
		if(environmentsNamespaces.stream().noneMatch(namespace -> name.startsWith(namespace.name)))
			return value;
		String environmentValue = System.getenv(name.replaceAll("[^A-Za-z0-9]", "_").toUpperCase());
		if(environmentValue == null)
			return value;
		return value == null ? ConfigValue.builder().withName(name).withValue(environmentValue).build() : value.withValue(environmentValue);
	}

	public static class EnvironmentNamespace implements Serializable {
		private final String name;

		public EnvironmentNamespace(String name) {
			this.name = name;
		}
	}
}
