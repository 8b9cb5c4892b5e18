package de.priretia.emag.content.overlays;

/**
 * Provided by ApplicationModule; nothing of it is called in this build.
 */
public class AnimatorSetFactory
{
}
