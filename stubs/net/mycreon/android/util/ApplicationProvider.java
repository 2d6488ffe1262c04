/*
 * Stand-in for the maker's net.mycreon library, which no registry serves: holds the running
 * Application, which the app's Application sets when it starts.
 */
package net.mycreon.android.util;

import android.app.Application;

public class ApplicationProvider {

    public static Application APPLICATION;
}
