/*
 * Stand-in for ExoMedia 4, which no registry serves in that version: the renderer types of a
 * video's tracks.
 */
package com.devbrackets.android.exomedia;

public class ExoMedia {

    public enum RendererType {
        AUDIO,
        VIDEO
    }
}
