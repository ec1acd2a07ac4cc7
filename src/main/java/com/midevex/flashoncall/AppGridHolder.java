/*
 * Caches the image and name views of one top-grid card so recycled views skip findViewById.
 */
package com.midevex.flashoncall;

import android.widget.ImageView;
import android.widget.TextView;

final class AppGridHolder {
    ImageView image;
    TextView name;
    final AppGridAdapter adapter;
    AppGridHolder(AppGridAdapter adapter) {
        this.adapter = adapter;
    }
}
