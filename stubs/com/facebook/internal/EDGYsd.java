// Stands in for the Facebook SDK's FetchedAppSettingsManager (mCAZe4: queryAppSettings): no settings.
package com.facebook.internal;

public class EDGYsd {
    public static pUWZkU mCAZe4(String appId, boolean forceRequery) {
        return null;
    }
}
