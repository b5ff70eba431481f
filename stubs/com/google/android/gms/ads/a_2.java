// Stand-in for the ad service (not rebuilt here): the ad listener, whose callbacks do nothing.
package com.google.android.gms.ads;

public class a_2 {

    public void a(int errorCode) {
    }

    public void c() {
    }
}
