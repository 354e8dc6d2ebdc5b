/*
 * Holds the field checks the mail business runs before storing anything. Each check passes a
 * French message and the value to the shared StringList helper and returns the helper's result,
 * which callers read as "not valid". This lets a caller collect every problem and still branch on
 * one value. Subject and body must not be blank, each address must be well formed, an address list
 * must not be empty, and an attachment needs a name and at least one byte. The lookup of an
 * existing mail by identifier is inherited.
 */
package ci.gouv.dgbf.system.mailer.server.impl.business;

import ci.gouv.dgbf.extension.core.ArrayHelper;
import ci.gouv.dgbf.extension.core.CollectionHelper;
import ci.gouv.dgbf.extension.core.StringList;
import ci.gouv.dgbf.extension.server.business.AbstractIdentifiableValidator;
import ci.gouv.dgbf.system.mailer.server.impl.Configuration;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.Mail;
import ci.gouv.dgbf.system.mailer.server.impl.persistence.MailPersistence;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.Serializable;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.Getter;

@ApplicationScoped
public class MailValidator extends AbstractIdentifiableValidator<Mail> implements Serializable {

	@Inject @Getter private MailPersistence persistence;
	@Inject private transient Configuration configuration;
	
	@Inject private CollectionHelper collectionHelper;
	@Inject private ArrayHelper arrayHelper;
	
	/* Subject */
	
	Boolean validateSubjectBlank(String subject,StringList messages) {
		Boolean isBlank = messages.addIfBlank(subject, "Le sujet est obligatoire");
		LOGGER.log(Level.FINEST, "Blanc du sujet validé. {0}, est blanc = {1}",new Object[] {subject,isBlank});
		return isBlank;
	}
	
	/**
	 * The result equals the blank check, since that is the only subject rule here.
	 */
	Boolean validateSubject(String subject,StringList messages) {
		Boolean isNotValid = validateSubjectBlank(subject, messages);
		LOGGER.log(Level.FINEST, "Sujet validé. {0}, pas valide = {1}",new Object[] {subject,isNotValid});	
		return isNotValid;
	}
	
	/* Body */
	
	Boolean validateBody(String body,StringList messages) {
		Boolean isBlank = messages.addIfBlank(body, "Le corps est obligatoire");
		LOGGER.log(Level.FINEST, "Blanc du corps validé. {0}, est blanc = {1}",new Object[] {body,isBlank});	
		return isBlank;
	}
	
	/* Address */
	
	Boolean validateAddress(String address,StringList messages) {
		// This is called once per element by validateAddresses and directly for the single send
		// receiver, so each malformed address adds its own message.
		Boolean isAddressNotWellFormatted = messages.addIfEmailAddressNotWellFormatted(address, "L''adresse mail %s est mal formé.");
		LOGGER.log(Level.FINEST, "Formattage adresse validé. {0}, est mal formé = {1}",new Object[] {address,isAddressNotWellFormatted});	
		return isAddressNotWellFormatted;
	}
	
	/* Addresses */
	
	Boolean validateAddressesEmptiness(Collection<String> addresses,StringList messages) {
		Boolean isEmpty = messages.addIfCollectionEmpty(addresses, "Au moins un destinataire requis");
		LOGGER.log(Level.FINEST, "Vide adresses validé. #{0}, est vide = {1}",new Object[] {collectionHelper.getSize(addresses),isEmpty});	
		return isEmpty;
	}
	
	/**
	 * The result is the emptiness result when the list is empty; otherwise it is TRUE if at least
	 * one address is malformed.
	 */
	Boolean validateAddresses(Collection<String> addresses,StringList messages) {
		Boolean notValid = validateAddressesEmptiness(addresses, messages);
		// Format checks are skipped for an empty list, so an empty list yields exactly one
		// message.
		if(!Boolean.TRUE.equals(notValid)) {
			// The filter runs validateAddress on every element rather than stopping at the first
			// failure. For example, three addresses with two malformed ones add two messages,
			// leave a two-element list and return TRUE.
			Collection<String> notValidAddresses = addresses.stream().filter(address -> validateAddress(address, messages)).toList();
			notValid = !notValidAddresses.isEmpty();
		}
		return notValid;
	}
	
	/* Attachment */
	
	Boolean validateAttachmentName(String name,StringList messages) {
		Boolean isBlank = messages.addIfBlank(name, "Le nom du fichier joint est obligatoire");
		LOGGER.log(Level.FINEST, "Blanc du nom de fichier validé. {0}, est blanc = {1}",new Object[] {name,isBlank});	
		return isBlank;
	}
	
	Boolean validateAttachmentBytes(byte[] bytes,StringList messages) {
		Boolean isEmpty = messages.addIfPrimitivesBytesArrayEmpty(bytes, "un octet du fichier joint est obligatoire");
		LOGGER.log(Level.FINEST, "Vide octets fichier joint validé. #{0}, est vide = {1}",new Object[] {arrayHelper.getSize(bytes),isEmpty});	
		return isEmpty;
	}
	
	Boolean validateAttachment(String name,byte[] bytes,StringList messages) {
		Boolean isNotValidName = validateAttachmentName(name, messages);
		// Both checks run before their results are combined, so a blank name together with empty
		// bytes adds two messages.
		Boolean isNotValidBytes = validateAttachmentBytes(bytes, messages);
		
		Boolean isNotValid = isNotValidName || isNotValidBytes;
		LOGGER.log(Level.FINEST, "Fichier joint validé. nom = {0}, #octets = {1}, pas valide = {2}"
				,new Object[] {name, arrayHelper.getSize(bytes),isNotValid});	
		return isNotValid;
	}
	
	private static final Logger LOGGER = Logger.getLogger(MailValidator.class.getName());
}
