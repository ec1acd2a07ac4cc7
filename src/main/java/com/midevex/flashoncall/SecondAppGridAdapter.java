/*
 * Fills the bottom grid of the app-list screen with four cards from the shared
 * Load_apps.bottomApps list, recycling views through a SecondAppGridHolder kept in each view's
 * tag. Unlike AppGridAdapter it creates no ImageLoader, so the activity's imageLoader must already
 * be set when cards are bound.
 */
package com.midevex.flashoncall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class SecondAppGridAdapter extends BaseAdapter {
    final Load_apps activity;

    SecondAppGridAdapter(Load_apps load_apps) {
        this.activity = load_apps;
    }

    @Override
    public int getCount() {
        // Always four cells; positions 0 to 3 index bottomApps.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SecondAppGridHolder holder;
        if (convertView == null) {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.appincardview, parent, false);
            holder = new SecondAppGridHolder(this);
            holder.image = (ImageView) convertView.findViewById(R.id.appimage);
            // Square thumbnail a third of the screen width, e.g. 720 px gives 240 by 240. It is
            // set only on first inflation.
            holder.image.getLayoutParams().width = this.activity.screenWidth / 3;
            holder.image.getLayoutParams().height = this.activity.screenWidth / 3;
            holder.name = (TextView) convertView.findViewById(R.id.appname);
            convertView.setTag(holder);
        } else {
            holder = (SecondAppGridHolder)convertView.getTag();
        }
        // With fewer than four bottom apps nothing is bound, so a partial list never causes an
        // out-of-range get.
        if(Load_apps.bottomApps!=null && Load_apps.bottomApps.size()>=4)
        {
            this.activity.imageLoader.DisplayImage(Load_apps.bottomApps.get(position).getImgUrl(), holder.image);
            holder.name.setText(Load_apps.bottomApps.get(position).getAppName());
        }


        return convertView;
    }

}
