/*
 * Builds the XML credentials body for the direct entitlement endpoint and reads the sign-in reply
 * into a DirectEntitlementResponse, using the pull parser from createParser. Parsing takes the
 * status and error code from a result element's attributes and the token from an authToken
 * element's text, and skips any other element. I/O, XML and number errors are wrapped in
 * DirectEntitlementParserException, and the stream is closed on every path.
 */
package de.priretia.emag.entitlement;

import com.google.common.escape.Escaper;
import com.google.common.xml.XmlEscapers;

import de.priretia.emag.utils.BaseXmlParser;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@Singleton
public class DirectEntitlementParser extends BaseXmlParser {
	@Inject
	DirectEntitlementParser() {
		super();
	}

	public String createCredentialsPayload(String emailAddress, String password) throws DirectEntitlementParserException {
		Escaper escaper = XmlEscapers.xmlContentEscaper();
		// Both values are content-escaped and null becomes empty, so a password of a<b yields
		// <password>a&lt;b</password> and cannot break the markup; the null locale keeps the
		// formatting free of localization.
		return String.format((java.util.Locale) null, "<credentials><emailAddress>%s</emailAddress><password>%s</password></credentials>",
				escaper.escape(emailAddress == null ? "" : emailAddress),
				escaper.escape(password == null ? "" : password));
	}

	public DirectEntitlementResponse parseSignInResponse(InputStream inputStream) throws DirectEntitlementParserException {
		DirectEntitlementResponse response = new DirectEntitlementResponse();
		if (inputStream == null) {
			return response;
		} else {
			try {
				XmlPullParser parser = this.createParser(inputStream);
				while (parser.next() != XmlPullParser.END_TAG) {
					if (parser.getEventType() == XmlPullParser.START_TAG) {
						String tagName = parser.getName();
						if (tagName.equals("result")) {
							// A missing or non-numeric attribute makes parseInt throw
							// NumberFormatException, which is wrapped below.
							response.httpResponseCode = Integer.parseInt(parser.getAttributeValue(null, "httpResponseCode"));
							response.errorCode = parser.getAttributeValue(null, "errorCode");
						} else if (tagName.equals("authToken")) {
							response.token = this.readXmlTextNoFail(parser);
						} else {
							this.skipTag(parser);
						}
					}
				}
				return response;
			} catch (IOException e) {
				throw new DirectEntitlementParserException(e);
			} catch (XmlPullParserException e) {
				throw new DirectEntitlementParserException(e);
			} catch (NumberFormatException e) {
				throw new DirectEntitlementParserException(e);
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception e) {
					}
				}
			}
		}
	}
}
