// Stand-in for the uCrop library, which no registry here serves: the builder that starts the crop
// screen (UCropActivity) for a result, and the readers of that result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    /**
     * These extra keys are package-private and short here; uCrop's own keys are public and begin
     * with "com.yalantis.ucrop", so only this stub's classes share them.
     */
    static final String EXTRA_INPUT = "ucrop_input";
    static final String EXTRA_OUTPUT = "ucrop_output";
    static final String EXTRA_ASPECT_X = "ucrop_aspect_x";
    static final String EXTRA_ASPECT_Y = "ucrop_aspect_y";
    static final String EXTRA_ERROR = "ucrop_error";

    private final Intent cropIntent = new Intent();

    private UCrop(Uri source, Uri destination) {
        cropIntent.putExtra(EXTRA_INPUT, source);
        cropIntent.putExtra(EXTRA_OUTPUT, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        cropIntent.putExtra(EXTRA_ASPECT_X, x);
        cropIntent.putExtra(EXTRA_ASPECT_Y, y);
        return this;
    }

    public void start(Activity activity) {
        cropIntent.setClass(activity, UCropActivity.class);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
