/*
 * Lets callers describe one client event through a builder and writes it as a single warning line
 * in the LOGGING category. createLogBuilder returns a fresh builder for each event. Its setters
 * chain and may be called in any order, or not at all. send formats whatever was set, so unset
 * fields are passed to the log as null.
 */
package de.priretia.emag.logging;

import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Records client events (such as an article that cannot be loaded) to the log.
 */
@Singleton
public class LoggingService
{
	public enum ClientEvent
	{
		VIEWER_ARTICLE_ERROR
	}

	public enum ClientEventErrorType
	{
		MISSING_DATA,
		XML_PARSE
	}

	public enum ClientEventUnderlyingReason
	{
		CANNOT_LOAD_ARTICLE
	}

	@Inject
	public LoggingService()
	{
	}

	public LogBuilder createLogBuilder()
	{
		// LogBuilder is an inner class, so each builder holds a reference to this service.
		return new LogBuilder();
	}

	/**
	 * Collects one event's fields; send() records it.
	 */
	public class LogBuilder
	{
		private String _issueId;
		private ClientEvent _clientEvent;
		private ClientEventErrorType _clientEventErrorType;
		private String _articleId;
		private ClientEventUnderlyingReason _clientEventUnderlyingReason;

		public LogBuilder setIssueId(String issueId)
		{
			_issueId = issueId;
			return this;
		}

		public LogBuilder setClientEvent(ClientEvent clientEvent)
		{
			_clientEvent = clientEvent;
			return this;
		}

		public LogBuilder setClientEventErrorType(ClientEventErrorType clientEventErrorType)
		{
			_clientEventErrorType = clientEventErrorType;
			return this;
		}

		public LogBuilder setArticleId(String articleId)
		{
			_articleId = articleId;
			return this;
		}

		public LogBuilder setClientEventUnderlyingReason(ClientEventUnderlyingReason reason)
		{
			_clientEventUnderlyingReason = reason;
			return this;
		}

		/**
		 * Leaves the fields in place, so calling send again writes the same line again.
		 */
		public void send()
		{
			// e.g. an article that cannot be loaded logs event=VIEWER_ARTICLE_ERROR
			// errorType=MISSING_DATA reason=CANNOT_LOAD_ARTICLE followed by the two ids.
			DpsLog.w(DpsLogCategory.LOGGING, "event=%s errorType=%s reason=%s issueId=%s articleId=%s", _clientEvent,
					_clientEventErrorType, _clientEventUnderlyingReason, _issueId, _articleId);
		}
	}
}
