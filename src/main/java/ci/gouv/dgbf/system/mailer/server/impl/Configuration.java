package ci.gouv.dgbf.system.mailer.server.impl;

import io.smallrye.config.ConfigMapping;

/**
 * For each functionality, the audit's functionality identifier and the message of its response.
 */
@ConfigMapping(prefix = "mailer")
public interface Configuration {

	Mail mail();

	Send send();

	interface Mail {
		Functionality creation();
		Functionality attachmentAdd();
		Functionality send();
	}

	interface Send {
		Functionality creation();
		Functionality processing();
	}

	interface Functionality {
		String identifier();
		String message();
	}
}
