// Stand-in for the ad service's AdRequest: no registry here serves it. No request is ever sent,
// so the test device ids are not kept.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
