// Stands in for the Facebook SDK's AppEvent under its obfuscated name.
package com.facebook.appevents;

public class V9qqsw {
}
