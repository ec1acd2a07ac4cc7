/*
 * Exit-dialog button that dismisses the dialog before finishing MainActivity, so the dialog is not
 * left showing over a finished activity.
 */
package com.midevex.flashoncall;

import android.view.View;

final class DismissAndExitListener implements View.OnClickListener {
    final MainActivity activity;

    DismissAndExitListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.exitDialog.dismiss();
        this.activity.finish();
    }
}
