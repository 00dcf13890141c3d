/*
 * Holds public static arrays of drawable ids that screens index by position. Nothing in this class
 * keeps the arrays fixed in content or length.
 */
package com.app.valentinesday.utils;

import com.app.valentinesday.R;

/**
 * Drawable ids of the stickers by category, the shape masks with their thumbnails (index for
 * index) and the backgrounds.
 */
public class StickerUtils {
    public static Integer[] food_list = {R.drawable.sticker_food_1, R.drawable.sticker_food_2};
    public static Integer[] music_list = {R.drawable.sticker_music_1, R.drawable.sticker_music_2};
    public static Integer[] comic_list = {R.drawable.sticker_comic_1, R.drawable.sticker_comic_2};
    public static Integer[] emoji_list = {R.drawable.sticker_emoji_1, R.drawable.sticker_emoji_2};
    public static Integer[] face_list = {R.drawable.sticker_face_1, R.drawable.sticker_face_2};
    public static Integer[] flower_list = {R.drawable.sticker_flower_1, R.drawable.sticker_flower_2};
    public static Integer[] glass_list = {R.drawable.sticker_glass_1, R.drawable.sticker_glass_2};
    /**
     * Each category array is kept in the order its stickers should be listed.
     */
    public static Integer[] love_list = {R.drawable.sticker_love_1, R.drawable.sticker_love_2};
    /**
     * Must keep the same length and order as shape_thumb_list, because a thumbnail at one index
     * stands for the mask at that index.
     */
    public static Integer[] shape_list = {R.drawable.shape_heart, R.drawable.shape_circle, R.drawable.shape_star};
    public static Integer[] shape_thumb_list = {R.drawable.thumb_heart, R.drawable.thumb_circle, R.drawable.thumb_star};
    /**
     * Array order is the order of the background rows.
     */
    public static Integer[] background_list = {R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3};
}
