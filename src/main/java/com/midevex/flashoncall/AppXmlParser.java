/*
 * Downloads an XML catalog and builds MainActivity_Api_9_10.appList from it with a pull parser. An
 * apps start tag creates a fresh list, app starts a new AppItem, and image, name and url fill that
 * item. An app end tag appends the item, and an apps end tag stops the loop. Each entry's icon is
 * downloaded synchronously as it is met, so the whole call blocks on the network and must run off
 * the main thread, as AppListLoadTask does. Errors are logged, not thrown.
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

public final class AppXmlParser {

    /**
     * Tag names are matched case-insensitively. currentTag keeps the last start or end tag name
     * seen.
     */
    private String appsTag, appTag, imageTag,nameTag, urlTag, currentTag;
    private AppItem currentApp;
    private XmlPullParser parser;
    private XmlPullParserFactory factory;
    private URLConnection connection;
	private URL url;
	private InputStreamReader reader;
	private int eventType;
	/**
	 * Set once the closing apps tag is seen and never cleared, so a second parseXmlData call on
	 * the same instance reads no events.
	 */
	private boolean done = false;
	
    /**
     * Fetches and decodes one image over HTTP. It returns null on an I/O error or when the stream
     * does not decode as an image.
     */
    private static Bitmap downloadBitmap(String url) {
       Bitmap image = null;
        try {
        	URL url2 = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            image = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
		return image;
    }

	public final void parseXmlData(String url)
	{
        try {
        	appsTag = "apps";
        	appTag = "app";
        	imageTag = "image";
        	nameTag = "name";
        	urlTag = "url";
        	Log.i("Parsing:", "Connecting to website");
             factory = XmlPullParserFactory.newInstance();
             factory.setNamespaceAware(true);
             parser = factory.newPullParser();
             this.url = new URL(url);
             connection = this.url.openConnection();
             connection.setUseCaches(false);
             // The 30000 ms limit bounds only the connection attempt, not the reading of the
             // document.
             connection.setConnectTimeout(30000);
             reader = new InputStreamReader(connection.getInputStream());
            parser.setInput(reader);
            Log.i("Parsing:", "start parsing");
            eventType = parser.getEventType();
            // Stops at the end of the document or right after the closing apps tag, whichever
            // comes first.
            while (eventType != XmlPullParser.END_DOCUMENT && !done){
            
                     
                    switch (eventType){
                    
                    case XmlPullParser.START_TAG:
                    	try{
                    	currentTag = parser.getName();
                         // Each apps start tag replaces appList, so if a document has two apps
                         // blocks, only the second one's entries remain.
                         if (currentTag.equalsIgnoreCase(appsTag)){
                        	 MainActivity_Api_9_10.appList = new ArrayList<AppItem>();
                         }
                         else if (currentTag.equalsIgnoreCase(appTag)){
                             currentApp = new AppItem();
                         } 
                         else if (currentTag.equalsIgnoreCase(imageTag)){
                        	 // nextText consumes the element's text and leaves the parser on its
                        	 // end tag. The following next() steps past that end tag, so the
                        	 // END_TAG case never sees image, name or url.
                        	 String imgUrl = parser.nextText();
                        	 // The icon download runs inline, so parsing pauses for each image.
                        	 currentApp.setImage(downloadBitmap(imgUrl));
                         } 
                         else if (currentTag.equalsIgnoreCase(nameTag)) {
                        	 currentApp.setAppName(parser.nextText());
                        }
                        else if(currentTag.equalsIgnoreCase(urlTag)){
                        	 currentApp.setAppUrl(parser.nextText());
                        }
                    	}
                    	
                    	catch(Exception ex)
                    	{
                    		// After a failure inside a start tag, the same tag is handled again
                    		// without the step that downloads. An image gets a null bitmap, and
                    		// name and url call nextText once more.
                    		if (currentTag.equalsIgnoreCase(appsTag)){
                           	 MainActivity_Api_9_10.appList = new ArrayList<AppItem>();
                           	 // This break leaves the switch at once, so the error log below is not
                           	 // written for this case.
                           	 break;
                            }
                            if (currentTag.equalsIgnoreCase(appTag)){
                                currentApp = new AppItem();
                            } 
                            else if (currentTag.equalsIgnoreCase(imageTag)){
                           	 currentApp.setImage(null);
                            } 
                            else if (currentTag.equalsIgnoreCase(nameTag)) {
                           	 currentApp.setAppName(parser.nextText());
                           }
                           else if(currentTag.equalsIgnoreCase(urlTag)){
                           	 currentApp.setAppUrl(parser.nextText());
                           }
                    		Log.e("Exception in parsing data", String.valueOf(ex.getMessage()));
                    	}
                         break;
                    case XmlPullParser.END_TAG:
                        // When getName returns null, the earlier currentTag is kept for the checks
                        // below.
                        if (parser.getName() != null) 
                        {
                        	currentTag = parser.getName();
                        }
                        // The item is appended even if some of its fields are still null, for
                        // example an icon that failed to load.
                        if( currentTag.equalsIgnoreCase(appTag)) {
                        	MainActivity_Api_9_10.appList.add(currentApp);
                        	currentApp = null;
                        	Log.i("Parsing:", MainActivity_Api_9_10.appList.size()+"");
                        }
                        else if (currentTag.equalsIgnoreCase(appsTag)){
                        	done = true;
                      }
                
                     break;
                     
                             }
                             
                     // Moves to the next event. Text and other event types pass through the switch
                     // untouched.
                     eventType = parser.next();
             }
        Log.i("Parsing:", "end parsing");
        Log.i("List size:", MainActivity_Api_9_10.appList.size() + "");
        }catch (Exception ex){
        	Log.i("Parsing:", "exception in parsing");
                Log.e("in XMLDataParse", String.valueOf(ex.getMessage())); 
        }finally {
        	// The reader is closed whether parsing finished or failed. An error while closing is
        	// ignored.
        	try { if (reader != null) reader.close(); } catch (IOException e) {}
        }
}
}
