package com.scoreloop.client.android.core.model;

/**
 * Stand-in for the Scoreloop SDK's award (no registry serves the SDK): an award is its
 * identifier.
 */
public class Award {
	private final String identifier;

	public Award(String identifier) {
		this.identifier = identifier;
	}

	public String getIdentifier() {
		return identifier;
	}
}
