// Stands in for the Facebook SDK's FetchedAppSettings (YY0had: nuxEnabled, ucbg53: nuxContent).
package com.facebook.internal;

public class pUWZkU {
    public boolean YY0had;
    public String ucbg53;
}
