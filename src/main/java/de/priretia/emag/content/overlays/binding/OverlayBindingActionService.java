/*
 * Keeps a map from an article-and-overlay key to the view registered for it. registerOverlay
 * stores the view and installs click listeners for a button overlay's click bindings;
 * unregisterOverlay drops the entry and clears the view's click listener.
 */
package de.priretia.emag.content.overlays.binding;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;
import de.priretia.emag.foliomodel.ButtonOverlay;
import de.priretia.emag.foliomodel.OnEventOverlayBinding;
import de.priretia.emag.foliomodel.Overlay;
import de.priretia.emag.model.Article;
import de.priretia.emag.utils.ExternalIntentHandler;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Attaches an overlay's event bindings to its view while the overlay is registered: a click
 * binding's open-link action opens the link in the app that handles it.
 */
@Singleton
public class OverlayBindingActionService
{
	private final ExternalIntentHandler _externalIntentHandler;
	/**
	 * Registering the same article and overlay again replaces the stored view, so unregistering
	 * clears only the listener of the last view registered.
	 */
	private final Map<String, View> _registeredViews = new HashMap<String, View>();

	@Inject
	public OverlayBindingActionService(final ExternalIntentHandler externalIntentHandler)
	{
		_externalIntentHandler = externalIntentHandler;
	}

	public void registerOverlay(final Article article, final Overlay overlay, final View view)
	{
		_registeredViews.put(keyFor(article, overlay), view);
		if (overlay instanceof ButtonOverlay)
		{
			for (final OnEventOverlayBinding binding : ((ButtonOverlay) overlay).bindings)
			{
				// A view holds one click listener, so when several click bindings have actions,
				// only the last one's link opens.
				if (binding.type == OnEventOverlayBinding.Type.CLICK && binding.action != null)
				{
					// The URI is parsed once, at registration, and captured by the listener.
					final Uri uri = Uri.parse(binding.action.uri.toString());
					view.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(final View clicked)
						{
							openLink(clicked, uri);
						}
					});
				}
			}
		}
	}

	public void unregisterOverlay(final Article article, final Overlay overlay)
	{
		final View view = _registeredViews.remove(keyFor(article, overlay));
		if (view != null)
		{
			view.setOnClickListener(null);
		}
	}

	private void openLink(final View view, final Uri uri)
	{
		if (_externalIntentHandler.canHandleUri(uri))
		{
			final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// FLAG_ACTIVITY_NEW_TASK lets the activity start from the view's context even when
			// that context is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			view.getContext().startActivity(intent);
		}
		else
		{
			// When no app handles the URI, nothing opens and the click only logs this warning.
			DpsLog.w(DpsLogCategory.OVERLAYS, "OverlayBindingActionService: no app opens %s", uri);
		}
	}

	private static String keyFor(final Article article, final Overlay overlay)
	{
		// For example, article id 7 and overlay id 12 give the key 7/12.
		return article.getId() + "/" + overlay.id;
	}
}
