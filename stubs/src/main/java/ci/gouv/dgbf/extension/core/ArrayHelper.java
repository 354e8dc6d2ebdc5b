// Stand-in for the maker's shared framework (ci.gouv.dgbf.extension), which can't be had here.
package ci.gouv.dgbf.extension.core;

import jakarta.enterprise.context.ApplicationScoped;

@ApplicationScoped
public class ArrayHelper {

	public Integer getSize(byte[] bytes) {
		return bytes == null ? 0 : bytes.length;
	}
}
