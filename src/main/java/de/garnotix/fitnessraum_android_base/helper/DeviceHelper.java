package de.garnotix.fitnessraum_android_base.helper;

import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

import com.jaredrummler.android.device.DeviceName;

import net.mycreon.android.util.ApplicationProvider;

public class DeviceHelper {

    /**
     * Get the version code of the app.
     *
     * @return The app's version code.
     */
    public static int getAppVersionCode() {
        PackageInfo packageInfo = getPackageInfo();
        // A missing package entry yields -1, so callers can tell "unknown" apart from any real
        // version code.
        return packageInfo == null ? -1 : packageInfo.versionCode;
    }

    /**
     * Get the version name of the app.
     *
     * @return The app's version name.
     */
    public static String getAppVersionName() {
        PackageInfo packageInfo = getPackageInfo();
        // A missing package entry yields an empty string rather than null.
        return packageInfo == null ? "" : packageInfo.versionName;
    }

    /**
     * Get the name and model of the current device.
     *
     * @return The name and model of the device.
     */
    public static String getDeviceModel() {
        String name = DeviceName.getDeviceName();
        String model = Build.MODEL;

        // The result has the form "name - model", with the library's device name first and
        // Build.MODEL second.
        return String.format("%s - %s", name, model);
    }

    /**
     * Check if the app is running in debug.
     *
     * @param context The running context.
     * @return <code>true</code> if the app is running in debug mode, otherwise <code>false</code>.
     */
    public static boolean isDebuggable(final Context context) {
        // FLAG_DEBUGGABLE reflects the installed package's manifest flag, not whether a debugger
        // is attached.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Check if the device is running on Fire OS.
     *
     * @return <code>true</code> if the device is running on Fire OS, otherwise
     * <code>false</code>.
     */
    public static boolean runsFireOs() {
        // The comparison is exact and case-sensitive, and a non-null MANUFACTURER is assumed.
        return Build.MANUFACTURER.equals("Amazon");
    }

    /**
     * Check if the device is running on Fire TV.
     *
     * @return <code>true</code> if the device is running on Fire TV, otherwise
     * <code>false</code>.
     */
    public static boolean isFireTV(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // This checks for a vendor system feature, so it reports false on other devices and on
        // emulators without it.
        return packageManager.hasSystemFeature("amazon.hardware.fire_tv");
    }

    /**
     * Check if the device runs with at least the specified API version.
     *
     * @param apiVersion The API version to be checked.
     * @return <code>true</code> if the device runs with at least the specified API version,
     * otherwise <code>false</code>.
     */
    public static boolean minSDK(int apiVersion) {
        return Build.VERSION.SDK_INT >= apiVersion;
    }

    /**
     * Check if the device is a TV device.
     *
     * @return <code>true</code> if the current device is a TV device, otherwise <code>false</code>.
     */
    public static boolean isTVDevice(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // This covers any device currently in television UI mode, not only Fire TV.
        return (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION);
    }

    /**
     * Get the version name and code of the app as a string.
     *
     * @return The version as a string formatted this way: {version name} ({version code})
     */
    @SuppressLint("DefaultLocale")
    public static String getFullAppVersion() {
        // A missing package info makes this read " (-1)", since the name is empty and the code is
        // -1.
        return String.format("%s (%d)", getAppVersionName(), getAppVersionCode());
    }

    /**
     * Get the name and code of the current Android OS.
     *
     * @return The version as a string formatted this way: {OS name} ({OS code})
     */
    @SuppressLint("DefaultLocale")
    public static String getOsVersion() {
        return String.format("%s (%d)", Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
    }

    //private methods
    private static PackageInfo getPackageInfo() {
        try {
            Context context = ApplicationProvider.APPLICATION;
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            // The failure is only logged, and callers fall back to their -1 or empty default.
            ex.printStackTrace();
            return null;
        }
    }
}
