/*
 * Blinks the camera torch while an incoming call rings and stops once the call is answered or
 * ends. onReceive reads the phone state and number from each broadcast. It loads the state stored
 * by the previous broadcast from default shared preferences (keys "call_state" and "inc_num") and
 * derives a new state, writing it back only when it changed. On RINGING it reads the "flag"
 * preference and posts a CallreceiverTask on the handler. toggleFlash alternates the torch and
 * re-posts flashRunnable until the static inCall flag is set by an OFFHOOK or IDLE broadcast;
 * toggleFlash opens the shared camera field and turnOffFlashLight releases it.
 */
package com.midevex.flashoncall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.TelephonyManager;
import android.util.Log;

public class Callreceiver extends BroadcastReceiver
{
    /**
     * Static, so the flag is shared by every receiver instance; RINGING clears it, while OFFHOOK
     * and IDLE set it, which is what stops toggleFlash from re-posting.
     */
    static boolean inCall;
    public static String incomingNumber;
    public static Boolean received = false;
    public static String eventState;
    Runnable flashRunnable;
    Context context;
    /**
     * Built with no Looper argument, so the handler is bound to the thread that constructs the
     * receiver and runs posted work on that thread.
     */
    Handler handler = new Handler();
    private SharedPreferences statePrefs;
    private SharedPreferences numberPrefs;
    private SharedPreferences flagPrefs;
    private SharedPreferences.Editor prefsEditor;
    private String previousState;
    private String currentState;
    boolean flashEnabled;
    String contactName;
    /**
     * Returns true when the PhoneLookup filter query for the URI-encoded number yields at least
     * one row, and as a side effect stores that first row's display name in contactName.
     */
    public boolean contactExists(Context context, String number)
    {
    	boolean success=false;
        Uri lookupUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        String[] mPhoneNumberProjection = { PhoneLookup._ID, PhoneLookup.NUMBER, PhoneLookup.DISPLAY_NAME };
        Cursor cur = context.getContentResolver().query(lookupUri,mPhoneNumberProjection, null, null, null);
        int nameColumn=cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
        try 
        {
            if (cur.moveToFirst()) 
            {
                success = true;               
                contactName=cur.getString(nameColumn);
                
            }
           
        } 
        finally 
        {
            // The finally block closes the cursor whether or not a row was found.
            if (cur != null) 
            {
                cur.close();
            }
        }
        return success;
    }

	/**
	 * Defaults to "IDLE" when nothing is stored yet, so the very first RINGING maps to
	 * FIRST_CALL_RINGING.
	 */
	public String getCallState(Context context)
	{
		numberPrefs=PreferenceManager.getDefaultSharedPreferences(context);
		String callState=numberPrefs.getString("call_state", "IDLE");
		Log.d("broadcast_intent", "get previous state as :"+callState);
		return callState;
		
	}
	
	/**
	 * Returns "no_num" when the key was never written.
	 */
	public String getIncomingNumber(Context context)
	{
		numberPrefs=PreferenceManager.getDefaultSharedPreferences(context);
		String incomingNumber=numberPrefs.getString("inc_num", "no_num");
		Log.d("broadcast_intent","get incoming number as :"+incomingNumber);
		return incomingNumber;
		
	}
	boolean torchOn;
	/**
	 * Starting at true makes the first toggleFlash run switch the torch on.
	 */
	public Callreceiver()
	{
		torchOn=true;
	}
	
	/**
	 * Holds the camera opened on a torch-on step until the following off step releases it and sets
	 * the field back to null.
	 */
	Camera camera=null;
	
	// Toggles the torch on each run while ringing and reposts itself until inCall is set
	void toggleFlash()
	{
		if(flashEnabled)
		{
			// Alternates on each run, so runs 1, 2 and 3 give on, off, on. The on step opens the
			// camera in torch mode with preview started, and the off step releases it.
			if(torchOn)
			{
				try {
					if (context.getPackageManager()
							.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
					{
						camera = Camera.open();
						Camera.Parameters parameters = camera.getParameters();
						parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
						camera.setParameters(parameters);
						camera.startPreview();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// Flipped even when the device has no flash or opening failed, so the next run
				// still tries to switch off; any exception there is caught and printed.
				torchOn=false;
			}
			else
			{
				turnOffFlashLight();
				torchOn=true;
			}
		}
		else
		{
			// With the preference off, each run still calls turnOffFlashLight; with camera null,
			// its exception is caught.
			turnOffFlashLight();
		}
		// Once inCall is true, pending posts are removed and the torch is switched off. Otherwise
		// flashRunnable is posted again with no delay, so the blink rate is set only by how
		// quickly the looper runs it.
		if(inCall)
		{
			handler.removeCallbacks(flashRunnable);
			turnOffFlashLight();
		}
		else
		{
			handler.post(flashRunnable);
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		received=true;
		this.context=context;
		// When the intent carries no number, the number stored by an earlier broadcast is used
		// instead.
		eventState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
		Log.d("broadcast_intent", "The received event : "+eventState+", incoming_number : "+incomingNumber);
		previousState=getCallState(context);
		// Stays IDLE for any state string not matched below.
		currentState="IDLE";
		if((incomingNumber!=null))
		{
			updateIncomingNumber(incomingNumber, context);
		}
		else
		{
			incomingNumber=getIncomingNumber(context);
		}
		switch(eventState)
		{ 
		case "RINGING":
		{
			// The flag preference is read fresh on every ring, so a change takes effect on the
			// next call.
			flagPrefs=PreferenceManager.getDefaultSharedPreferences(context);
        	flashEnabled=flagPrefs.getBoolean("flag", false);
        	inCall=false;
        	// A new runnable is built each time it rings; only this instance's handler knows about
        	// it.
        	flashRunnable= new CallreceiverTask(this);
        	handler.post(flashRunnable);
        	contactFound=contactExists(context, incomingNumber);
            // Ringing with no call in progress gives FIRST_CALL_RINGING. Ringing while OFFHOOK,
            // for example a waiting call, gives SECOND_CALL_RINGING.
            if(previousState.equals("IDLE")||previousState.equals("FIRST_CALL_RINGING"))
			{
				currentState="FIRST_CALL_RINGING";
			}
			if(previousState.equals("OFFHOOK")||previousState.equals("SECOND_CALL_RINGING"))
			{
				currentState="SECOND_CALL_RINGING";	
			}
			
		}	
	    break;
		case "OFFHOOK":
		{
			// inCall is set before removing callbacks, so a toggle that is already running does
			// not re-post.
			inCall=true;
			handler.removeCallbacks(flashRunnable);
			// Opens a camera of its own just to force the flash off, since this receiver instance
			// may not hold the camera field.
			openAndTurnOffFlashLight();
			// All four stored states end at OFFHOOK.
			if(previousState.equals("IDLE")||previousState.equals("FIRST_CALL_RINGING")||previousState.equals("OFFHOOK"))
			{
				currentState="OFFHOOK";
				
			}
			if(previousState.equals("SECOND_CALL_RINGING"))
			{
				currentState="OFFHOOK";
			}
			
		}
		    break;
		case "IDLE":
		{
			// Stops further toggles; every stored state ends at IDLE.
			handler.removeCallbacks(flashRunnable);
			inCall=true;
			Log.d("broadcast_intent", "State : idle and  incoming_number : "+incomingNumber);
			if(previousState.equals("OFFHOOK")||previousState.equals("SECOND_CALL_RINGING")||previousState.equals("IDLE"))
			{
				currentState="IDLE";
			}
			if(previousState.equals("FIRST_CALL_RINGING"))
			{
				currentState="IDLE";
			}
			// Clears the stored number so the next call's broadcasts do not reuse it.
			updateIncomingNumber("no_number", context);
			Log.d("broadcast_intent", "stored incoming number flushed");
			
		}
		   break;
		}
		// Writes only on a change, for example FIRST_CALL_RINGING to OFFHOOK; a repeated OFFHOOK
		// causes no write.
		if(!(currentState.equals(previousState)))
		{
			Log.d("broadcast_intent", "Updating  state from "+previousState+" to "+currentState);
			updateCallState(currentState, context);
		}	
	}
	
	/**
	 * Turns the torch off by stopping preview and releasing the camera; the parameters read here
	 * are never applied.
	 */
	public void turnOffFlashLight()
    {  		
        try {
            if (context.getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
            {	
            	Camera.Parameters parameters = camera.getParameters();
            	parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
             	camera.stopPreview();	
            	camera.release();
            	camera = null;        	
            }
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
	
	/**
	 * Unlike turnOffFlashLight, this needs no camera already open: it opens one, applies
	 * FLASH_MODE_OFF, then stops and releases it.
	 */
	public void openAndTurnOffFlashLight()
    {  		
        try {
            if (context.getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) 
            {
            	camera = Camera.open();
            	Camera.Parameters parameters = camera.getParameters();
            	parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            	camera.setParameters(parameters);
        		camera.stopPreview();
        		camera.release();
        		camera=null;       	
            }
        } 
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
	
	
	/**
	 * commit() writes synchronously, so the next broadcast's getCallState reads the new value.
	 */
	public void updateCallState(String callstate,Context c)
	{
		statePrefs=PreferenceManager.getDefaultSharedPreferences(c);
		prefsEditor=statePrefs.edit();
		prefsEditor.putString("call_state", callstate);
		prefsEditor.commit();
		Log.d("broadcast_intent", "state updated");
		
	}
	

	/**
	 * Set on RINGING from contactExists.
	 */
	boolean contactFound;
	
	public void updateIncomingNumber(String incNum,Context c)
	{
		statePrefs=PreferenceManager.getDefaultSharedPreferences(c);
		prefsEditor=statePrefs.edit();
		prefsEditor.putString("inc_num", incNum);
		prefsEditor.commit();
		Log.d("broadcast_intent", "incoming number updated");
		
	}
}
