package net.garmenia.raw.contacts;

/**
 * Holds multiple contact points 
 *
 */
public class MultipleContactsHolder implements ContactHolder {
	/** Contacts */
	public Contact[] Contacts;
	/** Count of contacts */
	public int Count;

	/**
	 * Constructs MultipleContactsHolder
	 * @param contacts
	 * @param count
	 */
	public MultipleContactsHolder(final Contact[] contacts, final int count) {
		// Keeps the given array; only the first count entries are meaningful.
		Contacts = contacts;
		Count = count;
	}
}
