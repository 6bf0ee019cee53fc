// Stand-in for Google Mobile Ads' AdView (no ad network here): the plain box that the layout
// gives it, which loads and destroys nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A View here, while the library's AdView is a ViewGroup.
 */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void loadAd(AdRequest request) { }

    public void destroy() { }
}
