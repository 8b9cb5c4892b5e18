/*
 * Connects native services to the JavaScript running in one WebView. Page script calls out with
 * JSON events. processJson stores the bridge's script location, reacts to the subclass's ready
 * event by storing version and id and activating the registered services, and sends action events
 * to the service named by each action's destination. Outgoing data goes through sendToBridge,
 * which has the WebView evaluate a call to the bridge's input function.
 */
package de.priretia.emag.jsapi;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import de.priretia.emag.MainApplication;
import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;
import de.priretia.emag.utils.Version;
import de.priretia.emag.utils.concurrent.ThreadUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsApiMediator {
  public static int MESSAGE_CHUNK_SIZE = 1024 * 1024; // 1MB

  /**
   * Set by the graph injection in the constructor; sendToBridge needs it to reach the UI thread.
   */
  @Inject ThreadUtils _threadUtils;

  /**
   * Keyed by service name, which is matched against the destination of incoming actions. Insertion
   * order decides both activation order and entry order in the _initialize message.
   */
  protected Map<String, JsApiService> _services = new LinkedHashMap<String, JsApiService>();

  private String _bridgeLocation = null;
  private Version _apiVersion = null;
  private String _apiId = null;
  private Boolean _canSendPartialInput = null;
  private WebView _webView = null;

  public JsApiMediator(WebView webView) {
    _webView = webView;
    // Injection runs here, so subclass @Inject fields are already set when a subclass constructor
    // body runs after super.
    MainApplication.getApplication().getApplicationGraph().inject(this);
  }
  
  
  /**
   * Takes either one event object or an array of them. A parse error, or a missing field in any
   * event, is logged together with the raw text and stops the remaining array entries. A value
   * that is neither an object nor an array is ignored.
   */
  @JavascriptInterface
  public void out(String jsonString) {
    JSONTokener tokener = null;
    Object jsonObject = null;

    tokener = new JSONTokener(jsonString);
    try {
      jsonObject = tokener.nextValue();

      if (jsonObject instanceof JSONArray) {
        JSONArray array = (JSONArray) jsonObject;
        int len = array.length();
        for (int i = 0; i < len; i++) {
          processJson(array.getJSONObject(i));
        }
      } else if (jsonObject instanceof JSONObject) {
        processJson((JSONObject) jsonObject);
      }
    } catch (JSONException e) {
      DpsLog.e(DpsLogCategory.JS_BRIDGE, "Can't parse JSON data from bridge: %s",
          jsonString);
    }
  }
  
  /**
   * Writes the service path into the caller's own object, then sends it as a one-element array to
   * the bridge's _update method.
   */
  public void sendJsonUpdate(JSONObject jsonUpdate, String servicePath) {
    JSONArray jsonArray = null;
    try {
      jsonUpdate.put("path", servicePath);
      jsonArray = new JSONArray();
      jsonArray.put(jsonUpdate);
      sendToBridge(jsonArray, "_update");
    } catch (JSONException e) {
      DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
    }
  }
  
  protected String getJsApiReadyEventType() {
    return "";
  }

  protected String getJsApiActionsEventType() {
    return "";
  }

  /**
   * Its web view is gone or has left its page: the services stop sending to it. The page's next
   * ready event activates them again.
   */
  public void deactivateServices() {
    for (JsApiService service : _services.values()) {
      service.deactivate(this);
    }
  }

  private void initializeServices() {
    JSONObject init = null;
    JSONArray initArray = new JSONArray();

    // A service whose init JSON is null is left out of the array, but it is still activated.
    for (JsApiService service : _services.values()) {
      init = service.activate(this);

      if (init != null) {
        initArray.put(init);
      }
    }

    sendToBridge(initArray, "_initialize");
  }

  /**
   * Each event needs an 'event' object with a 'type'; a missing field throws back to out. An
   * action whose destination is not in _services is dropped without a log.
   */
  private void processJson(JSONObject json) throws JSONException {
    String type = null;
    JSONObject event = json.getJSONObject("event");

    type = event.getString("type");
    if (type.equals("BridgeInitialized")) {
      _bridgeLocation = event.getString("bridgeLocation");
    } else if (type.equals(getJsApiReadyEventType())) {

      _apiVersion = Version.fromString(event.getString("version"));
      _apiId = event.getString("id");
      
      DpsLog.v(DpsLogCategory.JS_BRIDGE, "%s: version: %s id: %s",
          getJsApiReadyEventType(), _apiVersion, _apiId);

      initializeServices();
    } else if (type.equals(getJsApiActionsEventType())) {
      JSONArray actions = event.getJSONArray("actions");
      JsApiAction action = null;
      int len = actions.length();

      for (int i = 0; i < len; i++) {
        action = new JsApiAction(actions.getJSONObject(i));
        if (_services.containsKey(action.getDestination())) {
          _services.get(action.getDestination()).processAction(action);
        }
      }
    }
  }

  private boolean canSendPartialInput() {
    if (_canSendPartialInput == null) {
      // For example, version 1.1 gives true and 1.0 gives false. The result is computed once and
      // relies on the ready event having set _apiVersion.
      _canSendPartialInput = _apiVersion.compareTo(new Version(1, 0)) > 0;
    }

    return _canSendPartialInput;
  }

  private void sendToBridge(JSONArray jsonArray, final String method) {
    final String messageString = jsonArray.toString();

    if (canSendPartialInput() && messageString.length() > MESSAGE_CHUNK_SIZE) {
      // Large messages are still sent in one piece.
    }

    // WebView calls must run on the UI thread, so the load is posted there. It evaluates
    // javascript:<bridgeLocation>.input(<json>,'<method>').
    _threadUtils.runOnUiThread(new Runnable() {

      @Override
      public void run() {
        _webView.loadUrl(String.format(Locale.US, "javascript:%s.input(%s,'%s')",
            _bridgeLocation, messageString, method));
      }

    });
  }

  /**
   * The id from the last ready event; null until one arrives.
   */
  public String getId() {
    return _apiId;
  }

}
