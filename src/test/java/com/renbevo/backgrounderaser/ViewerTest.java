/*
 * Tests SaveActivity and ViewImageActivity under Robolectric, using small PNGs written to a
 * temporary folder. SaveActivity shows the static MyApplication.finalBitmap and passes the saved
 * path to the viewer on a click. The viewer is built from an intent carrying a file list and a
 * start position, and the tests check its page loading, cube turn, delete confirmation, sharing
 * through a content Uri, empty-list toasts, back arrow and ad banner choice.
 */
package com.renbevo.backgrounderaser;

import static com.renbevo.backgrounderaser.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.hisham.jazzyviewpagerlib.JazzyViewPager;
import com.renbevo.backgrounderaser.utils.Constant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** SaveActivity and the viewer it opens. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a 40x30 single-colour PNG and turns the returned file Uri back into a File through
     * its path.
     */
    private File picture(String name, int color) throws Exception {
        return new File(TestSupport.png(folder.getRoot(), name, 40, 30, color).getPath());
    }

    /**
     * The list is sent as a Serializable ArrayList and the viewer opens on the last entry; with no
     * files the position is -1.
     */
    private ViewImageActivity view(File... files) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewImageActivity.class);
        intent.putExtra("imageList", new ArrayList<>(Arrays.asList(files)));
        intent.putExtra("position", files.length - 1);
        return Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
    }

    @Test
    public void saveActivityShowsThePictureAndOpensItInTheViewer() throws Exception {
        File file = picture("saved.png", Color.RED);
        // SaveActivity displays this static bitmap, not the file at "path", so it has to be set
        // before the activity is built.
        MyApplication.finalBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveActivity.class).putExtra("path", file.getPath());
        SaveActivity activity = Robolectric.buildActivity(SaveActivity.class, intent).setup().get();
        ImageView shown = activity.findViewById(R.id.imageResult);
        // assertSame requires the very same Bitmap instance, not an equal copy.
        assertSame(MyApplication.finalBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        shown.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets a one-element list holding only the saved file, so its position is 0.
        assertEquals(Arrays.asList(file), viewer.getSerializableExtra("imageList"));
        assertEquals(0, viewer.getIntExtra("position", -1));
    }

    @Test
    public void pagerOpensAtThePositionWithCubePagesLoadedByGlide() throws Exception {
        ViewImageActivity activity = view(picture("a.png", Color.RED), picture("b.png", Color.BLUE));
        JazzyViewPager pager = activity.findViewById(R.id.viewpager);
        // Two files make the start position 1, the last page.
        assertEquals(1, pager.getCurrentItem());
        View page = pager.findViewFromObject(1);
        ImageView image = page.findViewById(R.id.touchImageView);
        // The page image is loaded off the main thread, so the looper is idled until a
        // BitmapDrawable arrives.
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());
        // A blue pixel proves page 1 shows b.png and not a.png.
        assertEquals(Color.BLUE, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1));
        // Half a swipe back turns the page about its left edge, as a cube's side.
        pager.beginFakeDrag();
        // Dragging right by half the width moves the current page to position +0.5; the
        // transformer puts the pivot at x = 0 and rotates by 90 × 0.5 = 45 degrees.
        pager.fakeDragBy(pager.getWidth() / 2f);
        assertEquals(0, page.getPivotX(), 0);
        assertEquals(45, page.getRotationY(), 0.5);
    }

    @Test
    public void deleteAfterYesRemovesTheFileAndThePage() throws Exception {
        File first = picture("a.png", Color.RED);
        File second = picture("b.png", Color.BLUE);
        ViewImageActivity activity = view(first, second);
        // Delete acts on the current page, position 1, so the second file is the one removed.
        activity.findViewById(R.id.imageDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's work run before the file and the adapter are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.exists());
        assertTrue(first.exists());
        assertEquals(1, ((JazzyViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void shareSendsAContentUriAndAnEmptyListSaysImageNotFound() throws Exception {
        // The file is moved under Constant.getFilePath, where the share code can expose it as a
        // content Uri with the app's file provider authority.
        File saved = new File(Constant.getFilePath(RuntimeEnvironment.getApplication()), "shared.png");
        picture("shared.png", Color.GREEN).renameTo(saved);
        ViewImageActivity activity = view(saved);
        activity.findViewById(R.id.imageShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(activity.getString(R.string.file_provider_authority), stream.getAuthority());

        // An empty list gives position -1; share and delete then only show a toast and start
        // nothing.
        activity = view();
        activity.findViewById(R.id.imageShare).performClick();
        assertEquals("Image not found!", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.imageDelete).performClick();
        assertEquals("Image not found!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backArrowFinishes() throws Exception {
        ViewImageActivity activity = view(picture("a.png", Color.RED));
        activity.findViewById(R.id.imageBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerOfTheChosenNetworkOnlyWhenOnline() throws Exception {
        File file = picture("a.png", Color.RED);
        // Constant.ADS_TYPE is a static field, so each assignment holds for every viewer built
        // after it.
        Constant.ADS_TYPE = "facebook";
        LinearLayout ads = view(file).findViewById(R.id.linearAds);
        // Only the banner's class is checked; it is added even though no ad loads in the test
        // build.
        assertTrue(ads.getChildAt(0) instanceof com.facebook.ads.AdView);
        Constant.ADS_TYPE = "admob";
        ads = view(file).findViewById(R.id.linearAds);
        assertTrue(ads.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is treated as offline, so no banner is added.
        shadowOf(manager).setActiveNetworkInfo(null);
        ads = view(file).findViewById(R.id.linearAds);
        assertEquals(0, ads.getChildCount());
    }
}
