/*
 * Stand-in for the maker's net.mycreon library, which no registry serves: reads the running
 * app's strings.
 */
package net.mycreon.android.util;

public class Resources {

    public static String getString(int resId) {
        return ApplicationProvider.APPLICATION.getString(resId);
    }
}
