package com.talviren.wallpaper.girls;

import android.app.Application;
import android.content.Context;

import com.a.a.a.a.b.c;
import com.a.a.b.a.g;
import com.a.a.b.d_2;
import com.a.a.b.e_2;

public class MyApplication extends Application {

    private static MyApplication instance;

    public MyApplication() {
        instance = this;
    }

    public static void initImageLoader(Context context) {
        e_2 config = new e_2.a(context).a(3)
                .a().a(new c())
                .b(73400320)
                .a(g.LIFO).b().c();

        d_2.a().a(config);
    }

    public void onCreate() {
        super.onCreate();
        // Set up in the Application so the image loader is configured once per process, before any
        // activity uses it.
        MyApplication.initImageLoader(getApplicationContext());

    }

}
