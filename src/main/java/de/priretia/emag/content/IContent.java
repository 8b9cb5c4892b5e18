package de.priretia.emag.content;

import android.view.View;

import de.priretia.emag.content.delegates.IContentLifecycle;

/**
 * A piece of folio content shown in the folio view: its view and the delegate that follows its
 * lifecycle and reports its ready state.
 */
public interface IContent
{
	IContentLifecycle getLifecycleDelegate();

	View getView();
}
