package de.priretia.emag.content.overlays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;

import de.priretia.emag.MainApplication;
import de.priretia.emag.foliomodel.*;
import de.priretia.emag.folioview.FolioActivity;
import de.priretia.emag.folioview.controller.WindowLocation;
import de.priretia.emag.model.*;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.utils.ActivityLifecycleService;
import de.priretia.emag.utils.concurrent.BackgroundExecutor;

import dagger.ObjectGraph;

import java.net.URI;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** OverlayFactory's views and OverlayLifecycleDelegate. */
@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
    final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();
    final OverlayFactory _factory = _graph.get(OverlayFactory.class);
    final Context _context = MainApplication.getAppContext();
    final Article _article = new Article("a", new Folio("f"), _context.getFilesDir());

    IOverlayView view(Overlay overlay, Orientation orientation) {
        return _factory.contentForOverlay(_context, _article, overlay, null, orientation);
    }

    @Test
    public void contentForOverlayPerType() {
        URI uri = URI.create("file:///x.png");
        ImageOverlay image = new ImageOverlay("i");
        image.portraitAsset = new RasterAsset(uri, new Dimension(4, 4));
        assertTrue(view(image, Orientation.PORTRAIT) instanceof ImageOverlayView);
        assertNull(view(image, Orientation.LANDSCAPE));
        image.portraitPdfThumbnail = image.portraitAsset;
        assertEquals(2, ((CrossfadeOverlayView) view(image, Orientation.PORTRAIT)).getChildCount());
        image.portraitAsset = new PdfAsset(uri);
        assertEquals(3, ((CrossfadeOverlayView) view(image, Orientation.PORTRAIT)).getChildCount());

        MultiStateOverlay multiState = new MultiStateOverlay("m");
        multiState.states.add(new MultiStateOverlay.State("s"));
        multiState.states.get(0).overlays.add(new VideoOverlay("v0"));
        StateView state = (StateView) ((MultiStateOverlayView) view(multiState, Orientation.PORTRAIT)).getChildAt(0);
        assertTrue(state.getChildAt(0) instanceof VideoOverlayView);

        for (Overlay overlay : new Overlay[] {new ButtonOverlay("b"), new WebviewOverlay("w"), new VideoOverlay("v"),
                new ScrollableFrameOverlay("s"), new ImageSequenceOverlay("q"), new ImagePanOverlay("p"), new AudioOverlay("a")}) {
            IOverlayView view = view(overlay, Orientation.LANDSCAPE);
            assertTrue(view.getClass().getSimpleName().startsWith(overlay.getClass().getSimpleName().replace("view", "").replace("Overlay", "")));
            assertSame(overlay, view.getData());
        }
        assertNull(view(new Overlay("o"), Orientation.PORTRAIT));
    }

    @Test
    public void hyperlinkIsButtonWhoseClickOpensLinkWhileRegistered() {
        HyperlinkOverlay link = new HyperlinkOverlay("h");
        link.portraitBounds = new Rect(0, 0, 200, 50);
        link.uri = URI.create("http://example.com/page");
        assertNull(view(link, Orientation.LANDSCAPE));

        ButtonOverlayView button = (ButtonOverlayView) view(link, Orientation.PORTRAIT);
        assertEquals(1, button.getData().bindings.size());
        assertFalse(button.performClick());
        button.getLifecycleDelegate().onInView();
        shadowOf(_context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/page")), new ResolveInfo());
        assertTrue(button.performClick());
        assertEquals("http://example.com/page", shadowOf((Application) _context).getNextStartedActivity().getDataString());
        button.getLifecycleDelegate().onExitFar();
        assertFalse(button.hasOnClickListeners());
    }

    @Test
    public void autoStartAfterDelayOnlyWhileInViewAndFocused() throws Exception {
        ActivityLifecycleService lifecycle = _graph.get(ActivityLifecycleService.class);
        BackgroundExecutor executor = _graph.get(BackgroundExecutor.class);
        ActivityController<FolioActivity> folio = Robolectric.buildActivity(FolioActivity.class).setup();
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        IOverlayView content = view(new AudioOverlay("a"), Orientation.PORTRAIT);
        List<Consumer<OverlayLifecycleDelegate>> cancels = Arrays.asList(d -> {}, d -> d.onNear(1, WindowLocation.LEFT),
                d -> d.onFar(2, WindowLocation.LEFT), d -> d.onUnfocus(), d -> folio.pause(),
                d -> other.pause());
        for (int i = 0; i < cancels.size(); i++) {
            CountDownLatch started = new CountDownLatch(1);
            long begin = System.nanoTime();
            long[] startedAfter = {Long.MAX_VALUE};
            OverlayLifecycleDelegate delegate = new OverlayLifecycleDelegate(content, true, 300, executor::execute,
                    lifecycle, _graph.get(SignalFactory.class)) {
                @Override
                public void onAutoStart() {
                    startedAfter[0] = System.nanoTime() - begin;
                    started.countDown();
                }
            };
            delegate.onInView();
            delegate.onFocus();
            cancels.get(i).accept(delegate);
            // only the first (nothing) and the last (another activity's pause) leave it to start
            assertEquals(i == 0 || i == 5, started.await(900, TimeUnit.MILLISECONDS));
            assertTrue(startedAfter[0] >= TimeUnit.MILLISECONDS.toNanos(300));
        }
    }
}
