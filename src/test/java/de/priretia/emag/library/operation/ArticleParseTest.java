package de.priretia.emag.library.operation;

import static org.junit.Assert.*;

import dagger.ObjectGraph;
import de.priretia.emag.MainApplication;
import de.priretia.emag.foliomodel.*;
import de.priretia.emag.foliomodel.parser.FolioReaderException;
import de.priretia.emag.foliomodel.parser.FolioXmlReader;
import de.priretia.emag.model.Article;
import de.priretia.emag.model.Folio;
import de.priretia.emag.signal.Signal;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ArticleParseTest {
	private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();

	private Article article(String xml) throws IOException {
		File root = new File(MainApplication.getAppContext().getFilesDir(), "issue1/art1");
		root.mkdirs();
		File file = new File(root, "Folio.xml");
		file.delete();
		if (xml != null) {
			Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		}
		return new Article("art1", new Folio("issue1"), root);
	}

	private Throwable parse(Article article) throws InterruptedException {
		ArticleParse op = new ArticleParse(article, false);
		_graph.inject(op);
		final CountDownLatch done = new CountDownLatch(1);
		op.getWorkDoneSignal().add(new Signal.Handler<Operation<Void>>() {
			public void onDispatch(Operation<Void> data) {
				done.countDown();
			}
		});
		_graph.get(OperationManager.class).startOperation(op);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		return op.getThrowable();
	}

	private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<article trustedContent=\"true\">\n"
			+ " <tile><content type=\"pdf\" href=\"p1.pdf\"/>"
			+ "<browseThumbnail type=\"raster\" href=\"t/p1.png\" width=\"77\" height=\"102\"/></tile>\n"
			+ " <tile><content type=\"html\" href=\"p2.html\"/></tile>\n"
			+ "</article>\n";

	@Test
	public void parseAppliesFolioXmlToArticle() throws Exception {
		Article article = article(XML);
		assertNull(parse(article));

		assertTrue(article.isTrustedContent());
		List<Tile> tiles = article.getTiles();
		assertEquals(2, tiles.size());
		assertTrue(tiles.get(0).content instanceof PdfAsset);
		assertEquals(new File(article.getRoot(), "p1.pdf").toURI(), tiles.get(0).content.uri);
		RasterAsset thumb = (RasterAsset) tiles.get(0).browseThumbnail;
		assertEquals(new File(article.getRoot(), "t/p1.png").toURI(), thumb.uri);
		assertEquals(77, thumb.dimension.width);
		assertEquals(102, thumb.dimension.height);
		assertTrue(tiles.get(1).content instanceof HtmlAsset);
		assertNull(tiles.get(1).browseThumbnail);

		// Right binding: the tiles come out reversed.
		List<Tile> right = _graph.get(FolioXmlReader.class).readArticleFolioXml(
				new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8)), article.getRoot(), true).tiles;
		assertTrue(right.get(0).content instanceof HtmlAsset);
		assertTrue(right.get(1).content instanceof PdfAsset);
	}

	@Test
	public void missingFileOrBadXmlIsLoggedAndEndsTheOperation() throws Exception {
		Article missing = article(null);
		assertTrue(parse(missing) instanceof FileNotFoundException);
		assertLogged("MISSING_DATA");
		assertFalse(missing.isTrustedContent());

		String[] bad = {"<article trustedContent=\"true\"><tile>", // cut off
				"<article><tile><content type=\"raster\" href=\"a.png\"/></tile></article>", // no size
				"<article><page/></article>"}; // unknown element
		for (String xml : bad) {
			ShadowLog.clear();
			Article article = article(xml);
			assertTrue(xml, parse(article) instanceof FolioReaderException);
			assertLogged("XML_PARSE");
			assertTrue(article.getTiles().isEmpty());
		}
	}

	private static void assertLogged(String errorType) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LOGGING")) {
			if (item.msg.contains("event=VIEWER_ARTICLE_ERROR errorType=" + errorType + " reason=CANNOT_LOAD_ARTICLE"
					+ " issueId=issue1 articleId=art1")) {
				return;
			}
		}
		fail("no " + errorType + " entry in " + ShadowLog.getLogsForTag("LOGGING"));
	}
}
