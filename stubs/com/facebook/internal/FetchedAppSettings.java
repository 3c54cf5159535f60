// Stands in for the Facebook SDK's FetchedAppSettings: the NUX flag and content.
package com.facebook.internal;

public class FetchedAppSettings {
    public boolean nuxEnabled;
    public String nuxContent;
}
