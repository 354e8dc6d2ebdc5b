// Stand-in for the maker's shared framework (ci.gouv.dgbf.extension), which can't be had here: a
// list of validation messages. Messages are MessageFormat patterns (so '' reads as one apostrophe);
// a %s in them takes the checked value.
package ci.gouv.dgbf.extension.core;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Pattern;

public class StringList extends ArrayList<String> {

	private static final Pattern EMAIL_ADDRESS = Pattern.compile("^[A-Za-z0-9._%+'-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/**
	 * Adds the message when the condition holds and returns the condition.
	 */
	public Boolean addIf(Boolean condition,String message,Object...arguments) {
		if(Boolean.TRUE.equals(condition))
			add(String.format(new MessageFormat(message).format(null),arguments));
		return Boolean.TRUE.equals(condition);
	}

	public Boolean addIfBlank(String string,String message) {
		return addIf(string == null || string.isBlank(), message);
	}

	public Boolean addIfEmailAddressNotWellFormatted(String address,String message) {
		return addIf(address == null || !EMAIL_ADDRESS.matcher(address).matches(), message, address);
	}

	public Boolean addIfCollectionEmpty(Collection<?> collection,String message) {
		return addIf(collection == null || collection.isEmpty(), message);
	}

	public Boolean addIfPrimitivesBytesArrayEmpty(byte[] bytes,String message) {
		return addIf(bytes == null || bytes.length == 0, message);
	}
}
