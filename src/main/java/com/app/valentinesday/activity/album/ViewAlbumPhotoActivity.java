/*
 * Shows the Uris from an Intent list extra in a ViewPager and opens it at an index from the same
 * Intent, defaulting to the first page; tapping back closes the screen.
 */
package com.app.valentinesday.activity.album;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.app.valentinesday.R;
import com.app.valentinesday.adapter.AlbumViewPagerAdapter;

import java.util.ArrayList;

/**
 * Pages through the album's pictures, given as Uris under "filepath", starting at "position".
 */
public class ViewAlbumPhotoActivity extends AppCompatActivity {
    ViewPager pager;
    LinearLayout back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_album_photo);
        pager = findViewById(R.id.pager);
        back = findViewById(R.id.back);
        // The parcelable list is handed to the adapter as it is, with no copy or filtering.
        ArrayList<Uri> filepath = getIntent().getParcelableArrayListExtra("filepath");
        pager.setAdapter(new AlbumViewPagerAdapter(this, filepath));
        // Called after setAdapter, so the index refers to pages that already exist; a missing
        // "position" extra gives 0.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
