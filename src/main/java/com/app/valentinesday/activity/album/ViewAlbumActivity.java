/*
 * Lists every file in a folder named after the app on external storage and shows the files in a
 * three-column grid. onCreate first asks for storage write permission on newer Android, then
 * creates the folder if needed. It then gathers each file's Uri and name into two parallel
 * collections and hands both to MyCreationAdapter. Tapping a cell opens ViewAlbumPhotoActivity
 * with the full Uri list, the names and the tapped position, and then closes this grid.
 */
package com.app.valentinesday.activity.album;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.valentinesday.R;
import com.app.valentinesday.adapter.MyCreationAdapter;
import com.app.valentinesday.listener.RecyclerItemClickListener;
import com.app.valentinesday.utils.CommonUtils;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class ViewAlbumActivity extends AppCompatActivity {
    LinearLayout back;
    RecyclerView frame_list;
    MyCreationAdapter mAdapter;
    GridView  grid;
    /**
     * Uris in listFile order, so index i here matches FileNameStrings[i] and the position sent to
     * the viewer. Both collections stay null when storage is not mounted, because file is then
     * never set.
     */
    private ArrayList<Uri> FilePathStrings;
    private String[] FileNameStrings;
    private File[] listFile;
    File file ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_album);
        // The permission is requested before the folder is touched. The request is asynchronous,
        // so the rest of onCreate runs on without waiting for the user's answer.
        PermissionClass();
        AdView adView = findViewById(R.id.adView);
        CommonUtils.initBannerAd(adView);
        back=findViewById(R.id.back) ;
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Check for SD-card
        String state = Environment.getExternalStorageState();
        // Only a fully mounted state counts. Any other state shows the toast and leaves file null,
        // which skips the listing below.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG)
                    .show();
        } else {
            // Locate the image folder in your SD-card
            file = new File(Environment.getExternalStorageDirectory()
                    + File.separator
                    + getResources().getString(R.string.app_name));
            // Create the folder if it does not exist
            file.mkdirs();
        }

        if (file != null && file.isDirectory()) {
            // listFiles makes no promise about order, so the grid follows whatever order the file
            // system returns. With no filter, subfolders are listed alongside files.
            listFile = file.listFiles();

            // Create a new list of Uris for the files.
            FilePathStrings = new ArrayList<>();

            // Create a String array for FileNameStrings with the length of the
            // list of files.
            FileNameStrings = new String[listFile.length];

            // Locate all the images in the folder,
            // add name and path to both class arrays.
            for (int i = 0; i < listFile.length; i++) {
                FilePathStrings.add(Uri.fromFile(listFile[i]));
                FileNameStrings[i] = listFile[i].getName();
            }
        }


        frame_list=findViewById(R.id.frame_list);
        CallFrameList();
    }
    @SuppressLint("LongLogTag")
    private void CallFrameList() {
        // Three cells per row, for example 7 files fill two full rows and one cell of a third.
        frame_list.setLayoutManager(new GridLayoutManager(this,3));
        mAdapter = new MyCreationAdapter(ViewAlbumActivity.this, FilePathStrings, FileNameStrings);
        Log.d("Data Receive from :::>>>", "" + mAdapter);

        frame_list.setAdapter(mAdapter);
        frame_list.addOnItemTouchListener(
                new RecyclerItemClickListener(ViewAlbumActivity.this, frame_list, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes both extras, so the viewer can page through the
                        // same list starting at the tapped file. The Uri list travels as a
                        // Parcelable ArrayList.
                        Intent i = new Intent(ViewAlbumActivity.this,ViewAlbumPhotoActivity.class);
                // Pass the file Uris
                i.putExtra("filepath", FilePathStrings);
                // Pass String arrays FileNameStrings
                i.putExtra("filename", FileNameStrings);
                // Pass click position
                i.putExtra("position", position);
                ViewAlbumActivity.this.startActivity(i);
                // Finishing here takes the grid off the back stack, so leaving the viewer does not
                // return to this instance.
                finish();
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                })
        );
    }

    // =======================USING FOR CHECK PERMISSION==============================//
    private void PermissionClass() {
        // Runtime permissions exist only from API 23 (M). Earlier versions grant them at install,
        // so there is nothing to ask.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CheckAccessPermission();
        } else {
            return;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    void CheckAccessPermission() {
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            Log.v("Permission", "Permission is granted");
            return;
        } else {
            // The system shows its dialog, and 555 is the request code returned alongside the
            // user's answer.
            ActivityCompat.requestPermissions(ViewAlbumActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 555);
        }
    }

    @Override
    public void onBackPressed() {
        // Back just finishes, the same as the on-screen back button.
        finish();
    }

    //============================User define function for check INTERNET/Network connection========================//
    public boolean isNewwokCHeck() {
        // True only when an active network exists and is connected or connecting. With no active
        // network, getActiveNetworkInfo gives null and the result is false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }
}
