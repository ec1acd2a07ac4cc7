/*
 * Opens the fourth promo app's link (index 3) with an ACTION_VIEW intent, only when promoApps
 * exists and holds at least four entries.
 */
package com.midevex.flashoncall;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class FourthAppClickListener implements View.OnClickListener {
    final MainActivity activity;

    FourthAppClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        if (MainActivity.promoApps != null && MainActivity.promoApps.size() >= 4)
        {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainActivity.promoApps.get(3).getAppUrl())));
        }
    }
}
