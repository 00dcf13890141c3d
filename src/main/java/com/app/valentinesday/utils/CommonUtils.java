/*
 * Static helpers for image files, bitmap scaling, toasts and ads. The two file helpers build a
 * timestamped JPEG path on external storage, either in a hidden crop folder or in a folder named
 * after the app, after making sure that folder exists. getBitmapFromUri loads an image through the
 * media store and passes it to resizeBitmap. Banner ads load at once, while the interstitial
 * helper waits three seconds, then loads an ad that shows itself as soon as it arrives.
 */
package com.app.valentinesday.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.Toast;

import com.app.valentinesday.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.yalantis.ucrop.util.BitmapLoadUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtils {
    public static String IMAGE_PRE_EXTENSION = "IMG_";
    public static String IMAGE_EXTENSION = ".jpg";
    /**
     * Names take the form IMG_yyyyMMdd_HHmmss.jpg, so two calls within the same second return the
     * same file.
     */
    public static String DATE_FORMAT_NEW_FILE = "yyyyMMdd_HHmmss";

    public static File getOutputMediaFileCrop(Context mContext) {
        // The path is ".<app name>/.Crop" under the external storage root; the leading dots mark
        // both folders hidden by the usual dot-file convention.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "." + mContext.getResources().getString(R.string.app_name) + "/.Crop");
        File mediaFile = null;
        // If the folder neither exists nor can be created, the method returns null, so callers
        // must check the result.
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + IMAGE_PRE_EXTENSION + new SimpleDateFormat(DATE_FORMAT_NEW_FILE).format(new Date()) + IMAGE_EXTENSION);
        }
        return mediaFile;
    }


    public static File getOutputMediaFile(Context mContext) {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), mContext.getResources().getString(R.string.app_name));
        File mediaFile = null;
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + IMAGE_PRE_EXTENSION + new SimpleDateFormat(DATE_FORMAT_NEW_FILE).format(new Date()) + IMAGE_EXTENSION);
        }
        return mediaFile;
    }

    public static void showToast(Context mContext, String strMessage) {
        Toast.makeText(mContext, strMessage, Toast.LENGTH_SHORT).show();
    }


    public static Bitmap resizeBitmapBromResource(Context mContext, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the image dimensions, which the sample-size calculation needs
        // before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(mContext.getResources(), resId, options);
        options.inSampleSize = BitmapLoadUtils.calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap smallBitmap = BitmapFactory.decodeResource(mContext.getResources(), resId, options);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The returned bitmap is the sampled one; the JPEG bytes at quality 20 go only into the
        // in-memory stream.
        smallBitmap.compress(Bitmap.CompressFormat.JPEG, 20, bos);
        bos.toByteArray();
        return smallBitmap;
    }


    public static Bitmap resizeBitmap(Bitmap bitmap, int quality) {
        // Scales to a fixed 150x100 whatever the source shape: a 3000x1000 image shrinks 20 times
        // in width but only 10 times in height, so it ends up stretched. With filtering off, each
        // output pixel copies its nearest source pixel.
        Bitmap smallBitmap = Bitmap.createScaledBitmap(bitmap, 150, 100, false);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The original bitmap is compressed, so the returned bitmap does not depend on quality.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        bos.toByteArray();
        return smallBitmap;
    }

    public static Bitmap getBitmapFromUri(Context mContext, Uri uri, int quality) {
        Bitmap bitmap = null;
        try {
            bitmap = resizeBitmap(MediaStore.Images.Media.getBitmap(mContext.getContentResolver(),uri),quality);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void initBannerAd(AdView adView) {
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
    }

    public static void initInter(final Context mContext) {

        // A Handler created without a Looper binds to the calling thread's Looper, so this must be
        // called from a thread that has one, such as the main thread.
        Handler handler = new Handler();

        final Runnable r = new Runnable() {
            public void run() {
                final InterstitialAd mInterstitialAd = new InterstitialAd(mContext);
                mInterstitialAd.setAdUnitId(mContext.getResources().getString(R.string.add_unit_id_interstitial));
                AdRequest adRequestInter = new AdRequest.Builder().build();
                mInterstitialAd.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        // The ad shows as soon as loading finishes, which can be any time after
                        // the delay.
                        mInterstitialAd.show();
                    }
                });
                mInterstitialAd.loadAd(adRequestInter);
            }
        };
        // The ad is built only after a 3000 ms delay.
        handler.postDelayed(r, 3000);
    }

}
