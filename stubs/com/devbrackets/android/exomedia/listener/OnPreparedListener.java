/*
 * Stand-in for ExoMedia 4, which no registry serves in that version.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
