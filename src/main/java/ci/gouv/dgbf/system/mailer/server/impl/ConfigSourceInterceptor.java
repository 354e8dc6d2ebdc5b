/*
 * Registers the "quarkus.mailer." prefix as an environment namespace on the inherited interceptor
 * when it is constructed.
 */
package ci.gouv.dgbf.system.mailer.server.impl;

import ci.gouv.dgbf.extension.configuration.smallrye.AbstractConfigSourceInterceptor;

import java.io.Serializable;

public class ConfigSourceInterceptor extends AbstractConfigSourceInterceptor implements Serializable {
	
	public ConfigSourceInterceptor() {
		addEnvironmentsNamespaces(new EnvironmentNamespace("quarkus.mailer."));
	}

}
