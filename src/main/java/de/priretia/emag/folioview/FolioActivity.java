/*
 * Takes one article from intent to screen on the UI thread. onCreate builds an empty hidden frame
 * and calls openArticle, which the library-changed handler calls again until the folio appears.
 * openArticle starts an ArticleParse operation whose completion posts showArticle. showArticle
 * places each content in the frame by absolute margins, registers the list with a
 * ContentReadyHandler that shows or hides the frame, and drives each content through near, in-view
 * and focus. Because openArticle returns once _article is set, the article is opened at most once.
 */
package de.priretia.emag.folioview;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import de.priretia.emag.MainApplication;
import de.priretia.emag.content.ContentFactory;
import de.priretia.emag.content.ContentReadyHandler;
import de.priretia.emag.content.IContent;
import de.priretia.emag.content.delegates.IContentLifecycle;
import de.priretia.emag.content.overlays.OverlayFactory;
import de.priretia.emag.foliomodel.Overlay;
import de.priretia.emag.foliomodel.Tile;
import de.priretia.emag.folioview.controller.WindowLocation;
import de.priretia.emag.folioview.gesture.FolioViewGestureDetector;
import de.priretia.emag.folioview.model.FolioViewModel;
import de.priretia.emag.library.model.LibraryModel;
import de.priretia.emag.library.operation.ArticleParse;
import de.priretia.emag.library.operation.Operation;
import de.priretia.emag.library.operation.OperationManager;
import de.priretia.emag.model.Article;
import de.priretia.emag.model.Folio;
import de.priretia.emag.model.Orientation;
import de.priretia.emag.model.PropertyChange;
import de.priretia.emag.signal.Signal;
import de.priretia.emag.utils.concurrent.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The reading activity. Its intent names a folio of the library (waited for while the library is
 * still updating) and one of its articles; the article's Folio.xml is parsed, its tiles are laid
 * out one window-sized page each, top to bottom in reading order, with its overlays at their
 * bounds for the orientation above them. The article stays hidden until all its contents have
 * something to show. Its touches go to the folio view's gesture detector.
 */
public class FolioActivity extends Activity
{
	/**
	 * These intent extra keys are read in openArticle. The folder extra must be present, since new
	 * File with a null path throws NullPointerException.
	 */
	public static final String EXTRA_FOLIO_ID = "folioId";
	public static final String EXTRA_ARTICLE_ID = "articleId";
	public static final String EXTRA_ARTICLE_FOLDER = "articleFolder";

	/**
	 * These fields are filled by the graph's inject call in onCreate, so none of them may be used
	 * before it.
	 */
	@Inject FolioViewGestureDetector _gestureDetector;
	@Inject LibraryModel _libraryModel;
	@Inject OperationManager _operationManager;
	@Inject FolioViewModel _folioViewModel;
	@Inject ContentFactory _contentFactory;
	@Inject OverlayFactory _overlayFactory;
	@Inject ThreadUtils _threadUtils;

	private FrameLayout _articleView;
	private Article _article;
	/**
	 * Holds every content added to the frame, tiles first and then overlays. The same list is
	 * handed to ContentReadyHandler and walked again in onDestroy.
	 */
	private final List<IContent> _contents = new ArrayList<IContent>();

	/**
	 * openArticle runs only on the UI thread, so each library change posts it there instead of
	 * calling it directly.
	 */
	private final Signal.Handler<List<PropertyChange<LibraryModel>>> _libraryChangedHandler = new Signal.Handler<List<PropertyChange<LibraryModel>>>()
	{
		@Override
		public void onDispatch(final List<PropertyChange<LibraryModel>> changes)
		{
			_threadUtils.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					openArticle();
				}
			});
		}
	};

	private final ContentReadyHandler.ContentReadyListener _readyListener = new ContentReadyHandler.ContentReadyListener()
	{
		@Override
		public void onShowContent(final Object contentKey)
		{
			// The content key is ignored; every show or hide applies to the whole article frame.
			_articleView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onHideContent(final Object contentKey)
		{
			_articleView.setVisibility(View.INVISIBLE);
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This must come before any injected field below is used.
		MainApplication.getApplication().getApplicationGraph().inject(this);

		_articleView = new FrameLayout(this);
		// The frame starts hidden, so nothing appears before the ready listener's first
		// onShowContent.
		_articleView.setVisibility(View.INVISIBLE);
		setContentView(_articleView);

		// The handler is added before the first attempt so that a later library change retries it;
		// openArticle removes the handler once the folio is found.
		_libraryModel.getChangedSignal().add(_libraryChangedHandler);
		openArticle();
	}

	/**
	 * Parses the article once its folio is in the library.
	 */
	private void openArticle()
	{
		// This is null while the library has no folio with this id yet; the next library change
		// then retries.
		final Folio folio = _libraryModel.getFolios().get(getIntent().getStringExtra(EXTRA_FOLIO_ID));
		// isDestroyed covers a retry that was posted after the activity ended.
		if (_article != null || folio == null || isDestroyed())
		{
			return;
		}
		_libraryModel.getChangedSignal().remove(_libraryChangedHandler);
		_article = new Article(getIntent().getStringExtra(EXTRA_ARTICLE_ID), folio,
				new File(getIntent().getStringExtra(EXTRA_ARTICLE_FOLDER)));
		final ArticleParse parse = new ArticleParse(_article, false);
		// The operation gets its dependencies from the same graph before it is started.
		MainApplication.getApplication().getApplicationGraph().inject(parse);
		parse.getWorkDoneSignal().addOnce(new Signal.Handler<Operation<Void>>()
		{
			@Override
			public void onDispatch(final Operation<Void> operation)
			{
				// The view work is posted to the UI thread whatever thread the done signal fires
				// on.
				_threadUtils.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						// A failed parse has been reported by ArticleParse and shows nothing.
						if (operation.getThrowable() == null && !isDestroyed())
						{
							showArticle();
						}
					}
				});
			}
		});
		_operationManager.startOperation(parse);
	}

	private void showArticle()
	{
		// Switching to a different folio clears the overlay view models that FolioViewModel kept
		// for the previous one.
		_folioViewModel.setCurrentFolio(_article.getFolio());

		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		final List<Tile> tiles = _article.getTiles();
		for (int i = 0; i < tiles.size(); i++)
		{
			// Each tile fills one screen, stacked downward. Example: on a 1080x1920 screen, index
			// 2 gets Rect(0, 3840, 1080, 5760). A null content from the factory is skipped in
			// addContent.
			addContent(_contentFactory.contentForTile(_article, tiles.get(i), this),
					new Rect(0, i * metrics.heightPixels, metrics.widthPixels, (i + 1) * metrics.heightPixels));
		}

		// Any configuration other than landscape counts as portrait.
		final Orientation orientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				? Orientation.LANDSCAPE : Orientation.PORTRAIT;
		for (final Overlay overlay : _article.getOverlays())
		{
			// An overlay without bounds for the current orientation is not shown. The bounds are
			// used unscaled, as frame pixels.
			final Rect bounds = orientation == Orientation.PORTRAIT ? overlay.portraitBounds : overlay.landscapeBounds;
			if (bounds != null)
			{
				addContent(_overlayFactory.contentForOverlay(this, _article, overlay, null, orientation), bounds);
			}
		}

		// This is created once the list is complete, and the reference is not kept.
		new ContentReadyHandler(_article, _contents, _readyListener, IContentLifecycle.ReadyState.PARTIALLY_READY,
				_threadUtils);
		for (final IContent content : _contents)
		{
			// Every content, tiles included, is marked near, in view and focused at once, in that
			// order; onDestroy later calls onUnfocus and then onExitFar on the same list.
			content.getLifecycleDelegate().onNear(0, WindowLocation.BELOW);
			content.getLifecycleDelegate().onInView();
			content.getLifecycleDelegate().onFocus();
		}
	}

	private void addContent(final IContent content, final Rect bounds)
	{
		// Null contents are dropped, so _contents holds only contents whose views are in the
		// frame.
		if (content != null)
		{
			// The rect gives the size, and the left and top margins give the position inside the
			// FrameLayout.
			final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bounds.width(), bounds.height());
			params.leftMargin = bounds.left;
			params.topMargin = bounds.top;
			_articleView.addView(content.getView(), params);
			_contents.add(content);
		}
	}

	@Override
	protected void onDestroy()
	{
		// This also covers the case where the folio never appeared, when openArticle never removed
		// the handler.
		_libraryModel.getChangedSignal().remove(_libraryChangedHandler);
		// The list is empty if the article was never shown, and then nothing is called.
		for (final IContent content : _contents)
		{
			content.getLifecycleDelegate().onUnfocus();
			content.getLifecycleDelegate().onExitFar();
		}
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event)
	{
		// Touches that no child view consumed reach here. The detector is asked first, and the
		// default handling runs only when it returns false.
		return _gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}
}
