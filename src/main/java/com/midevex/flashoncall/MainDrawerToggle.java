/*
 * Drawer toggle linking the action bar to the given DrawerLayout. It passes R.string.helloworld as
 * both the open and close description, and keeps the MainActivity it serves.
 */
package com.midevex.flashoncall;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;

final class MainDrawerToggle extends ActionBarDrawerToggle {

    final MainActivity activity;

    MainDrawerToggle(MainActivity mainActivity, Activity activity, DrawerLayout drawerLayout) {
        super(activity, drawerLayout, R.string.helloworld, R.string.helloworld);
        this.activity = mainActivity;
    }
}
