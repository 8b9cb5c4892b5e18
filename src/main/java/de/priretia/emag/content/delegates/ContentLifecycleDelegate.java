package de.priretia.emag.content.delegates;

import de.priretia.emag.content.IContent;
import de.priretia.emag.content.LoadPriority;
import de.priretia.emag.folioview.controller.WindowLocation;
import de.priretia.emag.signal.Signal;
import de.priretia.emag.signal.SignalFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Follows one content's lifecycle and keeps its ready state. A content made of layers adds them
 * here: they follow the same transitions, and the content is as ready as its least ready layer.
 * A change of the ready state is signalled with the content.
 */
public class ContentLifecycleDelegate implements IContentLifecycle
{
	protected final IContent _content;
	protected final LoadPriority.ContentType _contentType;
	protected volatile LifecycleState _state = LifecycleState.UNLOADED;
	protected volatile boolean _isFocused = false;
	protected final Set<Object> _visibilityBlockers = new HashSet<Object>();

	private final List<IContent> _layers = new ArrayList<IContent>();
	private ReadyState _readyState = ReadyState.NOT_READY;
	private final SignalFactory.SignalImpl<IContent> _readyToDisplaySignal;
	private final Signal.Handler<IContent> _layerReadyHandler = new Signal.Handler<IContent>()
	{
		@Override
		public void onDispatch(final IContent layer)
		{
			onLayerReadyStateChanged();
		}
	};

	public ContentLifecycleDelegate(final IContent content, final LoadPriority.ContentType contentType,
			final SignalFactory signalFactory)
	{
		_content = content;
		_contentType = contentType;
		_readyToDisplaySignal = signalFactory.createSignal();
	}

	/**
	 * Adds a layer (null is skipped) and takes the ready state of the layers.
	 */
	public void addLayer(final IContent layer)
	{
		if (layer != null)
		{
			_layers.add(layer);
			layer.getLifecycleDelegate().addReadyToDisplayHandler(_layerReadyHandler);
			onLayerReadyStateChanged();
		}
	}

	@Override
	public void onInView()
	{
		setState(LifecycleState.IN_VIEW);
		for (final IContent layer : _layers)
		{
			layer.getLifecycleDelegate().onInView();
		}
	}

	@Override
	public void onNear(final int distance, final WindowLocation location)
	{
		setState(LifecycleState.NEAR);
		for (final IContent layer : _layers)
		{
			layer.getLifecycleDelegate().onNear(distance, location);
		}
	}

	@Override
	public void onFar(final int distance, final WindowLocation location)
	{
		setState(LifecycleState.FAR);
		for (final IContent layer : _layers)
		{
			layer.getLifecycleDelegate().onFar(distance, location);
		}
	}

	@Override
	public void onExitFar()
	{
		setState(LifecycleState.UNLOADED);
		for (final IContent layer : _layers)
		{
			layer.getLifecycleDelegate().onExitFar();
		}
	}

	@Override
	public void onFocus()
	{
		_isFocused = true;
		for (final IContent layer : _layers)
		{
			layer.getLifecycleDelegate().onFocus();
		}
	}

	@Override
	public void onUnfocus()
	{
		_isFocused = false;
		for (final IContent layer : _layers)
		{
			layer.getLifecycleDelegate().onUnfocus();
		}
	}

	@Override
	public boolean removeVisibilityBlocker(final Object blocker)
	{
		return _visibilityBlockers.remove(blocker);
	}

	/**
	 * True once the content is at least as close as its content type loads from.
	 */
	public boolean isLoadWanted()
	{
		return _state.ordinal() >= _contentType.loadState.ordinal();
	}

	/**
	 * Called after each lifecycle transition; contents that load something override it.
	 */
	protected void onStateChanged()
	{
	}

	/**
	 * The least ready layer's state, by default.
	 */
	protected void onLayerReadyStateChanged()
	{
		ReadyState readyState = ReadyState.FULLY_READY;
		for (final IContent layer : _layers)
		{
			final ReadyState layerState = layer.getLifecycleDelegate().getReadyState();
			if (layerState.ordinal() < readyState.ordinal())
			{
				readyState = layerState;
			}
		}
		setReadyState(readyState);
	}

	@Override
	public ReadyState getReadyState()
	{
		return _readyState;
	}

	public void setReadyState(final ReadyState readyState)
	{
		if (_readyState != readyState)
		{
			_readyState = readyState;
			_readyToDisplaySignal.dispatch(_content);
		}
	}

	@Override
	public void addReadyToDisplayHandler(final Signal.Handler<IContent> handler)
	{
		_readyToDisplaySignal.add(handler);
	}

	@Override
	public void removeReadyToDisplayHandler(final Signal.Handler<IContent> handler)
	{
		_readyToDisplaySignal.remove(handler);
	}

	private void setState(final LifecycleState state)
	{
		_state = state;
		onStateChanged();
	}
}
