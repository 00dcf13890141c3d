/*
 * Each applyEffect method builds a 4 by 5 colour matrix and sets it on the view as a new filter,
 * replacing any earlier one, so effects never stack. scale multiplies each colour channel and adds
 * an offset in 0 to 255 units. tint first turns the picture grey and then scales the grey. Effect
 * 18 chains two matrices, and effect 19 writes its matrix out directly.
 */
package com.app.valentinesday.masking;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Photo filters: each effect sets its own colour matrix on the ImageView; none clears it.
 */
public class Effects {

    public static void applyEffectNone(ImageView imageView) {
        // Removing the filter draws the image with its own colours.
        imageView.clearColorFilter();
    }

    // Grey
    public static void applyEffect1(ImageView imageView) {
        apply(imageView, saturation(0f));
    }

    // Sepia
    public static void applyEffect2(ImageView imageView) {
        apply(imageView, tint(1.07f, 0.74f, 0.43f));
    }

    // Invert
    public static void applyEffect3(ImageView imageView) {
        // Each channel c becomes 255 minus c; a red of 200 becomes 55.
        apply(imageView, scale(-1f, -1f, -1f, 255f));
    }

    // Warm
    public static void applyEffect4(ImageView imageView) {
        apply(imageView, scale(1.2f, 1.05f, 0.8f, 0f));
    }

    // Cool
    public static void applyEffect5(ImageView imageView) {
        apply(imageView, scale(0.8f, 1f, 1.25f, 0f));
    }

    // Brighter
    public static void applyEffect6(ImageView imageView) {
        // Adds 40 to every channel, with results clamped to 255; a channel of 230 ends at 255.
        apply(imageView, scale(1f, 1f, 1f, 40f));
    }

    // Darker
    public static void applyEffect7(ImageView imageView) {
        apply(imageView, scale(1f, 1f, 1f, -50f));
    }

    // High contrast
    public static void applyEffect8(ImageView imageView) {
        // Computes 1.5c minus 64, which keeps 128 at 128 while 200 rises to 236 and 50 falls to
        // 11.
        apply(imageView, scale(1.5f, 1.5f, 1.5f, -64f));
    }

    // Low contrast
    public static void applyEffect9(ImageView imageView) {
        // Computes 0.6c plus 51, which keeps mid grey near 128 and squeezes 0 to 255 into 51 to
        // 204.
        apply(imageView, scale(0.6f, 0.6f, 0.6f, 51f));
    }

    // Vivid
    public static void applyEffect10(ImageView imageView) {
        apply(imageView, saturation(2f));
    }

    // Faded
    public static void applyEffect11(ImageView imageView) {
        apply(imageView, saturation(0.4f));
    }

    // Red tint
    public static void applyEffect12(ImageView imageView) {
        apply(imageView, tint(1.3f, 0.6f, 0.6f));
    }

    // Green tint
    public static void applyEffect13(ImageView imageView) {
        apply(imageView, tint(0.6f, 1.3f, 0.6f));
    }

    // Blue tint
    public static void applyEffect14(ImageView imageView) {
        apply(imageView, tint(0.6f, 0.7f, 1.4f));
    }

    // Pink tint
    public static void applyEffect15(ImageView imageView) {
        apply(imageView, tint(1.3f, 0.7f, 1f));
    }

    // Purple tint
    public static void applyEffect16(ImageView imageView) {
        apply(imageView, tint(0.9f, 0.5f, 1.3f));
    }

    // Yellow tint
    public static void applyEffect17(ImageView imageView) {
        apply(imageView, tint(1.3f, 1.2f, 0.4f));
    }

    // Vintage: faded sepia
    public static void applyEffect18(ImageView imageView) {
        ColorMatrix matrix = tint(1f, 0.85f, 0.65f);
        // postConcat applies the scale after the tint; a grey of 100 becomes (100, 85, 65) and
        // then (120, 108, 92).
        matrix.postConcat(scale(0.8f, 0.8f, 0.8f, 40f));
        apply(imageView, matrix);
    }

    // Red and blue swapped
    public static void applyEffect19(ImageView imageView) {
        // Rows give the output red, green, blue and alpha; the first row takes the input blue and
        // the third takes the input red.
        apply(imageView, new ColorMatrix(new float[]{
                0, 0, 1, 0, 0,
                0, 1, 0, 0, 0,
                1, 0, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    // Night vision
    public static void applyEffect20(ImageView imageView) {
        apply(imageView, tint(0.2f, 1.2f, 0.3f));
    }

    // Golden
    public static void applyEffect21(ImageView imageView) {
        apply(imageView, scale(1.3f, 1.1f, 0.6f, 20f));
    }

    // Cold night
    public static void applyEffect22(ImageView imageView) {
        apply(imageView, scale(0.7f, 0.9f, 1.3f, -20f));
    }

    /**
     * A new filter object is made on every call and replaces whatever filter the view had.
     */
    private static void apply(ImageView imageView, ColorMatrix matrix) {
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        // A saturation of 0 gives grey, 1 leaves colours unchanged and values above 1 strengthen
        // them.
        matrix.setSaturation(saturation);
        return matrix;
    }

    private static ColorMatrix scale(float red, float green, float blue, float offset) {
        // Each output channel is its factor times the same input channel plus the offset; alpha
        // passes through unchanged.
        return new ColorMatrix(new float[]{
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0});
    }

    // The grey of the picture, coloured by the given channel weights
    private static ColorMatrix tint(float red, float green, float blue) {
        ColorMatrix matrix = saturation(0f);
        // The grey result is then scaled per channel; with the sepia weights a grey of 100 becomes
        // about (107, 74, 43).
        matrix.postConcat(scale(red, green, blue, 0f));
        return matrix;
    }
}
