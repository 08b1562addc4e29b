package com.google.android.ump;

/* Stand-in for the consent SDK's debug settings: a test-device flag and the debug geography. */
public final class ConsentDebugSettings {
    public boolean testDevice;
    public int debugGeography;
}
