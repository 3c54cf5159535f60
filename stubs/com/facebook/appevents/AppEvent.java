// Stands in for the Facebook SDK's AppEvent.
package com.facebook.appevents;

public class AppEvent {
}
