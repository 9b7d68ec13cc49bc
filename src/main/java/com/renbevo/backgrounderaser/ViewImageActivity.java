/*
 * Shows image files from the launching intent as full-screen, zoomable pages in a swipeable pager
 * that opens at a given index, with back, delete and share buttons that act on the page in view.
 * onCreate reads the file list and start index, then setupJazziness builds MainAdapter over that
 * same imageList, so deleting a file from the list and calling notifyDataSetChanged rebuilds the
 * pager. A banner ad of one of two kinds may be placed in linearAds, and onPause, onResume and
 * onDestroy pass lifecycle calls to whichever banner view was created. Sharing hands other apps a
 * FileProvider content URI instead of a raw path.
 */
package com.renbevo.backgrounderaser;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import com.renbevo.backgrounderaser.utils.Constant;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.hisham.jazzyviewpagerlib.JazzyViewPager;
import com.hisham.jazzyviewpagerlib.OutlineContainer;
import com.sangcomz.fishbun.util.TouchImageView;

import java.io.File;
import java.util.ArrayList;

public class ViewImageActivity extends AppCompatActivity {

    JazzyViewPager pagerImage;
    MainAdapter mainAdapter;
    com.google.android.gms.ads.AdView mAdView;
    ImageView imageBack;
    ImageView imageDelete;
    ImageView imageShare;
    /**
     * Start page index from the "position" extra, defaulting to 0; setupJazziness reads it once to
     * pick the first page shown.
     */
    int pos;
    /**
     * Shared with MainAdapter, whose getCount reads its size, so removing an entry here is what
     * shrinks the pager.
     */
    ArrayList<File> imageList;
    com.facebook.ads.AdView adView;

    LinearLayout linearAdsBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image);
        /** Ads */

        linearAdsBanner = findViewById(R.id.linearAds);
        // A banner is requested only when both checks pass, and ADS_TYPE then selects the kind;
        // any value other than "admob" or "facebook" adds none. Exceptions are caught so an ad
        // failure does not stop the screen from opening.
        if (Constant.isConnected(this) && Constant.ADS_STATUS) {
            if (Constant.ADS_TYPE.equals("admob")) {
                try {
                    addBannnerAds();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Constant.ADS_TYPE.equals("facebook")) {
                try {
                    addFBBannnerAds();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        Intent intent = getIntent();
        if (intent != null) {
            // The launching intent must carry a serializable ArrayList<File> under "imageList",
            // because the adapter's getCount and both button handlers call methods on this field.
            imageList = (ArrayList<File>) intent.getSerializableExtra("imageList");
            pos = intent.getIntExtra("position", 0);

        }

        imageBack = findViewById(R.id.imageBack);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageDelete = findViewById(R.id.imageDelete);
        imageShare = findViewById(R.id.imageShare);
        pagerImage = findViewById(R.id.viewpager);
        // This must run after pagerImage is found and after imageList and pos are read, since
        // setting the adapter reads the list size and the pager is then moved to pos.
        setupJazziness();
        imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (imageList.size() > 0) {

                    AlertDialog.Builder alert = new AlertDialog.Builder(ViewImageActivity.this);
                    alert.setTitle("Delete image");
                    alert.setMessage("Are you sure you want to delete this image?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // The target is the page showing when Yes is tapped, looked up by the
                            // pager's current index.
                            File file = imageList.get(pagerImage.getCurrentItem());
                            // The list entry is removed only when the file is really deleted; if
                            // delete returns false, nothing changes and no message is shown.
                            if (file.delete()) {
                                imageList.remove(pagerImage.getCurrentItem());
                                Toast.makeText(ViewImageActivity.this, "Image deleted susccessfully", Toast.LENGTH_SHORT).show();
                                // The system media index is asked to rescan the old path so it can
                                // drop the deleted file; the completion callback does nothing.
                                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {

                                    }
                                });
                                // Because getItemPosition returns POSITION_NONE, this makes the
                                // pager discard every page and rebuild from the shorter list; for
                                // example, with three images and index 1 deleted, two pages are
                                // rebuilt.
                                mainAdapter.notifyDataSetChanged();

                            }
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    alert.show();
                } else {
                    Toast.makeText(ViewImageActivity.this, "Image not found!", Toast.LENGTH_SHORT).show();

                }

            }
        });

        imageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageList.size() > 0) {
                    File file =imageList.get(pagerImage.getCurrentItem()) ;
                    shareImg(file.getAbsolutePath());
                } else {
                    Toast.makeText(ViewImageActivity.this, "Image not found!", Toast.LENGTH_SHORT).show();

                }
            }
        });


    }
    /**
     * getUriForFile throws IllegalArgumentException unless the path lies in a directory configured
     * for the provider named by R.string.file_provider_authority. The chooser lets the user pick
     * the receiving app.
     */
    private void shareImg(String path) {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ViewImageActivity.this, getString(R.string.file_provider_authority), new File(path)));

        startActivity(Intent.createChooser(intent, "Share image using"));

    }


    /**
     * The child-count check keeps a repeated call from stacking a second banner in linearAds; the
     * view is added before loadAd so it is on screen when the ad loads.
     */
    void addBannnerAds() {

        if (Constant.isConnected(this)) {
            if (linearAdsBanner.getChildCount() > 0) {
                return;
            }
            mAdView = new com.google.android.gms.ads.AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(Constant.ADS_ADMOB_BANNER_ID);
            AdRequest adRequest = new AdRequest.Builder().build();
            linearAdsBanner.addView(mAdView);
            mAdView.loadAd(adRequest);
        }
    }

    @Override
    public void onPause() {
        // Only the AdMob banner gets pause and resume calls; the other banner type is handled only
        // in onDestroy.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null)
            mAdView.resume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        // Both banner fields are checked, since each path in onCreate creates at most one of them
        // and the other stays null.
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Same single-banner guard as addBannnerAds, using a fixed 50dp-high banner size.
     */
    void addFBBannnerAds() {

        if (Constant.isConnected(this)) {
            if (linearAdsBanner.getChildCount() > 0) {
                return;
            }
            adView = new com.facebook.ads.AdView(this, Constant.ADS_FACEBOOK_BANNER_ID, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            linearAdsBanner.addView(adView);
            adView.loadAd();
        }
    }

    private void setupJazziness() {
        pagerImage.setTransitionEffect(JazzyViewPager.TransitionEffect.CubeOut);
        mainAdapter = new MainAdapter();

        pagerImage.setAdapter(mainAdapter);
        pagerImage.setPageMargin(30);
        // setCurrentItem comes after setAdapter because ViewPager ignores it while there is no
        // adapter or the count is zero.
        pagerImage.setCurrentItem(pos);

    }

    /*
     * View Adapter
     * */

    private class MainAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Inflated with no parent; the layout params are supplied when the page is added to
            // the container below.
            View view = LayoutInflater.from(ViewImageActivity.this).inflate(R.layout.item_fullscreen_image, null);
            TouchImageView touchImageView = view.findViewById(R.id.touchImageView);
            ProgressBar progressBar = view.findViewById(R.id.progressBar);
            // The spinner shows until Glide reports success or failure; both listener methods
            // return false so Glide still puts the image, or the black error color, into the view.
            progressBar.setVisibility(View.VISIBLE);

            Glide.with(ViewImageActivity.this).load(imageList.get(position).getAbsolutePath())
                    .apply(new RequestOptions()
                            .placeholder(R.color.black)
                            .error(R.color.black)
                    )
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(touchImageView);

            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Registering the page under its position lets destroyItem and the cube transition
            // find it by index.
            pagerImage.setObjectForPosition(view, position);
            return view;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page is found through the position registry rather than the object argument.
            container.removeView(pagerImage.findViewFromObject(position));

        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object other) {
            // Pages may be wrapped in an OutlineContainer, so the page object is compared with
            // that wrapper's first child.
            if (view instanceof OutlineContainer) {
                return ((OutlineContainer) view).getChildAt(0) == other;
            } else {
                return view == other;
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone forces a full rebuild after a delete, so indexes never
            // point at a removed file.
            return POSITION_NONE;

        }

    }
}
