package de.priretia.emag.content;

import de.priretia.emag.content.delegates.IContentLifecycle;

/**
 * How eagerly a piece of content is loaded.
 */
public final class LoadPriority
{
	private LoadPriority()
	{
	}

	/**
	 * The role of a content layer; each loads once its content is at least as close as its
	 * loadState: backgrounds (thumbnails) from far, foregrounds from near, viewport layers only in
	 * view.
	 */
	public enum ContentType
	{
		TILE_BACKGROUND(IContentLifecycle.LifecycleState.FAR),
		TILE_FOREGROUND(IContentLifecycle.LifecycleState.NEAR),
		TILE_VIEWPORT(IContentLifecycle.LifecycleState.IN_VIEW),
		OVERLAY(IContentLifecycle.LifecycleState.NEAR),
		OVERLAY_BACKGROUND(IContentLifecycle.LifecycleState.FAR),
		OVERLAY_VIEWPORT(IContentLifecycle.LifecycleState.IN_VIEW);

		public final IContentLifecycle.LifecycleState loadState;

		ContentType(final IContentLifecycle.LifecycleState loadState)
		{
			this.loadState = loadState;
		}
	}
}
