/*
 * Click handler that closes the Load_apps screen by finishing it.
 */
package com.midevex.flashoncall;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    final Load_apps activity;

    FinishClickListener(Load_apps load_apps) {
        this.activity = load_apps;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
