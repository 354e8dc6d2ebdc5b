// Stand-in for the file service's client, which can't be had here: the owner's initialisation is
// logged.
package ci.gouv.dgbf.system.file.server.api;

import jakarta.enterprise.context.ApplicationScoped;

import java.util.logging.Level;
import java.util.logging.Logger;

@ApplicationScoped
public class OwnerClient {

	private static final Logger LOGGER = Logger.getLogger(OwnerClient.class.getName());

	public void initialise(String name,String auditWho,String auditSession) {
		LOGGER.log(Level.INFO, "Propriétaire de fichiers initialisé. {0} (qui = {1}, session = {2})", new Object[] {name,auditWho,auditSession});
	}
}
