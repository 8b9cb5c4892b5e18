package de.priretia.emag.persistence;

import javax.inject.Inject;

/**
 * Injected into ArticleParse; nothing is called on it in this build.
 */
public class PersistenceManager {

	@Inject
	public PersistenceManager() {
	}
}
