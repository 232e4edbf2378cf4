package net.garmenia.raw.contacts;

/**
 * Wraps single contact point
 * 
 */
public class SingleContactHolder implements ContactHolder {
	/** The point */
	public Contact Contact;
	
	/**
	 * Constructs the holder 
	 */
	public SingleContactHolder(Contact contact) {
		// Keeps the given contact as is; null is not checked.
		Contact = contact;
	}
}
