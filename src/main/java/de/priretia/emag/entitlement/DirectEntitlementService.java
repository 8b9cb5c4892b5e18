/*
 * Signs a user in against the direct entitlement server and returns the parsed token reply.
 * getToken reads the protocol version and host from SettingsService. It sends the credentials
 * either as request parameters or as an XML body built by DirectEntitlementParser, and adds
 * application and device identifiers from DeviceUtils. The request is opened through HttpUtils,
 * and a successful body goes back to the parser. Each normal return yields a non-null response:
 * missing input or settings leave the defaults, and an unsuccessful status is recorded without a
 * token.
 */
package de.priretia.emag.entitlement;

import com.google.common.base.Strings;

import de.priretia.emag.configuration.SettingsService;
import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;
import de.priretia.emag.signal.SignalFactory;
import de.priretia.emag.utils.DeviceUtils;
import de.priretia.emag.utils.HttpUtils;
import de.priretia.emag.utils.UriUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

@Singleton
public class DirectEntitlementService {
	private HttpUtils _httpUtils;
	private SettingsService _settingsService;
	private DeviceUtils _deviceUtils;
	private DirectEntitlementParser _xmlParser;

	@Inject
	public DirectEntitlementService(SignalFactory signalFactory, HttpUtils httpUtils, SettingsService settingsService,
			DeviceUtils deviceUtils, DirectEntitlementParser xmlParser) {
		this._httpUtils = httpUtils;
		this._settingsService = settingsService;
		this._deviceUtils = deviceUtils;
		this._xmlParser = xmlParser;
	}

	/**
	 * Empty or null credentials, an empty host or a null connection are only logged and yield a
	 * response with code -1 and no token. Exceptions from settings, HTTP or the parser propagate
	 * after the connection is disconnected.
	 */
	public DirectEntitlementResponse getToken(String emailAddress, String password) throws Exception {
		HttpURLConnection connection = null;
		DirectEntitlementResponse response = new DirectEntitlementResponse();
		if (Strings.isNullOrEmpty(emailAddress) || Strings.isNullOrEmpty(password)) {
			DpsLog.e(DpsLogCategory.ENTITLEMENT, "username or password was null or empty");
		} else {
			// create the parameter list
			List<NameValuePair> parameterList = new ArrayList<NameValuePair>();
			// we'll need to support versions 1 and 2
			int typeVersion = this._settingsService.getInteger("Endpoints/DirectEntitlementVersion");
			String payload = null;
			String httpMethod = "GET";
			// Any version other than 1 or 2 adds no credentials and sends a GET with no body.
			if (typeVersion == 1) {
				// version 1 is in the URL params
				parameterList.add(new BasicNameValuePair("emailAddress", emailAddress));
				parameterList.add(new BasicNameValuePair("password", password));
			} else if (typeVersion == 2) {
				// version 2 creates XML containing the credentials to put in
				// the HTTP POST body
				httpMethod = "POST";
				payload = this._xmlParser.createCredentialsPayload(emailAddress, password);
			}
			// The identifiers are added for every version, after any credential parameters.
			parameterList.add(new BasicNameValuePair("appId", this._deviceUtils.getApplicationId()));
			parameterList
			.add(new BasicNameValuePair("appVersion", this._deviceUtils.getMarketingVersion()));
			parameterList.add(new BasicNameValuePair("uuid", this._deviceUtils.getDeviceId()));
			try {
				String hostName = this._settingsService.getString("Endpoints/DirectEntitlement");
				if (!Strings.isNullOrEmpty(hostName)) {
					List<Header> requestHeaders = new ArrayList<Header>();
					requestHeaders.add(new BasicHeader("Accept", "application/xml"));
					// For version 1 this is a GET to host/SignInWithCredentials with emailAddress,
					// password, appId, appVersion and uuid as parameters. Version 2 is a POST to
					// the same path with only the three identifiers as parameters and the
					// credentials XML as body.
					connection = this._httpUtils.createConnection(
							UriUtils.combinePathParts(hostName, "/SignInWithCredentials"),
							parameterList,
							payload,
							requestHeaders,
							"application/xml",
							httpMethod,
							0L);
					if (connection != null) {
						connection.connect();
						int status = connection.getResponseCode();
						// For a non-success status the body is not parsed, so only
						// httpResponseCode is set and the token stays null.
						if (HttpUtils.isHttpSuccessful(status)) {
							// successful response
							response = this._xmlParser.parseSignInResponse(connection.getInputStream());
						} else {
							// unsuccessful response
							response.httpResponseCode = status;
							DpsLog.e(
									DpsLogCategory.ENTITLEMENT,
									"Unsuccessful response code [%d] received from direct entitlement server.",
									status);
						}
					} else {
						DpsLog.e(DpsLogCategory.ENTITLEMENT, "no connection available for host: %s", hostName);
					}
				} else {
					DpsLog.e(
							DpsLogCategory.ENTITLEMENT,
							"direct entitlement endpoint setting is null or empty, so no direct entitlement was attempted.");
				}
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
			if (response == null) {
				response = new DirectEntitlementResponse();
			}
		}
		return response;
	}
}
