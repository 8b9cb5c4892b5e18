package de.priretia.emag.content.delegates;

import de.priretia.emag.content.IContent;
import de.priretia.emag.folioview.controller.WindowLocation;
import de.priretia.emag.signal.Signal;

/**
 * The lifecycle a content goes through as the folio view moves (unloaded, far, near, in view,
 * focused) and the ready state it reports.
 */
public interface IContentLifecycle
{
	/**
	 * Ordered from least to most ready: ContentReadyHandler compares ordinals.
	 */
	enum ReadyState
	{
		NOT_READY, PARTIALLY_READY, FULLY_READY
	}

	/**
	 * Ordered from farthest to closest.
	 */
	enum LifecycleState
	{
		UNLOADED, FAR, NEAR, IN_VIEW
	}

	void onInView();

	void onNear(int distance, WindowLocation location);

	void onFar(int distance, WindowLocation location);

	void onExitFar();

	void onFocus();

	void onUnfocus();

	boolean removeVisibilityBlocker(Object blocker);

	ReadyState getReadyState();

	void addReadyToDisplayHandler(Signal.Handler<IContent> handler);

	void removeReadyToDisplayHandler(Signal.Handler<IContent> handler);
}
