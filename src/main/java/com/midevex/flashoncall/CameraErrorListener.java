/*
 * OK handler of the no-flash alert from FlashToggleListener2. It logs the missing camera and
 * finishes the owning activity, since the flash toggle cannot work there.
 */
package com.midevex.flashoncall;

import android.content.DialogInterface;
import android.util.Log;

final class CameraErrorListener implements DialogInterface.OnClickListener {
    final FlashToggleListener2 flashListener;

    CameraErrorListener(FlashToggleListener2 flashToggleListener) {
        this.flashListener = flashToggleListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.e("err", "The device's doesn't support camera.");
        this.flashListener.activity.finish();
    }
}
