// Stand-in for the uCrop image cropper: writes the whole source picture, scaled down to fit the
// maximum result size, to the destination as JPEG.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle options = intent.getBundleExtra(UCrop.EXTRA_OPTIONS);
        // Only the status bar colour is applied here; uCrop also uses the toolbar and control
        // colours set in the options.
        if (options.containsKey(UCrop.Options.KEY_STATUS_BAR_COLOR)) {
            getWindow().setStatusBarColor(options.getInt(UCrop.Options.KEY_STATUS_BAR_COLOR));
        }
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap bitmap = scaleToFit(decode(intent.getData()),
                    intent.getIntExtra(UCrop.EXTRA_MAX_WIDTH, Integer.MAX_VALUE),
                    intent.getIntExtra(UCrop.EXTRA_MAX_HEIGHT, Integer.MAX_VALUE));
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("Could not write the cropped image to " + output);
                }
            }
            // The result holds only the output Uri, while uCrop's result also carries the crop's
            // aspect ratio, size and offsets.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException | SecurityException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private Bitmap decode(Uri source) throws IOException {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Could not decode the image at " + source);
        }
        return bitmap;
    }

    /** Shrinks the bitmap to fit within maxWidth x maxHeight, keeping its aspect ratio. */
    private static Bitmap scaleToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
