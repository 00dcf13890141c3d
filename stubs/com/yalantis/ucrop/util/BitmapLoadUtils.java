// Stand-in for uCrop's bitmap helper: the sample size for a decode near the asked size.
package com.yalantis.ucrop.util;

import android.graphics.BitmapFactory;

public class BitmapLoadUtils {

    /** The largest power of two that, dividing both sides, keeps them at least the asked size. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
