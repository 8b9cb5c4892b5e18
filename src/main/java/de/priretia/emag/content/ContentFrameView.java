package de.priretia.emag.content;

import android.content.Context;
import android.widget.FrameLayout;

import de.priretia.emag.content.delegates.ContentLifecycleDelegate;
import de.priretia.emag.content.delegates.IContentLifecycle;

/**
 * A content that is a FrameLayout and its own view; the subclass sets the lifecycle delegate in
 * its constructor.
 */
public abstract class ContentFrameView extends FrameLayout implements IContent
{
	protected ContentLifecycleDelegate _lifecycleDelegate;

	protected ContentFrameView(final Context context)
	{
		super(context);
	}

	@Override
	public IContentLifecycle getLifecycleDelegate()
	{
		return _lifecycleDelegate;
	}

	@Override
	public ContentFrameView getView()
	{
		return this;
	}
}
