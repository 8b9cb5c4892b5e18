/*
 * Drives the bridge object that LibraryActivity registers as "emagBridge" with JSON strings, and
 * reads each answer back from the WebView's last loaded javascript: URL. Helpers idle the main
 * looper, check that the URL is a lib.input call for a given method, and parse its first argument
 * as a JSON array of messages keyed by "path". ready() sends BridgeInitialized with location 'lib'
 * and a ready event, and collects the _initialize payloads. Each test then covers one service: the
 * library's folio map, sign-in state and dialog, device connectivity, canOpenURL, analytics
 * logging, bad input, and the reading service of an article's HTML tile.
 */
package de.priretia.emag.jsapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import de.priretia.emag.LibraryActivity;
import de.priretia.emag.MainApplication;
import de.priretia.emag.content.ContentFactory;
import de.priretia.emag.entitlement.EntitlementService;
import de.priretia.emag.foliomodel.HtmlAsset;
import de.priretia.emag.foliomodel.Tile;
import de.priretia.emag.folioview.model.FolioViewModel;
import de.priretia.emag.library.model.LibraryModel;
import de.priretia.emag.library.operation.LibraryUpdateTest;
import de.priretia.emag.model.Article;
import de.priretia.emag.model.Folio;

import dagger.ObjectGraph;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The library page's bridge as LibraryActivity builds it: JSON in through out(), javascript: calls out. */
@RunWith(RobolectricTestRunner.class)
public class LibraryApiMediatorTest {
  private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();
  private final Context _context = MainApplication.getAppContext();
  private LibraryActivity _activity;
  private WebView _webView;
  private JsApiMediator _mediator;

  @Before
  public void setUp() throws Exception {
    LibraryUpdateTest.awaitStart(); // the start's update removes folios that have no row
    _activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
    // The WebView is the first child of the content frame.
    _webView = (WebView) ((ViewGroup) _activity.findViewById(android.R.id.content)).getChildAt(0);
    _mediator = (JsApiMediator) shadowOf(_webView).getJavascriptInterface("emagBridge");
  }

  static String call(String to, String data) {
    // The data text goes in unchanged, so it must itself be an object literal in the same relaxed
    // syntax.
    return "{event:{type:'LibraryAPIActions',actions:[{action:'call',destination:'" + to + "',data:" + data + "}]}}";
  }

  /** The last javascript: call: its messages, after checking bridge location and method. */
  static JSONArray sent(WebView webView, String method) throws Exception {
    shadowOf(Looper.getMainLooper()).idle();
    String url = shadowOf(webView).getLastLoadedUrl();
    assertTrue(url, url.startsWith("javascript:lib.input(") && url.endsWith(",'" + method + "')"));
    // "javascript:lib.input(" is 21 characters long, and the tail ",'" + method + "')" is method
    // length plus 4. For "_update" that strips 11 characters, leaving just the array.
    return new JSONArray(url.substring(21, url.length() - method.length() - 4));
  }

  /** The single _update sent last, after checking its path. */
  static JSONObject message(WebView webView, String path) throws Exception {
    JSONArray messages = sent(webView, "_update");
    // Each change must produce exactly one message.
    assertEquals(1, messages.length());
    assertEquals(path, messages.getJSONObject(0).getString("path"));
    return messages.getJSONObject(0);
  }

  static JSONObject update(WebView webView, String path) throws Exception {
    return message(webView, path).getJSONObject("update");
  }

  /** Sends BridgeInitialized and the ready event; gives each init payload by path. */
  public static Map<String, JSONObject> ready(JsApiMediator mediator, WebView webView, String type) throws Exception {
    // Both events go in one array through a single out() call; the location 'lib' is where every
    // answer is sent.
    mediator.out("[{event:{type:'BridgeInitialized',bridgeLocation:'lib'}},{event:{type:'" + type + "',version:'2.0',id:'page'}}]");
    JSONArray init = sent(webView, "_initialize");
    // LinkedHashMap keeps the order in which the paths were sent, which the first test compares.
    Map<String, JSONObject> byPath = new LinkedHashMap<String, JSONObject>();
    for (int i = 0; i < init.length(); i++) {
      byPath.put(init.getJSONObject(i).getString("path"), init.getJSONObject(i));
    }
    return byPath;
  }

  private Map<String, JSONObject> ready() throws Exception {
    return ready(_mediator, _webView, "LibraryAPIReady");
  }

  @Test
  public void readyInitializesEveryServiceAndLibraryServicePushesFolioChanges() throws Exception {
    Folio first = new Folio("f1");
    first.setMagazineTitle("Spring");
    LibraryModel model = _graph.get(LibraryModel.class);
    // The folio is in the model before ready(), so it must appear in the initial payload.
    model.getFolios().put("f1", first);

    Map<String, JSONObject> init = ready();
    // Eight paths, in this order.
    assertEquals(Arrays.asList("authenticationService", "libraryService", "transactionService", "dialogService",
        "deviceService", "configurationService", "analyticsService", "settingsService"), new ArrayList<String>(init.keySet()));
    for (String bare : new String[] {"transactionService", "dialogService", "settingsService", "analyticsService"}) {
      // A JSONObject's length() counts its keys, so these four messages carry nothing but their
      // path.
      assertEquals(1, init.get(bare).length());
    }
    // folioMap is sent as an array of folio objects.
    JSONObject folioJson = init.get("libraryService").getJSONObject("update").getJSONArray("folioMap").getJSONObject(0);
    assertEquals("f1", folioJson.getString("id"));
    assertEquals("Spring", folioJson.getString("magazineTitle"));

    Folio second = new Folio("f2");
    model.getFolios().put("f2", second);
    // Adding a folio sends an "add" array at the path libraryService.folioMap.
    assertEquals("f2", message(_webView, "libraryService.folioMap").getJSONArray("add").getJSONObject(0).getString("id"));

    first.setPrice("1.99");
    // Changing one field sends only that field, at a path that picks the folio by id.
    assertEquals("{\"price\":\"1.99\"}", update(_webView, "libraryService.folioMap['f1']").toString());

    model.getFolios().remove("f1");
    // Removing a folio sends a "remove" array of ids.
    assertEquals("[\"f1\"]", message(_webView, "libraryService.folioMap").getJSONArray("remove").toString());
    String last = shadowOf(_webView).getLastLoadedUrl();
    first.setPrice("2.99");
    assertEquals("a removed folio's changes are no longer sent", last, shadowOf(_webView).getLastLoadedUrl());
  }

  @Test
  public void authenticationServiceReportsSignInStateAndShowsSignInOnlyWhenSignedOut() throws Exception {
    // A stored ticket and user name make the service report the user as signed in.
    _context.getSharedPreferences("EntitlementPrefs", Context.MODE_PRIVATE).edit()
        .putString("entitlementTicket", "t1").putString("userName", "ann").commit();
    JSONObject init = ready().get("authenticationService").getJSONObject("update");
    assertEquals("{\"isUserAuthenticated\":true,\"userName\":\"ann\",\"token\":\"t1\"}", init.toString());

    String signIn = call("authenticationService", "{method:'displaySignIn'}");
    _mediator.out(signIn);
    shadowOf(Looper.getMainLooper()).idle();
    // displaySignIn opens no dialog while a user is signed in.
    assertNull(_activity.getFragmentManager().findFragmentByTag("authentication"));

    _graph.get(EntitlementService.class).signOut();
    // After signOut the update sends empty strings, not nulls, for userName and token.
    assertEquals("{\"isUserAuthenticated\":false,\"userName\":\"\",\"token\":\"\"}",
        update(_webView, "authenticationService").toString());
    _mediator.out(signIn);
    // Two requests in a row must still open a single dialog.
    _mediator.out(signIn);
    shadowOf(Looper.getMainLooper()).idle();
    assertNotNull(_activity.getFragmentManager().findFragmentByTag("authentication"));
    assertEquals("a second request stacks no second dialog", 1, _activity.getFragmentManager().getFragments().size());
  }

  @Test
  public void deviceServiceReportsDeviceAndPushesConnectivityChanges() throws Exception {
    ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network, the service reports offline with networkType "UNKNOWN".
    shadowOf(cm).setActiveNetworkInfo(null);
    JSONObject init = ready().get("deviceService").getJSONObject("update");
    assertFalse("the shipped Marketplace is NONE", init.getBoolean("isPurchasingEnabled"));
    assertFalse(init.getBoolean("isOnline"));
    assertEquals("UNKNOWN", init.getString("networkType"));
    // The device id is also sent as omnitureVisitorId.
    assertEquals(init.getString("deviceId"), init.getString("omnitureVisitorId"));
    assertTrue(init.getString("os").startsWith("Android "));

    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    // The connectivity broadcast makes the service push only the two fields that changed.
    _context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    assertEquals("{\"networkType\":\"WIFI\",\"isOnline\":true}", update(_webView, "deviceService").toString());
  }

  @Test
  public void configurationServiceReportsVersionsAndAnswersCanOpenURL() throws Exception {
    ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new ActivityInfo();
    browser.activityInfo.packageName = "org.example.browser";
    browser.activityInfo.name = "Browser";
    shadowOf(_context.getPackageManager()).addResolveInfoForIntent(
        new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/a")), browser);

    JSONObject init = ready().get("configurationService").getJSONObject("update");
    // The reported application version is the fixed string "31.4.0", while applicationID is the
    // package name.
    assertEquals("31.4.0", init.getString("adobeApplicationVersion"));
    assertEquals(_context.getPackageName(), init.getString("applicationID"));

    _mediator.out(call("configurationService", "{method:'canOpenURL',url:'https://example.org/a',callbackId:'c1'}"));
    // The answer repeats the callbackId, so the page can match it to its request.
    assertEquals("{\"callbackId\":\"c1\",\"urlCanBeOpened\":true}", update(_webView, "configurationService").toString());
    _mediator.out(call("configurationService", "{method:'canOpenURL',url:'nohandler:x',callbackId:'c2'}"));
    assertEquals("{\"callbackId\":\"c2\",\"urlCanBeOpened\":false}", update(_webView, "configurationService").toString());
  }

  @Test
  public void analyticsServiceRecordsEachEventWithItsVariables() throws Exception {
    ready();
    String init = shadowOf(_webView).getLastLoadedUrl();
    // Clearing the log means only these four calls are counted.
    ShadowLog.clear();
    _mediator.out(call("analyticsService", "{method:'trackPurchaseStart',event:{variables:{productId:'p1',entitlementCategory:'single',purchasePrice:'9'}}}"));
    _mediator.out(call("analyticsService", "{method:'trackPurchaseComplete',event:{variables:{productId:'p1',purchasePrice:'9'}}}"));
    _mediator.out(call("analyticsService", "{method:'trackCustomEvent',event:{analyticsEvent:'customEvent3',variables:{customVariable2:'x'}}}"));
    _mediator.out(call("analyticsService", "{method:'trackCustomEvent',event:{analyticsEvent:'customEvent11',variables:{}}}"));
    StringBuilder log = new StringBuilder();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ANALYTICS")) {
      log.append(item.msg).append('\n');
    }
    String[] events = log.toString().split("\n");
    // Four calls give three log lines; the customEvent11 call with no variables leaves no entry.
    assertEquals(log.toString(), 3, events.length);
    // The category 'single' becomes SINGLE and a missing one UNKNOWN. The start event logs an
    // empty purchasePrice although '9' was sent, while the complete event logs 9.
    assertTrue(events[0], events[0].startsWith("FOLIO_PURCHASE_START {purchaseType=SINGLE, productId=p1,")
        && events[0].contains("purchasePrice=,"));
    assertTrue(events[1], events[1].startsWith("FOLIO_PURCHASE_COMPLETE {purchaseType=UNKNOWN, productId=p1,")
        && events[1].contains("purchasePrice=9,"));
    // customEvent3 is logged under the upper-case name CUSTOM_EVENT3.
    assertTrue(events[2], events[2].startsWith("CUSTOM_EVENT3 {") && events[2].contains("customVariable2=x,"));
    assertEquals("nothing goes back to the page", init, shadowOf(_webView).getLastLoadedUrl());
  }

  @Test
  public void unknownDestinationBadJsonAndCallWithoutMethodSendNothingAndLeaveTheBridgeWorking() throws Exception {
    ready();
    String init = shadowOf(_webView).getLastLoadedUrl();
    ShadowLog.clear();
    // One message holds two bad actions: a call to an unknown destination, and a call whose data
    // has no method. A truncated JSON string follows.
    _mediator.out("{event:{type:'LibraryAPIActions',actions:[{action:'call',destination:'noSuchService',data:{method:'displaySignIn'}},"
        + "{action:'call',destination:'authenticationService',data:{}}]}}");
    _mediator.out("[{event:");
    // None of the three inputs loads anything into the page.
    assertEquals(init, shadowOf(_webView).getLastLoadedUrl());
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(_activity.getFragmentManager().findFragmentByTag("authentication"));
    String log = ShadowLog.getLogsForTag("JS_BRIDGE").toString();
    // Both failures are logged under the "JS_BRIDGE" tag; the parse error quotes the bad text.
    assertTrue(log, log.contains("Method not found on call action") && log.contains("Can't parse JSON data from bridge: [{event:"));

    // After the errors, a valid call still opens the dialog.
    _mediator.out(call("authenticationService", "{method:'displaySignIn'}"));
    shadowOf(Looper.getMainLooper()).idle();
    assertNotNull(_activity.getFragmentManager().findFragmentByTag("authentication"));
  }

  @Test
  public void readingServiceOfArticleHtmlSendsAndPushesTheCurrentFolio() throws Exception {
    FolioViewModel viewModel = _graph.get(FolioViewModel.class);
    Folio first = new Folio("f1");
    // The current folio is set before the content is built, so the reading service starts with f1.
    viewModel.setCurrentFolio(first);
    Tile tile = new Tile();
    tile.content = new HtmlAsset(URI.create("file:///article/index.html"));
    // ContentFactory builds the tile's content; the first child of its view is the WebView that
    // carries its own bridge.
    WebView webView = (WebView) ((ViewGroup) _graph.get(ContentFactory.class)
        .contentForTile(new Article("a1", first, new File("/article")), tile, _activity).getView()).getChildAt(0);
    JsApiMediator mediator = (JsApiMediator) shadowOf(webView).getJavascriptInterface("emagBridge");

    // The ReadingAPIReady event initializes only the reading service.
    Map<String, JSONObject> init = ready(mediator, webView, "ReadingAPIReady");
    assertEquals("[readingService]", init.keySet().toString());
    assertEquals("f1", init.get("readingService").getJSONObject("update").getJSONObject("currentFolio").getString("id"));

    Folio second = new Folio("f2");
    viewModel.setCurrentFolio(second);
    // Switching the current folio sends the whole new folio.
    assertEquals("f2", update(webView, "readingService").getJSONObject("currentFolio").getString("id"));
    second.setStage(true);
    // A field change on the current folio sends only that field, at readingService.currentFolio.
    assertEquals("{\"isStage\":true}", update(webView, "readingService.currentFolio").toString());
    String last = shadowOf(webView).getLastLoadedUrl();
    first.setStage(true);
    // After the switch, changes to the previous folio are no longer sent.
    assertEquals("the previous folio's changes are no longer sent", last, shadowOf(webView).getLastLoadedUrl());
  }
}
