/*
 * Serves as the app's home screen. On start it asks for storage and camera permission. It then
 * lets the user take a photo or pick one from the gallery, runs either through a square UCrop
 * step, and opens FrameSetActivity with the cropped image's URI. The camera path writes to a
 * FileProvider URI held in fileUri, which onSaveInstanceState and onCreate carry across recreation
 * so onActivityResult can still crop it. onClick sends the other buttons to the album, settings,
 * privacy policy and store page, and onBackPressed asks before leaving.
 */
package com.app.valentinesday.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.valentinesday.R;
import com.app.valentinesday.activity.album.SettingActivity;
import com.app.valentinesday.activity.album.ViewAlbumActivity;
import com.app.valentinesday.listener.ClickListener;
import com.app.valentinesday.utils.CommonUtils;
import com.app.valentinesday.utils.Constents;
import com.app.valentinesday.utils.DialogUtils;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Results arrive in onActivityResult in two rounds keyed by request code: first the gallery or
 * camera result, then UCrop.REQUEST_CROP once the crop screen closes.
 */
public class ImageSelectionActivity extends BaseActicity implements View.OnClickListener {

    Context mContext;
    LinearLayout shareApp, privacyPolicy, hotApp, exitApp;
    private static final String IMAGE_DIRECTORY_NAME = "PhotoFrame";
    private static final int MEDIA_TYPE_IMAGE = 100;
    /**
     * Capture target of the latest camera request; it is null until OpenCamera runs or the saved
     * state restores it.
     */
    public Uri fileUri;
    Bitmap  usersetimage;
    ImageView imgCamera, imgCreation, imgGallery, imgSettings;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A default builder enables no checks, so this replaces the process-wide VM policy with
        // one that reports no violations.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        setContentView(R.layout.activity_select_image);
        // mContext is set first: a repeated request, as after a rotation, is answered at once and
        // its dialog needs it.
        mContext = this;
        // On API 23 and above this may raise the system permission dialog, whose answer comes back
        // later in onRequestPermissionsResult.
        PermissionClass();
        // Restores the pending camera URI when the activity is recreated while the camera app is
        // in front, so the camera result can still be cropped.
        if (savedInstanceState != null) {
            fileUri = savedInstanceState.getParcelable(Constents.FILE_URI);
        }

        imgGallery = findViewById(R.id.ivGallery);
        imgCamera = findViewById(R.id.ivCamera);
        imgCreation = findViewById(R.id.ivCreation);
        imgSettings = findViewById(R.id.ivSettings);
        hotApp = findViewById(R.id.hotApp);
        privacyPolicy = findViewById(R.id.privacyPolicy);
        shareApp = findViewById(R.id.shareApp);
        exitApp = findViewById(R.id.exitApp);

        hotApp.setOnClickListener(this);
        privacyPolicy.setOnClickListener(this);
        shareApp.setOnClickListener(this);
        exitApp.setOnClickListener(this);

        imgGallery.setOnClickListener(this);
        imgCamera.setOnClickListener(this);
        imgCreation.setOnClickListener(this);
        imgSettings.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The URI may be null here if no photo was requested yet; putParcelable stores the null as
        // is.
        outState.putParcelable(Constents.FILE_URI, fileUri);
    }

    @Override
    public void initialization() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Runtime permission requests exist only from API 23, so older versions skip the check
     * entirely.
     */
    private void PermissionClass() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CheckAccessPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only REQUEST_CODE_EXTERNAL_STORAGE is acted upon; any other request code gets nothing
        // beyond the superclass call.
        switch (requestCode) {
            case Constents.REQUEST_CODE_EXTERNAL_STORAGE: {
                // Both the storage and the camera answer must be granted. A refusal of either, or
                // an empty result from a cancelled request, shows the message dialog, whose action
                // opens this app's system settings page.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    DialogUtils.showMessageDialog(mContext, new ClickListener() {
                        @Override
                        public void onClick(int position) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    });
                }
                return;
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    void CheckAccessPermission() {
        // Only storage is checked, but storage and camera are requested together, so a user who
        // has storage but not camera is not asked here; the camera button asks separately.
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA}, Constents.REQUEST_CODE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ivGallery:
                OpenGallery();
                break;
            case R.id.ivCamera:
                // The camera grant is checked again at tap time; when it is missing, this requests
                // it and returns without opening the camera.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                            Constents.REQUEST_CODE_CAMERA);
                } else {
                    OpenCamera();
                }
                break;
            case R.id.ivCreation:
                intent = new Intent(ImageSelectionActivity.this, ViewAlbumActivity.class);
                startActivity(intent);
                break;
            case R.id.ivSettings:
                Intent settingintent = new Intent(ImageSelectionActivity.this, SettingActivity.class);
                startActivity(settingintent);
                break;
            case R.id.privacyPolicy:
                Intent privarcyPolicy = new Intent(ImageSelectionActivity.this, PrivarcyPolicyActivity.class);
                startActivity(privarcyPolicy);
                break;
            case R.id.shareApp:
                String rateapp1 = getPackageName();
                // Opens the app's own store listing, built from the running package name.
                intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://play.google.com/store/apps/details?id=" + rateapp1));
                startActivity(intent);


                break;
            case R.id.exitApp:
                // Goes through the same confirmation dialog as the back key.
                onBackPressed();
                break;
        }
    }

    private void OpenGallery() {
        // ACTION_PICK over external image content returns a content URI in the result data, which
        // onActivityResult hands to cropImage.
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, Constents.REQUEST_CODE_GALLERY);
    }

    /**
     * The capture target is a fresh file exposed through the app's FileProvider authority; fileUri
     * is kept in the saved state so that it survives until onActivityResult, which reads it for the
     * crop step.
     */
    private void OpenCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority string must match a FileProvider declared for the app, or getUriForFile
        // throws IllegalArgumentException.
        fileUri = FileProvider.getUriForFile(this, "com.app.valentinesday.provider", CommonUtils.getOutputMediaFileCrop(mContext));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // The grant flags let the camera app write through the content URI that it is handed.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, Constents.REQUEST_CODE_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, photo or crop does nothing; a failed crop is reported.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constents.REQUEST_CODE_GALLERY) {
                // The gallery result carries its image in data, while the camera result below
                // relies on fileUri instead.
                Uri mImageCaptureUri = data.getData();
                cropImage(mImageCaptureUri);
                System.out.println("Gallery Image URI : " + mImageCaptureUri);
            }else if (requestCode == Constents.REQUEST_CODE_CAMERA) {
                cropImage(fileUri);
              }else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
                final Uri resultUri = UCrop.getOutput(data);
                Intent intent = new Intent(ImageSelectionActivity.this, FrameSetActivity.class);
                intent.putExtra(Constents.SELECTED_IMAGE_PATH, resultUri.toString());
                startActivity(intent);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // The error object is fetched but not shown; the user sees only the generic
            // crop-failed toast.
            UCrop.getError(data);
            CommonUtils.showToast(mContext, getString(R.string.crop_failed));
        }
    }


    /**
     * Each crop writes to a new file from getOutputMediaFileCrop and is held to a 1:1 ratio, so a
     * 4000x3000 photo yields a square crop no larger than 3000x3000.
     */
    void cropImage(Uri srcUri) {

        File destFile = CommonUtils.getOutputMediaFileCrop(mContext);
        UCrop.of(srcUri, Uri.fromFile(destFile))
                .withAspectRatio(1, 1)
                .start(ImageSelectionActivity.this);
    }

    /**
     * Loads the full bitmap at fileUri without any crop and hands it to FinalImageView; it throws
     * IOException when the URI cannot be read.
     */
    private  void SetImagePreview() throws IOException {
        usersetimage = MediaStore.Images.Media.getBitmap(getContentResolver(), fileUri);
        FinalImageView(usersetimage);
    }

    @SuppressLint("LongLogTag")
    private void FinalImageView(Bitmap usersetimage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        usersetimage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        String path = MediaStore.Images.Media.insertImage(getContentResolver(), usersetimage, "Title", null);

        Uri imageUri = Uri.parse(path);
        Intent  intent = new Intent(ImageSelectionActivity.this, FrameSetActivity.class);
        intent.putExtra(Constents.SELECTED_IMAGE_PATH, imageUri.toString());
        startActivity(intent);
        Log.d("This is ------------------->", "");
    }

    @Override
    public void onBackPressed() {
        // The dialog appears on every back press. Only YES leaves; NO just closes the dialog, and
        // Rate Us opens the store listing while staying on this screen.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ImageSelectionActivity.this);
        alertDialog.setTitle("Exit App.");
        alertDialog.setMessage("Are you sure you want to exit?");
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The superclass handler is called directly, because calling onBackPressed here
                // would show this dialog again.
                ImageSelectionActivity.super.onBackPressed();
                finish();
            }
        });
        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });

        alertDialog.setNeutralButton("Rate Us", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String rateapp = getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + rateapp));
                startActivity(intent);
            }
        });

        alertDialog.show();
    }
}
