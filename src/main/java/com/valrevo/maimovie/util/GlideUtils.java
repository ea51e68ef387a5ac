package com.valrevo.maimovie.util;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;
import com.valrevo.maimovie.App;

import java.util.List;

/**
 * Glide bound to the application context, so loads are not tied to a screen's lifecycle.
 */
public class GlideUtils {

    public static RequestManager getRequestManager() {
        return Glide.with(App.getInstance());
    }

    /**
     * Fetches the image into Glide's caches ahead of display. Empty URLs are skipped; listener
     * may be null.
     */
    public static void loadImage(String url, RequestListener<Drawable> listener) {
        if (NullChecks.isStringNotEmpty(url)) {
            getRequestManager().load(url).listener(listener).preload();
        }
    }

    public static void loadImages(List<String> urls, RequestListener<Drawable> listener) {
        if (urls != null) {
            for (String url : urls) {
                loadImage(url, listener);
            }
        }
    }

    public static void clearMemoryCache() {
        Glide.get(App.getInstance()).clearMemory();
    }
}
