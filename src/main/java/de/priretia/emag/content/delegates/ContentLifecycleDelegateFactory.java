package de.priretia.emag.content.delegates;

/**
 * Named in ApplicationModule's injects; its job is not part of this build.
 */
public class ContentLifecycleDelegateFactory {
}
