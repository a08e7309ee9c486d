// Stand-in for the ad service's AdRequest (com.google.android.gms.ads), which no registry here
// serves: a plain request object, built the same way.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
