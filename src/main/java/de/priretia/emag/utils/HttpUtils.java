/*
 * Prepares HTTP requests on the platform's HttpURLConnection, using the Apache NameValuePair and
 * Header types only as carriers of names and values.
 */
package de.priretia.emag.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

@Singleton
public class HttpUtils {

	@Inject
	public HttpUtils() {
	}

	/**
	 * Opens a connection for the request. The parameters go into the query string, the payload
	 * (when given) is written as the request body; the caller connects and reads the response.
	 */
	public HttpURLConnection createConnection(String url, List<NameValuePair> parameters, String payload,
			List<Header> headers, String contentType, String method, long ifModifiedSince) throws IOException {
		StringBuilder query = new StringBuilder();
		// parameters and headers must not be null; pass empty lists instead. Names and values are
		// form-encoded as UTF-8, and a null value becomes empty, so [a=1, b=null] gives a=1&b=.
		for (NameValuePair parameter : parameters) {
			query.append(query.length() == 0 ? "" : "&")
					.append(URLEncoder.encode(parameter.getName(), "UTF-8"))
					.append('=')
					.append(URLEncoder.encode(parameter.getValue() == null ? "" : parameter.getValue(), "UTF-8"));
		}
		String fullUrl = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;

		HttpURLConnection connection = (HttpURLConnection) new URL(fullUrl).openConnection();
		connection.setRequestMethod(method);
		// An ifModifiedSince of zero sends no If-Modified-Since header.
		connection.setIfModifiedSince(ifModifiedSince);
		connection.setRequestProperty("Content-Type", contentType);
		// Headers are set after Content-Type, so a header with that name replaces it.
		for (Header header : headers) {
			connection.setRequestProperty(header.getName(), header.getValue());
		}

		if (payload != null) {
			byte[] body = payload.getBytes("UTF-8");
			connection.setDoOutput(true);
			// Fixed-length mode needs the byte count of the UTF-8 body, not the string length.
			// Getting the output stream also opens the connection.
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream outputStream = connection.getOutputStream();
			try {
				outputStream.write(body);
			} finally {
				outputStream.close();
			}
		}
		return connection;
	}

	public static boolean isHttpSuccessful(int status) {
		// Any 2xx status counts, for example 204; 304 Not Modified does not.
		return status >= 200 && status < 300;
	}
}
