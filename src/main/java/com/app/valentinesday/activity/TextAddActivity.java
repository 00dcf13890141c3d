/*
 * Collects text, which must be non-empty after trimming, and renders it once into a bitmap that
 * leaves through a static field instead of the result Intent. The base class finds and wires the
 * views after onCreate has set the layout.
 */
package com.app.valentinesday.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.app.valentinesday.R;
import com.app.valentinesday.utils.CommonUtils;

/**
 * Turns the typed text into a bitmap on a transparent background, sized to the text, and returns
 * RESULT_OK; the caller reads the bitmap from finalBitmapText.
 */
public class TextAddActivity extends BaseActicity implements View.OnClickListener {
    /**
     * Multiplied by scaledDensity, so the size follows the user's font scale; a scaledDensity of 3
     * gives 120 pixels.
     */
    private static final int TEXT_SIZE_SP = 40;

    /**
     * Static, so it outlives this activity and keeps the last bitmap until another one replaces
     * it.
     */
    public static Bitmap finalBitmapText;
    EditText etText;
    LinearLayout llDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_add);
    }

    @Override
    public void initialization() {
        etText = findViewById(R.id.etText);
        llDone = findViewById(R.id.llDone);
    }

    @Override
    public void initListener() {
        llDone.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String text = etText.getText().toString().trim();
        // Text made only of spaces is empty after trim; the screen shows a toast, stays open and
        // sets no result.
        if (text.isEmpty()) {
            CommonUtils.showToast(this, getString(R.string.text_empty));
            return;
        }
        finalBitmapText = textToBitmap(text);
        // No Intent is attached; the bitmap is reached only through finalBitmapText.
        setResult(RESULT_OK);
        finish();
    }

    Bitmap textToBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
        paint.setTextSize(TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int width = (int) Math.ceil(paint.measureText(text));
        // Ascent is negative, so descent minus ascent is the full glyph height without extra
        // leading, rounded up.
        int height = (int) Math.ceil(metrics.descent - metrics.ascent);
        // Each side is at least 1 because Bitmap.createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        // Drawing at a baseline of minus ascent puts the top of the tallest glyphs at y 0; an
        // ascent of -111 puts the baseline at 111.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }
}
