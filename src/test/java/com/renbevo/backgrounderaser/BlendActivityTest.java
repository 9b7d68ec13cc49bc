/*
 * Drives BlendActivity through its own views and the screens it starts, checking the layers,
 * panels, stickers, saving and leaving. Each test gets a fresh activity from openEditor after
 * static selection and ad settings are reset. Screens started for a result are built from the
 * captured intent and their result handed back through ShadowActivity.receiveResult, so the whole
 * pick, crop and gallery path runs. Clicks and dialog steps are followed by idling the main looper
 * so posted work has run before the checks; slower work is waited for with idleUntil.
 */
package com.renbevo.backgrounderaser;

import static com.renbevo.backgrounderaser.TestSupport.event;
import static com.renbevo.backgrounderaser.TestSupport.idleUntil;
import static com.renbevo.backgrounderaser.TestSupport.solid;
import static com.renbevo.backgrounderaser.TestSupport.tap;
import static com.renbevo.backgrounderaser.TestSupport.tapItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.renbevo.backgrounderaser.stickerview.StickerView;
import com.renbevo.backgrounderaser.utils.Constant;
import com.sangcomz.fishbun.PickerActivity;
import com.yalantis.ucrop.CropActivity;
import com.yalantis.ucrop.UCrop;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Runs on the JVM with Robolectric's Android framework, so real activities, dialogs and bitmaps
 * are used without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class BlendActivityTest {

    /**
     * Holds the PNG files used as picked photos and gallery pictures; JUnit makes and deletes it
     * around each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private BlendActivity activity;
    private RelativeLayout relSave, captureLayout;

    /**
     * The selection fields are static and outlive an activity, so one test's layer would otherwise
     * still be selected in the next; ADS_TYPE is reset because the last test switches it to
     * facebook.
     */
    @Before
    public void openEditor() {
        BlendActivity.selectedImageView = null;
        BlendActivity.effectBitmap = null;
        Constant.ADS_TYPE = "admob";
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // layouts used below have sizes.
        activity = Robolectric.buildActivity(BlendActivity.class).setup().get();
        relSave = activity.findViewById(R.id.relSave);
        captureLayout = activity.findViewById(R.id.captureLayout);
    }

    /**
     * Expects the view to hold a BitmapDrawable; any other drawable fails with a
     * ClassCastException.
     */
    private static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The intent the screen passed to setResult, which is then handed back to the activity that
     * started it.
     */
    private Intent answer(Activity screen) {
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void opensOnTheDefaultBackgroundWithNoPhoto() {
        // No photo layer exists until one is added, and the frame shows bg3 pixel for pixel.
        assertEquals(0, relSave.getChildCount());
        Bitmap bg3 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg3);
        assertTrue(bg3.sameAs(bitmapOf(activity.findViewById(R.id.frameImage))));
    }

    @Test
    public void photosButtonPicksCropsAndAddsALayer() throws Exception {
        Uri photo = TestSupport.png(folder.getRoot(), "photo.png", 60, 40, Color.BLUE);
        click(R.id.buttonPhotos);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(27, album.requestCode);

        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, album.intent).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        shadow.receiveResult(album.intent, Activity.RESULT_OK, answer(picker));

        // The picked photo then goes to UCrop; the layer is added after the crop result, not at
        // once, hence the wait.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, answer(cropper));
        idleUntil(() -> relSave.getChildCount() == 1);

        // A source that can't be read comes back as a crop error, shown in a toast.
        activity.startCropActivity(activity, Uri.fromFile(new File(folder.getRoot(), "missing.png")));
        // The crop screen fails on the missing file and finishes with RESULT_ERROR; the activity
        // shows that error's message and adds no layer.
        crop = shadow.getNextStartedActivityForResult();
        cropper = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        assertEquals(UCrop.RESULT_ERROR, shadowOf(cropper).getResultCode());
        shadow.receiveResult(crop.intent, UCrop.RESULT_ERROR, answer(cropper));
        assertEquals(UCrop.getError(answer(cropper)).getMessage(), ShadowToast.getTextOfLatestToast());
        assertEquals(1, relSave.getChildCount());
    }

    @Test
    public void touchedLayerTakesTheSoftEdgeAndTransparencyBars() {
        // Tapping the first layer before the second is added selects it through
        // MultiTouchListener1.select.
        activity.addImage(solid(120, 90, Color.RED));
        ViewGroup first = (ViewGroup) relSave.getChildAt(0);
        tap(first, 5, 5);
        activity.addImage(solid(90, 120, Color.GREEN));
        ImageView base = (ImageView) first.getChildAt(0);
        ImageView copy = (ImageView) first.getChildAt(1);
        Bitmap photo = bitmapOf(base);
        // The soft edge starts at a sixth of the photo's shorter side and is kept as the copy's
        // content description, which the opacity bar reads back.
        int radius = Math.min(photo.getWidth(), photo.getHeight()) / 6;
        assertEquals(String.valueOf(radius), copy.getContentDescription());
        // A new copy starts at image alpha 125.
        assertEquals(125, copy.getImageAlpha());
        Bitmap soft = bitmapOf(copy);
        int middle = soft.getHeight() / 2;
        // The copy is sideBlur of the photo: fully transparent at the left edge and opaque in the
        // middle.
        assertEquals(0, Color.alpha(soft.getPixel(0, middle)));
        assertEquals(255, Color.alpha(soft.getPixel(soft.getWidth() / 2, middle)));

        // The newest layer takes the bar at once, blurred from its own photo.
        SeekBar opacity = activity.findViewById(R.id.opacitySeekbar);
        // Adding the second layer made it the selected one, so the bar goes to it and not to the
        // first.
        opacity.setProgress(7);
        assertTrue(opacity.isEnabled());
        ViewGroup second = (ViewGroup) relSave.getChildAt(1);
        ImageView newest = (ImageView) second.getChildAt(1);
        assertEquals("7", newest.getContentDescription());
        // Matching heights tie the soft copy to the second photo, a differently shaped picture
        // from the first.
        assertEquals(bitmapOf((ImageView) second.getChildAt(0)).getHeight(), bitmapOf(newest).getHeight());

        tap(first, 5, 5);
        // The same objects MultiTouchListener1.select stores: the copy, and the base bitmap rather
        // than a copy of it.
        assertSame(copy, BlendActivity.selectedImageView);
        assertSame(photo, BlendActivity.effectBitmap);
        assertTrue(opacity.isEnabled());
        assertEquals(radius, opacity.getProgress());
        opacity.setProgress(10);
        assertEquals("10", copy.getContentDescription());
        // With radius 10 the pixel 5 from the left edge (and far from top and bottom) gets 255 * 5
        // / 10 = 127 in integer arithmetic.
        assertEquals(127, Color.alpha(bitmapOf(copy).getPixel(5, middle)), 2);

        SeekBar border = activity.findViewById(R.id.borderSeekbar);
        border.setProgress(55);
        // The border bar is inverted into image alpha, max minus progress, which select inverts
        // back.
        assertEquals(border.getMax() - 55, copy.getImageAlpha());
    }

    @Test
    public void oneFingerMovesALayerTwoFingersScaleAndRotateIt() {
        activity.addImage(solid(120, 90, Color.RED));
        View layer = relSave.getChildAt(0);
        // One finger: from (10, 10) to (30, 40) moves the layer by (20, 30).
        layer.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        layer.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 30, 40));
        assertEquals(20, layer.getTranslationX(), 0.01);
        assertEquals(30, layer.getTranslationY(), 0.01);

        // Second pointer goes down at (100, 0) with the first at (0, 0): span 100, angle 0
        // degrees; the pointer index is packed into the action bits.
        layer.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 100, 0));
        // Pointers now at (0, 0) and (0, 200): span 200 gives scale 2, angle 90 gives rotation
        // +90; mapping to the parent shifts both points equally, so span and angle are unchanged
        // by it.
        layer.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, 0, 200));
        assertEquals(2, layer.getScaleX(), 0.01);
        assertEquals(2, layer.getScaleY(), 0.01);
        assertEquals(90, layer.getRotation(), 0.01);
    }

    @Test
    public void flipMirrorsTheLayerAndTurnsItBackClosingThePanels() {
        activity.addImage(solid(120, 90, Color.RED));
        click(R.id.buttonBG);
        click(R.id.buttonFlip);
        // Flip adds 180 to rotationY each time, so a second flip gives 360, not 0, and it also
        // closes the open background panel.
        assertEquals(180, BlendActivity.selectedImageView.getRotationY(), 0);
        assertEquals(View.GONE, activity.findViewById(R.id.linearBG).getVisibility());
        assertFalse(activity.findViewById(R.id.buttonBG).isSelected());
        click(R.id.buttonFlip);
        assertEquals(360, BlendActivity.selectedImageView.getRotationY(), 0);
    }

    @Test
    public void backgroundStripSetsAPresetOrAGalleryPicture() throws Exception {
        click(R.id.buttonBG);
        ImageView frame = activity.findViewById(R.id.frameImage);
        int bg98 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bg98).getPixel(1, 1);
        // Preset position 2 sets bg98; the picture arrives asynchronously, so the test waits for a
        // sample pixel.
        tapItem(activity.findViewById(R.id.recyclerBG), 2);
        idleUntil(() -> bitmapOf(frame).getPixel(1, 1) == bg98);

        tapItem(activity.findViewById(R.id.recyclerBG), 0);
        // Position 0 opens the gallery with ACTION_PICK and request 6; the chosen picture is set
        // as soon as the result arrives.
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(6, gallery.requestCode);
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        Uri picture = TestSupport.png(folder.getRoot(), "bg.png", 40, 40, Color.YELLOW);
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(Color.YELLOW, bitmapOf(frame).getPixel(1, 1));
    }

    @Test
    public void overlayStripSetsAnOverlayAndTheFirstClearsIt() {
        click(R.id.buttonOverlay);
        ImageView overlay = activity.findViewById(R.id.imageOverlay);
        // Overlay position 3 shows o3 exactly, and position 0 leaves a transparent picture.
        tapItem(activity.findViewById(R.id.recyclerOverlay), 3);
        assertTrue(BitmapFactory.decodeResource(activity.getResources(), R.drawable.o3).sameAs(bitmapOf(overlay)));
        tapItem(activity.findViewById(R.id.recyclerOverlay), 0);
        assertEquals(0, Color.alpha(bitmapOf(overlay).getPixel(1, 1)));
    }

    /** Picks a sticker in the strip, sets its alpha in the preview and adds it; returns its size. */
    private int[] addSticker(int position) {
        // The tapped sticker opens a preview dialog; its alpha bar at 100 sets the preview image
        // alpha to 100.
        tapItem(activity.findViewById(R.id.recyclerSticker), position);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DiscreteSeekBar) dialog.findViewById(R.id.seekbarbrightness)).setProgress(100);
        assertEquals(100, ((ImageView) dialog.findViewById(R.id.mainimage)).getImageAlpha());
        View preview = dialog.findViewById(R.id.imglayout);
        // The preview's size is read before OK, as the size the sticker is expected to have on the
        // canvas.
        int[] size = {preview.getWidth(), preview.getHeight()};
        dialog.findViewById(R.id.llokbutton).performClick();
        assertFalse(dialog.isShowing());
        // Idling lets the added sticker view be laid out, so its picture gets centred.
        shadowOf(Looper.getMainLooper()).idle();
        return size;
    }

    /**
     * Sends a full tap and reports whether some view took the DOWN; a sticker takes it only on its
     * picture or a handle.
     */
    private boolean touch(float x, float y) {
        boolean taken = captureLayout.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        captureLayout.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
        return taken;
    }

    @Test
    public void stickersAreAddedMovedEditedRaisedAndDeleted() {
        click(R.id.buttonSticker);
        int[] size = addSticker(0);
        StickerView first = (StickerView) captureLayout.getChildAt(captureLayout.getChildCount() - 1);
        addSticker(1);
        StickerView second = (StickerView) captureLayout.getChildAt(captureLayout.getChildCount() - 1);
        // These assume each sticker view fills captureLayout and its picture, the size of the
        // preview, starts centred at scale 1 as onSizeChanged places it.
        float left = (captureLayout.getWidth() - size[0]) / 2f;
        float cy = captureLayout.getHeight() / 2f;
        float top = cy - size[1] / 2f;

        // Drag the second (in edit) 50 px right; the first then shows at its left.
        captureLayout.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, left + 100, cy));
        captureLayout.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, left + 150, cy));
        captureLayout.dispatchTouchEvent(event(MotionEvent.ACTION_UP, left + 150, cy));
        // Touching the first moves the edit to it and brings it on top.
        assertTrue(touch(left + 20, cy));
        assertSame(first, captureLayout.getChildAt(captureLayout.getChildCount() - 1));
        // Its delete handle removes it.
        touch(left, top);
        assertEquals(-1, captureLayout.indexOfChild(first));

        // The second is out of edit: its corner is only a touch on the picture, which edits it.
        touch(left + 50, top);
        assertTrue(captureLayout.indexOfChild(second) >= 0);
        // Tapping the canvas drops the frame, so the corner is no handle again.
        captureLayout.performClick();
        // After the canvas click dropped the frame, the same corner again only edits the sticker
        // instead of deleting it.
        touch(left + 50, top);
        // In edit, the corner handle halves it about its centre; the delete handle follows.
        float cx = left + 50 + size[0] / 2f;
        captureLayout.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, cx + size[0] / 2f, cy + size[1] / 2f));
        captureLayout.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, cx + size[0] / 4f, cy + size[1] / 4f));
        captureLayout.dispatchTouchEvent(event(MotionEvent.ACTION_UP, cx + size[0] / 4f, cy + size[1] / 4f));
        assertTrue(captureLayout.indexOfChild(second) >= 0);
        touch(cx - size[0] / 4f, cy - size[1] / 4f);
        assertEquals(-1, captureLayout.indexOfChild(second));
    }

    /**
     * Depth-first search returning the first view of the type, the root included, or null.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void textDialogStylesTheTextAndAddsItAsASticker() {
        click(R.id.buttonBG);
        click(R.id.buttonText);
        assertEquals(View.GONE, activity.findViewById(R.id.linearBG).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        int children = captureLayout.getChildCount();
        // OK with no text shows the write_text toast and keeps the dialog open.
        dialog.findViewById(R.id.llokbutton).performClick();
        assertEquals(activity.getString(R.string.write_text), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        EditText text = dialog.findViewById(R.id.tatootext);
        text.setText("Hello");
        RecyclerView fonts = dialog.findViewById(R.id.recyclerFont);
        // Font row 2 sets a typeface, then the bold-italic button keeps it and sets BOLD_ITALIC.
        tapItem(fonts, 2);
        assertNotNull(text.getTypeface());
        dialog.findViewById(R.id.textstypebolditalik).performClick();
        assertEquals(android.graphics.Typeface.BOLD_ITALIC, text.getTypeface().getStyle());

        dialog.findViewById(R.id.imgtextcolor).performClick();
        AlertDialog colours = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerView wheel = find(colours.getWindow().getDecorView(), ColorPickerView.class);
        // A tap at 80 percent of the wheel's width picks a colour that is not white; the positive
        // button copies it to the text.
        tap(wheel, wheel.getWidth() * 0.8f, wheel.getHeight() / 2f);
        colours.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(Color.WHITE, wheel.getSelectedColor());
        assertEquals(wheel.getSelectedColor(), text.getCurrentTextColor());

        ((DiscreteSeekBar) dialog.findViewById(R.id.seekbarbrightness)).setProgress(40);
        // The size bar is in sp, so 40 becomes 40 times scaledDensity pixels.
        assertEquals(40 * activity.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.5);
        dialog.findViewById(R.id.llokbutton).performClick();
        assertFalse(dialog.isShowing());
        // OK with text closes the dialog and appends one StickerView at the end of the canvas.
        assertEquals(children + 1, captureLayout.getChildCount());
        assertTrue(captureLayout.getChildAt(children) instanceof StickerView);
    }

    @Test
    public void eachToolButtonTogglesItsPanelAndClosesTheOthers() {
        int[] buttons = {R.id.buttonBlend, R.id.buttonSticker, R.id.buttonBG, R.id.buttonOverlay};
        int[] panels = {R.id.linearBlend, R.id.linearStickers, R.id.linearBG, R.id.linearOverlay};
        for (int i = 0; i < buttons.length; i++) {
            // Opens another tool's panel first, so clicking button i must also close it; for i = 3
            // that is buttons[0] then buttons[3].
            click(buttons[(i + 1) % buttons.length]);
            click(buttons[i]);
            for (int j = 0; j < panels.length; j++) {
                // Exactly one panel is visible and one button selected, both those of button i.
                assertEquals(i == j ? View.VISIBLE : View.GONE, activity.findViewById(panels[j]).getVisibility());
                assertEquals(i == j, activity.findViewById(buttons[j]).isSelected());
            }
            // A second click on the same button closes its panel and clears its selection.
            click(buttons[i]);
            assertEquals(View.GONE, activity.findViewById(panels[i]).getVisibility());
            assertFalse(activity.findViewById(buttons[i]).isSelected());
        }
    }

    /** Saves through the media store (Robolectric's) and returns the file written. */
    private File save() {
        // Saving starts SaveActivity with the file path, also passed as imageUri, in a DCIM folder
        // named after the app.
        click(R.id.imageSave);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("path");
        assertEquals(path, next.getStringExtra("imageUri"));
        File file = new File(path);
        assertTrue(file.getParent().endsWith("DCIM/" + activity.getString(R.string.app_name)));
        return file;
    }

    @Test
    public void saveWritesTheCanvasAsPngAndOpensSaveActivity() {
        activity.addImage(solid(120, 90, Color.RED));
        Bitmap saved = BitmapFactory.decodeFile(save().getPath());
        // The PNG has the canvas size and the same pixels as the bitmap SaveActivity shows.
        assertEquals(captureLayout.getWidth(), saved.getWidth());
        assertEquals(captureLayout.getHeight(), saved.getHeight());
        assertTrue(saved.sameAs(MyApplication.finalBitmap));
    }

    private AlertDialog exitDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The exit dialog is recognised by its exit_ok message.
        assertEquals(activity.getString(R.string.exit_ok), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void backClosesAPanelFirstThenAsksBeforeLeaving() {
        click(R.id.buttonOverlay);
        // With a panel open, back only closes it and shows no dialog.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.linearOverlay).getVisibility());
        assertFalse(activity.findViewById(R.id.buttonOverlay).isSelected());
        assertEquals(null, ShadowDialog.getLatestDialog());

        activity.onBackPressed();
        // The negative button keeps the editor open; the back arrow asks the same question, and
        // the positive button finishes the activity.
        exitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        click(R.id.imageBack);
        exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eitherAdNetworkLoadsAnInterstitialAndSaveStillGoesOn() {
        // The admob type loads mInterstitialAd; a new activity with the facebook type loads
        // interstitialAd, and saving still reaches SaveActivity with either.
        assertNotNull(activity.mInterstitialAd);
        save();
        Constant.ADS_TYPE = "facebook";
        activity = Robolectric.buildActivity(BlendActivity.class).setup().get();
        assertNotNull(activity.interstitialAd);
        save();
    }
}
