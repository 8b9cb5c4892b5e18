package de.priretia.emag.persistence;

/**
 * Named in ApplicationModule's injects; its job is not part of this build.
 */
public class ModelObjectCache {
}
