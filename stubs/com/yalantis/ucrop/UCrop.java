// Stand-in for the uCrop image cropper: starts CropActivity, which keeps the whole picture and only
// shrinks it to the maximum result size.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {

    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_OUTPUT_URI = "output_uri";
    static final String EXTRA_ERROR = "error";
    static final String EXTRA_MAX_WIDTH = "max_width";
    static final String EXTRA_MAX_HEIGHT = "max_height";
    static final String EXTRA_OPTIONS = "options";

    private final Uri source;
    private final Uri destination;
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    private Bundle options = new Bundle();

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withMaxResultSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
        return this;
    }

    /** The crop always covers the whole source, so its aspect ratio is always kept. */
    public UCrop useSourceImageAspectRatio() {
        return this;
    }

    public UCrop withOptions(Options options) {
        this.options = options.bundle;
        return this;
    }

    public void start(Activity activity) {
        // Opens this stub's CropActivity, which saves at once with no crop screen; uCrop shows a
        // screen where the user frames and confirms the crop.
        Intent intent = new Intent(activity, CropActivity.class);
        intent.setData(source);
        intent.putExtra(EXTRA_OUTPUT_URI, destination);
        intent.putExtra(EXTRA_MAX_WIDTH, maxWidth);
        intent.putExtra(EXTRA_MAX_HEIGHT, maxHeight);
        intent.putExtra(EXTRA_OPTIONS, options);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent intent) {
        return (Throwable) intent.getSerializableExtra(EXTRA_ERROR);
    }

    /** Colours for the crop screen, passed on to CropActivity in a Bundle. */
    public static class Options {

        static final String KEY_TOOLBAR_COLOR = "toolbar_color";
        static final String KEY_STATUS_BAR_COLOR = "status_bar_color";
        static final String KEY_ACTIVE_CONTROLS_COLOR = "active_controls_color";
        static final String KEY_TOOLBAR_WIDGET_COLOR = "toolbar_widget_color";

        private final Bundle bundle = new Bundle();

        public void setToolbarColor(int color) {
            bundle.putInt(KEY_TOOLBAR_COLOR, color);
        }

        public void setStatusBarColor(int color) {
            bundle.putInt(KEY_STATUS_BAR_COLOR, color);
        }

        public void setActiveControlsWidgetColor(int color) {
            bundle.putInt(KEY_ACTIVE_CONTROLS_COLOR, color);
        }

        public void setToolbarWidgetColor(int color) {
            bundle.putInt(KEY_TOOLBAR_WIDGET_COLOR, color);
        }
    }
}
