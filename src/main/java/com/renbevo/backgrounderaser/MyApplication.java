package com.renbevo.backgrounderaser;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * The application class; it holds the last picture BlendActivity saved, for SaveActivity to show.
 */
public class MyApplication extends Application {

    /**
     * Static, so it outlives the activities; the process holds one such picture at a time.
     */
    public static Bitmap finalBitmap;
}
