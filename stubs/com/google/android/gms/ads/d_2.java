// Stand-in for the ad service (not rebuilt here): a banner size.
package com.google.android.gms.ads;

public class d_2 {

    public static final d_2 g = new d_2();
}
