/*
 * Configures the shared ImageLoader once per process. Application.onCreate runs before any
 * activity, so later ImageLoader.getInstance() calls, such as the cache clearing in MainActivity,
 * find it already set up.
 */
package com.talviren.wallpaper.girls;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {

    /**
     * Assigned by the constructor, which the framework calls once per process.
     */
    private static MyApplication instance;

    public MyApplication() {
        instance = this;
    }

    public static void initImageLoader(Context context) {
        // Caps the disk cache at 73400320 bytes (70 × 1024 × 1024, 70 MiB) and names its files by
        // an MD5 hash. It keeps one size per image in memory and uses LIFO queueing, so the most
        // recently requested images load first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(73400320)
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();

        ImageLoader.getInstance().init(config);
    }

    public void onCreate() {
        super.onCreate();
        MyApplication.initImageLoader(getApplicationContext());

    }

}
