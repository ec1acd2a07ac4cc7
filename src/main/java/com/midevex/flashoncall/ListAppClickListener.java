/*
 * Bottom-grid item click. For positions 0 to 3, matching the four cells SecondAppGridAdapter
 * shows, opens that entry's URL from Load_apps.bottomApps with an ACTION_VIEW intent.
 */
package com.midevex.flashoncall;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class ListAppClickListener implements AdapterView.OnItemClickListener {
    final Load_apps activity;

    ListAppClickListener(Load_apps load_apps) {
        this.activity = load_apps;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {

        Intent myNewIntent;
        if (index <= 3) {
            myNewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Load_apps.bottomApps.get(index).getAppUrl()));
            this.activity.startActivity(myNewIntent);
        }


    }
}
