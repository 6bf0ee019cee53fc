// Stand-in for Facebook Audience Network's AdSettings (no ad network here): settings that change nothing.
package com.facebook.ads;

public class AdSettings {
    public enum IntegrationErrorMode { INTEGRATION_ERROR_CRASH_DEBUG_MODE }

    public static void addTestDevice(String deviceHash) { }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) { }
}
