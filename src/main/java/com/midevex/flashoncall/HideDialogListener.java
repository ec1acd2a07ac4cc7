/*
 * Dialog button handler that only dismisses the clicked dialog, leaving MainActivity open.
 */
package com.midevex.flashoncall;

import android.content.DialogInterface;

final class HideDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    HideDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
