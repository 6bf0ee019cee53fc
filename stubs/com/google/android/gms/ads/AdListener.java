// Stand-in for Google Mobile Ads' AdListener: a() hears a load, c() a close.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() { }

    public void c() { }
}
