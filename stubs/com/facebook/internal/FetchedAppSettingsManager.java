// Stands in for the Facebook SDK's FetchedAppSettingsManager: no settings.
package com.facebook.internal;

public class FetchedAppSettingsManager {
    public static FetchedAppSettings queryAppSettings(String appId, boolean forceRequery) {
        return null;
    }
}
