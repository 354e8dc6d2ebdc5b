package ci.gouv.dgbf.system.mailer.server.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.smallrye.config.PropertiesConfigSource;
import io.smallrye.config.SmallRyeConfig;
import io.smallrye.config.SmallRyeConfigBuilder;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The build sets QUARKUS_MAILER_FROM for the tests; PATH is set everywhere. The configuration below
 * has no environment source, so only the registered interceptor can bring the environment in.
 */
class ConfigSourceInterceptorTest {

	@Test
	void theEnvironmentWinsInTheMailerNamespaceOnly() {
		SmallRyeConfig config = new SmallRyeConfigBuilder().addDiscoveredInterceptors()
				.withSources(new PropertiesConfigSource(Map.of("quarkus.mailer.from","envoyeur@localhost","path","inchangé"), "essai", 100)).build();

		assertEquals("tests@localhost", config.getRawValue("quarkus.mailer.from"));
		assertEquals("inchangé", config.getRawValue("path"));
	}
}
