// Stand-in for the ad service (not rebuilt here): an interstitial that is loaded once a request is
// passed to it, and whose show reports the ad closed at once.
package com.google.android.gms.ads;

import android.content.Context;

public class h {

    private boolean loaded;
    private a_2 listener = new a_2();

    public h(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(c_2 request) {
        loaded = true;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public boolean a() {
        return loaded;
    }

    /**
     * Calls c at once; a real interstitial shows its ad first.
     */
    public void b() {
        loaded = false;
        listener.c();
    }
}
