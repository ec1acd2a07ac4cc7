/*
 * Exit-dialog button that only dismisses MainActivity's exitDialog and keeps the activity running.
 */
package com.midevex.flashoncall;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    final MainActivity activity;

    DismissDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.exitDialog.dismiss();
    }
}
