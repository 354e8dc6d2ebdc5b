// Stand-in for the maker's shared framework (ci.gouv.dgbf.extension), which can't be had here: the
// answer to a creation.
package ci.gouv.dgbf.extension.server.service.api;

import lombok.Getter;
import lombok.Setter;

@Getter @Setter
public class CreateResponseDto {

	private String identifier;
	private String message;
}
