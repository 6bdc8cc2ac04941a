// Stand-in for Crashlytics (Fabric's crash-report service, not served on Maven Central): reports nothing.
package com.crashlytics.android;

public class Crashlytics {

    public static void setString(String key, String value) {
    }
}
