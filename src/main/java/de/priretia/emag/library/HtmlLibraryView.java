/*
 * Loads the bundled library page into a WebView with JavaScript enabled and exposes a
 * LibraryApiMediator to it as the global emagBridge. The interface is added before loadUrl so that
 * the page has the bridge from its first scripts. destroy deactivates the mediator's services
 * before the WebView itself is torn down.
 */
package de.priretia.emag.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import de.priretia.emag.jsapi.LibraryApiMediator;

/**
 * The library page: a WebView that speaks to the app through a LibraryApiMediator.
 */
public class HtmlLibraryView extends WebView {
    public static final String LIBRARY_URL = "file:///android_asset/library/index.html";
    public static final String BRIDGE_NAME = "emagBridge";
    private final LibraryApiMediator _mediator;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public HtmlLibraryView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        _mediator = new LibraryApiMediator(this);
        addJavascriptInterface(_mediator, BRIDGE_NAME);
        loadUrl(LIBRARY_URL);
    }

    @Override
    public void destroy() {
        _mediator.deactivateServices();
        super.destroy();
    }
}
