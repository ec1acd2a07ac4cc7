package com.midevex.flashoncall;

import android.widget.ImageView;
import android.widget.TextView;

final class AppGridHolder {
    ImageView image;
    TextView name;
    final AppGridAdapter adapter;
    AppGridHolder(AppGridAdapter load_apps) {
        this.adapter = load_apps;
    }
}
