/*
 * Builds a layered picture on one screen and saves it. A photo arrives either as the launch
 * intent's data or by picking one and cropping it with UCrop; addImage resizes it, stacks an
 * invisible full copy under a half-transparent blurred copy, and makes that blurred copy the
 * shared target of the flip button and both active seek bars. Background, overlay and sticker
 * strips change the frame, change the overlay image or add StickerViews to captureLayout, and text
 * becomes a sticker by rendering a dialog's layout. Saving draws captureLayout into
 * MyApplication.finalBitmap, writes it as a PNG and opens SaveActivity with the resulting path,
 * possibly after an interstitial ad.
 */
package com.renbevo.backgrounderaser;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renbevo.backgrounderaser.adapter.BGAdapter;
import com.renbevo.backgrounderaser.adapter.OverlayAdapter;
import com.renbevo.backgrounderaser.adapter.StickerAdapter;
import com.renbevo.backgrounderaser.stickerview.BubbleTextView;
import com.renbevo.backgrounderaser.stickerview.StickerView;
import com.renbevo.backgrounderaser.utils.CompressImage;
import com.renbevo.backgrounderaser.utils.Constant;
import com.renbevo.backgrounderaser.utils.RecyclerItemClickListener;
import com.renbevo.backgrounderaser.view.blend.MultiTouchListener1;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Acts as its own click and seek bar listener: onCreate and bindview register this for the back
 * and save icons, the capture area, all seven bottom buttons and two of the three seek bars, so
 * each event is told apart only by view id in onClick and onProgressChanged.
 */
public class BlendActivity extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Blurred copy belonging to the most recent photo from addImage; the flip button, the blur bar
     * and the transparency bar all act on it, and each checks it for null first. Being static, it
     * is shared by every instance of this activity and keeps its last value until addImage runs
     * again.
     */
    public static ImageView selectedImageView = null;
    /**
     * Bound in bindview. opacitySeekbar chooses the blur radius in onProgressChanged, while
     * alphaSeekbar only has its range and starting value set by addImage and is given no listener
     * in this class.
     */
    public static SeekBar alphaSeekbar, opacitySeekbar;
    /**
     * Resized photo kept as the blur source: every move of the blur bar blurs this original again
     * rather than the already blurred image, so radii never stack. Null until addImage runs; while
     * it is null the blur bar disables itself.
     */
    public static Bitmap effectBitmap;
    /**
     * captureLayout is the area drawn into the saved bitmap and the parent of every sticker;
     * relSave is where addImage places each photo group.
     */
    RelativeLayout captureLayout,relSave;

    /**
     * Drives the transparency of selectedImageView, inverted: the higher the progress, the more
     * transparent the copy.
     */
    public static SeekBar borderSeekbar;
    ImageView imageBack, imageSave, imageOverlay, frameImage;
    Button buttonBlend, buttonBG, buttonOverlay, buttonSticker, buttonText, buttonFlip, buttonPhotos;
    /**
     * True when the next flip press should mirror selectedImageView; one flag for the whole
     * activity, toggled on each press that has an image to flip.
     */
    boolean flagForFlip = true;
    LinearLayout linearBG, linearOverlay, linearStickers, linearBlend;
    RecyclerView recyclerBG, recyclerOverlay, recyclerSticker;
    /**
     * Screen size in pixels, read once in onCreate and passed to CompressImage.resize as the
     * bounds for every added photo.
     */
    int height, width;
    /**
     * Radius most recently used for the blurred copy; addImage seeds it and the blur bar
     * overwrites it.
     */
    int seekbarProgress;
    /**
     * Checked before edit focus moves to a sticker, and taken out of edit mode when it is set.
     */
    BubbleTextView mCurrentEditTextView;

    /**
     * Drawable ids for the sticker strip in display order: the position reported by the click
     * listener is used directly as an index, so the adapter must be built from this same array,
     * which bindview does.
     */
    Integer[] stickerImage = {
            com.renbevo.backgrounderaser.R.drawable.sticker1000, com.renbevo.backgrounderaser.R.drawable.sticker1001, com.renbevo.backgrounderaser.R.drawable.sticker1002, com.renbevo.backgrounderaser.R.drawable.sticker1004,
            com.renbevo.backgrounderaser.R.drawable.sticker1005, com.renbevo.backgrounderaser.R.drawable.sticker1006, com.renbevo.backgrounderaser.R.drawable.sticker1007, com.renbevo.backgrounderaser.R.drawable.sticker1008,
            com.renbevo.backgrounderaser.R.drawable.sticker1009, com.renbevo.backgrounderaser.R.drawable.sticker1010, com.renbevo.backgrounderaser.R.drawable.sticker1011, com.renbevo.backgrounderaser.R.drawable.sticker1012,
            com.renbevo.backgrounderaser.R.drawable.sticker1013, com.renbevo.backgrounderaser.R.drawable.sticker1014, com.renbevo.backgrounderaser.R.drawable.sticker1015, com.renbevo.backgrounderaser.R.drawable.sticker1016,
            com.renbevo.backgrounderaser.R.drawable.sticker1017, com.renbevo.backgrounderaser.R.drawable.sticker1018, com.renbevo.backgrounderaser.R.drawable.sticker1019, com.renbevo.backgrounderaser.R.drawable.sticker1020,
            com.renbevo.backgrounderaser.R.drawable.sticker1021, com.renbevo.backgrounderaser.R.drawable.sticker1022, com.renbevo.backgrounderaser.R.drawable.sticker1023, com.renbevo.backgrounderaser.R.drawable.sticker1024,
            com.renbevo.backgrounderaser.R.drawable.sticker1025, com.renbevo.backgrounderaser.R.drawable.sticker1026, com.renbevo.backgrounderaser.R.drawable.sticker1027, com.renbevo.backgrounderaser.R.drawable.sticker1028,
            com.renbevo.backgrounderaser.R.drawable.sticker1029, com.renbevo.backgrounderaser.R.drawable.sticker1030, com.renbevo.backgrounderaser.R.drawable.sticker1031, com.renbevo.backgrounderaser.R.drawable.sticker1032,
            com.renbevo.backgrounderaser.R.drawable.sticker1033, com.renbevo.backgrounderaser.R.drawable.sticker1034, com.renbevo.backgrounderaser.R.drawable.sticker1035, com.renbevo.backgrounderaser.R.drawable.sticker1036,
            com.renbevo.backgrounderaser.R.drawable.sticker1037, com.renbevo.backgrounderaser.R.drawable.sticker1038, com.renbevo.backgrounderaser.R.drawable.sticker1039, com.renbevo.backgrounderaser.R.drawable.sticker1040,
            com.renbevo.backgrounderaser.R.drawable.sticker1041, com.renbevo.backgrounderaser.R.drawable.sticker1042, com.renbevo.backgrounderaser.R.drawable.sticker1043, com.renbevo.backgrounderaser.R.drawable.sticker1044,
            com.renbevo.backgrounderaser.R.drawable.sticker1045, com.renbevo.backgrounderaser.R.drawable.sticker1046, com.renbevo.backgrounderaser.R.drawable.sticker1047, com.renbevo.backgrounderaser.R.drawable.sticker1048,
            com.renbevo.backgrounderaser.R.drawable.sticker1049, com.renbevo.backgrounderaser.R.drawable.sticker1050, com.renbevo.backgrounderaser.R.drawable.sticker1051, com.renbevo.backgrounderaser.R.drawable.sticker1052,
            com.renbevo.backgrounderaser.R.drawable.sticker1053, com.renbevo.backgrounderaser.R.drawable.sticker1054, com.renbevo.backgrounderaser.R.drawable.sticker1055, com.renbevo.backgrounderaser.R.drawable.sticker1056,
            com.renbevo.backgrounderaser.R.drawable.sticker1057, com.renbevo.backgrounderaser.R.drawable.sticker1058, com.renbevo.backgrounderaser.R.drawable.sticker1059, com.renbevo.backgrounderaser.R.drawable.sticker1060,
            com.renbevo.backgrounderaser.R.drawable.sticker1061, com.renbevo.backgrounderaser.R.drawable.sticker1062, com.renbevo.backgrounderaser.R.drawable.sticker1063, com.renbevo.backgrounderaser.R.drawable.sticker1064,
            com.renbevo.backgrounderaser.R.drawable.sticker1065, com.renbevo.backgrounderaser.R.drawable.sticker1066, com.renbevo.backgrounderaser.R.drawable.sticker1067, com.renbevo.backgrounderaser.R.drawable.sticker1068,
            com.renbevo.backgrounderaser.R.drawable.sticker1069, com.renbevo.backgrounderaser.R.drawable.sticker1070, com.renbevo.backgrounderaser.R.drawable.sticker1071, com.renbevo.backgrounderaser.R.drawable.sticker1072,
            com.renbevo.backgrounderaser.R.drawable.sticker1073, com.renbevo.backgrounderaser.R.drawable.sticker1074, com.renbevo.backgrounderaser.R.drawable.sticker1075, com.renbevo.backgrounderaser.R.drawable.sticker1076,
            com.renbevo.backgrounderaser.R.drawable.sticker1077, com.renbevo.backgrounderaser.R.drawable.sticker1078, com.renbevo.backgrounderaser.R.drawable.sticker1079, com.renbevo.backgrounderaser.R.drawable.sticker1080,
            com.renbevo.backgrounderaser.R.drawable.sticker1081, com.renbevo.backgrounderaser.R.drawable.sticker1082, com.renbevo.backgrounderaser.R.drawable.sticker1083, com.renbevo.backgrounderaser.R.drawable.sticker1084,
            com.renbevo.backgrounderaser.R.drawable.sticker1085, com.renbevo.backgrounderaser.R.drawable.sticker1086, com.renbevo.backgrounderaser.R.drawable.sticker1087, com.renbevo.backgrounderaser.R.drawable.sticker1088,
            com.renbevo.backgrounderaser.R.drawable.sticker1089, com.renbevo.backgrounderaser.R.drawable.sticker1090, com.renbevo.backgrounderaser.R.drawable.sticker1091, com.renbevo.backgrounderaser.R.drawable.sticker1092,
            com.renbevo.backgrounderaser.R.drawable.sticker1093, com.renbevo.backgrounderaser.R.drawable.sticker1094, com.renbevo.backgrounderaser.R.drawable.sticker1095, com.renbevo.backgrounderaser.R.drawable.sticker1096,
            com.renbevo.backgrounderaser.R.drawable.sticker1097, com.renbevo.backgrounderaser.R.drawable.sticker1098, com.renbevo.backgrounderaser.R.drawable.sticker1099, com.renbevo.backgrounderaser.R.drawable.sticker1100,
            com.renbevo.backgrounderaser.R.drawable.sticker1101, com.renbevo.backgrounderaser.R.drawable.sticker1102, com.renbevo.backgrounderaser.R.drawable.sticker1103, com.renbevo.backgrounderaser.R.drawable.sticker1104,
            com.renbevo.backgrounderaser.R.drawable.sticker1105, com.renbevo.backgrounderaser.R.drawable.sticker1106, com.renbevo.backgrounderaser.R.drawable.sticker1107, com.renbevo.backgrounderaser.R.drawable.sticker1108,
            com.renbevo.backgrounderaser.R.drawable.sticker1109, com.renbevo.backgrounderaser.R.drawable.sticker1110, com.renbevo.backgrounderaser.R.drawable.sticker1111, com.renbevo.backgrounderaser.R.drawable.sticker1112,
            com.renbevo.backgrounderaser.R.drawable.sticker1113, com.renbevo.backgrounderaser.R.drawable.sticker1114, com.renbevo.backgrounderaser.R.drawable.sticker1115, com.renbevo.backgrounderaser.R.drawable.sticker1116,
            com.renbevo.backgrounderaser.R.drawable.sticker1117, com.renbevo.backgrounderaser.R.drawable.sticker1118, com.renbevo.backgrounderaser.R.drawable.sticker1119, com.renbevo.backgrounderaser.R.drawable.sticker1120,
            com.renbevo.backgrounderaser.R.drawable.sticker1121, com.renbevo.backgrounderaser.R.drawable.sticker1122, com.renbevo.backgrounderaser.R.drawable.sticker1123, com.renbevo.backgrounderaser.R.drawable.sticker1124,
            com.renbevo.backgrounderaser.R.drawable.sticker1125, com.renbevo.backgrounderaser.R.drawable.sticker1126, com.renbevo.backgrounderaser.R.drawable.sticker1127, com.renbevo.backgrounderaser.R.drawable.sticker1128,
            com.renbevo.backgrounderaser.R.drawable.sticker1129, com.renbevo.backgrounderaser.R.drawable.sticker1130, com.renbevo.backgrounderaser.R.drawable.sticker1131, com.renbevo.backgrounderaser.R.drawable.sticker1132,
            com.renbevo.backgrounderaser.R.drawable.sticker1133, com.renbevo.backgrounderaser.R.drawable.sticker1134, com.renbevo.backgrounderaser.R.drawable.sticker1135, com.renbevo.backgrounderaser.R.drawable.sticker1136,
            com.renbevo.backgrounderaser.R.drawable.sticker1137, com.renbevo.backgrounderaser.R.drawable.sticker1138, com.renbevo.backgrounderaser.R.drawable.sticker1139, com.renbevo.backgrounderaser.R.drawable.sticker1140,
            com.renbevo.backgrounderaser.R.drawable.sticker1141, com.renbevo.backgrounderaser.R.drawable.sticker1142, com.renbevo.backgrounderaser.R.drawable.sticker1143, com.renbevo.backgrounderaser.R.drawable.sticker1144,
            com.renbevo.backgrounderaser.R.drawable.sticker1145, com.renbevo.backgrounderaser.R.drawable.sticker1146, com.renbevo.backgrounderaser.R.drawable.sticker1147, com.renbevo.backgrounderaser.R.drawable.sticker1148,
            com.renbevo.backgrounderaser.R.drawable.sticker1149, com.renbevo.backgrounderaser.R.drawable.sticker1150, com.renbevo.backgrounderaser.R.drawable.sticker1151, com.renbevo.backgrounderaser.R.drawable.sticker1152,
            com.renbevo.backgrounderaser.R.drawable.sticker1153, com.renbevo.backgrounderaser.R.drawable.sticker1154, com.renbevo.backgrounderaser.R.drawable.sticker1155, com.renbevo.backgrounderaser.R.drawable.sticker1156,
            com.renbevo.backgrounderaser.R.drawable.sticker1157, com.renbevo.backgrounderaser.R.drawable.sticker1158, com.renbevo.backgrounderaser.R.drawable.sticker1159, com.renbevo.backgrounderaser.R.drawable.sticker1160,
            com.renbevo.backgrounderaser.R.drawable.sticker1161, com.renbevo.backgrounderaser.R.drawable.sticker1162, com.renbevo.backgrounderaser.R.drawable.sticker1163, com.renbevo.backgrounderaser.R.drawable.sticker1164,
            com.renbevo.backgrounderaser.R.drawable.sticker1165, com.renbevo.backgrounderaser.R.drawable.sticker1166, com.renbevo.backgrounderaser.R.drawable.sticker1167, com.renbevo.backgrounderaser.R.drawable.sticker1168,
            com.renbevo.backgrounderaser.R.drawable.sticker1169, com.renbevo.backgrounderaser.R.drawable.sticker1170, com.renbevo.backgrounderaser.R.drawable.sticker1171, com.renbevo.backgrounderaser.R.drawable.sticker1172,
            com.renbevo.backgrounderaser.R.drawable.sticker1173, com.renbevo.backgrounderaser.R.drawable.sticker1174, com.renbevo.backgrounderaser.R.drawable.sticker1175, com.renbevo.backgrounderaser.R.drawable.sticker1176,
            com.renbevo.backgrounderaser.R.drawable.sticker1177, com.renbevo.backgrounderaser.R.drawable.sticker1178, com.renbevo.backgrounderaser.R.drawable.sticker1179, com.renbevo.backgrounderaser.R.drawable.sticker1180,
            com.renbevo.backgrounderaser.R.drawable.sticker1181, com.renbevo.backgrounderaser.R.drawable.sticker1182, com.renbevo.backgrounderaser.R.drawable.sticker1183, com.renbevo.backgrounderaser.R.drawable.sticker1184,
            com.renbevo.backgrounderaser.R.drawable.sticker1185, com.renbevo.backgrounderaser.R.drawable.sticker1186, com.renbevo.backgrounderaser.R.drawable.sticker1187, com.renbevo.backgrounderaser.R.drawable.sticker1188,
            com.renbevo.backgrounderaser.R.drawable.sticker1189, com.renbevo.backgrounderaser.R.drawable.sticker1190, com.renbevo.backgrounderaser.R.drawable.sticker1191, com.renbevo.backgrounderaser.R.drawable.sticker1192,
            com.renbevo.backgrounderaser.R.drawable.sticker1193, com.renbevo.backgrounderaser.R.drawable.sticker1194, com.renbevo.backgrounderaser.R.drawable.sticker1195, com.renbevo.backgrounderaser.R.drawable.sticker1196,
            com.renbevo.backgrounderaser.R.drawable.sticker1197
    };

    /**
     * Background choices for the strip. Entry 0 is not applied as a background in this class:
     * tapping it opens the gallery instead. Entry 1 is the background shown when the screen opens.
     */
    Integer[] bgImage = {
            com.renbevo.backgrounderaser.R.drawable.bg0,
            com.renbevo.backgrounderaser.R.drawable.bg3,
            com.renbevo.backgrounderaser.R.drawable.bg98,
            com.renbevo.backgrounderaser.R.drawable.bg99,
            com.renbevo.backgrounderaser.R.drawable.bg100,
            com.renbevo.backgrounderaser.R.drawable.bg101,
            com.renbevo.backgrounderaser.R.drawable.bg102,
            com.renbevo.backgrounderaser.R.drawable.bg64,
            com.renbevo.backgrounderaser.R.drawable.bg103,
            com.renbevo.backgrounderaser.R.drawable.bg104,
            com.renbevo.backgrounderaser.R.drawable.bg105,
            com.renbevo.backgrounderaser.R.drawable.bg106,
            com.renbevo.backgrounderaser.R.drawable.bg69,
            com.renbevo.backgrounderaser.R.drawable.bg70,
            com.renbevo.backgrounderaser.R.drawable.bg71,
            com.renbevo.backgrounderaser.R.drawable.bg72,
            com.renbevo.backgrounderaser.R.drawable.bg107,
            com.renbevo.backgrounderaser.R.drawable.bg108,
            com.renbevo.backgrounderaser.R.drawable.bg109,
            com.renbevo.backgrounderaser.R.drawable.bg110,
            com.renbevo.backgrounderaser.R.drawable.bg111,
            com.renbevo.backgrounderaser.R.drawable.bg89,
            com.renbevo.backgrounderaser.R.drawable.bg90,
            com.renbevo.backgrounderaser.R.drawable.bg91,
            com.renbevo.backgrounderaser.R.drawable.bg92,
            com.renbevo.backgrounderaser.R.drawable.bg93,
            com.renbevo.backgrounderaser.R.drawable.bg94,
            com.renbevo.backgrounderaser.R.drawable.bg112,
            com.renbevo.backgrounderaser.R.drawable.bg113,
            com.renbevo.backgrounderaser.R.drawable.bg114,
            com.renbevo.backgrounderaser.R.drawable.bg115,
            com.renbevo.backgrounderaser.R.drawable.bg116,
            com.renbevo.backgrounderaser.R.drawable.bg117,
            com.renbevo.backgrounderaser.R.drawable.bg118,
            com.renbevo.backgrounderaser.R.drawable.bg119,
            com.renbevo.backgrounderaser.R.drawable.bg120,
            com.renbevo.backgrounderaser.R.drawable.bg121,
            com.renbevo.backgrounderaser.R.drawable.bg1,
            com.renbevo.backgrounderaser.R.drawable.bg2,
            com.renbevo.backgrounderaser.R.drawable.bg4,
            com.renbevo.backgrounderaser.R.drawable.bg5,
            com.renbevo.backgrounderaser.R.drawable.bg6,
            com.renbevo.backgrounderaser.R.drawable.bg7,
            com.renbevo.backgrounderaser.R.drawable.bg8,
            com.renbevo.backgrounderaser.R.drawable.bg9,
            com.renbevo.backgrounderaser.R.drawable.bg10,
            com.renbevo.backgrounderaser.R.drawable.bg11,
            com.renbevo.backgrounderaser.R.drawable.bg12,
            com.renbevo.backgrounderaser.R.drawable.bg13,
            com.renbevo.backgrounderaser.R.drawable.bg14,
            com.renbevo.backgrounderaser.R.drawable.bg15,
            com.renbevo.backgrounderaser.R.drawable.bg16,
            com.renbevo.backgrounderaser.R.drawable.bg17,
            com.renbevo.backgrounderaser.R.drawable.bg18,
            com.renbevo.backgrounderaser.R.drawable.bg19,
            com.renbevo.backgrounderaser.R.drawable.bg20,
            com.renbevo.backgrounderaser.R.drawable.bg21,
            com.renbevo.backgrounderaser.R.drawable.bg22,
            com.renbevo.backgrounderaser.R.drawable.bg23,
            com.renbevo.backgrounderaser.R.drawable.bg24,
            com.renbevo.backgrounderaser.R.drawable.bg25,
            com.renbevo.backgrounderaser.R.drawable.bg26,
            com.renbevo.backgrounderaser.R.drawable.bg27,
            com.renbevo.backgrounderaser.R.drawable.bg28,
            com.renbevo.backgrounderaser.R.drawable.bg29,
            com.renbevo.backgrounderaser.R.drawable.bg30,
            com.renbevo.backgrounderaser.R.drawable.bg31,
            com.renbevo.backgrounderaser.R.drawable.bg32,
            com.renbevo.backgrounderaser.R.drawable.bg33,
            com.renbevo.backgrounderaser.R.drawable.bg34,
            com.renbevo.backgrounderaser.R.drawable.bg35,
            com.renbevo.backgrounderaser.R.drawable.bg36,
            com.renbevo.backgrounderaser.R.drawable.bg37,
            com.renbevo.backgrounderaser.R.drawable.bg38,
            com.renbevo.backgrounderaser.R.drawable.bg39,
            com.renbevo.backgrounderaser.R.drawable.bg40,
            com.renbevo.backgrounderaser.R.drawable.bg41,
            com.renbevo.backgrounderaser.R.drawable.bg42,
            com.renbevo.backgrounderaser.R.drawable.bg43,
            com.renbevo.backgrounderaser.R.drawable.bg44,
            com.renbevo.backgrounderaser.R.drawable.bg45,
            com.renbevo.backgrounderaser.R.drawable.bg46,
            com.renbevo.backgrounderaser.R.drawable.bg47,
            com.renbevo.backgrounderaser.R.drawable.bg48,
            com.renbevo.backgrounderaser.R.drawable.bg49,
            com.renbevo.backgrounderaser.R.drawable.bg50,
            com.renbevo.backgrounderaser.R.drawable.bg51,
            com.renbevo.backgrounderaser.R.drawable.bg52,
            com.renbevo.backgrounderaser.R.drawable.bg53,
            com.renbevo.backgrounderaser.R.drawable.bg54,
            com.renbevo.backgrounderaser.R.drawable.bg55,
            com.renbevo.backgrounderaser.R.drawable.bg56,
            com.renbevo.backgrounderaser.R.drawable.bg57,
            com.renbevo.backgrounderaser.R.drawable.bg58,
            com.renbevo.backgrounderaser.R.drawable.bg59,
            com.renbevo.backgrounderaser.R.drawable.bg60,
            com.renbevo.backgrounderaser.R.drawable.bg61,
            com.renbevo.backgrounderaser.R.drawable.bg62,
            com.renbevo.backgrounderaser.R.drawable.bg63,
            com.renbevo.backgrounderaser.R.drawable.bg65,
            com.renbevo.backgrounderaser.R.drawable.bg66,
            com.renbevo.backgrounderaser.R.drawable.bg67,
            com.renbevo.backgrounderaser.R.drawable.bg68,
            com.renbevo.backgrounderaser.R.drawable.bg73,
            com.renbevo.backgrounderaser.R.drawable.bg74,
            com.renbevo.backgrounderaser.R.drawable.bg75,
            com.renbevo.backgrounderaser.R.drawable.bg76,
            com.renbevo.backgrounderaser.R.drawable.bg77,
            com.renbevo.backgrounderaser.R.drawable.bg78,
            com.renbevo.backgrounderaser.R.drawable.bg79,
            com.renbevo.backgrounderaser.R.drawable.bg80,
            com.renbevo.backgrounderaser.R.drawable.bg81,
            com.renbevo.backgrounderaser.R.drawable.bg82,
            com.renbevo.backgrounderaser.R.drawable.bg83,
            com.renbevo.backgrounderaser.R.drawable.bg84,
            com.renbevo.backgrounderaser.R.drawable.bg85,
            com.renbevo.backgrounderaser.R.drawable.bg86,
            com.renbevo.backgrounderaser.R.drawable.bg87,
            com.renbevo.backgrounderaser.R.drawable.bg88,
            com.renbevo.backgrounderaser.R.drawable.bg95,
            com.renbevo.backgrounderaser.R.drawable.bg96,
            com.renbevo.backgrounderaser.R.drawable.bg97
    };
    /**
     * Overlay choices passed to OverlayAdapter. Tapping position 0 puts drawable o0 on
     * imageOverlay, not the ol0 listed first here; every other position uses its own entry.
     */
    Integer[] overlayImage = {
            com.renbevo.backgrounderaser.R.drawable.ol0, com.renbevo.backgrounderaser.R.drawable.o1, com.renbevo.backgrounderaser.R.drawable.o2,
            com.renbevo.backgrounderaser.R.drawable.o3, com.renbevo.backgrounderaser.R.drawable.o4,
            com.renbevo.backgrounderaser.R.drawable.o5, com.renbevo.backgrounderaser.R.drawable.o6,
            com.renbevo.backgrounderaser.R.drawable.o7, com.renbevo.backgrounderaser.R.drawable.o8,
            com.renbevo.backgrounderaser.R.drawable.o9, com.renbevo.backgrounderaser.R.drawable.o10,
            com.renbevo.backgrounderaser.R.drawable.o11, com.renbevo.backgrounderaser.R.drawable.o12,
            com.renbevo.backgrounderaser.R.drawable.o13, com.renbevo.backgrounderaser.R.drawable.o14,
            com.renbevo.backgrounderaser.R.drawable.o15, com.renbevo.backgrounderaser.R.drawable.o16,
            com.renbevo.backgrounderaser.R.drawable.o17, com.renbevo.backgrounderaser.R.drawable.o18,
            com.renbevo.backgrounderaser.R.drawable.o19, com.renbevo.backgrounderaser.R.drawable.o20,
            com.renbevo.backgrounderaser.R.drawable.o21, com.renbevo.backgrounderaser.R.drawable.o22,
            com.renbevo.backgrounderaser.R.drawable.o23, com.renbevo.backgrounderaser.R.drawable.o24,
    };


    
    /**
     * Only one of these is created, by whichever loader matches Constant.ADS_TYPE in onCreate; the
     * other stays null, and generateBitmap checks the matching one for null before showing it.
     */
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    InterstitialAd interstitialAd;

    
    /**
     * Ads start loading first, then the screen size is read, because addImage, reached through
     * bindview's intent handling, bounds photos by width and height. mViews is created last; that
     * works because nothing in bindview adds a sticker, so the list exists before any dialog can
     * call addStickerView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.renbevo.backgrounderaser.R.layout.activity_blend);

        // Ads load only with a connection, ads switched on and ADS_TYPE set to one of the two
        // known strings; any other value loads nothing. An exception while starting the load is
        // printed and swallowed so the editor still opens.
        if (Constant.isConnected(this)) {
            if (Constant.ADS_STATUS) {
                if (Constant.ADS_TYPE.equals("admob")) {
                    try {
                        loadFullScreenAds();
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else if (Constant.ADS_TYPE.equals("facebook")) {
                    try{
                        loadFBFullscreenAds();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }

        imageBack = findViewById(com.renbevo.backgrounderaser.R.id.imageBack);
        imageBack.setOnClickListener(this);
        // Display metrics give the display size in pixels, for example 1080 by 2340, which later
        // caps the size of each added photo.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        bindview();

        mViews = new ArrayList<>();
    }

    /**
     * Creates the Facebook interstitial and starts loading it with no listener; whether it
     * finished is only checked later, through isAdLoaded in generateBitmap, which also attaches
     * the listener.
     */
    void loadFBFullscreenAds() {
        interstitialAd = new InterstitialAd(this, Constant.ADS_FACEBOOK_FULLSCREEN_ID);
        interstitialAd.loadAd();
    }

    /**
     * Same for the Google Mobile Ads interstitial: loading begins here with an empty request, and
     * generateBitmap later shows it only if isLoaded reports true.
     */
    void loadFullScreenAds() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Constant.ADS_ADMOB_FULLSCREEN_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Only the Facebook interstitial is destroyed here; the Google one has no release call in this
     * class.
     */
    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Back works in two steps: if any of the four bottom panels is open, the first press closes
     * all of them and clears every panel button's selected state; only with no panel open does it
     * ask before leaving.
     */
    @Override
    public void onBackPressed() {
        if (linearBG.getVisibility() == View.VISIBLE || linearOverlay.getVisibility() == View.VISIBLE || linearStickers.getVisibility() == View.VISIBLE || linearBlend.getVisibility() == View.VISIBLE) {
            linearBG.setVisibility(View.GONE);
            linearOverlay.setVisibility(View.GONE);
            linearStickers.setVisibility(View.GONE);
            linearBlend.setVisibility(View.GONE);
            buttonBlend.setSelected(false);
            buttonSticker.setSelected(false);
            buttonBG.setSelected(false);
            buttonOverlay.setSelected(false);
        } else {
            showBackDialog();
        }
    }

    /**
     * Finds and wires every view of the main layout, loads the launch photo if there is one, and
     * fills the three horizontal strips. It has to run before any click or back press arrives,
     * since onClick and onBackPressed use these fields directly.
     */
    private void bindview() {
        borderSeekbar = findViewById(com.renbevo.backgrounderaser.R.id.borderSeekbar);
        opacitySeekbar = findViewById(com.renbevo.backgrounderaser.R.id.opacitySeekbar);
        alphaSeekbar = findViewById(com.renbevo.backgrounderaser.R.id.alphaSeekbar);

        // Only the border and opacity bars report to this activity; alphaSeekbar is left without a
        // listener.
        borderSeekbar.setOnSeekBarChangeListener(this);

        opacitySeekbar.setOnSeekBarChangeListener(this);

        relSave = findViewById(com.renbevo.backgrounderaser.R.id.relSave);
        captureLayout = findViewById(com.renbevo.backgrounderaser.R.id.captureLayout);
        imageSave = findViewById(com.renbevo.backgrounderaser.R.id.imageSave);
        imageSave.setOnClickListener(this);
        frameImage = findViewById(com.renbevo.backgrounderaser.R.id.frameImage);
        // Starts on bgImage[1], because tapping entry 0 opens the gallery rather than applying a
        // picture.
        frameImage.setImageResource(bgImage[1]);
        imageOverlay = findViewById(com.renbevo.backgrounderaser.R.id.imageOverlay);
        linearStickers = findViewById(com.renbevo.backgrounderaser.R.id.linearStickers);
        linearBG = findViewById(com.renbevo.backgrounderaser.R.id.linearBG);
        linearOverlay = findViewById(com.renbevo.backgrounderaser.R.id.linearOverlay);
        linearBlend = findViewById(com.renbevo.backgrounderaser.R.id.linearBlend);
        buttonPhotos =  findViewById(com.renbevo.backgrounderaser.R.id.buttonPhotos);
        buttonBlend = findViewById(com.renbevo.backgrounderaser.R.id.buttonBlend);
        buttonBG = findViewById(com.renbevo.backgrounderaser.R.id.buttonBG);
        buttonOverlay = findViewById(com.renbevo.backgrounderaser.R.id.buttonOverlay);
        buttonSticker = findViewById(com.renbevo.backgrounderaser.R.id.buttonSticker);
        buttonText = findViewById(com.renbevo.backgrounderaser.R.id.buttonText);
        buttonFlip = findViewById(com.renbevo.backgrounderaser.R.id.buttonFlip);
        captureLayout.setOnClickListener(this);
        buttonPhotos.setOnClickListener(this);
        buttonBlend.setOnClickListener(this);
        buttonBG.setOnClickListener(this);
        buttonOverlay.setOnClickListener(this);
        buttonSticker.setOnClickListener(this);
        buttonText.setOnClickListener(this);
        buttonFlip.setOnClickListener(this);

        // A photo passed as the intent's data is decoded by Glide, tied to this activity's
        // lifecycle, and added with the blend panel opened and its button selected. Without data
        // the screen starts with no photo until the user picks one.
        final Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            Glide.with(this).asBitmap().load(intent.getData()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    addImage(resource);
                    buttonBlend.setSelected(true);
                    linearBlend.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }


        // Sticker strip: a tap decodes that drawable into a bitmap and opens CustomDialogClass to
        // preview it; the sticker is placed only if that dialog's OK is pressed. Decode or dialog
        // errors are printed and the tap has no effect.
        recyclerSticker = findViewById(com.renbevo.backgrounderaser.R.id.recyclerSticker);
        LinearLayoutManager stickerMontage = new LinearLayoutManager(this);
        stickerMontage.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerSticker.setLayoutManager(stickerMontage);
        recyclerSticker.setAdapter(new StickerAdapter(this, stickerImage));
        recyclerSticker.setItemAnimator(new DefaultItemAnimator());
        recyclerSticker.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerSticker, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    Bitmap icon = BitmapFactory.decodeResource(getResources(), stickerImage[position]);
                    new CustomDialogClass(BlendActivity.this, icon).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));


        // Background strip. Position 0 asks for a gallery image, whose result returns to
        // onActivityResult under request code 6; every other position loads its drawable into
        // frameImage.
        recyclerBG = findViewById(com.renbevo.backgrounderaser.R.id.recyclerBG);
        LinearLayoutManager bgMontage = new LinearLayoutManager(this);
        bgMontage.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerBG.setLayoutManager(bgMontage);
        recyclerBG.setAdapter(new BGAdapter(this, bgImage));
        recyclerBG.setItemAnimator(new DefaultItemAnimator());
        recyclerBG.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerBG, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == 0) {
                    OpenGalleryBackgroundImage();
                } else {
                    // The drawable replaces whatever frameImage showed, including a picture chosen
                    // earlier from the gallery; the load uses the application context rather than
                    // this activity.
                    Glide.with(getApplicationContext()).load(bgImage[position]).into(frameImage);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        // Overlay strip; the chosen drawable replaces whatever imageOverlay showed, so only one
        // overlay is visible at a time.
        recyclerOverlay = findViewById(com.renbevo.backgrounderaser.R.id.recyclerOverlay);
        LinearLayoutManager overlayMontage = new LinearLayoutManager(this);
        overlayMontage.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerOverlay.setLayoutManager(overlayMontage);
        recyclerOverlay.setAdapter(new OverlayAdapter(this, overlayImage));
        recyclerOverlay.setItemAnimator(new DefaultItemAnimator());
        recyclerOverlay.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerOverlay, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    if (position == 0) {
                        // Position 0 maps to drawable o0 rather than overlayImage[0].
                        imageOverlay.setImageResource(com.renbevo.backgrounderaser.R.drawable.o0);
                    } else {
                        imageOverlay.setImageResource(overlayImage[position]);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Exit confirmation that cannot be dismissed by tapping outside or pressing back; Yes finishes
     * the activity, No just closes the dialog and leaves the editing state untouched.
     */
    void showBackDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(BlendActivity.this);
        alertDialogBuilder.setMessage(getResources().getString(com.renbevo.backgrounderaser.R.string.exit_ok)).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Nearly every branch first takes the current sticker out of edit mode, so a new action does
     * not leave a previous sticker selected. The four panel buttons share one toggle rule:
     * pressing the button of the open panel closes it, and any other press opens only that panel
     * and selects only its button.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens FishBun's album picker for exactly one image, without a camera tile; the
            // chosen image comes back through onActivityResult.
            case com.renbevo.backgrounderaser.R.id.buttonPhotos:
                FishBun.with(this).setImageAdapter(new GlideAdapter())
                        .setActionBarColor(ContextCompat.getColor(getApplicationContext(), com.renbevo.backgrounderaser.R.color.colorPrimary), ContextCompat.getColor(getApplicationContext(), com.renbevo.backgrounderaser.R.color.colorPrimaryDark), false)
                        .setAlbumThumbnailSize(150).setMaxCount(1).setMinCount(1).hasCameraInPickerPage(false)
                        .textOnImagesSelectionLimitReached("Limit Reached!")
                        .textOnNothingSelected("Nothing Selected")
                        .setReachLimitAutomaticClose(false).startAlbum();
                break;
            case com.renbevo.backgrounderaser.R.id.imageBack:
                showBackDialog();
                break;
            // A tap on the picture area itself only deselects the current sticker.
            case com.renbevo.backgrounderaser.R.id.captureLayout:
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                break;
            // Edit mode is ended before capture so the sticker is drawn in its plain, unselected
            // state into the saved image.
            case com.renbevo.backgrounderaser.R.id.imageSave:
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                generateBitmap();
                break;
            // Text closes every panel first, then opens CustomDialogText; the finished text comes
            // back as a sticker through addStickerView.
            case com.renbevo.backgrounderaser.R.id.buttonText:
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                linearStickers.setVisibility(View.GONE);
                linearBG.setVisibility(View.GONE);
                linearOverlay.setVisibility(View.GONE);
                linearBlend.setVisibility(View.GONE);
                buttonBlend.setSelected(false);
                buttonSticker.setSelected(false);
                buttonBG.setSelected(false);
                buttonOverlay.setSelected(false);
                new CustomDialogText(BlendActivity.this).show();
                break;
            // Flip mirrors only the latest photo's blurred copy, not the invisible full copy
            // beneath it nor the group. It alternates rotationY between 180, which mirrors it, and
            // 360, a full turn that looks the same as no rotation.
            case com.renbevo.backgrounderaser.R.id.buttonFlip:
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                linearStickers.setVisibility(View.GONE);
                linearBG.setVisibility(View.GONE);
                linearOverlay.setVisibility(View.GONE);
                linearBlend.setVisibility(View.GONE);
                buttonBlend.setSelected(false);
                buttonSticker.setSelected(false);
                buttonBG.setSelected(false);
                buttonOverlay.setSelected(false);
                if (selectedImageView != null) {
                    if (flagForFlip) {
                        selectedImageView.setRotationY(180);
                        flagForFlip = false;
                    } else {
                        selectedImageView.setRotationY(360);
                        flagForFlip = true;
                    }
                }
                break;
            // Blend panel toggle; closing it resets only its own state, while opening it hides the
            // other three panels and deselects their buttons.
            case com.renbevo.backgrounderaser.R.id.buttonBlend:
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                if (linearBlend.getVisibility() ==  View.VISIBLE) {
                    linearBlend.setVisibility(View.GONE);
                    buttonBlend.setSelected(false);
                } else {
                    linearStickers.setVisibility(View.GONE);
                    linearBG.setVisibility(View.GONE);
                    linearOverlay.setVisibility(View.GONE);
                    linearBlend.setVisibility(View.VISIBLE);
                    buttonBlend.setSelected(true);
                    buttonSticker.setSelected(false);
                    buttonBG.setSelected(false);
                    buttonOverlay.setSelected(false);
                }
                break;
            // Sticker panel toggle, following the same rule as the blend panel.
            case com.renbevo.backgrounderaser.R.id.buttonSticker:
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                if (linearStickers.getVisibility() ==  View.VISIBLE) {
                    linearStickers.setVisibility(View.GONE);
                    buttonSticker.setSelected(false);
                } else {
                    linearStickers.setVisibility(View.VISIBLE);
                    linearBG.setVisibility(View.GONE);
                    linearOverlay.setVisibility(View.GONE);
                    linearBlend.setVisibility(View.GONE);
                    buttonBlend.setSelected(false);
                    buttonSticker.setSelected(true);
                    buttonBG.setSelected(false);
                    buttonOverlay.setSelected(false);
                }
                break;
            // Background panel toggle, following the same rule.
            case com.renbevo.backgrounderaser.R.id.buttonBG:
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                if (linearBG.getVisibility() ==  View.VISIBLE) {
                    linearBG.setVisibility(View.GONE);
                    buttonBG.setSelected(false);
                } else {
                    linearStickers.setVisibility(View.GONE);
                    linearBG.setVisibility(View.VISIBLE);
                    linearOverlay.setVisibility(View.GONE);
                    linearBlend.setVisibility(View.GONE);
                    buttonBlend.setSelected(false);
                    buttonSticker.setSelected(false);
                    buttonBG.setSelected(true);
                    buttonOverlay.setSelected(false);
                }
                break;
            // Overlay panel toggle, following the same rule.
            case com.renbevo.backgrounderaser.R.id.buttonOverlay:
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                if (linearOverlay.getVisibility() ==  View.VISIBLE) {
                    linearOverlay.setVisibility(View.GONE);
                    buttonOverlay.setSelected(false);
                } else {
                    linearStickers.setVisibility(View.GONE);
                    linearBG.setVisibility(View.GONE);
                    linearOverlay.setVisibility(View.VISIBLE);
                    linearBlend.setVisibility(View.GONE);
                    buttonBlend.setSelected(false);
                    buttonSticker.setSelected(false);
                    buttonBG.setSelected(false);
                    buttonOverlay.setSelected(true);
                }
                break;
        }
    }

    /**
     * Saves first, then moves to SaveActivity carrying the path, either at once or after the
     * interstitial closes. The same path is passed under both extra keys. If saving failed, a toast
     * says so and nothing opens.
     */
    private void generateBitmap() {
        // imagePath is final so the ad callbacks below can capture it; the picture is saved before
        // any ad appears, so the file does not depend on how the ad ends.
        final String imagePath = captureImage();
        if (imagePath == null) {
            Toast.makeText(BlendActivity.this, "Image could not be saved.", Toast.LENGTH_SHORT).show();
            return;
        }

        // All five outer branches end in the same SaveActivity start. Only when an interstitial of
        // the configured kind is loaded is that start deferred to the ad's close callback;
        // offline, with ads off, with an unknown ADS_TYPE or with no loaded ad, it starts at once.
        if (Constant.isConnected(this)) {
            if (Constant.ADS_STATUS) {
                if (Constant.ADS_TYPE.equals("admob")) {
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        // The listener is attached right after show(); its onAdClosed is what
                        // moves on to SaveActivity.
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(BlendActivity.this, SaveActivity.class);
                                intent.putExtra("imageUri", imagePath);
                                intent.putExtra("path", imagePath);
                                startActivity(intent);
                            }

                            // Only passes the event to the default handler; it does not start
                            // SaveActivity.
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                            }
                        });
                    } else {
                        Intent intent = new Intent(BlendActivity.this, SaveActivity.class);
                        intent.putExtra("imageUri", imagePath);
                        intent.putExtra("path", imagePath);
                        startActivity(intent);
                    }
                } else if (Constant.ADS_TYPE.equals("facebook")) {
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                        // For the Facebook ad, onInterstitialDismissed is the only callback that
                        // moves on; the other five are empty.
                        interstitialAd.setAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                Intent intent = new Intent(BlendActivity.this, SaveActivity.class);
                                intent.putExtra("imageUri", imagePath);
                                intent.putExtra("path", imagePath);
                                startActivity(intent);
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        });
                    } else {
                        Intent intent = new Intent(BlendActivity.this, SaveActivity.class);
                        intent.putExtra("imageUri", imagePath);
                        intent.putExtra("path", imagePath);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(BlendActivity.this, SaveActivity.class);
                    intent.putExtra("imageUri", imagePath);
                    intent.putExtra("path", imagePath);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(BlendActivity.this, SaveActivity.class);
                intent.putExtra("imageUri", imagePath);
                intent.putExtra("path", imagePath);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(BlendActivity.this, SaveActivity.class);
            intent.putExtra("imageUri", imagePath);
            intent.putExtra("path", imagePath);
            startActivity(intent);
        }
    }

    /**
     * Renders captureLayout at its current on-screen size into a new ARGB_8888 bitmap, keeps that
     * bitmap in MyApplication.finalBitmap, and saves it under a timestamped name. The view must
     * already be laid out: with zero width or height createBitmap throws, and that call sits
     * outside the try below, so such an exception reaches the caller.
     */
    private String captureImage() {

        String path = null;
        Calendar cal = Calendar.getInstance();
        MyApplication.finalBitmap = Bitmap.createBitmap(captureLayout.getWidth(), captureLayout.getHeight(), Bitmap.Config.ARGB_8888);

        // draw paints the whole view tree, so every child of captureLayout, stickers included,
        // ends up in one bitmap in its current child order.
        Canvas c = new Canvas(MyApplication.finalBitmap);

        captureLayout.draw(c);
        // Milliseconds from the calendar form the display name, Blend_Image followed by the
        // digits; two saves within the same millisecond would share a name.
        String name = "Blend_Image" + cal.getTimeInMillis();

        try {
            // Any save failure is logged and null is returned. The caller then stays on this
            // screen and says so.
            path = saveImage(MyApplication.finalBitmap, name);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return path;
    }

    /**
     * Writes the bitmap as a PNG and returns a file system path for it. On Android 10 and later a
     * MediaStore row is inserted and written through the resolver's stream; earlier versions write
     * the name plus .png straight into the folder from Constant.getFilePath. Either way the stream
     * is closed even if writing fails, and IOExceptions pass up to captureImage.
     */
    private String saveImage(Bitmap finalBitmap, String image_name) throws IOException {

        Uri uri;
        OutputStream fos;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, image_name);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            // RELATIVE_PATH places the image in a DCIM subfolder named after the app_name string;
            // the display name carries no extension, and the MIME type states the format.
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/" + getString(com.renbevo.backgrounderaser.R.string.app_name));
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // The stream writes into the row just inserted; the same uri is kept for the path
            // lookup at the end.
            fos =  resolver.openOutputStream(uri);
        }
        else
        {
            String file_path = Constant.getFilePath(BlendActivity.this);

            // The extension is added by hand on this branch, since no MIME type is recorded.
            File file = new File(file_path,image_name + ".png");
            uri = Uri.fromFile(file);
            fos = new FileOutputStream(file);
        }

        try {
            // The quality argument of 100 has no effect for PNG, which is lossless, and the alpha
            // channel of the capture is kept.
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } finally {
            fos.close();
        }

        // The path is looked up from the URI rather than built, so callers get the stored DATA
        // path on newer versions and the file path on older ones.
        return getRealPathFromURI(uri);
    }

    /**
     * Turns a URI into the file path stored in its DATA column. When query returns no cursor, the
     * URI's own path is returned; for a URI made with Uri.fromFile that is the file's absolute
     * path.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            // Only the first row is read, as a single image URI matches one row; the cursor is
            // closed before returning.
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String filePath = cursor.getString(idx);
            cursor.close();
            return filePath;
        }
    }

    /**
     * Starts the system picker for any image type with request code 6; onActivityResult treats
     * that code as a new background.
     */
    private void OpenGalleryBackgroundImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 6);
    }

    /**
     * Resizes the photo to fit the screen bounds, then builds a RelativeLayout holding two
     * ImageViews: the photo itself, made INVISIBLE, and a blurred, half-transparent copy added
     * after it and so drawn above it. An INVISIBLE view still takes its layout space, so the group
     * keeps the photo's size while only the blurred copy is seen.
     */
    public void addImage(Bitmap imgBitmap) {

        imgBitmap = CompressImage.resize(imgBitmap, width, height);
        RelativeLayout relativeLayout = new RelativeLayout(getApplicationContext());
        ImageView mainImage = new ImageView(getApplicationContext());
        mainImage.setImageBitmap(imgBitmap);
        mainImage.setVisibility(View.INVISIBLE);

        relativeLayout.addView(mainImage);

        ImageView imageView = new ImageView(getApplicationContext());

       // With the listener detached, the setMax and setProgress calls below cannot trigger
       // onProgressChanged for this bar.
       alphaSeekbar.setOnSeekBarChangeListener(null);
        int imgWidth = imgBitmap.getWidth();
        int imgHeight = imgBitmap.getHeight();

        // blur radius range is a third of the shorter side, starting at half of it
        if(imgHeight < imgWidth){

            // Example: a 900 by 600 photo has the shorter height 600, so max 200 and start 100,
            // and seekbarProgress becomes 100. A square 500 by 500 falls to the last branch and
            // gets max 166, start 83. Integer division gives a start of 0 for any side under 6
            // pixels.
            alphaSeekbar.setMax(imgHeight / 3);
            alphaSeekbar.setProgress((imgHeight / 3) / 2);
            seekbarProgress = (imgHeight / 3) / 2;
        } else if(imgWidth < imgHeight){

            alphaSeekbar.setMax((imgWidth / 3));
            alphaSeekbar.setProgress((imgWidth / 3) / 2);
            seekbarProgress = (imgWidth / 3) / 2;
        } else {

            alphaSeekbar.setMax((imgWidth / 3));
            alphaSeekbar.setProgress((imgWidth / 3) / 2);
            seekbarProgress = (imgWidth / 3) / 2;
        }


        // The radius is also stored as text in the content description, and onProgressChanged
        // keeps it in step. setImageAlpha takes 0 to 255, so 125 leaves the copy a little under
        // half opaque.
        imageView.setImageBitmap(CompressImage.sideBlur(imgBitmap,seekbarProgress));
        imageView.setContentDescription(String.valueOf(seekbarProgress));
        imageView.setImageAlpha(125);

        relativeLayout.addView(imageView);
        // The touch listener sits on the group, so the gestures MultiTouchListener1 handles move
        // the hidden photo and its blurred copy together.
        relativeLayout.setOnTouchListener(new MultiTouchListener1());
        // Each call adds another group to relSave; earlier photos stay on screen but are no longer
        // reachable through selectedImageView.
        relSave.addView(relativeLayout);
        // The newest image becomes the target of the flip, blur and border controls, and its photo
        // the source that the blur bar works from.
        selectedImageView = imageView;
        effectBitmap = imgBitmap;
    }

    /**
     * Handles three results: 6 sets a picked picture as the background, 27 takes the first URI
     * from the intent_path list and sends it to cropping, and UCrop's own code adds the cropped
     * photo. Results other than RESULT_OK are ignored, except that a crop error shows its message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 6:
                if (resultCode == RESULT_OK) {
                    Uri selectedImage = data.getData();
                    // The view's background drawable is cleared before the picked image is set as
                    // its content.
                    frameImage.setBackgroundResource(0);
                    frameImage.setImageURI(selectedImage);
                }
                break;


            case 27:
                if (resultCode == RESULT_OK) {
                    ArrayList<Uri> image_uris = data.getParcelableArrayListExtra("intent_path");
                    // Only the first URI from the list is cropped.
                    startCropActivity(BlendActivity.this, image_uris.get(0));

                }
                break;

            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    final Uri resultUri = UCrop.getOutput(data);
                    // Unlike the launch-intent photo, a cropped photo is added without opening the
                    // blend panel.
                    Glide.with(this).asBitmap().load(resultUri).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            addImage(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    // UCrop.getError carries the failure, and its message is shown as it is.
                    final Throwable cropError = UCrop.getError(data);
                    Toast.makeText(BlendActivity.this, cropError.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Sends the picture to UCrop, writing the result to a fresh cache file from buildUri. The
     * output is capped at 1080 by 1920 pixels and keeps the source's aspect ratio; UCrop reports
     * back to the given activity's onActivityResult with UCrop.REQUEST_CROP.
     */
    public void startCropActivity(Activity activity, Uri uri) {
        UCrop uCrop = UCrop.of(uri, buildUri());
        uCrop.withMaxResultSize(1080, 1920);
        uCrop.useSourceImageAspectRatio();
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ContextCompat.getColor(this, com.renbevo.backgrounderaser.R.color.colorPrimary));
        options.setStatusBarColor(ContextCompat.getColor(this, com.renbevo.backgrounderaser.R.color.colorPrimaryDark));
        options.setActiveControlsWidgetColor(ContextCompat.getColor(this, com.renbevo.backgrounderaser.R.color.colorPrimary));
        options.setToolbarWidgetColor(ContextCompat.getColor(this, com.renbevo.backgrounderaser.R.color.white));
        uCrop = uCrop.withOptions(options);
        uCrop.start(activity);
    }

    /**
     * Builds a file URI for a new JPEG name in the cache directory, image- followed by the current
     * milliseconds and .jpg. A file with that exact name is deleted first so the crop writes fresh
     * output; the URI is assembled from the cache directory's URI plus the name, and both are
     * logged.
     */
    private Uri buildUri() {
        String fileName = String.format(Locale.getDefault(), "image-%d.jpg", System.currentTimeMillis());
        File file = new File(getCacheDir(), fileName);
        if (file.exists()) {
            file.delete();
        }
        Log.e("dd", "new filePath:" + file.getAbsolutePath());
        Uri uri = Uri.fromFile(getCacheDir()).buildUpon()
                .appendPath(fileName)
                .build();
        Log.e("uri", uri.toString());
        return uri;
    }

    /**
     * Handles the two bars with listeners. The opacity bar reblurs from effectBitmap on every
     * progress change, so each tick costs a full blur of the resized photo. The border bar sets
     * the copy's image alpha to max minus progress.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        switch (seekBar.getId()) {
            case com.renbevo.backgrounderaser.R.id.opacitySeekbar:

                if (selectedImageView != null) {

                    // Progress 0 is not passed as a radius: the blur runs with radius 1 and
                    // seekbarProgress becomes 1, while the content description records 0.
                    if (progress == 0 && effectBitmap != null) {

                        selectedImageView.setImageBitmap(CompressImage.sideBlur(effectBitmap, 1));
                        selectedImageView.setContentDescription("0");

                        seekbarProgress = 1;

                    } else if (effectBitmap != null) {
                        // Re-enables the bar in case an earlier move, made while no blur source
                        // existed, switched it off.
                        opacitySeekbar.setEnabled(true);
                        selectedImageView.setImageBitmap(CompressImage.sideBlur(effectBitmap, progress));
                        selectedImageView.setContentDescription(String.valueOf(progress));

                        seekbarProgress = progress;
                    }

                    else {
                        // With a selected image but no blur source, the bar is switched off and a
                        // hint is shown.
                        opacitySeekbar.setEnabled(false);
                        Toast.makeText(getApplicationContext(), "Please touch on image first.", Toast.LENGTH_SHORT).show();
                    }
                }

                break;

            case com.renbevo.backgrounderaser.R.id.borderSeekbar:
                // Inverted mapping: with a max of 255, progress 55 gives alpha 200 and full
                // progress gives 0, an invisible copy. Nothing changes without a selected image.
                int alpha = borderSeekbar.getMax() - progress;
                if (selectedImageView != null) {
                    selectedImageView.setImageAlpha(alpha);
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Stickers in the order they were added or last brought to the top; addStickerView appends,
     * delete removes and onTop moves one to the end.
     */
    private ArrayList<View> mViews;
    /**
     * Sticker now in edit mode, or null before the first sticker; set through setCurrentEdit and
     * onEdit.
     */
    private StickerView mCurrentView;

    /**
     * Wraps a bitmap, from a sticker preview or rendered text, in a StickerView that fills
     * captureLayout, and makes it the one being edited. The callbacks below close over this
     * stickerView, so each refers to its own sticker.
     */
    private void addStickerView(Bitmap bitmap) {
        final StickerView stickerView = new StickerView(this);

        stickerView.setBitmap(bitmap);
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Removes the sticker from both the list and the layout.
                mViews.remove(stickerView);
                captureLayout.removeView(stickerView);
            }

            // Moves edit focus: any text view and the previous sticker leave edit mode before this
            // one enters it.
            @Override
            public void onEdit(StickerView stickerView) {
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            // Moves the sticker to the end of mViews, for example [A, B, C] with A on top gives
            // [B, C, A]; if it is already last the list is left as it is. Only mViews is
            // reordered; the children of captureLayout keep their order.
            @Override
            public void onTop(StickerView selectedStickerView) {
                int position = mViews.indexOf(selectedStickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickerView = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerView);
            }
        });
        // MATCH_PARENT lets the sticker view cover the whole capture area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        captureLayout.addView(stickerView, params);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Clears edit mode on the current sticker and on any text view, then puts the given sticker in
     * edit mode and records it.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Lists the font file names it is given, each shown in its own typeface loaded from
     * assets/fonts. It only tracks which row shows the highlight border; applying the font is done
     * by CustomDialogText's item listener. As an inner class it reaches the activity's assets.
     */
    public class FontsAdapter extends RecyclerView.Adapter<FontsAdapter.ViewHolder> {

        LayoutInflater inflater;
        Context context;
        List<String> fontList;
        /**
         * Row showing the border; starts on row 0 even before any font is applied.
         */
        private int selected_position = 0;

        FontsAdapter(Context context, List<String> fontList) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.fontList = fontList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are inflated from adapter_font without attaching to the parent; the
            // RecyclerView attaches them itself.
            View view = LayoutInflater.from(context).inflate(com.renbevo.backgrounderaser.R.layout.adapter_font, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

            if (selected_position == position) {
                holder.border.setVisibility(View.VISIBLE);
            } else {
                holder.border.setVisibility(View.GONE);
            }
            // A new Typeface is created from assets each time a row is bound, from fonts/ plus the
            // list entry; a missing file makes createFromAsset throw.
            Typeface myFont = Typeface.createFromAsset(getAssets(), "fonts/" + fontList.get(position));
            holder.textView.setTypeface(myFont);

            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Notifying the old row first and then the new one rebinds both, so the border
                    // moves from one to the other; tapping the highlighted row rebinds it twice.
                    notifyItemChanged(selected_position);
                    selected_position = position;
                    notifyItemChanged(selected_position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return fontList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView textView;
            RelativeLayout border;

            ViewHolder(View view) {
                super(view);
                textView = view.findViewById(com.renbevo.backgrounderaser.R.id.textView);
                border = view.findViewById(com.renbevo.backgrounderaser.R.id.border);
            }
        }
    }

    /**
     * Dialog for composing a text sticker: the user types into tatootext and picks a font, style,
     * size and color, and OK renders imglayout into a bitmap that becomes a sticker through
     * addStickerView.
     */
    private class CustomDialogText extends Dialog implements View.OnClickListener {
        Activity activity;
        TextView yes, llcancelbutton;
        ImageView imgtextcolor;
        EditText tatootext;
        ImageView textstypenormal, textstypeitalik, textstypebold, textstypebolditalik;
        DiscreteSeekBar seekbarbrightness;
        RelativeLayout imglayout;
        RecyclerView recyclerFont;
        /**
         * Font last picked from the strip; null until then, and the style buttons apply their
         * style to it.
         */
        Typeface myFont;

        private CustomDialogText(Activity a) {
            super(a);
            this.activity = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Removing the title must happen before setContentView, as requestWindowFeature
            // requires.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(com.renbevo.backgrounderaser.R.layout.popupdialogtext);

            // Each name is a file under assets/fonts, since both the adapter and the tap listener
            // prepend fonts/ to it.
            List<String> fontList = Arrays.asList(getResources().getStringArray(com.renbevo.backgrounderaser.R.array.fontcategory));

            imglayout = findViewById(com.renbevo.backgrounderaser.R.id.imglayout);
            yes =  findViewById(com.renbevo.backgrounderaser.R.id.llokbutton);
            tatootext =  findViewById(com.renbevo.backgrounderaser.R.id.tatootext);
            imgtextcolor =  findViewById(com.renbevo.backgrounderaser.R.id.imgtextcolor);
            llcancelbutton = findViewById(com.renbevo.backgrounderaser.R.id.llcancelbutton);
            textstypebold =  findViewById(com.renbevo.backgrounderaser.R.id.textstypebold);
            textstypeitalik =  findViewById(com.renbevo.backgrounderaser.R.id.textstypeitalik);
            textstypebolditalik =  findViewById(com.renbevo.backgrounderaser.R.id.textstypebolditalik);
            textstypenormal =  findViewById(com.renbevo.backgrounderaser.R.id.textstypenormal);

            recyclerFont = findViewById(com.renbevo.backgrounderaser.R.id.recyclerFont);
            recyclerFont.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            FontsAdapter fontsAdapter = new FontsAdapter(activity, fontList);
            recyclerFont.setAdapter(fontsAdapter);
            // The font is applied here on tap; the adapter only moves its highlight.
            recyclerFont.addOnItemTouchListener(new RecyclerItemClickListener(BlendActivity.this, recyclerFont, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Loads the tapped font through the outer activity's assets; using the same
                    // name list as the adapter keeps position and file in step.
                    myFont = Typeface.createFromAsset(getBlendActivity().getAssets(), "fonts/" + fontList.get(position));
                    tatootext.setTypeface(myFont);
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));

            yes.setOnClickListener(this);
            llcancelbutton.setOnClickListener(this);
            imgtextcolor.setOnClickListener(this);
            textstypebold.setOnClickListener(this);
            textstypeitalik.setOnClickListener(this);
            textstypebolditalik.setOnClickListener(this);
            textstypenormal.setOnClickListener(this);

            seekbarbrightness =  findViewById(com.renbevo.backgrounderaser.R.id.seekbarbrightness);
            // Text size starts at 25 and follows the bar; TextView.setTextSize with one argument
            // reads the value as scaled pixels.
            seekbarbrightness.setProgress(25);
            seekbarbrightness.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                    tatootext.setTextSize(value);
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                }
            });

        }

        /**
         * OK rejects empty text with a toast and keeps the dialog open; otherwise the cursor is
         * hidden first so it is not drawn into the rendered bitmap, then the sticker is added and
         * the dialog closes.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == com.renbevo.backgrounderaser.R.id.llokbutton) {
                if (!tatootext.getText().toString().equals("")) {
                    tatootext.setCursorVisible(false);
                    addStickerView(textAsBitmap());
                    dismiss();
                } else {
                    Toast.makeText(activity, getResources().getString(com.renbevo.backgrounderaser.R.string.write_text), Toast.LENGTH_SHORT).show();
                }

            } else if (v.getId() == com.renbevo.backgrounderaser.R.id.llcancelbutton) {
                dismiss();

            }
            else if (v.getId() == com.renbevo.backgrounderaser.R.id.imgtextcolor) {
                openDialog();
            } else if (v.getId() == com.renbevo.backgrounderaser.R.id.textstypebold) {
                // Style buttons pass the picked font with a style; while myFont is still null,
                // TextView falls back to a default typeface in that style.
                tatootext.setTypeface(myFont, Typeface.BOLD);
            } else if (v.getId() == com.renbevo.backgrounderaser.R.id.textstypeitalik) {
                tatootext.setTypeface(myFont, Typeface.ITALIC);
            } else if (v.getId() == com.renbevo.backgrounderaser.R.id.textstypebolditalik) {
                tatootext.setTypeface(myFont, Typeface.BOLD_ITALIC);
            } else if (v.getId() == com.renbevo.backgrounderaser.R.id.textstypenormal) {
                tatootext.setTypeface(myFont, Typeface.NORMAL);
            }
        }

        /**
         * Flower color wheel starting at white; only the ok button applies a color, and live
         * selection does nothing.
         */
        private void openDialog() {
            ColorPickerDialogBuilder
                    .with(BlendActivity.this)
                    .setTitle("Choose color")
                    .initialColor(Color.WHITE)
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .setOnColorSelectedListener(new OnColorSelectedListener() {
                        @Override
                        public void onColorSelected(int selectedColor) {
                        }
                    })
                    .setPositiveButton("ok", new ColorPickerClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                            setEditextColor(selectedColor);
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .build()
                    .show();
        }

        private void setEditextColor(int selectedColor) {
            tatootext.setTextColor(selectedColor);
        }

        /**
         * Draws imglayout at its laid-out size into an ARGB_8888 bitmap, which keeps an alpha
         * channel so areas the layout leaves unpainted stay transparent.
         */
        private Bitmap textAsBitmap() {
            Bitmap bitmap = Bitmap.createBitmap(imglayout.getWidth(), imglayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            imglayout.draw(canvas);
            return bitmap;
        }

        /**
         * Gives the font listener, an anonymous class inside this dialog, a way to name the outer
         * activity.
         */
        final BlendActivity getBlendActivity(){return BlendActivity.this;}
    }

    /**
     * Preview dialog for one sticker: it shows the bitmap, lets a bar set its transparency, and on
     * OK renders imglayout, with that transparency applied, into a new bitmap for addStickerView.
     * Cancel drops it.
     */
    private class CustomDialogClass extends Dialog implements View.OnClickListener {
        BlendActivity activity;
        Bitmap stickerBitmap;
        TextView yes, llcancelbutton;
        ImageView mainimage;
        DiscreteSeekBar seekbarbrightness;
        RelativeLayout imglayout;

        private CustomDialogClass(BlendActivity a, Bitmap stickerBitmap) {
            super(a);
            this.activity = a;
            this.stickerBitmap = stickerBitmap;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(com.renbevo.backgrounderaser.R.layout.popupdialog);
            mainimage = findViewById(com.renbevo.backgrounderaser.R.id.mainimage);
            imglayout = findViewById(com.renbevo.backgrounderaser.R.id.imglayout);
            yes = findViewById(com.renbevo.backgrounderaser.R.id.llokbutton);
            llcancelbutton = findViewById(com.renbevo.backgrounderaser.R.id.llcancelbutton);
            seekbarbrightness = findViewById(com.renbevo.backgrounderaser.R.id.seekbarbrightness);
            yes.setOnClickListener(this);
            llcancelbutton.setOnClickListener(this);
            mainimage.setImageBitmap(stickerBitmap);
            seekbarbrightness.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                    // The bar's value becomes the image alpha directly; setImageAlpha takes values
                    // from 0 to 255.
                    mainimage.setImageAlpha(value);
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

                }
            });

        }

        @Override
        public void onClick(View v) {
            // The rendered bitmap has imglayout's size, not the sticker's own size, and includes
            // the alpha chosen above.
            if (v.getId() == com.renbevo.backgrounderaser.R.id.llokbutton) {
                Bitmap bitmap = Bitmap.createBitmap(imglayout.getWidth(), imglayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                imglayout.draw(canvas);
                addStickerView(bitmap);
                dismiss();
            } else if (v.getId() == com.renbevo.backgrounderaser.R.id.llcancelbutton) {
                dismiss();
            }
        }
    }
}
