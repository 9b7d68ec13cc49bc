package com.renbevo.backgrounderaser.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Bitmap helpers for the photo layers: fitting a photo to the screen and softening its sides.
 */
public class CompressImage {

    /**
     * Scales the picture to fit inside maxWidth by maxHeight, keeping its aspect ratio.
     */
    public static Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {
        float ratio = Math.min((float) maxWidth / image.getWidth(), (float) maxHeight / image.getHeight());
        // At least 1 px, since createScaledBitmap rejects a zero size. Smaller pictures are
        // enlarged; e.g. 4000x3000 into 1080x1920 gives ratio 0.27 and 1080x810.
        int width = Math.max(1, Math.round(image.getWidth() * ratio));
        int height = Math.max(1, Math.round(image.getHeight() * ratio));
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Returns a copy whose pixels fade out within radius pixels of each edge: transparent at the
     * edge, unchanged from radius inwards. The source is left as it is.
     */
    public static Bitmap sideBlur(Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Distance to the nearest edge, in pixels; 0 on the outer row.
                int edge = Math.min(Math.min(x, width - 1 - x), Math.min(y, height - 1 - y));
                // With a radius of 0 or less no pixel passes, so the division below never divides
                // by zero.
                if (edge < radius) {
                    int i = y * width + x;
                    // Multiplied before dividing, so integer division does not zero it; e.g.
                    // radius 10, alpha 255, edge 5 gives 127.
                    int alpha = Color.alpha(pixels[i]) * edge / radius;
                    // Only the alpha byte changes; the colour bits are kept.
                    pixels[i] = (alpha << 24) | (pixels[i] & 0x00FFFFFF);
                }
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
