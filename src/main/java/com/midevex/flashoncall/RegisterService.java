/*
 * Runs a service that subscribes a CallStateListener to call-state changes when created and
 * unsubscribes that same listener when destroyed. The listener is built with this service as its
 * context.
 */
package com.midevex.flashoncall;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class RegisterService extends Service {

    CallStateListener callStateListener ;

    @Override
    public IBinder onBind(Intent arg0) {
        // Returns null, so no binder is handed to clients that bind.
        return null;
    }

    @Override
    public void onCreate() {
        try {
            // Start Call State Listener
            callStateListener = new CallStateListener(RegisterService.this);
            TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if(telephony != null){
                telephony.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
            super.onCreate();

        } catch (Exception ex) { }
    }

    @Override    public void onDestroy() {
        try {
            // Stop Phone Listener
            TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if(telephony != null){
                // Passes the instance registered in onCreate with LISTEN_NONE, because the
                // telephony manager stops updates per listener object.
                telephony.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
            }
            super.onDestroy();
        } catch (Exception ex) { }
    }
}
