// Stand-in for the FishBun image picker library: collects the picker settings and starts
// PickerActivity for result.
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

public class FishBun {

    /** The request code the picker's answer comes back under. */
    private static final int REQUEST_ALBUM = 27;

    private final Activity activity;
    private final Intent intent;

    private FishBun(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, PickerActivity.class);
    }

    public static FishBun with(Activity activity) {
        return new FishBun(activity);
    }

    // The system picker draws its own thumbnails, camera entry and closing behaviour, so the
    // adapter, thumbnail size, camera and auto-close settings are accepted and not used.
    public FishBun setImageAdapter(GlideAdapter adapter) {
        return this;
    }

    public FishBun setAlbumThumbnailSize(int size) {
        return this;
    }

    public FishBun hasCameraInPickerPage(boolean hasCamera) {
        return this;
    }

    public FishBun setReachLimitAutomaticClose(boolean autoClose) {
        return this;
    }

    /** Only the status bar colour is applied; the system picker has its own action bar. */
    public FishBun setActionBarColor(int actionBarColor, int statusBarColor, boolean isStatusBarLight) {
        intent.putExtra(PickerActivity.EXTRA_STATUS_BAR_COLOR, statusBarColor);
        return this;
    }

    public FishBun setMaxCount(int count) {
        intent.putExtra(PickerActivity.EXTRA_MAX_COUNT, count);
        return this;
    }

    public FishBun setMinCount(int count) {
        intent.putExtra(PickerActivity.EXTRA_MIN_COUNT, count);
        return this;
    }

    public FishBun textOnImagesSelectionLimitReached(String text) {
        intent.putExtra(PickerActivity.EXTRA_LIMIT_TEXT, text);
        return this;
    }

    public FishBun textOnNothingSelected(String text) {
        intent.putExtra(PickerActivity.EXTRA_NOTHING_TEXT, text);
        return this;
    }

    public void startAlbum() {
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }
}
