package com.ixriren.messages;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric 4.18.1's own WallpaperManager shadow names a class that SDK 35 lacks; this one
 * takes its place and keeps the last wallpaper set.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
    static Bitmap wallpaper;

    @Implementation
    protected void setBitmap(Bitmap bitmap) {
        wallpaper = bitmap;
    }

    @Implementation
    protected void suggestDesiredDimensions(int width, int height) {
    }
}
