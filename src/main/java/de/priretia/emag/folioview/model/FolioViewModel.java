package de.priretia.emag.folioview.model;

import de.priretia.emag.foliomodel.Overlay;
import de.priretia.emag.foliomodel.VideoOverlay;
import de.priretia.emag.model.Article;
import de.priretia.emag.model.Folio;
import de.priretia.emag.signal.ChangeSignalMessage;
import de.priretia.emag.signal.Signal;
import de.priretia.emag.signal.SignalFactory;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folio being read, and the view models kept for its overlays (a VideoOverlayViewModel per
 * video overlay of an article), which last while the folio stays current.
 */
@Singleton
public class FolioViewModel
{
	private final SignalFactory.SignalImpl<ChangeSignalMessage<Folio>> _currentFolioChangedSignal;
	private final Map<String, Object> _overlayModels = new HashMap<String, Object>();
	private Folio _currentFolio = null;

	@Inject
	public FolioViewModel(final SignalFactory signalFactory)
	{
		_currentFolioChangedSignal = signalFactory.createSignal();
	}

	public Folio getCurrentFolio()
	{
		return _currentFolio;
	}

	public void setCurrentFolio(final Folio folio)
	{
		if (_currentFolio != folio)
		{
			final Folio oldFolio = _currentFolio;
			_currentFolio = folio;
			synchronized (_overlayModels)
			{
				_overlayModels.clear();
			}
			_currentFolioChangedSignal.dispatch(new ChangeSignalMessage<Folio>(oldFolio, folio));
		}
	}

	public Signal<ChangeSignalMessage<Folio>> getCurrentFolioChangedSignal()
	{
		return _currentFolioChangedSignal;
	}

	/**
	 * The view model kept for the overlay in the article, made on first request; null for overlay
	 * types without one.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getOverlay(final Overlay overlay, final Article article)
	{
		final String key = article.getId() + "/" + overlay.id;
		synchronized (_overlayModels)
		{
			Object model = _overlayModels.get(key);
			if (model == null && overlay instanceof VideoOverlay)
			{
				model = new VideoOverlayViewModel((VideoOverlay) overlay);
				_overlayModels.put(key, model);
			}
			return (T) model;
		}
	}
}
