/*
 * Drives BlendActivity through its whole Robolectric lifecycle with the package's launch intent.
 * It then waits until the photo appears as the single child of the save area, checks that the
 * blend tool starts selected, and renders the decor view into an ARGB bitmap that is written out
 * as PNG.
 */
package com.renbevo.backgrounderaser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app the way the launcher does, with a photo as the intent's data, and keeps a picture
 * of the window in target/blend-window.png (the README's start command runs this).
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void launcherOpensTheEditorWithThePhotoAsALayer() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry; the photo Uri is attached as
        // its data before the activity is built from it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch.setData(TestSupport.png(folder.getRoot(), "photo.png", 300, 200, Color.rgb(200, 60, 40)));
        BlendActivity activity = Robolectric.buildActivity(BlendActivity.class, launch).setup().get();
        RelativeLayout relSave = activity.findViewById(R.id.relSave);
        // The layer is added asynchronously, so the main looper is idled until relSave holds
        // exactly one child; after about 500 rounds of 10 ms the assertion fails with "timed out".
        TestSupport.idleUntil(() -> relSave.getChildCount() == 1);

        assertTrue(activity.findViewById(R.id.buttonBlend).isSelected());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearBlend).getVisibility());

        View window = activity.getWindow().getDecorView();
        // The decor view has been laid out by setup(), so its width and height give the size of
        // the whole window.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The relative "target" folder is resolved against the working directory and must already
        // exist, or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(new File("target", "blend-window.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
