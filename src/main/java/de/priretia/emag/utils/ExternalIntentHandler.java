package de.priretia.emag.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;

/**
 * Tells whether another app can open a URI.
 */
public class ExternalIntentHandler {
	private final Context _context;

	@Inject
	public ExternalIntentHandler(Context context) {
		_context = context;
	}

	/**
	 * True when an installed activity handles a VIEW intent for the URI.
	 */
	public boolean canHandleUri(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		return !_context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}
}
