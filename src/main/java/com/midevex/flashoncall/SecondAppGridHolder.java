package com.midevex.flashoncall;

import android.widget.ImageView;
import android.widget.TextView;

final class SecondAppGridHolder {
    ImageView image;
    TextView name;
    final SecondAppGridAdapter adapter;
    SecondAppGridHolder(SecondAppGridAdapter load_apps) {
        this.adapter = load_apps;
    }
}
