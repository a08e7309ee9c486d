/*
 * Runs a one-screen photo editor. An image (a bundled default asset, a gallery pick or a camera
 * capture) goes through filter2_addEffect, which resets every adjustment, sizes the preview
 * container to the image's aspect ratio and starts AddBitMapFilter to render one square thumbnail
 * per filter type off the main thread. Picking a thumbnail renders that filter over the full image
 * into a layer whose alpha the seek bar sets; that layer is then captured from the drawing cache
 * into filter2_bmFilter. Adjustment values, blend textures and overlay assets come back as
 * broadcasts, and each change rebuilds a filter group in filter2_setFilterGroup that is applied to
 * filter2_bmFilter and shown in filter2_imgShow.
 */
package com.jalnodex.analogfilter.pineapplefilter2_ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalnodex.analogfilter.R;
import com.jalnodex.analogfilter.pineapple_ads.AdmobController;
import com.jalnodex.analogfilter.pineapplefilter2_adapter.filter2_FilterItemAdapter;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_adjust.filter2_GPUImageBrightnessFilter;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_adjust.filter2_GPUImageContrastFilter;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_adjust.filter2_GPUImageExposureFilter;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_adjust.filter2_GPUImageHighlightShadowFilter;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_adjust.filter2_filter2_GPUImageSaturationFilter;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_adjust.filter2_filter2_GPUImageSharpenFilter;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_adjust.filter2_filter2_GPUImageWhiteBalanceFilter;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_filter2_GPUImageFilterGroup;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_filter2_GPUImageScreenBlendFilter;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_advanced.filter2_filter2_GPUImageVignetteFilter;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_base.filter2_GPUImage;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_base.filter2_GPUImageFilter;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_helper.filter2_FilterContext;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_helper.filter2_MagicFilterFactory;
import com.jalnodex.analogfilter.pineapplefilter2_filter.filter2_helper.filter2_MagicFilterType;
import com.jalnodex.analogfilter.pineapplefilter2_helper.filter2_FilterTypeHelper;
import com.jalnodex.analogfilter.pineapplefilter2_model.filter2_FilterItem;
import com.jalnodex.analogfilter.pineapplefilter2_utils.filter2_MethodUtils;

import company.librate.RateDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * Is its own adapter listener (onClickItem, onClick2Item) and its own click listener; onClick
 * tells buttons apart by comparing view references.
 */
public class filter2_MainActivity extends AppCompatActivity implements filter2_FilterItemAdapter.onListenerFilterItem, View.OnClickListener {
    private RecyclerView filter2_rcvFilter;
    private filter2_FilterItemAdapter filter2_adapter;
    private ImageView filter2_imgOriginal, filter2_imgCamera, filter2_imgGallery, filter2_imgFilter, filter2_imgEdit, filter2_imgMainOverlay;
    private ImageView filter2_imgBitmapFilter, filter2_imgOverlay, filter2_imgTemperature, filter2_imgHighlight, filter2_imgClean;
    private ImageView filter2_imgShow, filter2_imgExposure, filter2_imgBrightness, filter2_imgContrast, filter2_imgSaturation;
    private ImageView filter2_imgSharpen, filter2_imgVignette, filter2_imgBlend, filter2_imgShare, filter2_imgPolicy;
    private ImageView filter2_imgSetting, filter2_imgHideSeekbar;
    private RateDialog filter2_fiveStarsDialog;

    private LinearLayout filter2_layoutSetting, filter2_layoutSeekbar, filter2_layoutEdit;

    private RelativeLayout filter2_layoutGetheight;

    private SeekBar filter2_seekBar;
    /**
     * The filter chosen from the thumbnail list, rendered once over filter2_bmOriginal in
     * onClickItem.
     */
    private filter2_GPUImageFilter filter2_filter;
    /**
     * Replaced by a new group on every filter2_setFilterGroup call, so no filter carries over from
     * one rebuild to the next.
     */
    private filter2_filter2_GPUImageFilterGroup filter2_filterGroup;
    /**
     * Built anew by AddBitMapFilter on each load, then handed to the adapter, which keeps the old
     * list until then.
     */
    private ArrayList<filter2_FilterItem> filter2_listEfect = new ArrayList<>();
    /**
     * A shared renderer used by onCreate, onClickItem and filter2_setFilterGroup; each later use
     * calls deleteImage and setImage before setFilter, so it never renders a stale input.
     */
    private filter2_GPUImage filter2_gpuImage;
    /**
     * filter2_bmOriginal is the full loaded image that list filters render over; filter2_bmFilter
     * is the captured filter layer at its chosen alpha, the base that adjustments are applied to.
     */
    private Bitmap filter2_bmOriginal, filter2_bmFilter;
    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
     */
    private static final int PICK_IMAGE = 0;
    private static final int TAKE_PHOTO = 1;
    /**
     * Set by takePhoto before the camera starts and read back in onActivityResult for TAKE_PHOTO.
     */
    private Uri filter2_imageUri;

    /**
     * Asset name and list position of the overlay drawn over the result; "" and -1 mean no
     * overlay, and they go to the editor through showEdit for type 8.
     */
    private String filter2_overlayName = "";
    private int filter2_overlayPosition = -1;
    private IntentFilter filter2_filterOverlay;
    private BroadcastGetOverlayPath filter2_broadcastGetOverlayPath;

    /**
     * Asset name and list position of the screen-blend texture; an empty name makes
     * filter2_setFilterGroup skip the blend step.
     */
    private String filter2_scratchName = "";
    private int filter2_scratchPosition = -1;
    private IntentFilter filter2_filterScratchName;
    private BroadcastGetScratchPath filter2_broadcastGetScratchPath;

    private BroadcastGetProgress filter2_broadcastGetProgress;
    private IntentFilter filter2_intentFilter;

    /**
     * One fragment instance that is reused for all ten editors; showEdit changes only its
     * arguments.
     */
    private filter2_EditFragment filter2_analogjapan1EditFragment;
    private FragmentTransaction filter2_transaction;
    private Bundle filter2_bundle;

    /**
     * Stored adjustment values in slider units. Each starting value is the one at which
     * filter2_setFilterGroup adds no filter for it (blend is used only with a texture). Overlay is
     * instead passed to ImageView.setAlpha, where 255 is opaque.
     */
    private int filter2_processBlend = 100;
    private int filter2_processBrightness = 50;
    private int filter2_processContrast = 50;
    private int filter2_processExposure = 50;
    private int filter2_processHighlight = 0;
    private int filter2_processOverlay = 150;
    private int filter2_processSaturation = 100;
    private int filter2_processSharpen = 50;
    private int filter2_processTemperature = 30;
    private int filter2_processVignette = 0;
    private TextView filter2_tvSave;
    private RelativeLayout filter2_rltGetBitmap;
    private AdView mAdView;

    private RelativeLayout filter2_container;

    /**
     * The container's own layout params object; filter2_addEffect edits it in place and sets it
     * again to resize the preview.
     */
    private RelativeLayout.LayoutParams filter2_paramsContainer;

    /**
     * Builds the receivers and their filters, which must exist before onResume registers them,
     * finds every view and wires all listeners.
     */
    private void findView() {
        filter2_fiveStarsDialog = new RateDialog(this, "", true);

        //broadcast
        filter2_broadcastGetScratchPath = new BroadcastGetScratchPath();
        // Receivers match these action strings exactly as written, so any sender must use the same
        // text.
        filter2_filterScratchName = new IntentFilter("broadcast_send_scratch");

        filter2_broadcastGetProgress = new BroadcastGetProgress();
        filter2_intentFilter = new IntentFilter("broardcast_send_process");

        filter2_broadcastGetOverlayPath = new BroadcastGetOverlayPath();
        filter2_filterOverlay = new IntentFilter("broadcast_send_overlay");

        filter2_analogjapan1EditFragment = new filter2_EditFragment();
        filter2_bundle = new Bundle();

        // Publishes this activity through the static filter2_FilterContext.context field before
        // any filter object is created here.
        filter2_FilterContext.context = this;
        filter2_rcvFilter = findViewById(R.id.filter2_rcvFilter);
        filter2_rcvFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The activity is passed both as context and as the listener that receives onClickItem and
        // onClick2Item.
        filter2_adapter = new filter2_FilterItemAdapter(this, this);
        filter2_rcvFilter.setAdapter(filter2_adapter);

        filter2_imgHighlight = findViewById(R.id.filter2_imgHighlight);
        filter2_imgTemperature = findViewById(R.id.filter2_imgTemperature);
        filter2_imgClean = findViewById(R.id.filter2_imgClean);
        filter2_imgMainOverlay = findViewById(R.id.filter2_imgMainOverlay);
        filter2_imgOverlay = findViewById(R.id.filter2_imgOverlay);
        filter2_imgShare = findViewById(R.id.filter2_imgShare);
        filter2_imgPolicy = findViewById(R.id.filter2_imgPolicy);

        filter2_layoutSetting = findViewById(R.id.filter2_layoutSetting);
        filter2_seekBar = findViewById(R.id.filter2_seekBar);

        filter2_layoutGetheight = findViewById(R.id.filter2_layoutGetHeight);

        filter2_gpuImage = new filter2_GPUImage(this);
        filter2_imgOriginal = findViewById(R.id.filter2_imgOriginal);
        filter2_imgBitmapFilter = findViewById(R.id.filter2_imgBitmapFilter);
        filter2_imgCamera = findViewById(R.id.filter2_imgCamera);
        filter2_imgGallery = findViewById(R.id.filter2_imgGallery);
        filter2_tvSave = findViewById(R.id.filter2_tvSave);
        filter2_imgFilter = findViewById(R.id.filter2_imgFilter);
        filter2_imgEdit = findViewById(R.id.filter2_imgEdit);

        filter2_imgShow = findViewById(R.id.filter2_imgShow);
        filter2_rltGetBitmap = findViewById(R.id.filter2_rltGetBitMap);
        filter2_container = findViewById(R.id.filter2_containar);

        // The cast assumes the container sits in a RelativeLayout; filter2_addEffect resizes the
        // view through this object.
        filter2_paramsContainer = (RelativeLayout.LayoutParams) filter2_container.getLayoutParams();

        filter2_imgExposure = findViewById(R.id.filter2_imgExposure);
        filter2_imgBrightness = findViewById(R.id.filter2_imgBrightness);
        filter2_imgContrast = findViewById(R.id.filter2_imgContrast);
        filter2_imgSaturation = findViewById(R.id.filter2_imgSaturation);
        filter2_imgSharpen = findViewById(R.id.filter2_imgSharpen);
        filter2_imgVignette = findViewById(R.id.filter2_imgVignette);
        filter2_imgBlend = findViewById(R.id.filter2_imgBlend);

        filter2_imgSetting = findViewById(R.id.filter2_imgSetting);
        filter2_layoutSeekbar = findViewById(R.id.filter2_layoutSeekbar);
        filter2_imgHideSeekbar = findViewById(R.id.filter2_imgHideSeekbar);
        filter2_layoutEdit = findViewById(R.id.filter2_layoutEdit);


        filter2_imgHighlight.setOnClickListener(this);
        filter2_imgTemperature.setOnClickListener(this);
        filter2_imgClean.setOnClickListener(this);
        filter2_imgOverlay.setOnClickListener(this);

        filter2_imgSetting.setOnClickListener(this);
        filter2_imgHideSeekbar.setOnClickListener(this);

        filter2_imgCamera.setOnClickListener(this);
        filter2_imgGallery.setOnClickListener(this);
        filter2_tvSave.setOnClickListener(this);
        filter2_imgFilter.setOnClickListener(this);
        filter2_imgEdit.setOnClickListener(this);

        filter2_imgExposure.setOnClickListener(this);
        filter2_imgBrightness.setOnClickListener(this);
        filter2_imgContrast.setOnClickListener(this);
        filter2_imgSaturation.setOnClickListener(this);
        filter2_imgSharpen.setOnClickListener(this);
        filter2_imgVignette.setOnClickListener(this);

        filter2_imgBlend.setOnClickListener(this);
        filter2_imgShare.setOnClickListener(this);
        filter2_imgPolicy.setOnClickListener(this);

        // The seek bar fades the filter layer; see seekBarChange.
        filter2_seekBar.setOnSeekBarChangeListener(seekBarChange);
        // Holding a finger on this area shows the unedited image; see touchListener.
        filter2_layoutGetheight.setOnTouchListener(touchListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter2_activity_main);

        // findView has to run first, since the Glide callback below uses filter2_gpuImage and the
        // image views.
        findView();

        //Banner Ad
        mAdView = findViewById(R.id.adView);
        // Loads the banner ad shown in the layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Loads the bundled default image at start. Returning true from onResourceReady tells
        // Glide that the listener has handled the result, so Glide does not set it into
        // filter2_imgShow; AddBitMapFilter shows the image later. On failure, false lets Glide
        // continue its normal error handling.
        Glide.with(this)
                .load(Uri.parse("file:///android_asset/" + "default.png"))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The cast assumes Glide decoded the asset into a BitmapDrawable.
                        Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                        filter2_bmOriginal = bitmap;
                        filter2_bmFilter = bitmap;
                        // Gives the shared renderer an image before any filter can be picked.
                        filter2_gpuImage.setImage(filter2_bmOriginal);
                        filter2_addEffect(filter2_bmOriginal);

                        // Sets the overlay alpha to the value that filter2_addEffect has just
                        // reset.
                        filter2_imgMainOverlay.setAlpha(filter2_processOverlay);
                        return true;
                    }
                }).into(filter2_imgShow);
    }

    /**
     * The activity can only be left once the rating dialog reports isRate(). Until then, a back
     * press shows the dialog instead, unless it closes an open editor.
     */
    public void onBackPressed() {
        // A back-stack entry means showEdit has opened an editor, so Back closes it.
        if (filter2_fiveStarsDialog.isRate() || getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            filter2_fiveStarsDialog.show();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or capture does nothing, and no ad call is made.
        if (resultCode == RESULT_OK) {
            // Only the gallery branch checks for data; the camera result is read from
            // filter2_imageUri instead.
            if (requestCode == PICK_IMAGE && data != null) {
                // A picked image may be animated, so it is asked for as a bitmap: its first frame.
                Glide.with(this)
                        .asBitmap()
                        .load(data.getData())
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // Because this returns true, Glide does not put the bitmap into
                                // filter2_imgOriginal; AddBitMapFilter.onPostExecute sets it.
                                filter2_addEffect(bitmap);

                                return true;
                            }
                        })
                        .into(filter2_imgOriginal);
            } else if (requestCode == TAKE_PHOTO) {
                Glide.with(this)
                        .load(filter2_imageUri)
                        // Every capture writes the same file, so it is read afresh, not from a cache.
                        .apply(RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // The cast assumes a BitmapDrawable; as above, returning true
                                // leaves display to AddBitMapFilter.
                                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                filter2_addEffect(bitmap);

                                return true;
                            }
                        })
                        .into(filter2_imgOriginal);
            }
            // Runs after every successful result, whichever request it was.
            AdmobController.adFullScreen(getResources().getString(R.string.app_id), getResources().getString(R.string.full_ads_unit_id), this, "KEY_LOAD_PHOTO", 2, 1);
        }
    }

    public void onResume() {
        super.onResume();

        // The three receivers are registered here and removed in onStop, so broadcasts only reach
        // the activity between those calls.
        registerReceiver(filter2_broadcastGetProgress, filter2_intentFilter);
        registerReceiver(filter2_broadcastGetScratchPath, filter2_filterScratchName);
        registerReceiver(filter2_broadcastGetOverlayPath, filter2_filterOverlay);
    }

    public void onStop() {
        super.onStop();

        // Any exception from unregistering, such as one for a receiver that is not registered at
        // that moment, is ignored.
        try {
            if (filter2_broadcastGetProgress != null && filter2_broadcastGetScratchPath != null && filter2_broadcastGetOverlayPath != null) {
                unregisterReceiver(filter2_broadcastGetProgress);
                unregisterReceiver(filter2_broadcastGetScratchPath);
                unregisterReceiver(filter2_broadcastGetOverlayPath);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores the blend texture's asset name and position from the broadcast, then rebuilds the
     * filter group so the texture is applied at once.
     */
    class BroadcastGetScratchPath extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String processScratch = intent.getStringExtra("scratch_path");
            // If the extra is missing, the position falls back to -1, the same value clean uses
            // for no texture.
            int positionScratch = intent.getIntExtra("scratch_position", -1);

            filter2_scratchName = processScratch;
            filter2_scratchPosition = positionScratch;

            filter2_setFilterGroup();
        }
    }

    /**
     * Maps the broadcast's type_edit code to a stored value, using the same codes 1 to 10 as
     * showEdit. For example, type_edit 2 with send_process 70 sets brightness to 70, and the
     * rebuild adds a brightness filter of 0.2. An unknown or missing code changes nothing, but the
     * group is still rebuilt.
     */
    class BroadcastGetProgress extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int typeEdit = intent.getIntExtra("type_edit", -1);
            int processChanged = intent.getIntExtra("send_process", 0);
            switch (typeEdit) {
                case 1:
                    filter2_processExposure = processChanged;
                    break;
                case 2:
                    filter2_processBrightness = processChanged;
                    break;
                case 3:
                    filter2_processContrast = processChanged;
                    break;
                case 4:
                    filter2_processSaturation = processChanged;
                    break;
                case 5:
                    filter2_processSharpen = processChanged;
                    break;
                case 6:
                    filter2_processVignette = processChanged;
                    break;
                case 7:
                    filter2_processBlend = processChanged;
                    break;
                case 8:
                    // The overlay value only sets the overlay view's alpha; filter2_setFilterGroup
                    // does not read it.
                    filter2_processOverlay = processChanged;
                    filter2_imgMainOverlay.setAlpha(filter2_processOverlay);
                    break;
                case 9:
                    filter2_processTemperature = processChanged;
                    break;
                case 10:
                    filter2_processHighlight = processChanged;
                    break;
            }

            filter2_setFilterGroup();
        }
    }

    /**
     * Loads the chosen overlay asset into the overlay view on top of the image. This does not
     * trigger a filter rebuild, because the overlay is a separate view and not part of the filter
     * group.
     */
    class BroadcastGetOverlayPath extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String processOverlay = intent.getStringExtra("overlay_path");
            int positionOverlay = intent.getIntExtra("overlay_position", -1);

            filter2_overlayName = processOverlay;
            filter2_overlayPosition = positionOverlay;

            filter2_imgMainOverlay.setImageBitmap(filter2_MethodUtils.filter2_getImageFromAssetsFile(filter2_MainActivity.this, processOverlay));
        }
    }

    /**
     * While the thumb is dragged, only the layer's alpha changes. The costly capture and re-render
     * run once, when the thumb is released.
     */
    private SeekBar.OnSeekBarChangeListener seekBarChange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The progress value is passed directly as the filter layer's view alpha.
            filter2_imgBitmapFilter.setAlpha(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Destroying the cache first makes getDrawingCache draw the view as it is now, instead
            // of returning an older capture.
            filter2_rltGetBitmap.destroyDrawingCache();
            filter2_rltGetBitmap.setDrawingCacheEnabled(true);
            // The capture of filter2_rltGetBitmap, with the filter layer at its current alpha,
            // becomes the base for the adjustment filters.
            filter2_bmFilter = filter2_rltGetBitmap.getDrawingCache();
            filter2_setFilterGroup();
        }
    };

    @Override
    public void onClickItem(int posision, filter2_FilterItem filter2_effectItem) {
        // Position 0 is the NONE item that AddBitMapFilter always puts first, so there is no
        // strength slider for it.
        if (posision == 0) {
            filter2_layoutSeekbar.setVisibility(View.GONE);
        } else {
            filter2_layoutSeekbar.setVisibility(View.VISIBLE);
        }
        // Builds the filter for the chosen item's type.
        filter2_filter = filter2_MagicFilterFactory.initFilters(filter2_effectItem.getType(), this);
        // Resetting the image to filter2_bmOriginal makes the filter render over the unedited
        // image, not over the last adjusted result.
        filter2_gpuImage.deleteImage();
        filter2_gpuImage.setImage(filter2_bmOriginal);
        filter2_gpuImage.setFilter(filter2_filter);
        // The filtered image goes into the fading layer, which keeps whatever alpha the seek bar
        // last set.
        filter2_imgBitmapFilter.setImageBitmap(filter2_gpuImage.getBitmapWithFilterApplied());
        filter2_rltGetBitmap.destroyDrawingCache();
        filter2_rltGetBitmap.setDrawingCacheEnabled(true);
        // The layer is captured as the new base, the same way as on seek bar release, before
        // adjustments are reapplied.
        filter2_bmFilter = filter2_rltGetBitmap.getDrawingCache();

        filter2_setFilterGroup();
    }

    @Override
    public void onClick2Item(int posision) {
        filter2_layoutSeekbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view == filter2_imgCamera) {
            takePhoto();

        } else if (view == filter2_imgGallery) {
            pickImageFromGallery();

        } else if (view == filter2_tvSave) {
            // The ad call comes before the save in this branch.
            AdmobController.adFullScreen(getResources().getString(R.string.app_id), getResources().getString(R.string.full_ads_unit_id), this, "KEY_SAVE", 2, 1);
            filter2_saveImage();

        } else if (view == filter2_imgFilter) {
            // The panel is toggled before the ad call; the same order holds for the edit, editor
            // and settings buttons below.
            clickFilter();
            AdmobController.adFullScreen(getResources().getString(R.string.app_id), getResources().getString(R.string.full_ads_unit_id), this, "KEY_LOAD_FILTER", 2, 5);
        } else if (view == filter2_imgEdit) {
            clickEdit();
            AdmobController.adFullScreen(getResources().getString(R.string.app_id), getResources().getString(R.string.full_ads_unit_id), this, "KEY_LOAD_EDIT", 2, 5);

        } else if (view == filter2_imgHideSeekbar) {
            filter2_layoutSeekbar.setVisibility(View.GONE);

        } else if (view == filter2_imgExposure) {
            // Each adjustment button opens the editor with its type code and current value. Codes
            // 1 to 10 match the cases in BroadcastGetProgress.
            showEdit(1, filter2_processExposure);
            AdmobController.adFullScreen(getResources().getString(R.string.app_id), getResources().getString(R.string.full_ads_unit_id), this, "KEY_LOAD_EXP", 2, 6);
        } else if (view == filter2_imgBrightness) {
            showEdit(2, filter2_processBrightness);
            AdmobController.adFullScreen(getResources().getString(R.string.app_id), getResources().getString(R.string.full_ads_unit_id), this, "KEY_LOAD_BRIGHT", 2, 6);
        } else if (view == filter2_imgContrast) {
            showEdit(3, filter2_processContrast);
            AdmobController.adFullScreen(getResources().getString(R.string.app_id), getResources().getString(R.string.full_ads_unit_id), this, "KEY_LOAD_CONTRART", 2, 6);
        } else if (view == filter2_imgSaturation) {
            showEdit(4, filter2_processSaturation);
            AdmobController.adFullScreen(getResources().getString(R.string.app_id), getResources().getString(R.string.full_ads_unit_id), this, "KEY_LOAD_SATURA", 2, 6);
        } else if (view == filter2_imgSharpen) {
            showEdit(5, filter2_processSharpen);
            AdmobController.adFullScreen(getResources().getString(R.string.app_id), getResources().getString(R.string.full_ads_unit_id), this, "KEY_LOAD_SHARPEN", 2, 6);
        } else if (view == filter2_imgVignette) {
            showEdit(6, filter2_processVignette);
            AdmobController.adFullScreen(getResources().getString(R.string.app_id), getResources().getString(R.string.full_ads_unit_id), this, "KEY_LOAD_VIGNET", 2, 6);
        } else if (view == filter2_imgBlend) {
            showEdit(7, filter2_processBlend);
            AdmobController.adFullScreen(getResources().getString(R.string.app_id), getResources().getString(R.string.full_ads_unit_id), this, "KEY_LOAD_BLEND", 2, 6);
        } else if (view == filter2_imgOverlay) {
            showEdit(8, filter2_processOverlay);
            AdmobController.adFullScreen(getResources().getString(R.string.app_id), getResources().getString(R.string.full_ads_unit_id), this, "KEY_LOAD_OVERLAY", 2, 6);
        } else if (view == filter2_imgTemperature) {
            showEdit(9, filter2_processTemperature);
            AdmobController.adFullScreen(getResources().getString(R.string.app_id), getResources().getString(R.string.full_ads_unit_id), this, "KEY_LOAD_TEMPERA", 2, 6);
        } else if (view == filter2_imgHighlight) {
            showEdit(10, filter2_processHighlight);
            AdmobController.adFullScreen(getResources().getString(R.string.app_id), getResources().getString(R.string.full_ads_unit_id), this, "KEY_LOAD_HIGHT", 2, 6);

        } else if (view == filter2_imgSetting) {
            clickSetting();
            AdmobController.adFullScreen(getResources().getString(R.string.app_id), getResources().getString(R.string.full_ads_unit_id), this, "KEY_LOAD_SETTING", 2, 6);

        } else if (view == filter2_imgShare) {
            AdmobController.adFullScreen(getResources().getString(R.string.app_id), getResources().getString(R.string.full_ads_unit_id), this, "KEY_LOAD_SHARE", 2, 1);
            // Shares a fixed promotional text built from the app name and a store link that
            // contains this app's package name.
            filter2_MethodUtils.filter2_shareApp(this, getString(R.string.app_name) + " is the easiest photo editor and photo filter app.\n"
                    + "Enjoy with " + getString(R.string.app_name) + "\nNOW!" +
                    "\nhttps://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
        } else if (view == filter2_imgPolicy) {
            AdmobController.adFullScreen(getResources().getString(R.string.app_id), getResources().getString(R.string.full_ads_unit_id), this, "KEY_LOAD_POLICY", 2, 0);
            // Opens the policy address stored in string resources in whatever app handles
            // ACTION_VIEW.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_policy))));
        } else if (view == filter2_imgClean) {
            AdmobController.adFullScreen(getResources().getString(R.string.app_id), getResources().getString(R.string.full_ads_unit_id), this, "KEY_LOAD_PHOTO", 2, 4);
            clean();
        }
    }

    /**
     * Resets every stored value and the overlay to the same values filter2_addEffect uses, but
     * keeps the loaded image. All three image views show filter2_bmOriginal again, and the first
     * list item is selected.
     */
    private void clean() {
        filter2_processExposure = 50;
        filter2_processBrightness = 50;
        filter2_processContrast = 50;
        filter2_processSaturation = 100;
        filter2_processSharpen = 50;
        filter2_processVignette = 0;
        filter2_processBlend = 100;
        filter2_scratchName = "";
        filter2_scratchPosition = -1;

        filter2_processOverlay = 150;
        filter2_overlayName = "";
        filter2_overlayPosition = -1;
        filter2_processTemperature = 30;
        filter2_processHighlight = 0;

        filter2_imgMainOverlay.setImageBitmap(null);
        filter2_imgMainOverlay.setAlpha(filter2_processOverlay);

        // Resetting the base to filter2_bmOriginal makes the next filter rebuild start from the
        // unfiltered image.
        filter2_bmFilter = filter2_bmOriginal;
        filter2_imgOriginal.setImageBitmap(filter2_bmOriginal);
        filter2_imgBitmapFilter.setImageBitmap(filter2_bmOriginal);
        filter2_imgShow.setImageBitmap(filter2_bmOriginal);

        filter2_adapter.setSelected(0);

        filter2_layoutSeekbar.setVisibility(View.GONE);
    }

    /**
     * Captures the whole container, with the adjusted image and the overlay view as drawn, and
     * passes it to filter2_MethodUtils to save.
     */
    private void filter2_saveImage() {
        filter2_container.destroyDrawingCache();
        filter2_container.setDrawingCacheEnabled(true);
        filter2_MethodUtils.filter2_saveImage(this, filter2_container.getDrawingCache());
    }

    /**
     * Fills the shared bundle with the editor type and its current value. Types 7 (blend) and 8
     * (overlay) both use the scratch_path and scratch_position keys, for the texture or the
     * overlay asset. Keys put for those types stay in the bundle on later calls for other types.
     */
    private void showEdit(int type, int progress) {
        filter2_bundle.putInt("type_edit", type);
        filter2_bundle.putInt("process", progress);
        if (type == 7) {
            filter2_bundle.putString("scratch_path", filter2_scratchName);
            filter2_bundle.putInt("scratch_position", filter2_scratchPosition);
        }
        if (type == 8) {
            filter2_bundle.putString("scratch_path", filter2_overlayName);
            filter2_bundle.putInt("scratch_position", filter2_overlayPosition);
        }
        filter2_analogjapan1EditFragment.setArguments(filter2_bundle);
        filter2_transaction = getSupportFragmentManager().beginTransaction();
        filter2_transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);

        // Adding the transaction to the back stack is what onBackPressed counts to decide that an
        // editor is open.
        filter2_transaction.replace(R.id.frame, filter2_analogjapan1EditFragment).addToBackStack("").commit();
    }

    /**
     * While a finger is down, hides the filter layer, the adjusted image and the overlay so the
     * unedited image underneath shows. All three come back when the finger lifts.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                filter2_imgBitmapFilter.setVisibility(View.GONE);
                filter2_imgShow.setVisibility(View.GONE);
                filter2_imgMainOverlay.setVisibility(View.GONE);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                filter2_imgBitmapFilter.setVisibility(View.VISIBLE);
                filter2_imgShow.setVisibility(View.VISIBLE);
                filter2_imgMainOverlay.setVisibility(View.VISIBLE);
            }
            // Returning true consumes ACTION_DOWN, which is needed for this listener to receive
            // the matching ACTION_UP.
            return true;
        }
    };

    /**
     * Toggles the adjustment panel. When opening it, it marks the edit button as selected and
     * hides the filter list, the settings panel and the seek bar, so only one panel shows at a
     * time.
     */
    private void clickEdit() {
        if (filter2_layoutEdit.isShown()) {
            filter2_layoutEdit.setVisibility(View.GONE);
            filter2_imgEdit.setBackgroundColor(Color.TRANSPARENT);

            return;
        }
        // When the panel closes, only the background is cleared, and the edit icon stays in its
        // selected image.
        filter2_imgEdit.setImageResource(R.drawable.edit_select);
        filter2_imgFilter.setImageResource(R.drawable.filter);
        filter2_imgEdit.setBackgroundColor(Color.WHITE);
        filter2_imgFilter.setBackgroundColor(Color.TRANSPARENT);

        filter2_rcvFilter.setVisibility(View.GONE);
        filter2_layoutEdit.setVisibility(View.VISIBLE);
        filter2_layoutSetting.setVisibility(View.GONE);
        filter2_layoutSeekbar.setVisibility(View.GONE);
    }

    /**
     * Toggles the settings panel. When opening it, it resets both tab buttons to unselected and
     * hides the other panels and the seek bar.
     */
    private void clickSetting() {
        if (filter2_layoutSetting.isShown()) {
            filter2_layoutSetting.setVisibility(View.GONE);
            return;
        }

        filter2_imgEdit.setImageResource(R.drawable.edit);
        filter2_imgFilter.setImageResource(R.drawable.filter);
        filter2_imgEdit.setBackgroundColor(Color.TRANSPARENT);
        filter2_imgFilter.setBackgroundColor(Color.TRANSPARENT);

        filter2_rcvFilter.setVisibility(View.GONE);
        filter2_layoutEdit.setVisibility(View.GONE);
        filter2_layoutSetting.setVisibility(View.VISIBLE);
        filter2_layoutSeekbar.setVisibility(View.GONE);
    }

    /**
     * Toggles the filter list. A list left INVISIBLE by AddBitMapFilter does not count as shown,
     * so the first tap after a load shows it.
     */
    private void clickFilter() {
        if (filter2_rcvFilter.isShown()) {
            filter2_rcvFilter.setVisibility(View.GONE);
            filter2_imgFilter.setBackgroundColor(Color.TRANSPARENT);
            return;
        }
        filter2_imgEdit.setImageResource(R.drawable.edit);
        filter2_imgFilter.setImageResource(R.drawable.filter_select);
        filter2_imgFilter.setBackgroundColor(Color.WHITE);
        filter2_imgEdit.setBackgroundColor(Color.TRANSPARENT);

        filter2_rcvFilter.setVisibility(View.VISIBLE);
        filter2_layoutEdit.setVisibility(View.GONE);
        filter2_layoutSetting.setVisibility(View.GONE);

        // Scrolls the list so the selected filter is in view.
        filter2_rcvFilter.scrollToPosition(filter2_adapter.getSelected());
    }

    /**
     * The chosen image comes back in onActivityResult under PICK_IMAGE.
     */
    private void pickImageFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
    }

    /**
     * Asks a camera app to write its photo to Pic.jpg at the root of external storage, so every
     * capture overwrites the same file.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(Environment.getExternalStorageDirectory(), "Pic.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        filter2_imageUri = Uri.fromFile(file);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * Prepares a newly loaded image. It resets every adjustment and the overlay, builds a small
     * square preview for the thumbnails, sizes the container to the image's aspect ratio and
     * starts AddBitMapFilter, which finishes the load.
     */
    private void filter2_addEffect(final Bitmap bitmap) {
        filter2_processExposure = 50;
        filter2_processBrightness = 50;
        filter2_processContrast = 50;
        filter2_processSaturation = 100;
        filter2_processSharpen = 50;
        filter2_processVignette = 0;
        filter2_processBlend = 100;
        filter2_scratchName = "";
        filter2_scratchPosition = -1;

        filter2_processOverlay = 150;
        filter2_overlayName = "";
        filter2_overlayPosition = -1;
        filter2_processTemperature = 30;
        filter2_processHighlight = 0;

        filter2_imgMainOverlay.setImageBitmap(null);
        filter2_imgMainOverlay.setAlpha(filter2_processOverlay);
        // Set right away, although onPostExecute sets it to the same bitmap again.
        filter2_bmOriginal = bitmap;

        // The shorter side is divided by 160 using integer division, to get a whole downscale
        // factor. For a 4000x3000 image, 3000/160 = 18, so the preview is 222x166.
        int scaleWidth;
        if (bitmap.getWidth() > bitmap.getHeight()) {
            scaleWidth = bitmap.getHeight();
            scaleWidth /= 160;
        } else {
            scaleWidth = bitmap.getWidth();
            scaleWidth /= 160;
        }
        Bitmap bitmapPreview;
        // A shorter side under 160 gives a factor of 0; this branch keeps the full size so it
        // never divides by zero.
        if (scaleWidth != 0) {
            bitmapPreview = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / scaleWidth, bitmap.getHeight() / scaleWidth, false);
            // Crops a centred square whose side is the shorter dimension. For 222x166, x = 111 -
            // 83 = 28, giving a 166x166 square.
            if (bitmapPreview.getWidth() >= bitmapPreview.getHeight()) {
                bitmapPreview = Bitmap.createBitmap(
                        bitmapPreview,
                        bitmapPreview.getWidth() / 2 - bitmapPreview.getHeight() / 2,
                        0,
                        bitmapPreview.getHeight(),
                        bitmapPreview.getHeight()
                );
            } else {
                bitmapPreview = Bitmap.createBitmap(
                        bitmapPreview,
                        0,
                        bitmapPreview.getHeight() / 2 - bitmapPreview.getWidth() / 2,
                        bitmapPreview.getWidth(),
                        bitmapPreview.getWidth()
                );
            }
        } else {
            bitmapPreview = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
            if (bitmapPreview.getWidth() >= bitmapPreview.getHeight()) {
                bitmapPreview = Bitmap.createBitmap(
                        bitmapPreview,
                        bitmapPreview.getWidth() / 2 - bitmapPreview.getHeight() / 2,
                        0,
                        bitmapPreview.getHeight(),
                        bitmapPreview.getHeight()
                );
            } else {
                bitmapPreview = Bitmap.createBitmap(
                        bitmapPreview,
                        0,
                        bitmapPreview.getHeight() / 2 - bitmapPreview.getWidth() / 2,
                        bitmapPreview.getWidth(),
                        bitmapPreview.getWidth()
                );
            }
        }


        // A landscape or square image fills the screen width. On a 1080-pixel screen, a 4000x3000
        // image gets a height of 1080*3000/4000 = 810.
        if (bitmap.getWidth() >= bitmap.getHeight()) {
            filter2_paramsContainer.width = getResources().getDisplayMetrics().widthPixels;
            filter2_paramsContainer.height = getResources().getDisplayMetrics().widthPixels * bitmap.getHeight() / bitmap.getWidth();
            filter2_container.setLayoutParams(filter2_paramsContainer);
        } else {
            // Posting the work waits until filter2_layoutGetheight has been measured. A portrait
            // image then fits the screen width if that height fits; otherwise it fits the measured
            // height.
            filter2_layoutGetheight.post(new Runnable() {
                @Override
                public void run() {
                    int width = filter2_layoutGetheight.getWidth();
                    int height = filter2_layoutGetheight.getHeight();
                    // For example, in a 1080x1500 area, a 3000x4000 image (4000 < 4166) becomes
                    // 1080x1440. A 3000x4500 image does not fit, so it becomes 1000x1500.
                    if (bitmap.getHeight() < bitmap.getWidth() * height / width) {
                        filter2_paramsContainer.width = getResources().getDisplayMetrics().widthPixels;
                        filter2_paramsContainer.height = getResources().getDisplayMetrics().widthPixels * bitmap.getHeight() / bitmap.getWidth();
                        filter2_container.setLayoutParams(filter2_paramsContainer);
                    } else {
                        filter2_paramsContainer.height = height;
                        filter2_paramsContainer.width = height * bitmap.getWidth() / bitmap.getHeight();
                        filter2_container.setLayoutParams(filter2_paramsContainer);
                    }
                }
            });
        }

        // params[0] is the square preview used for thumbnails, and params[1] is the full image
        // that is passed through.
        new AddBitMapFilter(this).execute(bitmapPreview, bitmap);
    }

    /**
     * Hides the container and filter list and shows a modal progress dialog, renders every
     * thumbnail in the background, then shows the full image and passes the new list to the
     * adapter.
     */
    class AddBitMapFilter extends AsyncTask<Bitmap, String, Bitmap> {

        private ProgressDialog dialog;
        private Context context;

        public AddBitMapFilter(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            filter2_container.setVisibility(View.INVISIBLE);
            // The list stays invisible after loading, because onPostExecute only shows the
            // container again; clickFilter shows the list.
            filter2_rcvFilter.setVisibility(View.INVISIBLE);

            dialog = new ProgressDialog(context);
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            dialog.setCancelable(false);
            dialog.setMessage("Loading...");
            dialog.show();
        }

        @Override
        public Bitmap doInBackground(Bitmap... params) {
            // The field is replaced here, on the background thread. The adapter does not receive
            // the new list until onPostExecute.
            filter2_listEfect = new ArrayList<>();

            // The first item is always NONE with the untouched preview, which is why onClickItem
            // treats position 0 as no filter.
            filter2_listEfect.add(new filter2_FilterItem(params[0], filter2_MagicFilterType.NONE, getString(filter2_FilterTypeHelper.FilterType2Name(filter2_MagicFilterType.NONE))));

            filter2_MagicFilterType[] filter2_types = filter2_FilterTypeHelper.filter2_types;
            // Skips index 0 of filter2_types, since the NONE item above already fills the first
            // list slot.
            for (int i = 1; i < filter2_types.length; i++) {
                filter2_MagicFilterType type = filter2_types[i];
                filter2_FilterItem filter2_effectItem = new filter2_FilterItem(type);
                // Each type gets its own renderer, and its image is released right after its
                // thumbnail is rendered.
                filter2_GPUImage gpuImage = new filter2_GPUImage(filter2_MainActivity.this);
                gpuImage.setImage(params[0]);
                gpuImage.setFilter(filter2_MagicFilterFactory.initFilters(type, filter2_MainActivity.this));
                Bitmap bitmap = gpuImage.getBitmapWithFilterApplied();
                gpuImage.deleteImage();
                filter2_effectItem.setBitmap(bitmap);
                filter2_effectItem.setName(getString(filter2_FilterTypeHelper.FilterType2Name(type)));
                filter2_listEfect.add(filter2_effectItem);
            }

            // The full image is returned unchanged so onPostExecute can show it on the main
            // thread.
            return params[1];
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Both the list filters and the adjustments now start from the full image.
            filter2_bmFilter = bitmap;
            filter2_bmOriginal = bitmap;
            filter2_imgOriginal.setImageBitmap(bitmap);
            filter2_imgBitmapFilter.setImageBitmap(bitmap);
            filter2_imgShow.setImageBitmap(bitmap);

            dialog.dismiss();
            filter2_adapter.setListAnalogjapan1FilterItem(filter2_listEfect);

            filter2_container.setVisibility(View.VISIBLE);
            filter2_layoutSeekbar.setVisibility(View.GONE);
            // Marks the NONE item as selected to match the unfiltered image now on screen.
            filter2_adapter.setSelected(0);
        }
    }

    /**
     * Builds a new filter group from the stored values. Each step is added only when its value
     * differs from its neutral value, in a fixed order: brightness, contrast, exposure,
     * saturation, sharpen, vignette, blend texture, white balance, highlight.
     */
    private void filter2_setFilterGroup() {
        filter2_filterGroup = new filter2_filter2_GPUImageFilterGroup();

        if (filter2_processBrightness != 50) {
            // Brightness maps to a range centred on 0: 70 gives 0.2, 30 gives -0.2, and 50 gives
            // 0, which is skipped.
            filter2_filterGroup.addFilter(new filter2_GPUImageBrightnessFilter(filter2_processBrightness / 100f - 0.5f));
        }
        if (filter2_processContrast != 50) {
            // Contrast maps to a factor around 1.0: 50 gives 1.0, which is skipped, and 80 gives
            // 1.3.
            filter2_filterGroup.addFilter(new filter2_GPUImageContrastFilter(filter2_processContrast / 100f + 0.5f));
        }
        if (filter2_processExposure != 50) {
            // Exposure uses the same mapping as brightness: 50 gives 0, and 90 gives 0.4.
            filter2_filterGroup.addFilter(new filter2_GPUImageExposureFilter(filter2_processExposure / 100f - 0.5f));
        }
        if (filter2_processSaturation != 100) {
            // Saturation maps to a factor: 100 gives 1.0, which is skipped, 150 gives 1.5 and 0
            // gives 0.
            filter2_filterGroup.addFilter(new filter2_filter2_GPUImageSaturationFilter(filter2_processSaturation / 100f));
        }
        if (filter2_processSharpen != 50) {
            // Sharpen maps to a range centred on 0: 50 gives 0, which is skipped, 100 gives 1 and
            // 0 gives -1.
            filter2_filterGroup.addFilter(new filter2_filter2_GPUImageSharpenFilter((filter2_processSharpen / 50f) - 1));
        }
        if (filter2_processVignette != 0) {
            // A black vignette centred at (0.5, 0.5) that ends at 0.75 and starts at 0.75 -
            // value*0.0075. A value of 40 gives a start of 0.45, which widens the darkened edge.
            filter2_filterGroup.addFilter(new filter2_filter2_GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, (0.75f - filter2_processVignette * 75f / 10000), 0.75f));
        }
        if (!filter2_scratchName.equals("")) {
            // The texture is copied onto a transparent ARGB_8888 bitmap of the same size, at alpha
            // blend*255/100 (100 gives 255, 40 gives 102), and then screen-blended over the image.
            Bitmap bitmap = filter2_MethodUtils.filter2_getImageFromAssetsFile(this, filter2_scratchName);
            Bitmap extraBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(extraBitmap);
            Paint paint = new Paint();
            paint.setAlpha(filter2_processBlend * 255 / 100);
            canvas.drawBitmap(bitmap, 0, 0, paint);

            filter2_filter2_GPUImageScreenBlendFilter blendFilter = new filter2_filter2_GPUImageScreenBlendFilter();
            blendFilter.setBitmap(extraBitmap);
            filter2_filterGroup.addFilter(blendFilter);
        }
        if (filter2_processTemperature != 30) {
            // White balance maps to a temperature of 2000 + value*100: 30 gives 5000, which is
            // skipped, and 50 gives 7000.
            filter2_filterGroup.addFilter(new filter2_filter2_GPUImageWhiteBalanceFilter(2000 + filter2_processTemperature * 100f, 0));
        }
        if (filter2_processHighlight != 0) {
            // Only highlights are set, at 1 - value/100 (30 gives 0.7); the shadows argument is
            // always 0.
            filter2_filterGroup.addFilter(new filter2_GPUImageHighlightShadowFilter(0.0f, 1.0f - filter2_processHighlight / 100f));
        }

        // With no steps in the group, filter2_bmFilter is shown as it is, with no render.
        if (filter2_filterGroup.getSize() > 0) {
            // The shared renderer is reset onto filter2_bmFilter, so adjustments always apply to
            // the captured filter layer and never stack on an earlier adjusted result.
            filter2_gpuImage.deleteImage();
            filter2_gpuImage.setImage(filter2_bmFilter);
            filter2_gpuImage.setFilter(filter2_filterGroup);
            filter2_imgShow.setImageBitmap(filter2_gpuImage.getBitmapWithFilterApplied());
        } else {
            filter2_imgShow.setImageBitmap(filter2_bmFilter);
        }
    }
}
