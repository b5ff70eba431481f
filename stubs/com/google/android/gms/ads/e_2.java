// Stand-in for the ad service (not rebuilt here): a banner view that shows and loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class e_2 extends View {

    public e_2(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always 0 by 0; the real banner sizes to its ad.
        setMeasuredDimension(0, 0);
    }

    public void setAdSize(d_2 adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(a_2 listener) {
    }

    public void a(c_2 request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
