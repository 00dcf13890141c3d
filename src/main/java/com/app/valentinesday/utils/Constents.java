/*
 * Holds the shared string keys for values passed between screens, plus the request codes for
 * camera, gallery, sticker and font results. The four request codes 0 to 3 are distinct, so each
 * result can be told apart.
 */
package com.app.valentinesday.utils;

public class Constents {
    public static String SELECTED_IMAGE_PATH = "selected_image_path";
    public static final String DIR_TEMP_CROPPED = ".Crop";
    public static final String LIST_MENU = "menu_list";
    /**
     * It has the same value as ID_STICKER_LIST, so a value written under either key is read under
     * the other.
     */
    public static final String LIST_BACKGROUND = "sticker_list";
    public static final String lIST_SHAPE = "shape_list";
    public static final String LIST_FILTER = "filter_list";
    public static final String ID_STICKER_LIST = "sticker_list";
    public static final String ID_SELECTED_STICKER = "selected_sticker";
    public static final String FILE_PROVIDER = ".provider";
    public static final String FILE_URI = "file_uri";
    /**
     * Not final, so these codes can be reassigned at runtime.
     */
    public static int REQUEST_CODE_CAMERA = 0;
    public static int REQUEST_CODE_FONTS = 3;
    public static int REQUEST_CODE_GALLERY = 1;
    public static int REQUEST_CODE_STICKER = 2;
    public static final String INTENT_DATA_IMAGE_BITMAP="image_bitmap";
    public static final int REQUEST_CODE_EXTERNAL_STORAGE = 100;
}
