/*
 * Shows an image passed in by URI as the background, with a six-column grid of sticker drawables
 * below it, one category at a time. Each category button swaps in a new EmojiAdapter over a
 * different StickerUtils array. Tapping a sticker sends it back to the caller and closes the
 * screen. A banner ad is set up on creation.
 */
package com.app.valentinesday.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.valentinesday.R;
import com.app.valentinesday.adapter.EmojiAdapter;
import com.app.valentinesday.listener.ClickListener;
import com.app.valentinesday.utils.CommonUtils;
import com.app.valentinesday.utils.Constents;
import com.app.valentinesday.utils.StickerUtils;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

public class StickersAddActivity extends BaseActicity implements View.OnClickListener {

    RelativeLayout rlRoot;

    LinearLayout open_cake, open_cartoon, open_comic, open_emoji, open_face, open_flower, open_glass, open_love;
    String imagePath;
    RecyclerView frame_list;
    ImageView ivBackground;
    EmojiAdapter mAdapter;
    AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_views);
        rlRoot = findViewById(R.id.rlRoot);
        ivBackground = findViewById(R.id.ivBackground);
        frame_list = findViewById(R.id.frame_list);

        open_cake = findViewById(R.id.open_cake);
        open_cartoon = findViewById(R.id.open_cartoon);
        open_comic = findViewById(R.id.open_comic);
        open_emoji = findViewById(R.id.open_emoji);
        open_face = findViewById(R.id.open_face);
        open_flower = findViewById(R.id.open_flower);
        open_glass = findViewById(R.id.open_glass);
        open_love = findViewById(R.id.open_love);

        // The food category is loaded before any tap, so a grid is already shown when the screen
        // opens.
        GetStickerItem(StickerUtils.food_list);

        adView = findViewById(R.id.adView);
        CommonUtils.initBannerAd(adView);
        Intent intent = getIntent();
        // Without the extra, the background stays as the layout defines it; an unreadable URI only
        // prints a stack trace and leaves the background unchanged.
        if (intent != null && getIntent().hasExtra(Constents.SELECTED_IMAGE_PATH)) {
            imagePath = intent.getExtras().getString(Constents.SELECTED_IMAGE_PATH);
            Bundle extras = getIntent().getExtras();
            // The extra holds a URI string rather than a plain path, so Uri.parse turns it back
            // into a Uri before the bitmap is read; imagePath keeps the raw string.
            Uri myUri = Uri.parse(extras.getString(Constents.SELECTED_IMAGE_PATH));
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), myUri);
                ivBackground.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void initialization() {

    }

    /**
     * onCreate does not call this, so the category buttons respond only if it runs after their
     * views are found there; before that the fields are null.
     */
    @Override
    public void initListener() {

        open_cake.setOnClickListener(this);
        open_cartoon.setOnClickListener(this);
        open_comic.setOnClickListener(this);
        open_emoji.setOnClickListener(this);
        open_face.setOnClickListener(this);
        open_flower.setOnClickListener(this);
        open_glass.setOnClickListener(this);
        open_love.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.open_cake:
                GetStickerItem(StickerUtils.food_list);
                break;
            case R.id.open_cartoon:
                GetStickerItem(StickerUtils.music_list);
                break;
            case R.id.open_comic:
                GetStickerItem(StickerUtils.comic_list);
                break;
            case R.id.open_emoji:
                GetStickerItem(StickerUtils.emoji_list);
                break;
            case R.id.open_face:
                GetStickerItem(StickerUtils.face_list);
                break;
            case R.id.open_flower:
                GetStickerItem(StickerUtils.flower_list);
                break;
            case R.id.open_glass:
                GetStickerItem(StickerUtils.glass_list);
                break;
            case R.id.open_love:
                GetStickerItem(StickerUtils.love_list);
                break;
        }
    }

    @SuppressLint("LongLogTag")
    private void GetStickerItem(Integer[] sticker_list) {
        // Each call builds a new layout manager and adapter, so switching category discards the
        // previous adapter; with six columns, a 24-item list fills four rows.
        frame_list.setLayoutManager(new GridLayoutManager(StickersAddActivity.this, 6));
        // The listener captures sticker_list, so a tapped position is looked up in the category
        // this adapter was built with, not a later one.
        mAdapter = new EmojiAdapter(StickersAddActivity.this, sticker_list, new ClickListener() {
            @Override
            public void onClick(int position) {
                Intent resultIntent = new Intent();
                // Returns the chosen drawable id from the current category under
                // ID_SELECTED_STICKER and closes, so the caller must start this for a result.
                resultIntent.putExtra(Constents.ID_SELECTED_STICKER, sticker_list[position]);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
        frame_list.setAdapter(mAdapter);
    }
}
