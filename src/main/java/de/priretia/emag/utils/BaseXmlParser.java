package de.priretia.emag.utils;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Pull-parser helpers shared by the XML readers.
 */
public class BaseXmlParser {

	public BaseXmlParser() {
	}

	/**
	 * A parser over the stream, before the document's first event.
	 */
	public XmlPullParser createParser(InputStream inputStream) throws XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		parser.setInput(inputStream, null);
		return parser;
	}

	/**
	 * Reads the text of the element whose start tag is current and leaves the parser on its end
	 * tag. An element without text gives null.
	 */
	public String readXmlTextNoFail(XmlPullParser parser) throws IOException, XmlPullParserException {
		String text = null;
		if (parser.next() == XmlPullParser.TEXT) {
			text = parser.getText();
			parser.nextTag();
		}
		return text;
	}

	/**
	 * Skips the element whose start tag is current, with all it holds, up to its end tag.
	 */
	public void skipTag(XmlPullParser parser) throws IOException, XmlPullParserException {
		int depth = 1;
		while (depth != 0) {
			int eventType = parser.next();
			if (eventType == XmlPullParser.END_TAG) {
				depth--;
			} else if (eventType == XmlPullParser.START_TAG) {
				depth++;
			}
		}
	}
}
