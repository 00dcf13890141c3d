/*
 * Builds a collage editor: the picked photo is loaded, masked to a shape and placed as a movable
 * StickerImage in flMain over a background image, and more stickers, text bitmaps and photos can
 * be layered on top. Taps on the menu bar come to onClick, and the tool menus swap the menu bar
 * for a horizontal RecyclerView inside llStickersRoot. The fields selectedStickerID and
 * stickerUserImage track the current layer and are rewritten by each layer's callbacks;
 * stickerviewId holds every added layer ID, and userImagesList holds only the photo layers.
 * Results from the gallery, camera, crop, sticker and text screens return through
 * onActivityResult, and saving snapshots flMain and opens ImageSaveActivity with the written file.
 */
package com.app.valentinesday.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.valentinesday.R;
import com.app.valentinesday.StickerView.StickerImage;
import com.app.valentinesday.adapter.BackgroundAdapter;
import com.app.valentinesday.adapter.FaceFrameAdapter;
import com.app.valentinesday.adapter.FilterAdapter;
import com.app.valentinesday.listener.ClickListener;
import com.app.valentinesday.listener.ClickListenerFilters;
import com.app.valentinesday.masking.Effects;
import com.app.valentinesday.model.ModelImageData;
import com.app.valentinesday.utils.CommonUtils;
import com.app.valentinesday.utils.Constents;
import com.app.valentinesday.utils.DialogUtils;
import com.app.valentinesday.utils.StickerUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * The activity is the click listener for the menu bar and the back arrow, so every menu tap is
 * routed through the switch in onClick below.
 */
public class FrameSetActivity extends BaseActicity implements View.OnClickListener {
    private static final String TAG = "FrameSetActivity";
    public static int REQ_TEXT = 100;
    ImageView ivBackStickers;
    ArrayList<Integer> stiker;
    FrameLayout flMain;
    private LinearLayout llMenuNewImage, llMenuShape, llMenuBackground, llMenuFilter, llMenuSticker, llMenuText, llMenuSave;
    ImageView ivBackground;
    StickerImage stickerUserImage;
    ArrayList<Bitmap> backgroundListBitmap;
    ArrayList<Bitmap> filterListBitmap;
    RecyclerView rvStickers;
    ClickListener listener;
    FaceFrameAdapter mAdapter;
    Bitmap bitmap;
    Uri uriUserImage;
    Integer[] maskList;
    Integer[] backgroundList;
    private LinearLayout llViewsRoot;
    Context mContext;
    /**
     * ID of the layer the user last tapped or added; it is set to null by a tap on the empty
     * frame, and then the Shape menu only shows the nothing-selected toast.
     */
    private Integer selectedStickerID;
    /**
     * Content URI that the camera app writes its photo to; onSaveInstanceState keeps it so a
     * capture started before the activity is recreated can still be cropped when the result
     * arrives.
     */
    public Uri fileUri;
    private DiscreteSeekBar alphaSeekBar;
    private LinearLayout llSeekbnar;
    LinearLayout llStickersRoot;

    /**
     * IDs of every layer added to flMain, in the order they were added; the loops that hide
     * control handles use them to find the views again.
     */
    ArrayList<Integer> stickerviewId = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_set);

        // stickerUserImage is always null on a fresh instance, so this setup runs on each create;
        // the order matters because initViews creates mContext and the lists, and initImageList
        // fills backgroundList and maskList before getThumbBackground and getIntentData read them.
        if (stickerUserImage == null) {
            initViews();
            initImageList();
            getThumbBackground();
            getIntentData();
        }
        // Restores the camera target URI so that onActivityResult can crop the photo after the
        // activity is recreated.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable(Constents.FILE_URI);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(Constents.FILE_URI, fileUri);
    }

    @Override
    public void initialization() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Looks up the menu, tool strip, seekbar and canvas views, and registers this activity as
     * their click handler; it must run before any method that touches these fields.
     */
    void initViews() {

        mContext = this;
        CommonUtils.initInter(mContext);
        backgroundListBitmap = new ArrayList<>();
        filterListBitmap = new ArrayList<>();
        userImagesList = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("Processing");
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        llSeekbnar = findViewById(R.id.llSeekbnar);
        llStickersRoot = findViewById(R.id.llStickersRoot);
        ivBackStickers = findViewById(R.id.ivBackStickers);
        llViewsRoot = findViewById(R.id.llMenuRoot);
        alphaSeekBar = findViewById(R.id.alphaSeekBar);
        llMenuNewImage = findViewById(R.id.llMenuNewImage);
        llMenuShape = findViewById(R.id.llMenuShape);
        llMenuBackground = findViewById(R.id.llMenuBackground);
        llMenuFilter = findViewById(R.id.llMenuFilter);
        llMenuSticker = findViewById(R.id.llMenuStickers);
        llMenuText = findViewById(R.id.llMenuText);
        llMenuSave = findViewById(R.id.llMenuSave);

        llViewsRoot.setOnClickListener(this);
        llMenuNewImage.setOnClickListener(this);
        llMenuShape.setOnClickListener(this);
        llMenuBackground.setOnClickListener(this);
        llMenuFilter.setOnClickListener(this);
        llMenuSticker.setOnClickListener(this);
        llMenuText.setOnClickListener(this);
        llMenuSave.setOnClickListener(this);
        ivBackStickers.setOnClickListener(this);


        flMain = findViewById(R.id.flMain);
        ivBackground = findViewById(R.id.ivBackground);
        rvStickers = findViewById(R.id.rvStickers);


        // A tap on empty canvas clears the selection: it hides every layer's handles, returns to
        // the main menu, forgets the selected ID and hides the transparency bar.
        flMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                removeBorder();
                showMainMenu();
                selectedStickerID = null;
                showSeekbar(false);
            }
        });
    }

    void initImageList() {
        // The masks are picked by index, and maskList[0] is the default shape given to each new
        // photo in addStickerImage.
        maskList = StickerUtils.shape_list;
        backgroundList = StickerUtils.background_list;
    }

    /**
     * Decodes each background resource at 100 by 100 for the thumbnail strip; the bitmaps keep the
     * order of backgroundList, so an adapter position maps straight back to its full-size
     * resource.
     */
    void getThumbBackground() {
        for (int i = 0; i < backgroundList.length; i++) {
            backgroundListBitmap.add(CommonUtils.resizeBitmapBromResource(mContext, backgroundList[i], 100, 100));
        }
    }

    void getIntentData() {
        // Precondition: the starting intent carries SELECTED_IMAGE_PATH as a URI string, and it
        // becomes the first photo layer.
        Bundle extras = getIntent().getExtras();
        uriUserImage = Uri.parse(extras.getString(Constents.SELECTED_IMAGE_PATH));

        try {
            CommonUtils.initInter(mContext);
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uriUserImage);

            // The loaded photo becomes the first layer, masked with maskList[0] and recorded in
            // userImagesList.
            addStickerImage(bitmap);

        } catch (IOException e) {
            // If the photo can't be read, no layer is added, but the default background below is
            // still set.
            e.printStackTrace();
        }
        ivBackground.setImageResource(backgroundList[0]);
    }


    /**
     * Filters act on the main view of stickerUserImage, the current layer, whether it is a photo,
     * a sticker or text; a position outside 0 to 23 matches no case and changes nothing.
     */
    void setFilter(int position) {

        // Each position applies the effect that FilterAdapter shows on its row: row 14 shows the
        // plain icon, and from 15 on the effect number is one less than the position.
        switch (position) {

            case 0:
            case 14:
                Effects.applyEffectNone(stickerUserImage.getMainView());
                break;
            case 1:
                Effects.applyEffect1(stickerUserImage.getMainView());

                break;
            case 2:
                Effects.applyEffect2(stickerUserImage.getMainView());

                break;
            case 3:
                Effects.applyEffect3(stickerUserImage.getMainView());

                break;
            case 4:
                Effects.applyEffect4(stickerUserImage.getMainView());

                break;
            case 5:
                Effects.applyEffect5(stickerUserImage.getMainView());

                break;
            case 6:
                Effects.applyEffect6(stickerUserImage.getMainView());

                break;
            case 7:
                Effects.applyEffect7(stickerUserImage.getMainView());

                break;

            case 8:
                Effects.applyEffect8(stickerUserImage.getMainView());

                break;

            case 9:
                Effects.applyEffect9(stickerUserImage.getMainView());

                break;
            case 10:
                Effects.applyEffect10(stickerUserImage.getMainView());

                break;
            case 11:
                Effects.applyEffect11(stickerUserImage.getMainView());
                break;
            case 12:
                Effects.applyEffect12(stickerUserImage.getMainView());

                break;
            case 13:
                Effects.applyEffect13(stickerUserImage.getMainView());

                break;
            case 15:
                Effects.applyEffect14(stickerUserImage.getMainView());

                break;
            case 16:
                Effects.applyEffect15(stickerUserImage.getMainView());

                break;
            case 17:
                Effects.applyEffect16(stickerUserImage.getMainView());

                break;
            case 18:
                Effects.applyEffect17(stickerUserImage.getMainView());

                break;
            case 19:
                Effects.applyEffect18(stickerUserImage.getMainView());

                break;
            case 20:
                Effects.applyEffect19(stickerUserImage.getMainView());

                break;
            case 21:
                Effects.applyEffect20(stickerUserImage.getMainView());

                break;
            case 22:
                Effects.applyEffect21(stickerUserImage.getMainView());

                break;
            case 23:
                Effects.applyEffect22(stickerUserImage.getMainView());

                break;


        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri mImageCaptureUri;

        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled here; a UCrop failure comes back with
        // UCrop.RESULT_ERROR and only shows a toast.
        if (resultCode == RESULT_OK) {

            if (requestCode == Constents.REQUEST_CODE_FONTS) {

                // TextAddActivity leaves its rendered text in the static finalBitmapText, which is
                // read here instead of from the result intent.
                addSticker(TextAddActivity.finalBitmapText);

            } else if (requestCode == Constents.REQUEST_CODE_STICKER) {

                // 0 is the default when the extra is absent and means no sticker was chosen, so
                // nothing is added.
                int imgSrc = data.getIntExtra(Constents.ID_SELECTED_STICKER, 0);

                if (imgSrc != 0) {
                    Bitmap bm = BitmapFactory.decodeResource(getResources(), imgSrc);
                    addSticker(bm);
                }

            } else if (requestCode == Constents.REQUEST_CODE_GALLERY) {
                // OpenGallery and OpenCamera start their requests with these same Constents codes.
                mImageCaptureUri = data.getData();
                cropImage(mImageCaptureUri);


            } else if (requestCode == Constents.REQUEST_CODE_CAMERA) {
                // The camera writes to the fileUri chosen in OpenCamera, so the result intent's
                // data is not read for this request.
                cropImage(fileUri);
            } else if (requestCode == UCrop.REQUEST_CROP) {

                // The cropped file becomes a new photo layer, and uriUserImage is updated first so
                // that addStickerImage stores this path with it.
                uriUserImage = UCrop.getOutput(data);
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uriUserImage);

                    addStickerImage(bitmap);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                CommonUtils.initInter(mContext);

            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
            CommonUtils.showToast(mContext, getString(R.string.crop_failed));
        }
    }


    /**
     * Sends srcUri to UCrop with a square 10:10 aspect ratio; the crop is written to a JPEG in the
     * external storage root, named with the current time, and the result arrives under
     * UCrop.REQUEST_CROP.
     */
    void cropImage(Uri srcUri) {
        File mFileTemp;
        String root = Environment.getExternalStorageDirectory().toString();
        mFileTemp = new File(root, "Image_" + System.currentTimeMillis() + ".jpg");

        UCrop.of(srcUri, Uri.fromFile(mFileTemp))
                .withAspectRatio(10, 10)
                .start(this);

    }

    /**
     * Hides the control handles on every layer; an ID whose view is no longer in flMain gives
     * null, which fails the instanceof test and is skipped.
     */
    private void removeBorder() {

        for (int i = 0; i < stickerviewId.size(); i++) {
            View view = flMain.findViewById(stickerviewId.get(i));
            if (view instanceof StickerImage) {

                ((StickerImage) view).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Keeps the handles of the layer whose ID equals selectedStickerID and makes that layer
     * stickerUserImage; every other layer that is found has its handles hidden.
     */
    private void removeBorderRemaining() {


        for (int i = 0; i < stickerviewId.size(); i++) {
            View view = flMain.findViewById(stickerviewId.get(i));
            if (view instanceof StickerImage && view.getId() == selectedStickerID) {
                stickerUserImage = (StickerImage) view;

            } else {
                StickerImage stickerView = (StickerImage) view;
                if (stickerView != null) {

                    stickerView.setControlItemsHidden(true);
                }
            }
        }
    }

    /**
     * Shows the main menu bar and hides the tool strip; the two rows are always switched together
     * so only one is visible.
     */
    void showMainMenu() {

        llViewsRoot.setVisibility(View.VISIBLE);
        llStickersRoot.setVisibility(View.GONE);

    }

    /**
     * Adds a sticker or text bitmap as a new layer; unlike addStickerImage, it does not put the
     * layer in userImagesList, so the Shape menu rejects it.
     */
    void addSticker(final Bitmap bitmap) {
        removeBorder();
        StickerImage sticker = new StickerImage(mContext, new ClickListenerFilters() {
            @Override
            public void filterSelected(int stickerID) {
                Log.d("S_ID :", "" + stickerID);
                selectedStickerID = stickerID;
                showMainMenu();
                removeBorderRemaining();
            }

            @Override
            public void iconSelected(int stickerID, View view) {
                showSeekbar(true);
                selectedStickerID = stickerID;
                stickerUserImage = flMain.findViewById(selectedStickerID);


            }
        });
        // The ID is the current time in milliseconds, cut to an int and passed through Math.abs;
        // two layers added within the same millisecond would get the same ID.
        int intStickerID = Math.abs((int) System.currentTimeMillis());
        sticker.setImageBitmap(bitmap);
        sticker.setId(intStickerID);
        stickerviewId.add(intStickerID);
        flMain.addView(sticker);
        // The new layer becomes the current selection, so a filter or transparency change right
        // after adding applies to it.
        stickerUserImage = sticker;
        selectedStickerID = intStickerID;

    }

    /**
     * Adds a photo as a layer masked with the default shape, and records the unmasked bitmap in
     * userImagesList so that later shape changes start from the original pixels.
     */
    void addStickerImage(final Bitmap bitmap) {

        removeBorder();
        StickerImage sticker = new StickerImage(mContext, new ClickListenerFilters() {
            @Override
            public void filterSelected(int stickerID) {

                // Callbacks that report the ID -1 are ignored and leave the selection as it was.
                if (stickerID != -1) {
                    selectedStickerID = stickerID;
                    showMainMenu();
                    removeBorderRemaining();
                }
            }

            @Override
            public void iconSelected(int stickerID, View v) {
                if (stickerID != -1) {
                    showSeekbar(true);
                    selectedStickerID = stickerID;

                    stickerUserImage = flMain.findViewById(selectedStickerID);

                }
            }
        });
        int intStickerID = Math.abs((int) System.currentTimeMillis());
        sticker.setImageBitmap(applyMasking(maskList[0], bitmap));
        sticker.setId(intStickerID);
        stickerviewId.add(intStickerID);
        flMain.addView(sticker);
        stickerUserImage = sticker;
        selectedStickerID = intStickerID;

        ModelImageData modelImageData = new ModelImageData();
        modelImageData.setImageID(intStickerID);
        modelImageData.setImageBitmap(bitmap);
        // uriUserImage holds the intent path or the latest crop output at the time of this call.
        modelImageData.setImagePath(uriUserImage);


        userImagesList.add(modelImageData);
    }

    /**
     * Dispatches the taps on the menu bar and the back arrow; the tool menus all reuse the single
     * rvStickers, so opening one replaces the strip of the previous one.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.ivBackStickers:
                showMainMenu();
                break;

            case R.id.llMenuBackground:
                llViewsRoot.setVisibility(View.GONE);
                llStickersRoot.setVisibility(View.VISIBLE);
                rvStickers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                rvStickers.setAdapter(new BackgroundAdapter(mContext, backgroundListBitmap, new ClickListener() {
                    @Override
                    public void onClick(int position) {
                        // The adapter position indexes backgroundList directly, because the
                        // thumbnails were built in the same order.
                        ivBackground.setImageResource(backgroundList[position]);
                    }
                }));
                break;

            case R.id.llMenuFilter:
                llViewsRoot.setVisibility(View.GONE);
                llStickersRoot.setVisibility(View.VISIBLE);
                rvStickers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                rvStickers.setAdapter(new FilterAdapter(mContext, new ClickListener() {
                    @Override
                    public void onClick(int position) {
                        setFilter(position);
                    }
                }));
                break;

            case R.id.llMenuNewImage:
                DialogUtils.showImageSelectionDialog(mContext, new ClickListener() {
                    @Override
                    public void onClick(int position) {
                        // Dialog position 0 is the camera and any other position is the gallery;
                        // without camera permission this tap only sends the permission request,
                        // under the camera request code, and does not start a capture.
                        if (position == 0) {
                            if (ActivityCompat.checkSelfPermission(FrameSetActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(FrameSetActivity.this, new String[]{Manifest.permission.CAMERA}, Constents.REQUEST_CODE_CAMERA);


                            } else {
                                OpenCamera();
                            }

                        } else {
                            OpenGallery();

                        }
                    }
                });
                break;

            case R.id.llMenuSave:


                // Handles are hidden on every layer before the snapshot so that they don't appear
                // in the saved picture.
                for (int i = 0; i < stickerviewId.size(); i++) {
                    View sView = flMain.findViewById(stickerviewId.get(i));
                    if (sView instanceof StickerImage) {

                        StickerImage stickerView = (StickerImage) sView;
                        if (stickerView != null) {

                            stickerView.setControlItemsHidden(true);
                        }

                    }
                }
                // The snapshot is taken in the task's onPreExecute, after the handles above are
                // hidden, and the file is written on a worker thread.
                new AsyncTaskRunner().execute();
                break;


            case R.id.llMenuShape:

                if (selectedStickerID != null) {
                    // Only user images (not plain stickers) can take a shape
                    boolean found = false;
                    for (int i = 0; i < userImagesList.size(); i++) {

                        // The boxed selectedStickerID is unboxed for this comparison; the null
                        // case is handled by the check above.
                        if (selectedStickerID == (userImagesList.get(i).getImageID())) {

                            llViewsRoot.setVisibility(View.GONE);
                            llStickersRoot.setVisibility(View.VISIBLE);
                            final int finalI = i;
                            setAdapter(rvStickers, StickerUtils.shape_thumb_list, new ClickListener() {
                                        @Override
                                        public void onClick(int position) {


                                            // Each shape tap masks the stored original bitmap of
                                            // that photo rather than the displayed one, so
                                            // switching shapes never stacks masks; the result
                                            // replaces the image of stickerUserImage.
                                            stickerUserImage.setImageBitmap(applyMasking(maskList[position], userImagesList.get(finalI).getImageBitmap()));
                                            shapePosition = position;
                                        }

                                    }
                            );
                            positionFromList = i;
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        CommonUtils.showToast(mContext, getString(R.string.nothing_selected));
                    }
                } else {
                    CommonUtils.showToast(mContext, getString(R.string.nothing_selected));

                }
                break;


            case R.id.llMenuStickers:
                startActivityForResult(new Intent(mContext, StickersAddActivity.class), Constents.REQUEST_CODE_STICKER);
                break;

            case R.id.llMenuText:
                startActivityForResult(new Intent(mContext, TextAddActivity.class), Constents.REQUEST_CODE_FONTS);
                break;

            default:
                break;
        }
    }

    private int positionFromList;
    private int view_id;
    private int shapePosition;

    /**
     * Opens the system picker for external images; the chosen image's URI comes back in
     * data.getData() and goes on to cropping.
     */
    private void OpenGallery() {
        CommonUtils.initInter(mContext);
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, Constents.REQUEST_CODE_GALLERY);
    }

    /**
     * Creates the output file through CommonUtils, exposes it through the app's FileProvider
     * authority and grants the camera app read and write access to that URI; fileUri keeps the
     * location, because onActivityResult crops fileUri for this request.
     */
    private void OpenCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = FileProvider.getUriForFile(this,
                "com.app.valentinesday.provider", CommonUtils.getOutputMediaFileCrop(mContext));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, Constents.REQUEST_CODE_CAMERA);

    }

    ProgressDialog progressDialog;
    ProgressDialog pDialog;

    void saveImage() {

        removeBorder();
        flMain.setDrawingCacheEnabled(true);
        Bitmap saveBm = Bitmap.createBitmap(flMain.getDrawingCache());

        ImageSave(saveBm);


    }

    private void ImageSave(Bitmap bitmap) {

        File file = CommonUtils.getOutputMediaFileCrop(mContext);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            Log.d(TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d(TAG, "Error accessing file: " + e.getMessage());
        }
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        final Uri imageUri = Uri.fromFile(file);
        Intent intent = new Intent(this, ImageSaveActivity.class);
        intent.putExtra(Constents.SELECTED_IMAGE_PATH, imageUri.toString());
        startActivity(intent);
    }


    private void saveBitmapAsImage(Bitmap image) {


        File pictureFile = CommonUtils.getOutputMediaFileCrop(mContext);
        if (pictureFile == null) {
            Log.d(TAG,
                    "Error creating media file, check storage permissions: ");
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            image.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.close();
        } catch (FileNotFoundException e) {
            Log.d(TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d(TAG, "Error accessing file: " + e.getMessage());
        }

    }

    /**
     * Saves the collage in three steps: it takes the snapshot and shows the spinner on the UI
     * thread, writes the PNG in the background, then opens ImageSaveActivity with the file or
     * shows the save-failed toast.
     */
    private class AsyncTaskRunner extends AsyncTask<Void, String, String> {

        private String resp;
        private Bitmap saveBm;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Getting Data ...");
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setCancelable(true);
            pDialog.show();
            // The drawing cache is read here on the UI thread; createBitmap copies it so the
            // worker writes the frame as it was at the tap.
            flMain.setDrawingCacheEnabled(true);
            saveBm = Bitmap.createBitmap(flMain.getDrawingCache());
        }

        @Override
        protected String doInBackground(Void... params) {
            // onProgressUpdate in this class does nothing, so this call has no visible effect.
            publishProgress("Sleeping..."); // Calls onProgressUpdate()

            // Writes to the file given by getOutputMediaFile, not the crop path used by the
            // camera.
            File file = CommonUtils.getOutputMediaFile(mContext);
            // With no album folder there is no file; imageUri stays null and the failure is shown.
            if (file == null) {
                return resp;
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);

                // PNG is lossless, so the quality value 100 does not change the output.
                boolean written = saveBm.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                // imageUri is set only once the whole picture is written.
                if (written) {
                    imageUri = Uri.fromFile(file);
                }
            } catch (FileNotFoundException e) {
                Log.d(TAG, "File not found: " + e.getMessage());
            } catch (IOException e) {
                Log.d(TAG, "Error accessing file: " + e.getMessage());
            }


            return resp;
        }

        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the worker's writes
         * visible to onPostExecute.
         */
        Uri imageUri;

        @Override
        protected void onPostExecute(String result) {
            // The spinner is dismissed before either outcome, so it never stays up after the task
            // ends.
            pDialog.dismiss();
            if (imageUri == null) {
                CommonUtils.showToast(mContext, getString(R.string.save_failed));
                return;
            }
            final Intent intent = new Intent(mContext, ImageSaveActivity.class);
            intent.putExtra(Constents.SELECTED_IMAGE_PATH, imageUri.toString());
            startActivity(intent);

        }


        @Override
        protected void onProgressUpdate(String... text) {

        }
    }

    /**
     * Puts a FaceFrameAdapter of the given thumbnails into the horizontal strip, keeping it in
     * mAdapter; the Shape menu uses it with the shape thumbnails.
     */
    @SuppressLint("LongLogTag")
    private void setAdapter(RecyclerView rView, Integer[] thumb_list, ClickListener listener) {

        rView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mAdapter = new FaceFrameAdapter(this, thumb_list, listener);
        rView.setAdapter(mAdapter);
    }

    /**
     * Photo layers only, each pairing a layer ID with its unmasked bitmap and source URI; the
     * Shape menu searches it by the selected ID.
     */
    ArrayList<ModelImageData> userImagesList;

    /**
     * The result always has the mask's size: the photo is stretched to the mask without keeping
     * its aspect ratio, then drawing the mask with DST_IN keeps the photo's pixels only where the
     * mask is opaque. Example: a 600 by 400 photo with a 300 by 300 mask is scaled to 300 by 300,
     * and the corners outside the shape become transparent.
     */
    public Bitmap applyMasking(int custom_shape, Bitmap bitmap) {

        Bitmap mask = BitmapFactory.decodeResource(getResources(), custom_shape);

        Bitmap original_scaled = Bitmap.createScaledBitmap(bitmap, mask.getWidth(), mask.getHeight(), false);

        Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mCanvas.drawBitmap(original_scaled, 0, 0, null);
        mCanvas.drawBitmap(mask, 0, 0, paint);

        paint.setXfermode(null);

        return result;
    }

    /**
     * Each time the bar is shown, its progress is reset to 0, which means fully opaque, and a new
     * listener replaces the old one; the listener changes whatever stickerUserImage is when the
     * bar moves.
     */
    void showSeekbar(boolean isShow) {

        if (isShow) {
            alphaSeekBar.setProgress(0);
            llSeekbnar.setVisibility(View.VISIBLE);
            alphaSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
                @Override
                public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {

                    // Fixed symbols so the formatted text always parses back as a float
                    DecimalFormat decimalFormat = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));

                    // Worked values: progress 37 gives 0.37, formatted as "0.4", so alpha is 0.6;
                    // progress 0 gives alpha 1.0 and progress 100 gives 0.0, so the opacity
                    // changes in steps of one tenth.
                    float alpha = 1.0f - Float.valueOf(decimalFormat.format((value / 100.0f)));
                    stickerUserImage.iv_main.setAlpha(alpha);
                }

                @Override
                public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                    // The bar hides when the finger lifts, so each opacity change takes a single
                    // drag.
                    llSeekbnar.setVisibility(View.GONE);
                }
            });
        } else {
            llSeekbnar.setVisibility(View.GONE);
        }
    }
}
