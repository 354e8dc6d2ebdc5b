// Stand-in for the file service's client, which can't be had here: what it tells of a stored file.
package ci.gouv.dgbf.system.file.server.api;

import lombok.Getter;
import lombok.Setter;

@Getter @Setter
public class FileDto {

	private String name;
	private String contentType;
}
