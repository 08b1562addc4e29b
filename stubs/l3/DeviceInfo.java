package l3;

import android.os.Build;

/* Stand-in for the consent SDK's emulator check. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator");
    }
}
