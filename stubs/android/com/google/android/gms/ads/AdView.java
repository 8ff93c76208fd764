/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: it shows no ad, loads
 * none and never reports one as loaded. Only the members this app calls are here.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
