/*
 * Displays a single image named by an Intent string extra and returns to the previous screen when
 * the back layout is tapped.
 */
package com.app.valentinesday.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.valentinesday.R;
import com.app.valentinesday.utils.Constents;

/**
 * Shows the picture just saved, whose Uri comes as a string under SELECTED_IMAGE_PATH.
 */
public class ImageSaveActivity extends AppCompatActivity {
    ImageView ivSaved;
    LinearLayout back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_save);
        ivSaved = findViewById(R.id.ivSaved);
        back = findViewById(R.id.back);
        // The string is parsed back into a Uri and loaded straight into the view, with no resizing
        // done here.
        ivSaved.setImageURI(Uri.parse(getIntent().getStringExtra(Constents.SELECTED_IMAGE_PATH)));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes without setting a result.
                finish();
            }
        });
    }
}
