package de.priretia.emag.utils;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.google.common.base.Strings;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

public final class UriUtils {

	/**
	 * Transfer an Uri string to Android Uri.
	 * 
	 * @param uri
	 *            The uri
	 * @return Uri
	 */
	public static final Uri stringToAndroidUri(String uri) {
		return Uri.parse(uri);
	}

	public static final URI stringToJavaUri(String uri) throws URISyntaxException {
		Uri androidUri = stringToAndroidUri(uri);

		final String scheme = androidUri.getScheme();
		String fragment = androidUri.getFragment();
		// Opaque URIs such as "mailto:a@b" have no authority or path, so they are rebuilt from the
		// scheme-specific part.
		return androidUri.isOpaque() ? new URI(scheme, androidUri.getSchemeSpecificPart(), fragment) : new URI(scheme,
				androidUri.getAuthority(), androidUri.getPath(), androidUri.getQuery(), fragment);
	}

	/**
	 * Resolves a URI as referenced relative to the base in a web page source.
	 * 
	 * @param base
	 *            The base URI
	 * @param href
	 *            The URI reference as it appears in a web page source
	 * @return The absolute URI
	 */
	public static final Uri resolveUri(Uri base, String href) {
		final Uri uri = stringToAndroidUri(href);

		if (uri.isAbsolute())
			return uri;

		Uri.Builder uriBuilder = base.buildUpon();

		// build request uri
		Uri requestedUri;

		// Build the path
		uriBuilder.appendEncodedPath(uri.getEncodedPath());

		String fragment = uri.getEncodedFragment();
		// In the regex, the dot before "pdf" matches any character. An href like "doc.pdf#3"
		// therefore takes the builder branch, while other hrefs on file bases are appended whole
		// to the base.
		if (!base.getScheme().equalsIgnoreCase("file") || fragment != null && href.matches("^.*.[pP][dD][fF]#[0-9]+$"))
		// Non-file bases and PDF links with a page index are built from the parts instead of Uri.withAppendedPath.
		{
			if (fragment != null)
				uriBuilder.encodedFragment(fragment);

			String query = uri.getEncodedQuery();
			if (query != null)
				uriBuilder.encodedQuery(query);

			requestedUri = uriBuilder.build();
		} else
			requestedUri = Uri.withAppendedPath(base, href);

		return requestedUri;
	}

	/**
	 * Create a File based on the Uri.
	 * 
	 * @param uri
	 *            The uri
	 * @return File
	 */
	public static File fileFromUri(Uri uri) {
		if (uri == null) {
			throw new NullPointerException("URI must not be null.");
		}

		// Only absolute URIs with the file scheme pass, matched case-insensitively. The decoded
		// path is then used.
		if (uri.isRelative() || !isFileUri(uri))
			throw new IllegalArgumentException("The URI must be an absolute file URI.");

		return new File(uri.getPath());
	}

	public static boolean isFileUri(Uri uri) {
		return "file".equalsIgnoreCase(uri.getScheme());
	}

	public static boolean isHttpUri(Uri uri) {
		return "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
	}

	public static boolean isResolvableUri(Uri uri, NetworkUtils networkUtils) {
		// Relative URIs and schemes other than file and http(s) count as resolvable. Http(s) URIs
		// need the network to be online.
		return (isFileUri(uri) && fileFromUri(uri).exists()) || (!isFileUri(uri) && (!isHttpUri(uri) || networkUtils.isOnline()));
	}

	/**
	 * @param uri
	 *            the string representation of an Uri
	 * @return true, when the Uri has a scheme, false otherwise
	 */
	public static boolean isUriValid(String uri) {
		// can't be null or empty
		if (Strings.isNullOrEmpty(uri))
			return false;

		// has to have a scheme
		Uri androidUri = stringToAndroidUri(uri);
		// Only a scheme is required, so "x:" counts as valid.
		return androidUri != null && androidUri.getScheme() != null;
	}

	/**
	 * Check if the specified uri is a valid file uri. This method checks not if the file exists.
	 * 
	 * @param fileUri
	 *            the file uri
	 * @return true if uri is valid and false otherwise
	 */
	public static boolean isFileUriValid(String fileUri) {
		if (Strings.isNullOrEmpty(fileUri)) {
			return false;
		}

		try {
			Uri uri = UriUtils.stringToAndroidUri(fileUri);
			// fileFromUri throws for anything that is not a file URI, and that throw yields false.
			return UriUtils.fileFromUri(uri) != null;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Combine two parts of a path. Makes sure to not connect the parts with two / or with none.
	 * 
	 * @param base
	 *            the first part of the path
	 * @param part
	 *            the part to add to base
	 * @return base and part connected with a slash
	 */
	public static String combinePathParts(String base, String part) {

		// At most one slash is removed. For example, "a/" plus "b" or "/b" gives "a/b", but "a/"
		// plus "//b" gives "a//b".
		if ((base.endsWith("/") && !part.startsWith("/")) || (!base.endsWith("/") && part.startsWith("/"))) {
			return base + part;
		} else if (base.endsWith("/") && part.startsWith("/")) {
			return base + part.substring(1);
		}

		return base + "/" + part;
	}

	/**
	 * Get the MIME type for an uri.
	 * 
	 * @param uri
	 *            the uri
	 * @return the MIME type for the uri or null
	 */
	public static String getMimeType(Uri uri) {
		final String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
		String mimeType = null;

		if (extension != null) {
			mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		}

		return mimeType;
	}
}
