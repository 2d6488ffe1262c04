/*
 * Stand-in for Google Play services with Cast: neither Google's services app nor a Cast device
 * runs here, and the served Cast SDK only talks to that app.
 */
package com.google.android.gms.cast;

public class MediaInfo {

    private final String contentId;

    private MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public static class Builder {
        private final String contentId;

        public Builder(String contentId) {
            this.contentId = contentId;
        }

        public MediaInfo build() {
            return new MediaInfo(contentId);
        }
    }
}
