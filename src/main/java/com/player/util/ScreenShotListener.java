package com.player.util;

import android.graphics.Bitmap;

/**
 * Receives a screenshot of the player's view.
 */
public interface ScreenShotListener {
    void onScreenShot(Bitmap bitmap);
}
