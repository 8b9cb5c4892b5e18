/*
 * Tests sign-in against a separate Java process running EntitlementServer.java, which listens on
 * the port of the configured DirectEntitlement endpoint. The @Before method starts that process
 * once per class run and waits until its port accepts connections, and @AfterClass destroys it.
 * The tests drive the sign-in dialog through the library page's bridge or through
 * showAuthentication. They check the token kept in "EntitlementPrefs" and pushed to the page, call
 * a version-1 DirectEntitlementService built by hand, and run the response parser on inline XML.
 */
package de.priretia.emag.entitlement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.webkit.WebView;

import dagger.ObjectGraph;

import de.priretia.emag.LibraryActivity;
import de.priretia.emag.MainApplication;
import de.priretia.emag.R;
import de.priretia.emag.auth.AuthenticationFragment;
import de.priretia.emag.configuration.SettingsService;
import de.priretia.emag.jsapi.JsApiMediator;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.utils.DeviceUtils;
import de.priretia.emag.utils.HttpUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * Sign-in with direct entitlement against the stand-in server of stubs/entitlement-server, which
 * the test starts on the port of the endpoint that ships in settings.xml.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	private static Process _server;

	private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();
	private final SharedPreferences _prefs =
			MainApplication.getAppContext().getSharedPreferences("EntitlementPrefs", Context.MODE_PRIVATE);

	@Before
	public void startServer() throws Exception {
		// The port comes from the endpoint URL in the settings, so the server and the app always
		// agree on it.
		int port = new URL(_graph.get(SettingsService.class).getString("Endpoints/DirectEntitlement")).getPort();
		if (_server == null) {
			// Running a .java file directly relies on the java launcher's single-file source mode.
			// The server's output and errors go to entitlement-server.log in the temporary
			// directory.
			_server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
					"stubs/entitlement-server/EntitlementServer.java", String.valueOf(port),
					"stubs/entitlement-server/users.txt").redirectErrorStream(true)
					.redirectOutput(new File(System.getProperty("java.io.tmpdir"), "entitlement-server.log")).start();
		}
		// Up to 1200 attempts 50 ms apart, about 60 seconds in total. The first successful connect
		// returns at once, and the try-with-resources closes the probing socket.
		for (int i = 0; i < 1200; i++) {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				return;
			} catch (IOException notYet) {
				Thread.sleep(50);
			}
		}
		fail("stand-in entitlement server did not start");
	}

	@AfterClass
	public static void stopServer() {
		// The process is null only if no @Before ever ran.
		if (_server != null) {
			_server.destroy();
		}
	}

	@Test
	public void signInThroughDialogStoresTokenAndPushesIt() throws Exception {
		// The flow below expects version 2 of the entitlement endpoint.
		assertEquals(2, _graph.get(SettingsService.class).getInteger("Endpoints/DirectEntitlementVersion"));
		EntitlementService service = _graph.get(EntitlementService.class);
		// An upgrade queued both steps over an old ticket: the user counts as signed out.
		_prefs.edit().putString("entitlementTicket", "old").commit();
		service.queueReregisterDevice();
		service.queueAuthenticate();
		assertFalse(service.isAuthenticated());

		LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		ShadowWebView page = shadowOf(webView);
		// The bridge object is registered under the name "emagBridge".
		JsApiMediator mediator = (JsApiMediator) page.getJavascriptInterface("emagBridge");
		// The messages use unquoted keys and single quotes, which the mediator's parser has to
		// accept.
		mediator.out("{event:{type:'BridgeInitialized',bridgeLocation:'library'}}");
		mediator.out("{event:{type:'LibraryAPIReady',version:'1.0',id:'library'}}");
		// The page's Sign in button.
		mediator.out("{event:{type:'LibraryAPIActions',actions:[{action:'call',destination:'authenticationService',"
				+ "data:{method:'displaySignIn'}}]}}");
		// dialog() idles the looper first, so the fragment transaction started by displaySignIn is
		// committed before the lookup by tag.
		AuthenticationFragment dialog = dialog(activity);

		signIn(dialog, "reader@example.com", "secret");

		assertNull("dialog closed", activity.getFragmentManager().findFragmentByTag("authentication"));
		String token = service.getToken();
		// The token must be 32 lowercase hex characters.
		assertTrue(token, token.matches("[0-9a-f]{32}"));
		// The same token is stored under "entitlementTicket".
		assertEquals(token, _prefs.getString("entitlementTicket", null));
		assertEquals("reader@example.com", service.getUserName());
		assertTrue(service.isAuthenticated());
		// A successful sign-in removes both pending-step flags set by the two queue calls.
		assertFalse(_prefs.contains("reregisterDevicePending") || _prefs.contains("authenticatePending"));
		String update = page.getLastLoadedUrl();
		// The page hears of the new state through a library.input call with method '_update'.
		assertTrue(update, update.startsWith("javascript:library.input([") && update.endsWith("'_update')"));
		assertTrue(update, update.contains("\"isUserAuthenticated\":true") && update.contains("\"token\":\"" + token + "\"")
				&& update.contains("\"userName\":\"reader@example.com\""));

		// SignOut ends it.
		service.signOut();
		// signOut clears both the in-memory state and the stored ticket.
		assertFalse(service.isAuthenticated());
		assertNull(_prefs.getString("entitlementTicket", null));
	}

	@Test
	public void wrongPasswordAndEmptyFieldFail() throws Exception {
		EntitlementService service = _graph.get(EntitlementService.class);
		LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		// showAuthentication opens the same dialog without going through the bridge.
		activity.showAuthentication();
		AuthenticationFragment dialog = dialog(activity);
		View message = dialog.getView().findViewById(R.id.auth_message);

		// Two failing cases: a known user with the wrong password, and an empty email with a valid
		// password.
		for (String[] credentials : new String[][] {{"reader@example.com", "wrong"}, {"", "secret"}}) {
			signIn(dialog, credentials[0], credentials[1]);
			assertEquals(credentials[0] + "/" + credentials[1], View.VISIBLE, message.getVisibility());
			// A failed sign-in leaves the dialog open.
			assertTrue(dialog.isAdded());
			assertFalse(service.isAuthenticated());
			assertNull(_prefs.getString("entitlementTicket", null));
		}
	}

	@Test
	public void version1SendsCredentialsAsParametersAndGetsFreshTokens() throws Exception {
		// Only the version key is overridden, so every other setting, including the endpoint URL,
		// comes from the real settings.
		SettingsService version1 = new SettingsService(MainApplication.getAppContext()) {
			@Override
			public int getInteger(String key) {
				return key.equals("Endpoints/DirectEntitlementVersion") ? 1 : super.getInteger(key);
			}
		};
		// The service is built by hand from the graph's own collaborators, so the version is the
		// only difference.
		DirectEntitlementService direct = new DirectEntitlementService(_graph.get(SignalFactory.class),
				_graph.get(HttpUtils.class), version1, _graph.get(DeviceUtils.class), _graph.get(DirectEntitlementParser.class));

		DirectEntitlementResponse first = direct.getToken("reader@example.com", "secret");
		DirectEntitlementResponse second = direct.getToken("reader@example.com", "secret");
		assertEquals(200, first.httpResponseCode);
		assertNotNull(first.token);
		// Under version 1, two sign-ins with the same credentials must return different tokens.
		assertNotEquals(first.token, second.token);

		DirectEntitlementResponse wrong = direct.getToken("reader@example.com", "wrong");
		// Wrong credentials give HTTP 401 with errorCode "InvalidCredentials" and no token.
		assertEquals(401, wrong.httpResponseCode);
		assertEquals("InvalidCredentials", wrong.errorCode);
		assertNull(wrong.token);
	}

	@Test
	public void parserReadsTokenSkipsOtherTagsAndFailsOnBadXml() throws Exception {
		DirectEntitlementParser parser = _graph.get(DirectEntitlementParser.class);
		// The nested expires/at element is skipped, and the authToken text is read.
		DirectEntitlementResponse ok = parser.parseSignInResponse(xml(
				"<result httpResponseCode=\"200\"><expires><at>1</at></expires><authToken>t1</authToken></result>"));
		assertEquals(200, ok.httpResponseCode);
		assertEquals("t1", ok.token);
		// A null stream gives a response with httpResponseCode -1 rather than an exception.
		assertEquals(-1, parser.parseSignInResponse(null).httpResponseCode);

		// Three bad inputs: an authToken that is never closed, a result without httpResponseCode,
		// and a code that is not a number. Each must throw DirectEntitlementParserException.
		for (String bad : new String[] {"<result httpResponseCode=\"200\"><authToken>t</result>",
				"<result errorCode=\"x\"/>", "<result httpResponseCode=\"OK\"/>"}) {
			try {
				parser.parseSignInResponse(xml(bad));
				fail(bad);
			} catch (DirectEntitlementParserException expected) {
			}
		}
	}

	private static ByteArrayInputStream xml(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Idling first lets pending fragment transactions commit before the lookup.
	 */
	private static AuthenticationFragment dialog(LibraryActivity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		return (AuthenticationFragment) activity.getFragmentManager().findFragmentByTag("authentication");
	}

	/** Fills in the dialog, presses Sign in and waits until the dialog has closed or re-enabled the button. */
	private static void signIn(AuthenticationFragment dialog, String email, String password) throws Exception {
		View view = dialog.getView();
		((EditText) view.findViewById(R.id.auth_email)).setText(email);
		((EditText) view.findViewById(R.id.auth_password)).setText(password);
		View button = view.findViewById(R.id.auth_sign_in);
		button.performClick();
		// If the click leaves the button enabled, the loop never runs. Otherwise it polls up to
		// 1200 times at 25 ms (about 30 seconds), idling the main looper each round so results
		// posted from the request get delivered.
		for (int i = 0; i < 1200 && dialog.isAdded() && !button.isEnabled(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
