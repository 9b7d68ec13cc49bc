package com.renbevo.backgrounderaser.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.renbevo.backgrounderaser.R;

import java.io.File;

/**
 * App-wide settings: the ad network and its unit ids, and where pictures are saved.
 */
public class Constant {

    public static boolean ADS_STATUS = true;
    /** "admob" or "facebook". */
    public static String ADS_TYPE = "admob";
    public static String ADS_ADMOB_BANNER_ID = "admob-banner";
    public static String ADS_ADMOB_FULLSCREEN_ID = "admob-fullscreen";
    public static String ADS_FACEBOOK_BANNER_ID = "facebook-banner";
    public static String ADS_FACEBOOK_FULLSCREEN_ID = "facebook-fullscreen";

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // There is no active network when this is null, which counts as not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * DCIM/<app name> on external storage, the folder saves go to before Android Q; made when
     * missing.
     */
    public static String getFilePath(Context context) {
        // The folder name is app_name, so renaming the app moves where saves go.
        File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/" + context.getString(R.string.app_name));
        // The path is returned whatever mkdirs reports; it also reports false when the folder
        // already exists.
        folder.mkdirs();
        return folder.getAbsolutePath();
    }
}
