// Stand-in for the file service's client, which can't be had here: files are kept in this process's
// memory, so they are lost when the service stops.
package ci.gouv.dgbf.system.file.server.api;

import ci.gouv.dgbf.extension.server.service.api.CreateResponseDto;

import jakarta.enterprise.context.ApplicationScoped;

import java.net.URLConnection;
import java.util.Arrays;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

@ApplicationScoped
public class FileClient {

	private final Map<String,FileDto> files = new ConcurrentHashMap<>();
	private final Map<String,byte[]> contents = new ConcurrentHashMap<>();

	/**
	 * The identifier of a stored file having these bytes, or null.
	 */
	public String getIdentifierByBytes(byte[] bytes,String auditWho,String auditSession) {
		return contents.entrySet().stream().filter(entry -> Arrays.equals(entry.getValue(), bytes))
				.map(Map.Entry::getKey).findFirst().orElse(null);
	}

	public CreateResponseDto create(String name,byte[] bytes,String auditWho,String auditSession) {
		FileDto file = new FileDto();
		file.setName(name);
		file.setContentType(Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(name), "application/octet-stream"));
		String identifier = UUID.randomUUID().toString();
		files.put(identifier, file);
		contents.put(identifier, bytes.clone());
		CreateResponseDto response = new CreateResponseDto();
		response.setIdentifier(identifier);
		return response;
	}

	public FileDto getByIdentifier(String identifier,String auditWho,String auditSession) {
		return get(files, identifier);
	}

	public byte[] getBytes(String identifier,String auditWho,String auditSession) {
		return get(contents, identifier).clone();
	}

	private static <T> T get(Map<String,T> map,String identifier) {
		T value = identifier == null ? null : map.get(identifier);
		if(value == null)
			throw new NoSuchElementException("Fichier inexistant : " + identifier);
		return value;
	}
}
