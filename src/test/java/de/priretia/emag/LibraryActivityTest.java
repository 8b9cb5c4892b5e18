/*
 * Starts LibraryActivity under Robolectric and acts out the first messages of the library page's
 * script on its JavaScript bridge. The answer comes back as a javascript: URL loaded into the
 * WebView, so the test reads it from the shadow's last loaded URL after idling the main looper.
 * The test checks that this answer initializes the eight services. Finally it destroys the
 * activity, adds a folio row and runs a library update, to show that the destroyed page gets no
 * further call.
 */
package de.priretia.emag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static de.priretia.emag.library.operation.LibraryUpdateTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import de.priretia.emag.jsapi.LibraryApiMediator;
import de.priretia.emag.library.HtmlLibraryView;
import de.priretia.emag.library.operation.LibraryUpdate;
import de.priretia.emag.persistence.ApplicationOpenHelper;
import de.priretia.emag.persistence.UpgradeHelper;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

/**
 * The app starts: its graph is built and LibraryActivity shows the library page with the bridge
 * attached. Run with -Dscreen=<file.png> it is also the start command: it writes what the screen
 * shows to that PNG and what the page was sent to <file.png>.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryActivityTest {

    @Test
    public void startShowsLibraryWithBridge() throws Exception {
        // Building UpgradeHelper from the graph before any activity exists checks that the graph
        // itself is complete.
        assertNotNull(MainApplication.getApplication().getApplicationGraph().get(UpgradeHelper.class));

        // setup() takes the activity through create, start, resume and visible, so the WebView is
        // attached and has been told to load its URL.
        ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class).setup();
        LibraryActivity activity = controller.get();
        // The activity must have registered itself as the application's current activity during
        // that lifecycle.
        assertEquals(activity, MainApplication.getCurrentActivity());
        // The WebView is looked up as the first child of the content frame, so the layout must
        // keep it there.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(HtmlLibraryView.LIBRARY_URL, shadow.getLastLoadedUrl());

        // What index.html sends first.
        LibraryApiMediator mediator = (LibraryApiMediator) shadow.getJavascriptInterface(HtmlLibraryView.BRIDGE_NAME);
        // The first message is a bare object and the second an array of objects, so out() has to
        // accept both shapes.
        mediator.out("{\"event\":{\"type\":\"BridgeInitialized\",\"bridgeLocation\":\"library\"}}");
        mediator.out("[{\"event\":{\"type\":\"LibraryAPIReady\",\"version\":\"1.0\",\"id\":\"library\"}}]");
        // The answer is posted to the main looper, so it only shows in getLastLoadedUrl after the
        // queued tasks run.
        shadowOf(Looper.getMainLooper()).idle();

        String call = shadow.getLastLoadedUrl();
        // The call goes to "library", the location named in BridgeInitialized, with the method
        // '_initialize'.
        assertTrue(call, call.startsWith("javascript:library.input([") && call.endsWith("],'_initialize')"));
        for (String service : new String[]{"authenticationService", "libraryService", "transactionService",
                "dialogService", "deviceService", "configurationService", "analyticsService", "settingsService"}) {
            // Each service appears as a message whose "path" is its name.
            assertTrue(service, call.contains("\"path\":\"" + service + "\""));
        }

        String screen = System.getProperty("screen");
        if (screen != null) {
            View decor = activity.getWindow().getDecorView();
            // The bitmap takes the laid-out size of the decor view, so it holds the whole window.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(screen)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            try (OutputStream out = new FileOutputStream(screen + ".txt")) {
                // The text file holds the URL the page was loaded from and then the initialize
                // call, one per line, in UTF-8.
                out.write((HtmlLibraryView.LIBRARY_URL + "\n" + call + "\n").getBytes(StandardCharsets.UTF_8));
            }
        }

        // Once the activity is destroyed its page gets no updates of the library.
        controller.pause().stop().destroy();
        get(ApplicationOpenHelper.class).getWritableDatabase().insertOrThrow("folio", null, row("id", "added"));
        // get and run come from LibraryUpdateTest's static imports and run the update until it has
        // finished.
        run(get(LibraryUpdate.class));
        shadowOf(Looper.getMainLooper()).idle();
        // An unchanged last URL means no '_update' call reached the destroyed activity's page.
        assertEquals(call, shadow.getLastLoadedUrl());
    }
}
