// Stand-in for the ad service's AdListener: no registry here serves it. onAdClosed does nothing
// unless overridden.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
