/*
 * Loads an image from a path relative to Http.URL_WEBSITE into a view with Picasso, showing a
 * default image while loading and when the load fails; the two banner methods differ only in using
 * the banner default.
 */
package com.brivofen.hs.carlot.utils;

import android.content.Context;
import android.widget.ImageView;

import com.hs.http.Http;
import com.squareup.picasso.Picasso;
import com.brivofen.hs.carlot.R;

public class ImageUtils {

    public static void setGlideDrawable(Context context, String url, ImageView view) {
        // The url argument is appended to the site base, so it must be a relative path.
        Picasso.with(context).load(Http.URL_WEBSITE + url).placeholder(R.mipmap.def).error(R.mipmap.def).into(view);
    }

    public static void setGlideDrawableBanner(Context context, String url, ImageView view) {
        Picasso.with(context).load(Http.URL_WEBSITE + url).placeholder(R.mipmap.def_banner).error(R.mipmap.def_banner).into(view);

    }

    public static void setPicassoDrawableBanner(Context context, String url, ImageView view) {
        Picasso.with(context).load(Http.URL_WEBSITE + url).placeholder(R.mipmap.def_banner).error(R.mipmap.def_banner).into(view);
    }

}
