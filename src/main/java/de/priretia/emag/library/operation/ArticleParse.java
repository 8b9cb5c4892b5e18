/*
 * Parses an article's Folio.xml manifest from the article's root folder and applies the resulting
 * descriptor to the article. doWork builds the file path, opens a stream, hands it to the XML
 * reader with the right-binding flag, and passes the descriptor to updateWith along with the
 * operation's key. A missing file or a reader failure is reported to the logging service as an
 * article error with a matching error type, written to the debug log, and then rethrown.
 */
package de.priretia.emag.library.operation;

import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;
import de.priretia.emag.foliomodel.parser.FolioReaderException;
import de.priretia.emag.foliomodel.parser.FolioXmlReader;
import de.priretia.emag.logging.LoggingService;
import de.priretia.emag.model.Article;
import de.priretia.emag.model.vo.ArticleDescriptor;
import de.priretia.emag.persistence.PersistenceManager;
import de.priretia.emag.utils.FileUtils;
import de.priretia.emag.utils.factories.StreamFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URISyntaxException;

import javax.inject.Inject;

public class ArticleParse extends Operation<Void> {

	@Inject
	LoggingService _loggingService;

	@Inject
	FileUtils _fileUtils;

	boolean _isRightBinding = false;

	@Inject
	PersistenceManager _persistenceManager;

	@Inject
	StreamFactory _streamFactory;

	@Inject
	FolioXmlReader _folioXmlReader;

	private Article _article;

	/**
	 * Records the article as this operation's owner; the binding flag is only passed through to
	 * the XML reader.
	 */
	public ArticleParse(Article article, boolean isRightBinding) {
		super(true);
		_article = article;
		_isRightBinding = isRightBinding;

		setOwner(article);
	}

	@Override
	public void doWork() throws FileNotFoundException, URISyntaxException, FolioReaderException, Throwable {
		try {
			File root = _article.getRoot();
			// The manifest must sit directly in the article's root folder under exactly this name.
			File in = _fileUtils.createFile(root.getAbsolutePath() + File.separatorChar + "Folio.xml");
			InputStream inputStream = _streamFactory.createFileInputStream(in);
			ArticleDescriptor desc = _folioXmlReader.readArticleFolioXml(inputStream, root, _isRightBinding);
			// _key is inherited from Operation and goes with the descriptor into updateWith.
			_article.updateWith(_key, desc);
		} catch (FileNotFoundException e) {
			_loggingService.createLogBuilder()
					.setIssueId(_article.getFolio().getId())
					.setClientEvent(LoggingService.ClientEvent.VIEWER_ARTICLE_ERROR)
					.setClientEventErrorType(LoggingService.ClientEventErrorType.MISSING_DATA)
					.setArticleId(_article.getId())
					.setClientEventUnderlyingReason(LoggingService.ClientEventUnderlyingReason.CANNOT_LOAD_ARTICLE)
					.send();
			DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, e, "Article manifest was not found %s", new Object[] { null });
			// Rethrown after logging so the operation still ends with the original failure.
			throw e;
		} catch (FolioReaderException e) {
			_loggingService.createLogBuilder()
					.setIssueId(_article.getFolio().getId())
					.setClientEvent(LoggingService.ClientEvent.VIEWER_ARTICLE_ERROR)
					.setClientEventErrorType(LoggingService.ClientEventErrorType.XML_PARSE)
					.setArticleId(_article.getId())
					.setClientEventUnderlyingReason(LoggingService.ClientEventUnderlyingReason.CANNOT_LOAD_ARTICLE)
					.send();
			DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, e, "Exception thrown while reading folio.");
			throw e;
		}
	}

}
