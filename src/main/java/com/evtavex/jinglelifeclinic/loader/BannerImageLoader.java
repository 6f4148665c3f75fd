// Loads one banner image from its url through ImageLoader.
package com.evtavex.jinglelifeclinic.loader;

import android.content.Context;
import android.widget.ImageView;

import com.evtavex.jinglelifeclinic.ImageLoader;

public class BannerImageLoader {

    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader.with(context).load(path.toString()).into(imageView);
    }
}
