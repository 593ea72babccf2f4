/*
 * Loads an image URL into an ImageView through Glide, optionally with RequestOptions. Glide.with
 * ties the request to the lifecycle of the given context.
 */
package com.velnelio.library_common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    public static void display(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void display(Context context, String url, ImageView imageView, RequestOptions options) {
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
