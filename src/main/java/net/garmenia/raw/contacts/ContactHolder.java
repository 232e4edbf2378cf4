package net.garmenia.raw.contacts;

/**
 * Holds the contacts found by a collision check
 *
 */
public interface ContactHolder {

	/** The maximum amount of contact points found between two shapes */
	int MAX_POINTS = 30;
}
