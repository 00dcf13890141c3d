package com.app.valentinesday.model;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * A user photo on the frame: the id of its sticker view, its unmasked bitmap and its Uri.
 */
public class ModelImageData {
    /**
     * The same id that StickerImage passes to filterSelected and iconSelected, taken from its
     * getId().
     */
    private int imageID;
    /**
     * Kept unmasked so a new shape can be cut from it again.
     */
    private Bitmap imageBitmap;
    private Uri imagePath;

    public int getImageID() {
        return imageID;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public Uri getImagePath() {
        return imagePath;
    }

    public void setImagePath(Uri imagePath) {
        this.imagePath = imagePath;
    }
}
