// Stand-in for the logging service's client, which can't be had here: each entry is written through
// java.util.logging with its who and session.
package ci.gouv.dgbf.system.logging.server.api;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class LogClient {

	private static final Logger LOGGER = Logger.getLogger(LogClient.class.getName());

	public void create(String message,String auditWho,String auditSession) {
		LOGGER.log(Level.INFO, "{0} (qui = {1}, session = {2})", new Object[] {message,auditWho,auditSession});
	}
}
