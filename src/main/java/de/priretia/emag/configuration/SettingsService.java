package de.priretia.emag.configuration;

import android.content.Context;

import de.priretia.emag.debug.log.DpsLog;
import de.priretia.emag.debug.log.DpsLogCategory;
import de.priretia.emag.utils.BaseXmlParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.xmlpull.v1.XmlPullParser;

/**
 * The app's settings, read once from the settings.xml that ships in its assets. A key is the path
 * of element names below the root, e.g. "Endpoints/DirectEntitlement"; its value is the text of
 * that element.
 */
@Singleton
public class SettingsService {
	public static final String SETTINGS_FILE = "settings.xml";

	private final Map<String, String> _settings = new HashMap<String, String>();

	@Inject
	public SettingsService(Context context) {
		try {
			InputStream inputStream = context.getAssets().open(SETTINGS_FILE);
			try {
				XmlPullParser parser = new BaseXmlParser().createParser(inputStream);
				List<String> path = new ArrayList<String>();
				int eventType = parser.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					if (eventType == XmlPullParser.START_TAG) {
						path.add(parser.getName());
					} else if (eventType == XmlPullParser.TEXT && path.size() > 1) {
						// the root element is not part of the key
						String key = String.join("/", path.subList(1, path.size()));
						String text = parser.getText().trim();
						if (!text.isEmpty()) {
							_settings.put(key, text);
						}
					} else if (eventType == XmlPullParser.END_TAG) {
						path.remove(path.size() - 1);
					}
					eventType = parser.next();
				}
			} finally {
				inputStream.close();
			}
		} catch (Exception e) {
			DpsLog.e(DpsLogCategory.APPLICATION, e, "Could not read %s", SETTINGS_FILE);
		}
	}

	public boolean isAdobeContentViewer() {
		return Boolean.parseBoolean(getString("AdobeContentViewer"));
	}

	/**
	 * The setting as a number; 0 when it is not set.
	 */
	public int getInteger(String key) {
		String value = getString(key);
		return value == null ? 0 : Integer.parseInt(value);
	}

	/**
	 * The setting's text, or null when it is not set.
	 */
	public String getString(String key) {
		return _settings.get(key);
	}
}
