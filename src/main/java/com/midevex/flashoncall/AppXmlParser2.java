/*
 * Streams an XML feed from a URL with a pull parser and rebuilds the static
 * MainActivity_Api_9_10.extraAppList, one AppItem per app element holding a downloaded image, name
 * and link. Errors are logged, not thrown, so callers see whatever list was built. Each image is a
 * blocking download made during the parse, so this must run off the main thread.
 */
package com.midevex.flashoncall;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class AppXmlParser2 {
	
	private URL feedUrl;
	private URLConnection connection;
	private InputStreamReader reader;
	private XmlPullParserFactory factory;
	private XmlPullParser parser;
	private int eventType;
	private String tagName;
	/**
	 * App being filled between its opening and closing app tags; null outside them.
	 */
	private AppItem currentApp;
	
	// boolean flag to stop parsing
	private boolean finished = false;
	
	
	// Managing Tags
		private String appsTag;
		private String appTag;
		private String imageTag;
		private String nameTag;
		private String urlTag;
	
		
	public void parseXmlData(String feed) {
		
		try {
			// setting tag-names
			appsTag = "apps";
			appTag = "app";
			imageTag = "image";
			nameTag = "name";
			urlTag = "url";

			 Log.i("Parsing:", "Connecting to website");
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			parser = factory.newPullParser();
			feedUrl = new URL(feed);
			connection = feedUrl.openConnection();

			connection.setUseCaches(false);
			// Caches are bypassed so each call fetches the feed afresh, with up to 30000 ms to
			// connect.
			connection.setConnectTimeout(30000);
			reader = new InputStreamReader(connection.getInputStream());
			parser.setInput(reader);
			Log.i("Parsing:", "start parsing");

			eventType = parser.getEventType();
			// Ends at end of document or once the closing apps tag sets finished. Since finished
			// is never reset, a second call on the same instance skips the loop.
			while (eventType != XmlPullParser.END_DOCUMENT && finished==false) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					try {
						tagName = parser.getName();

						// Matching ignores case; unrecognised tags fall through and are skipped.
						if (tagName.equalsIgnoreCase(appsTag)) {
							// An opening apps tag replaces the shared list, dropping earlier
							// results.
							MainActivity_Api_9_10.extraAppList = new ArrayList<AppItem>();
						} else if (tagName.equalsIgnoreCase(appTag)) {
							currentApp = new AppItem();
						} else if (tagName.equalsIgnoreCase(imageTag)) {
							// nextText reads the element's text, a URL. The image is fetched at
							// once and is null if the download fails.
							currentApp.setImage(downloadBitmap(parser.nextText()));
						} else if (tagName.equalsIgnoreCase(nameTag)) {
							currentApp.setAppName(parser.nextText());
						} else if (tagName.equalsIgnoreCase(urlTag)) {
							currentApp.setAppUrl(parser.nextText());
						}
					}

					catch (Exception ex) {

						// On failure the same tag is handled again in a simpler way: images become
						// null, and name or url text is read again.
						if (tagName.equalsIgnoreCase(appsTag)) {
							MainActivity_Api_9_10.extraAppList = new ArrayList<AppItem>();
							// This break leaves the switch, so the log line below is skipped.
							break;
						} else if (tagName.equalsIgnoreCase(appTag)) {
							currentApp = new AppItem();
						} else if (tagName.equalsIgnoreCase(imageTag)) {

							currentApp.setImage(null);
						} else if (tagName.equalsIgnoreCase(nameTag)) {
							currentApp.setAppName(parser.nextText());
						} else if (tagName.equalsIgnoreCase(urlTag)) {
							currentApp.setAppUrl(parser.nextText());
						}

						Log.e("Exception in parsing data", String.valueOf(ex.getMessage()));
					}

					break;

				case XmlPullParser.END_TAG:
					if (parser.getName() != null) {
						tagName = parser.getName();
					}

					// A closing app tag appends the finished item. An end tag with no name keeps
					// the previous tagName.
					if (tagName.equalsIgnoreCase(appTag)) {
						MainActivity_Api_9_10.extraAppList.add(currentApp);
						currentApp = null;
						Log.i("Parsing:", MainActivity_Api_9_10.extraAppList.size()+"");
					} else if (tagName.equalsIgnoreCase(appsTag)) {
						finished = true;
					}
					break;

				default:
					break;
				}

				eventType = parser.next();
			}
			 Log.i("Parsing:", "end parsing");
             Log.i("List size:", MainActivity_Api_9_10.extraAppList.size()+"");

		} catch (Exception ex) {
			Log.i("Parsing:", "exception in parsing");
			Log.e("in XMLDataParse", String.valueOf(ex.getMessage()));
		} finally {
			// Only the reader is closed, and errors while closing are ignored.
			try { if (reader != null) reader.close(); } catch (IOException e) {}
		}

	}
	
	/**
	 * A Function to download the images
	 */
	private static Bitmap downloadBitmap(String url) {
		
	    // Stays null when the connection or read throws IOException, or when BitmapFactory cannot
	    // decode the data.
	    Bitmap bitmap = null;
	    try {
	    	URL obj = new URL(url);
	    	HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
	        conn.setDoInput(true);
	        conn.connect();
	        InputStream input = conn.getInputStream();
	        bitmap = BitmapFactory.decodeStream(input);
	        input.close();
	        conn.disconnect();
	    } catch (IOException e1) {
	    	e1.printStackTrace();
	    	}
		return bitmap;
	    }
	

}
