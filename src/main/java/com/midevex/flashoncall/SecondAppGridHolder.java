/*
 * Holds the image and name views of one bottom-grid card, stored as the view tag so recycled views
 * skip lookups.
 */
package com.midevex.flashoncall;

import android.widget.ImageView;
import android.widget.TextView;

final class SecondAppGridHolder {
    ImageView image;
    TextView name;
    final SecondAppGridAdapter adapter;
    SecondAppGridHolder(SecondAppGridAdapter adapter) {
        this.adapter = adapter;
    }
}
