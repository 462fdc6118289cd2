/*
 * Application subclass that exposes itself through a static instance set in onCreate. On first use
 * it lazily creates one Volley request queue and one image loader, which share that queue.
 * getInstance returns null before onCreate runs.
 */
package com.prinevel.casualup;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class MyApplication extends Application{

    public static MyApplication instance;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    public static MyApplication getInstance() {
        return instance;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    public synchronized ImageLoader getImageLoader() {
        if (imageLoader == null) {
            // The cache size is half the maximum heap in kilobytes; for example, a 64 MB heap
            // gives 65536 / 2 = 32768.
            int memCacheMax = (int) (Runtime.getRuntime().maxMemory() / 1024 / 2);

            imageLoader = new ImageLoader(getRequestQueue(), new BitmapLruCache(this, memCacheMax));
        }
        return imageLoader;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
