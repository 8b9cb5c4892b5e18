package de.priretia.emag.content;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Injected into the content and overlay factories; nothing of it is called in this build.
 */
@Singleton
public class MediaPlaybackManager
{
	@Inject
	public MediaPlaybackManager()
	{
	}
}
