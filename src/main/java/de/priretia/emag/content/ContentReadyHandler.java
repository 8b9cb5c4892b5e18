/*
 * Tracks whether every item in a content list has reached at least a given ready state. It
 * notifies a listener with the group's key on the two transitions: all ready (show) and one item
 * falling back (hide). Items are sorted into ready and pending sets, and the handler registers
 * itself on each item's lifecycle delegate so it can re-sort an item whenever that item
 * dispatches. Dispatches off the main thread are reposted to the UI thread, so set updates and
 * listener calls happen there. Disabling detaches the handler and clears both sets, and
 * re-enabling rebuilds them from the current states.
 */
package de.priretia.emag.content;

import de.priretia.emag.content.delegates.IContentLifecycle;
import de.priretia.emag.content.overlays.IOverlayView;
import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;
import de.priretia.emag.signal.Signal;
import de.priretia.emag.utils.concurrent.ThreadUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContentReadyHandler implements Signal.Handler<IContent>
{
	public interface ContentReadyListener
	{
		void onShowContent(Object contentKey);

		void onHideContent(Object contentKey);
	}

	private final Object _key;
	private final List<IContent> _contentList;
	private final Set<IContent> _pendingContent = new HashSet<>();
	private final Set<IContent> _readyContent = new HashSet<>();
	/**
	 * States are compared by enum declaration order. An item counts as ready when its state's
	 * ordinal is greater than or equal to this one.
	 */
	private final int _readyStateOrdinal;
	private final IContentLifecycle.ReadyState _readyState;
	private final ContentReadyListener _listener;
	private final ThreadUtils _threadUtils;
	private boolean _enabled = true;
	/**
	 * Remembers the last notification sent, so the listener only hears transitions and never a
	 * repeated show or hide.
	 */
	private boolean _contentShown = false;

	public ContentReadyHandler(final Object key, final List<IContent> contentList,
			final ContentReadyListener listener, final IContentLifecycle.ReadyState readyState, final ThreadUtils threadUtils)
	{
		_threadUtils = threadUtils;

		_key = key;
		_listener = listener;
		_contentList = contentList;
		_readyState = readyState;
		_readyStateOrdinal = readyState.ordinal();

		// check init state of contents & register handlers
		for (final IContent content : contentList)
		{

			if (content.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal)
			{
				_readyContent.add(content);
			}
			else
			{
				_pendingContent.add(content);
			}
			
			content.getLifecycleDelegate().addReadyToDisplayHandler(this);
		}
		
		// With an empty content list the pending set is empty, so onShowContent fires here, during
		// construction.
		updateContentShown();
	}

	public void setEnabled(final boolean enabled)
	{
		// Setting the same value again does nothing.
		if (_enabled != enabled)
		{
			_enabled = enabled;
			
			for (final IContent content : _contentList)
			{
				if (_enabled)
				{
					// rebuild list
					if (content.getLifecycleDelegate().getReadyState().ordinal() >= _readyStateOrdinal)
					{
						_readyContent.add(content);
						_pendingContent.remove(content);
					}
					else
					{
						_pendingContent.add(content);
						_readyContent.remove(content);
					}
					
					// (re-)attach handler
					content.getLifecycleDelegate().addReadyToDisplayHandler(this);
				}
				else
				{
					// remove handler
					content.getLifecycleDelegate().removeReadyToDisplayHandler(this);
					
					// clear pending and ready sets
					_pendingContent.clear();
					// Both sets stay empty while disabled. _contentShown is kept, so after
					// re-enabling only a change from the last reported state notifies the
					// listener.
					_readyContent.clear();
				}
			}
			
			if (_enabled)
			{
				// Disabling makes no listener call, so the last show or hide stays in effect.
				updateContentShown();
			}
		}
	}

	@Override
	public void onDispatch(final IContent data)
	{
		if (!_threadUtils.isMainThread())
		{
			// The reposted runnable re-enters onDispatch on the UI thread, where it passes this
			// check.
			_threadUtils.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					onDispatch(data);
				}
			});
			return;
		}

		// Dispatches are dropped while disabled, including reposted ones that run after a disable.
		if (_enabled)
		{
			final IContentLifecycle.ReadyState readyState = data.getLifecycleDelegate().getReadyState();
			if (readyState.ordinal() >= _readyStateOrdinal)
			{
				_readyContent.add(data);
				_pendingContent.remove(data);
			}
			else
			{
				_pendingContent.add(data);
				_readyContent.remove(data);
			}

			DpsLog.v(DpsLogCategory.FOLIO_VIEW, "ContentReadyHandler.onDispatch(key=%s) readyState=%s/%s, pendingCount=%d, readyCount=%d, %s %s",
					_key, readyState, _readyState, _pendingContent.size(), _readyContent.size(), data.getClass().getSimpleName(),
					(data instanceof IOverlayView ? ((IOverlayView) data).getData().id : null));

			updateContentShown();
		}
	}

	/**
	 * For example, with three items and one still pending, nothing is shown. When that item
	 * dispatches a ready state, pending becomes empty and show fires once. If any item later drops
	 * below the threshold, hide fires once.
	 */
	private void updateContentShown()
	{
		if (_pendingContent.isEmpty())
		{
			if (!_contentShown)
			{
				_contentShown = true;

				_listener.onShowContent(_key);
			}
		}
		else
		{
			if (_contentShown)
			{
				_contentShown = false;

				_listener.onHideContent(_key);
			}
		}
	}
}
