package de.priretia.emag.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

/**
 * The bridge of an article's HTML (HtmlAssetView's WebView): serves the ReadingApi.
 */
public class ReadingApiMediator extends JsApiMediator {

  @Inject ReadingApi _readingApi;

  public ReadingApiMediator(WebView webView) {
    super(webView);

    _services.put(_readingApi.getName(), _readingApi);
  }

  @Override
  protected String getJsApiReadyEventType() {
    return "ReadingAPIReady";
  }

  @Override
  protected String getJsApiActionsEventType() {
    return "ReadingAPIActions";
  }

}
