/*
 * Builds the on-page view object for an overlay model in an article. contentForOverlay chooses a
 * view class from the overlay's runtime type and hands it the injected services that class needs.
 * Image overlays may become a crossfade of a thumbnail, a regular and a PDF viewport rendering.
 * Hyperlink overlays are rewritten into button overlays with a click action. Multi-state views
 * receive the factory itself so they can call back into createStateView, and two package-level
 * helpers supply the audio notification layout and builder.
 */
package de.priretia.emag.content.overlays;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import de.priretia.emag.MainApplication;
import de.priretia.emag.R;
import de.priretia.emag.analytics.overlays.OverlayTracker;
import de.priretia.emag.content.LoadPriority;
import de.priretia.emag.content.MediaPlaybackManager;
import de.priretia.emag.content.RendererFactory;
import de.priretia.emag.content.overlays.binding.OverlayBindingActionService;
import de.priretia.emag.content.overlays.web.WebOverlayView;
import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;
import de.priretia.emag.foliomodel.Asset;
import de.priretia.emag.foliomodel.AudioOverlay;
import de.priretia.emag.foliomodel.ButtonOverlay;
import de.priretia.emag.foliomodel.Dimension;
import de.priretia.emag.foliomodel.HyperlinkOverlay;
import de.priretia.emag.foliomodel.ImageOverlay;
import de.priretia.emag.foliomodel.ImagePanOverlay;
import de.priretia.emag.foliomodel.ImageSequenceOverlay;
import de.priretia.emag.foliomodel.MultiStateOverlay;
import de.priretia.emag.foliomodel.OnEventOverlayBinding;
import de.priretia.emag.foliomodel.OpenLinkAction;
import de.priretia.emag.foliomodel.Overlay;
import de.priretia.emag.foliomodel.PdfAsset;
import de.priretia.emag.foliomodel.RasterAsset;
import de.priretia.emag.foliomodel.ScrollableFrameOverlay;
import de.priretia.emag.foliomodel.VideoOverlay;
import de.priretia.emag.foliomodel.WebviewOverlay;
import de.priretia.emag.folioview.controller.FolioViewUtils;
import de.priretia.emag.folioview.model.FolioViewModel;
import de.priretia.emag.folioview.model.VideoOverlayViewModel;
import de.priretia.emag.image.BitmapFactory;
import de.priretia.emag.model.Article;
import de.priretia.emag.model.Orientation;
import de.priretia.emag.pdf.PdfManager;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.utils.ActivityLifecycleService;
import de.priretia.emag.utils.BitmapUtils;
import de.priretia.emag.utils.MediaUtils;
import de.priretia.emag.utils.concurrent.BackgroundExecutor;
import de.priretia.emag.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Marked as a singleton for injection, so one factory and its injected services serve every
 * overlay view it builds.
 */
@Singleton
public class OverlayFactory
{
    /**
     * The generated adapter sets all these fields right after construction; they are
     * package-private because it assigns them directly. Calling a method before injection would
     * hand null services to the views.
     */
    @Inject RendererFactory _rendererFactory;
    @Inject FolioViewUtils _folioViewUtils;
    @Inject BitmapFactory _bitmapFactory;
    @Inject PdfManager _pdfManager;
    @Inject FolioViewModel _folioViewModel;
    @Inject ThreadUtils _threadUtils;
    @Inject SignalFactory _signalFactory;
    @Inject ActivityLifecycleService _activityLifecycleService;
    @Inject OverlayBindingActionService _bindingService;
    @Inject BitmapUtils _bitmapUtils;
    @Inject BackgroundExecutor _executor;
    @Inject MediaPlaybackManager _mediaManager;
    @Inject MediaUtils _mediaUtils;

    /**
     * Tests types in a fixed order and returns the first match, so the order matters wherever one
     * overlay type extends another. A null overlay or an unlisted type fails every test and yields
     * null, which callers must handle. Hyperlink is tested before button, so a hyperlink overlay
     * always takes the conversion path.
     */
    public IOverlayView contentForOverlay(
            final Context context,
            final Article article,
            final Overlay overlay,
            final IOverlayDataStore store,
            final Orientation orientation
    )
    {
        if (overlay instanceof ImageOverlay)
            return contentForImageOverlay(context, article, (ImageOverlay) overlay, orientation);

        if (overlay instanceof HyperlinkOverlay)
            return contentForHyperlinkOverlay(context, article, (HyperlinkOverlay) overlay, store, orientation);

        if (overlay instanceof MultiStateOverlay)
            return contentForContainerOverlay(context, article, (MultiStateOverlay) overlay, store, orientation);

        if (overlay instanceof ButtonOverlay)
            return contentForButtonOverlay(context, article, (ButtonOverlay) overlay, store, orientation);

        // Web views receive the data store and lifecycle service but no renderer from the factory.
        if (overlay instanceof WebviewOverlay)
            return new WebOverlayView(context, article, (WebviewOverlay) overlay, store, _activityLifecycleService, _signalFactory);

        // Unlike the other branches, the video view is built from the view model that
        // _folioViewModel holds for this overlay and article, not from the overlay object itself.
        if (overlay instanceof VideoOverlay)
            return new VideoOverlayView(
                    context,
                    article,
                    _folioViewModel.<VideoOverlayViewModel>getOverlay(overlay, article),
                    orientation,
                    _bindingService,
                    _activityLifecycleService,
                    _signalFactory
            );

        if (overlay instanceof ScrollableFrameOverlay)
            return new ScrollableFrameOverlayView(context, article, (ScrollableFrameOverlay) overlay, orientation, _signalFactory);

        if (overlay instanceof ImageSequenceOverlay)
            return new ImageSequenceOverlayView(article, (ImageSequenceOverlay) overlay, context, orientation, _bitmapUtils, _activityLifecycleService);

        if (overlay instanceof ImagePanOverlay)
            return new ImagePanOverlayView(context, article, (ImagePanOverlay) overlay, orientation, _signalFactory);

        if (overlay instanceof AudioOverlay)
            return new AudioOverlayView(
                    context,
                    article,
                    (AudioOverlay) overlay,
                    orientation,
                    _bindingService,
                    _executor,
                    _activityLifecycleService,
                    _threadUtils,
                    _mediaUtils,
                    _mediaManager,
                    _bitmapFactory,
                    _bitmapUtils,
                    _signalFactory
            );

        return null;
    }

    /**
     * Picks the asset pair for the orientation and treats every orientation other than PORTRAIT as
     * landscape. It logs a warning and returns null when the chosen asset is missing.
     */
    private IOverlayView contentForImageOverlay(
            final Context context,
            final Article article,
            final ImageOverlay imageOverlay,
            final Orientation orientation
    )
    {
        final Asset asset, pdfThumbnail;
        if (orientation == Orientation.PORTRAIT)
        {
            asset = imageOverlay.portraitAsset;
            pdfThumbnail = imageOverlay.portraitPdfThumbnail;
        }
        else
        {
            asset = imageOverlay.landscapeAsset;
            pdfThumbnail = imageOverlay.landscapePdfThumbnail;
        }

        if (asset == null)
        {
            DpsLog.w(DpsLogCategory.OVERLAYS, "OverlayFactory.contentForImageOverlay asset is NULL for %s", orientation);
            return null;
        }

        // Up to three views are built: a thumbnail view when a PDF thumbnail exists, the main view
        // in every case, and a viewport view only for PDF assets.
        final ImageOverlayView pdfThumbnailImageOverlayView, pdfImageOverlayView, imageOverlayView;

        final boolean isPdf = asset instanceof PdfAsset;
        // For a non-PDF asset the thumbnail view still exists when a thumbnail is set, but it gets
        // a renderer for the main asset rather than for the thumbnail. The final argument is true
        // only for non-PDF assets.
        pdfThumbnailImageOverlayView = pdfThumbnail != null
                ? new ImageOverlayView(
                        context,
                        article,
                        imageOverlay,
                        pdfThumbnail,
                        orientation,
                        isPdf
                        ? _rendererFactory.rendererForAsset(article, pdfThumbnail)
                        : _rendererFactory.rendererForAsset(article, asset),
                        LoadPriority.ContentType.OVERLAY_BACKGROUND,
                        _signalFactory,
                        !isPdf
                )
                : null;

        // The main view renders a PDF through rendererForPdfAsset with the flags true and false,
        // while the viewport view below uses true and true. Any other asset uses the generic
        // renderer.
        imageOverlayView = new ImageOverlayView(
                context,
                article,
                imageOverlay,
                asset,
                orientation,
                isPdf
                ? _rendererFactory.rendererForPdfAsset(article, (PdfAsset) asset, true, false)
                : _rendererFactory.rendererForAsset(article, asset),
                LoadPriority.ContentType.OVERLAY,
                _signalFactory,
                !isPdf
        );

        // Loads at OVERLAY_VIEWPORT priority, unlike OVERLAY_BACKGROUND for the thumbnail and
        // OVERLAY for the main view. Here !isPdf is always false, because this view exists only
        // for PDF assets.
        pdfImageOverlayView = isPdf
                ? new ImageOverlayView(
                        context,
                        article,
                        imageOverlay,
                        asset,
                        orientation,
                        _rendererFactory.rendererForPdfAsset(article, (PdfAsset) asset, true, true),
                        LoadPriority.ContentType.OVERLAY_VIEWPORT,
                        _signalFactory,
                        !isPdf
                )
                : null
        ;

        // A raster asset without a thumbnail returns the plain main view. A PDF asset with a
        // thumbnail gets a crossfade over all three views. A PDF asset without one gets a
        // crossfade whose thumbnail slot is null.
        final IOverlayView overlayView = pdfImageOverlayView != null || pdfThumbnailImageOverlayView != null
                ? new CrossfadeOverlayView(context, LoadPriority.ContentType.OVERLAY, pdfThumbnailImageOverlayView, imageOverlayView, pdfImageOverlayView, _signalFactory, article, imageOverlay, -1)
                : imageOverlayView
        ;

        // The description goes on the outermost view, so when there is a crossfade it is set on
        // the wrapper and not on the inner image views.
        if (imageOverlay.contentDescriptionForAutomation != null)
        {
            overlayView.getView().setContentDescription(imageOverlay.contentDescriptionForAutomation);
        }
        return overlayView;
    }

    /**
     * Turns a hyperlink into a button overlay carrying one click binding that opens its URI, then
     * builds it through the button path. Returns null when the current orientation has no bounds.
     */
    private ButtonOverlayView contentForHyperlinkOverlay(
            final Context context,
            final Article article,
            final HyperlinkOverlay hyperlinkOverlay,
            final IOverlayDataStore store,
            final Orientation orientation
    )
    {
        final Rect bounds;
        if (orientation == Orientation.PORTRAIT)
        {
            bounds = hyperlinkOverlay.portraitBounds;
        }
        else
        {
            bounds = hyperlinkOverlay.landscapeBounds;
        }

        if (bounds == null)
            return null;

        final ButtonOverlay buttonOverlay = new ButtonOverlay(hyperlinkOverlay.id);
        // The bounds of both orientations are copied, so the button keeps the hyperlink's layout
        // whichever way the device turns.
        buttonOverlay.portraitBounds = hyperlinkOverlay.portraitBounds;
        buttonOverlay.landscapeBounds = hyperlinkOverlay.landscapeBounds;
        buttonOverlay.contentDescriptionForAutomation = hyperlinkOverlay.contentDescriptionForAutomation;

        // setup action binding
        final OnEventOverlayBinding binding = new OnEventOverlayBinding(OnEventOverlayBinding.Type.CLICK);
        // The navigation-confirmation and open-in-application flags pass through to the action
        // unchanged.
        binding.action = new OpenLinkAction(
                hyperlinkOverlay.uri,
                hyperlinkOverlay.requestNavigationConfirmation,
                hyperlinkOverlay.openInApplication
        );
        buttonOverlay.bindings.add(binding);

        if (hyperlinkOverlay.upStateAssetUri != null)
        {
            // One raster asset serves both orientations and is sized from the current
            // orientation's bounds. For example, bounds 200 wide and 50 high give a Dimension of
            // 200 by 50 for the up state.
            buttonOverlay.portraitNormalAsset = buttonOverlay.landscapeNormalAsset = new RasterAsset(hyperlinkOverlay.upStateAssetUri, new Dimension(bounds.width(), bounds.height()));
        }
        if (hyperlinkOverlay.downStateAssetUri != null)
        {
            buttonOverlay.portraitDownAsset = buttonOverlay.landscapeDownAsset = new RasterAsset(hyperlinkOverlay.downStateAssetUri, new Dimension(bounds.width(), bounds.height()));
        }

        final ButtonOverlayView buttonOverlayView = contentForButtonOverlay(context, article, buttonOverlay, store, orientation);
        // A button built from a hyperlink has its tracker's own tracking disabled, which sets it
        // apart from buttons made directly from a ButtonOverlay.
        buttonOverlayView.getTracker().setOwnTrackingEnabled(false);

        return buttonOverlayView;
    }

    /**
     * Shared by real button overlays and converted hyperlinks; the data store goes to the view
     * unchanged.
     */
    private ButtonOverlayView contentForButtonOverlay(
            final Context context,
            final Article article,
            final ButtonOverlay buttonOverlay,
            final IOverlayDataStore store,
            final Orientation orientation
    )
    {
        return new ButtonOverlayView(
                article,
                buttonOverlay,
                store,
                context,
                orientation,
                _bindingService,
                _rendererFactory,
                _signalFactory,
                _threadUtils,
                _bitmapUtils
        );
    }

    private MultiStateOverlayView contentForContainerOverlay(
            final Context context,
            final Article article,
            final MultiStateOverlay multiStateOverlay,
            final IOverlayDataStore store,
            final Orientation orientation
    )
    {
        // Passes this factory so the multi-state view can create its per-state views through
        // createStateView. A fresh slideshow task factory is made for each view.
        return new MultiStateOverlayView(
                article,
                multiStateOverlay,
                store,
                context,
                orientation,
                this,
                _activityLifecycleService,
                new MultiStateOverlayView.PlaySlideshowTaskFactory(),
                _signalFactory,
                _threadUtils,
                _bindingService
        );
    }

    /**
     * Package-private callback for multi-state code. Each StateView also receives this factory, so
     * it can call back into it, and the caller's tracker is handed through unchanged.
     */
    StateView createStateView(
            final Context context,
            final Article article,
            final MultiStateOverlay.State state,
            final IOverlayDataStore store,
            final Orientation orientation,
            final OverlayTracker tracker
    )
    {
        return new StateView(
                context,
                article,
                state,
                store,
                orientation,
                this,
                _folioViewUtils,
                _threadUtils,
                tracker,
                _signalFactory
        );
    }

    RemoteViews getViewForAudioNotification()
    {
        // The package name comes from MainApplication's application context, not from any Context
        // a caller holds.
        return new RemoteViews(MainApplication.getAppContext().getPackageName(), R.layout.audio_notification);
    }

    NotificationCompat.Builder getBuilderForAudioNotification(Context context)
    {
        // Uses the one-argument builder constructor with the caller's context, leaving every
        // notification field for the caller to set.
        return new NotificationCompat.Builder(context);
    }
}
