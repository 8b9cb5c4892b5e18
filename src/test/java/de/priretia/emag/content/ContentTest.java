package de.priretia.emag.content;

import static de.priretia.emag.content.delegates.IContentLifecycle.ReadyState.FULLY_READY;
import static de.priretia.emag.content.delegates.IContentLifecycle.ReadyState.PARTIALLY_READY;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;

import de.priretia.emag.MainApplication;
import de.priretia.emag.content.delegates.IContentLifecycle;
import de.priretia.emag.foliomodel.*;
import de.priretia.emag.folioview.controller.WindowLocation;
import de.priretia.emag.jsapi.ReadingApiMediator;
import de.priretia.emag.model.*;
import de.priretia.emag.utils.concurrent.ThreadUtils;

import dagger.ObjectGraph;

import java.io.*;
import java.net.URI;
import java.util.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** ContentFactory, ready states, ContentReadyHandler. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentTest {
    @Rule public TemporaryFolder _dir = new TemporaryFolder();
    final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();
    final ContentFactory _factory = _graph.get(ContentFactory.class);

    RasterAsset png(String name, boolean write) throws Exception {
        File file = new File(_dir.getRoot(), name);
        if (write) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return new RasterAsset(file.toURI(), new Dimension(4, 4));
    }

    IContent content(Asset thumb, Asset asset) {
        Tile tile = new Tile();
        tile.browseThumbnail = thumb;
        tile.content = asset;
        return _factory.contentForTile(new Article("a", new Folio("f"), _dir.getRoot()), tile, MainApplication.getAppContext());
    }

    static void await(IContent content, IContentLifecycle.ReadyState state) throws Exception {
        for (int i = 0; i < 500 && content.getLifecycleDelegate().getReadyState() != state; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(state, content.getLifecycleDelegate().getReadyState());
    }

    @Test
    public void contentForTileBranches() throws Exception {
        assertEquals(2, ((CrossfadeView) content(png("t.png", true), png("p.png", true))).getChildCount());
        assertEquals(1, ((CrossfadeView) content(null, png("p.png", true))).getChildCount());
        URI pdf = new File(_dir.getRoot(), "p.pdf").toURI();
        assertEquals(3, ((CrossfadeView) content(png("t.png", true), new PdfAsset(pdf))).getChildCount());

        URI html = new File(_dir.getRoot(), "i.html").toURI();
        WebView webView = (WebView) ((HtmlAssetView) content(null, new HtmlAsset(html))).getChildAt(0);
        assertTrue(shadowOf(webView).getJavascriptInterface("emagBridge") instanceof ReadingApiMediator);

        assertNull(content(null, new Asset(html)));
        assertNull(_factory.contentForTile(null, null, MainApplication.getAppContext()));
    }

    @Test
    public void readyHandlerShowsOnceAllReadyHidesWhenOneFallsBack() throws Exception {
        IContent first = content(null, png("a.png", true));
        IContent second = content(null, png("b.png", true));
        List<String> calls = new ArrayList<>();
        new ContentReadyHandler("key", Arrays.asList(first, second), new ContentReadyHandler.ContentReadyListener() {
            public void onShowContent(Object key) { calls.add("show " + key); }
            public void onHideContent(Object key) { calls.add("hide " + key); }
        }, FULLY_READY, _graph.get(ThreadUtils.class));

        first.getLifecycleDelegate().onInView();
        await(first, FULLY_READY);
        assertEquals(Arrays.asList(), calls);
        second.getLifecycleDelegate().onNear(1, WindowLocation.RIGHT);
        await(second, FULLY_READY);
        assertEquals(Arrays.asList("show key"), calls);
        // a foreground is dropped once its tile is only far
        second.getLifecycleDelegate().onFar(2, WindowLocation.RIGHT);
        assertEquals(Arrays.asList("show key", "hide key"), calls);
    }

    @Test
    public void crossfadeIsPartlyReadyOnThumbnailWhileImageIsMissing() throws Exception {
        IContent content = content(png("t.png", true), png("missing.png", false));
        content.getLifecycleDelegate().onInView();
        await(content, PARTIALLY_READY);
    }
}
