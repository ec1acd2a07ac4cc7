/*
 * Downloads an XML feed over a URL connection and pulls it event by event into AppItems, one for
 * each app element. The three wrapper parsers call read and assign the returned list to their
 * screen's static field. Any network or parse error reaches the caller as an exception, and no
 * list is returned.
 */
package com.midevex.flashoncall.moreapps;

import com.midevex.flashoncall.AppItem;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Reads an apps feed (apps > app > image, name, url) into a list of AppItem, keeping each
 * image's url. The parsers of this package each store the list where their screen reads it.
 */
final class AppsFeedParser {

	static ArrayList<AppItem> read(String url) throws Exception {
		URLConnection connection = new URL(url).openConnection();
		connection.setUseCaches(false);
		// Only the connect step is limited, to 30 seconds; no read timeout is set here.
		connection.setConnectTimeout(30000);
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		InputStreamReader reader = new InputStreamReader(connection.getInputStream());
		ArrayList<AppItem> apps = new ArrayList<AppItem>();
		AppItem currentApp = null;
		try {
			parser.setInput(reader);
			// next() advances the loop until END_DOCUMENT. The nextText() calls inside also
			// advance the parser, leaving it on the child's end tag.
			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
				// This is null for document and text events; each name comparison below is reached
				// only after an event-type check.
				String tag = parser.getName();
				if (eventType == XmlPullParser.START_TAG) {
					// Tags match ignoring case, so App or APP also starts an item.
					if (tag.equalsIgnoreCase("app")) {
						currentApp = new AppItem();
					} else if (tag.equalsIgnoreCase("image")) {
						currentApp.setImgUrl(parser.nextText().trim());
					} else if (tag.equalsIgnoreCase("name")) {
						currentApp.setAppName(parser.nextText().trim());
					} else if (tag.equalsIgnoreCase("url")) {
						currentApp.setAppUrl(parser.nextText().trim());
					}
				} else if (eventType == XmlPullParser.END_TAG && tag.equalsIgnoreCase("app")) {
					// An item joins the list only when its app element closes. A child missing
					// from the feed means that setter is never called.
					apps.add(currentApp);
				}
			}
		} finally {
			// The reader is closed even when parsing throws, and the exception still propagates.
			reader.close();
		}
		return apps;
	}
}
