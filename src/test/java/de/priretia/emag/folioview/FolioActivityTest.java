/*
 * Starts FolioActivity on the sample article folder, passing the folio id "sample", the article id
 * "article" and the folder path in the intent. It waits on the main looper until the article's
 * views exist and the HTML tile reports its page finished. Helpers can copy the sample into a
 * temporary folder with one regex replacement in Folio.xml, add the sample folio's database row
 * and update the library, and look for VIEWER_ARTICLE_ERROR entries in the "LOGGING" log. The
 * tests cover the views built per tile and overlay, the slideshow's auto start, a link opening a
 * browser, a missing PDF or thumbnail, and bad or missing Folio.xml.
 */
package de.priretia.emag.folioview;

import static org.junit.Assert.*;
import static de.priretia.emag.library.operation.LibraryUpdateTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import de.priretia.emag.MainApplication;
import de.priretia.emag.content.*;
import de.priretia.emag.content.delegates.IContentLifecycle;
import de.priretia.emag.content.overlays.*;
import de.priretia.emag.folioview.model.FolioViewModel;
import de.priretia.emag.library.operation.LibraryUpdate;
import de.priretia.emag.library.operation.OperationManager;
import de.priretia.emag.model.Folio;
import de.priretia.emag.persistence.ApplicationOpenHelper;

import java.io.*;
import java.nio.file.*;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The reader from its start, on the sample article in src/test/resources/article. Run with
 * -Dscreen=<file.png> it is also the reader's start command: it writes what the screen shows to
 * that PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FolioActivityTest {
    /**
     * The path is relative to the working directory, so the tests must run from the module root.
     */
    static final File SAMPLE = new File("src/test/resources/article");
    /**
     * Each test gets its own empty folder, removed afterwards.
     */
    @Rule public TemporaryFolder _dir = new TemporaryFolder();

    static ActivityController<FolioActivity> start(File folder) {
        Intent intent = new Intent(MainApplication.getAppContext(), FolioActivity.class)
                .putExtra(FolioActivity.EXTRA_FOLIO_ID, "sample")
                .putExtra(FolioActivity.EXTRA_ARTICLE_ID, "article")
                .putExtra(FolioActivity.EXTRA_ARTICLE_FOLDER, folder.getAbsolutePath());
        // setup() runs create through resume, which starts loading the article from the folder.
        return Robolectric.buildActivity(FolioActivity.class, intent).setup();
    }

    /** Writes the sample folio's row into the running app's database and updates the library. */
    static void addSampleFolio() throws InterruptedException {
        get(ApplicationOpenHelper.class).getWritableDatabase().insertOrThrow("folio", null, row("id", "sample", "isFree", 1));
        run(get(LibraryUpdate.class));
    }

    static ViewGroup article(ActivityController<FolioActivity> reader) {
        // The article's view group is the first child of the content frame.
        return (ViewGroup) ((ViewGroup) reader.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    static void awaitOnUi(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds, each sleeping 10 ms of real time and advancing the looper by 50 ms:
        // about 3 seconds real and 15 seconds of looper clock. The final assert fails the test if
        // the condition never held.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits for the article's contents and finishes the HTML tile's page, which Robolectric's WebView does not load. */
    static ViewGroup shown(ActivityController<FolioActivity> reader) throws InterruptedException {
        ViewGroup article = article(reader);
        // A third child means the HTML tile at index 2 exists.
        awaitOnUi(() -> article.getChildCount() > 2);
        WebView web = (WebView) ((ViewGroup) article.getChildAt(2)).getChildAt(0);
        // The article stays invisible until its HTML page reports that it has finished.
        assertEquals(View.INVISIBLE, article.getVisibility());
        // Calling the client's onPageFinished by hand is what lets the article become visible
        // here.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        awaitOnUi(() -> article.getVisibility() == View.VISIBLE);
        return article;
    }

    File copyOfSample(String from, String to) throws IOException {
        // Each call copies from SAMPLE again and replaces what an earlier call wrote, so in a loop
        // every change applies to a fresh copy and changes never add up.
        for (File file : SAMPLE.listFiles()) {
            Files.copy(file.toPath(), new File(_dir.getRoot(), file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Path xml = new File(_dir.getRoot(), "Folio.xml").toPath();
        // from is a regular expression passed to replaceAll, for example "<browseThumbnail[^>]*>",
        // and every match is replaced.
        Files.writeString(xml, Files.readString(xml).replaceAll(from, to));
        return _dir.getRoot();
    }

    @Test
    public void readerShowsArticlePlaysSlideshowAndOpensLink() throws Exception {
        // The library model's "sample" folio is kept to check that the reader uses that very
        // object.
        Folio folio = startWithFolios(7, row("id", "sample", "magazineTitle", "Sample", "isFree", 1)).getFolios().get("sample");
        ActivityController<FolioActivity> reader = start(SAMPLE);
        ViewGroup article = shown(reader);
        assertSame(folio, get(FolioViewModel.class).getCurrentFolio());
        // Six children, in order: two crossfade tiles, the HTML tile, then the crossfade, button
        // and multi-state overlays.
        Class<?>[] expected = {CrossfadeView.class, CrossfadeView.class, HtmlAssetView.class, CrossfadeOverlayView.class,
                ButtonOverlayView.class, MultiStateOverlayView.class};
        assertEquals(expected.length, article.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], article.getChildAt(i).getClass());
        }
        // The HTML tile loads page3.html of the sample folder as an absolute file URI.
        assertEquals(new File(SAMPLE, "page3.html").getAbsoluteFile().toURI().toString(),
                shadowOf((WebView) ((ViewGroup) article.getChildAt(2)).getChildAt(0)).getLastLoadedUrl());

        MultiStateOverlayView slideshow = (MultiStateOverlayView) article.getChildAt(5);
        // The slideshow starts on its first state; its auto start then shows the second and hides
        // the first.
        assertEquals(View.VISIBLE, slideshow.getChildAt(0).getVisibility());
        awaitOnUi(() -> slideshow.getChildAt(1).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, slideshow.getChildAt(0).getVisibility());

        Application app = MainApplication.getApplication();
        // Registering a handler for the link's VIEW intent makes it resolvable, so clicking the
        // link can start an activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/")), new ResolveInfo());
        View link = article.getChildAt(4);
        // performClick returns true only when a click listener is attached.
        assertTrue(link.performClick());
        assertEquals("http://example.com/", shadowOf(app).getNextStartedActivity().getDataString());

        String screen = System.getProperty("screen");
        if (screen != null) {
            View decor = reader.get().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(screen)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }

        // Gone, the contents move away: the article is hidden and the link no longer bound.
        reader.pause().stop().destroy();
        // Destroying the reader hides the article view that was shown.
        assertEquals(View.INVISIBLE, article.getVisibility());
        assertFalse(link.hasOnClickListeners());
    }

    @Test
    public void missingPdfShowsItsThumbnailAndPauseCancelsAutoStart() throws Exception {
        // Raising the delay from 300 to 800 ms keeps the auto start from coming due while shown()
        // waits, so the pause comes first.
        File folder = copyOfSample("autoStartDelay=\"300\"", "autoStartDelay=\"800\"");
        // delete() returns true only if page2.pdf existed, so a changed sample fails here.
        assertTrue(new File(folder, "page2.pdf").delete());
        // Started before its folio is in the library, the reader waits for the library's update.
        ActivityController<FolioActivity> reader = start(folder);
        // With no library entry for "sample", the reader builds no views yet.
        assertEquals(0, article(reader).getChildCount());
        addSampleFolio();
        ViewGroup article = shown(reader);
        // Tile 1 is the PDF page; without its file it is only partly ready.
        assertEquals(IContentLifecycle.ReadyState.PARTIALLY_READY,
                ((IContent) article.getChildAt(1)).getLifecycleDelegate().getReadyState());

        reader.pause();
        // A real second plus two seconds of looper time cover the 800 ms delay on either clock,
        // yet the first state must stay visible.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, ((ViewGroup) article.getChildAt(5)).getChildAt(0).getVisibility());
    }

    @Test
    public void pdfTileWithoutThumbnailShows() throws Exception {
        addSampleFolio();
        // The regex removes every browseThumbnail tag from Folio.xml.
        ViewGroup article = shown(start(copyOfSample("<browseThumbnail[^>]*>", "")));
        assertEquals(CrossfadeView.class, article.getChildAt(1).getClass());
    }

    @Test
    public void badOrMissingFolioXmlShowsNothing() throws Exception {
        // Each pair is a regex to find in Folio.xml and its replacement; every change must make
        // loading fail.
        String[][] bad = {
                {"</article>", ""}, // cut off
                {"width=\"8\" height=\"8\"", ""}, // no size
                {"<tile>", "<page>"}, // unknown element
                {"type=\"hyperlink\"", "type=\"audio\""}, // unknown overlay
                {"10,10,110,60", "10,10"}, // bad bounds
                {"uri=\"http://example.com/\"", ""}}; // a link without its target
        // The folio row is added once, before the loop, because each round reuses it.
        addSampleFolio();
        OperationManager operations = get(OperationManager.class);
        for (String[] change : bad) {
            File folder = copyOfSample(change[0], change[1]);
            // Clearing the log means assertLogged can only find an entry from this round.
            ShadowLog.clear();
            ViewGroup article = article(start(folder));
            // An empty operation list means the article load has ended, whether it succeeded or
            // failed.
            awaitOnUi(() -> operations.getCurrentOperations().isEmpty());
            shadowOf(Looper.getMainLooper()).idle();
            // The assertion message is the regex, so a failure names the change.
            assertEquals(change[0], 0, article.getChildCount());
            assertLogged("XML_PARSE");
        }
        // Deleting Folio.xml from the last copy must give MISSING_DATA rather than XML_PARSE.
        new File(_dir.getRoot(), "Folio.xml").delete();
        start(_dir.getRoot());
        awaitOnUi(() -> operations.getCurrentOperations().isEmpty());
        assertLogged("MISSING_DATA");
    }

    static void assertLogged(String errorType) {
        // Each entry under the "LOGGING" tag is searched for the exact event text with issueId
        // "sample" and articleId "article".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LOGGING")) {
            if (item.msg.contains("event=VIEWER_ARTICLE_ERROR errorType=" + errorType + " reason=CANNOT_LOAD_ARTICLE"
                    + " issueId=sample articleId=article")) {
                return;
            }
        }
        fail("no " + errorType + " entry in " + ShadowLog.getLogsForTag("LOGGING"));
    }
}
