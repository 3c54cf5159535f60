// Stands in for Facebook Audience Network's NativeAdsManager: loads nothing.
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();
    }

    public NativeAdsManager(Context context, String placementId, int count) {
    }

    public void setListener(Listener listener) {
    }

    public void loadAds() {
    }
}
