package com.app.valentinesday;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * Robolectric's own MediaStore shadow hands back a blank bitmap; this one decodes what the Uri
 * holds, as a phone does. robolectric.properties puts it in place.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowImagesMedia {

    /**
     * Returns null for data that is not an image. The stream is closed even if decoding throws.
     */
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        InputStream in = resolver.openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }
}
