/*
 * Robolectric tests of saving the edited frame and of the album screens that list the saved files.
 * A save tap finishes in background work that then starts ImageSaveActivity, so waitFor polls the
 * editor's started intents until that screen appears. Saves that must give distinct files are a
 * second apart. One test swaps the AsyncTask executor so that the queued save can be run by hand
 * after the frame has changed.
 */
package com.app.valentinesday;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.app.valentinesday.activity.FrameSetActivity;
import com.app.valentinesday.activity.ImageSaveActivity;
import com.app.valentinesday.activity.ImageSelectionActivity;
import com.app.valentinesday.activity.album.ViewAlbumActivity;
import com.app.valentinesday.activity.album.ViewAlbumPhotoActivity;
import com.app.valentinesday.utils.CommonUtils;
import com.app.valentinesday.utils.Constents;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SaveTest extends AppTestBase {

    @Test
    public void savedFramesShowInMyCreations() throws Exception {
        FrameSetActivity editor = editor(photo(Color.BLUE));
        // The parent folder of a fresh output file is the album folder, where each saved picture
        // must land.
        File album = CommonUtils.getOutputMediaFile(app).getParentFile();
        for (int saved = 1; saved <= 2; saved++) {
            editor.findViewById(R.id.llMenuSave).performClick();
            ImageSaveActivity shown = waitFor(editor, ImageSaveActivity.class);
            Uri picture = Uri.parse(shown.getIntent().getStringExtra(Constents.SELECTED_IMAGE_PATH));
            assertEquals(album, new File(picture.getPath()).getParentFile());
            Bitmap frame = BitmapFactory.decodeFile(picture.getPath());
            // The saved picture is as wide as the flMain view, so what is saved is that view at
            // its on-screen size.
            assertEquals(editor.findViewById(R.id.flMain).getWidth(), frame.getWidth());
            assertNotNull(shown.<ImageView>findViewById(R.id.ivSaved).getDrawable());
            // Without the gap the two saves could share a name and leave one file, failing the
            // count of 2 below.
            nextSecond();
        }

        ImageSelectionActivity home = Robolectric.setupActivity(ImageSelectionActivity.class);
        home.findViewById(R.id.ivCreation).performClick();
        RecyclerView grid = follow(home, ViewAlbumActivity.class).findViewById(R.id.frame_list);
        // Two saves give two items in the album grid.
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void savedFrameIsTheOneShownAtTheTap() throws Exception {
        FrameSetActivity editor = editor(photo(Color.BLUE));
        List<Runnable> background = new ArrayList<>();
        // Background tasks are collected in the list instead of running, which leaves room to
        // change the frame between the tap and the save.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        editor.findViewById(R.id.llMenuSave).performClick();
        // The frame changes after the tap, before the background work runs.
        editor.<ImageView>findViewById(R.id.ivBackground).setImageDrawable(new ColorDrawable(Color.BLACK));
        // The queued save runs only now, yet the saved pixel is the original background colour,
        // not black, so the frame was captured at the tap.
        background.get(0).run();

        ImageSaveActivity shown = waitFor(editor, ImageSaveActivity.class);
        Uri picture = Uri.parse(shown.getIntent().getStringExtra(Constents.SELECTED_IMAGE_PATH));
        assertColor(Color.rgb(248, 187, 208), BitmapFactory.decodeFile(picture.getPath()).getPixel(0, 0));
    }

    @Test
    public void tapOnASecondPictureOpensThePagerOnIt() throws Exception {
        for (int i = 0; i < 2; i++) {
            // Two red pictures are written straight into the album folder, a second apart so their
            // names differ.
            writePhoto(Color.RED, new FileOutputStream(CommonUtils.getOutputMediaFile(app)));
            nextSecond();
        }
        ViewAlbumActivity album = Robolectric.setupActivity(ViewAlbumActivity.class);
        RecyclerView grid = album.findViewById(R.id.frame_list);
        // The second laid-out cell is tapped at its centre with a down then an up event, so the
        // grid's touch handling sees a whole tap.
        View second = grid.getChildAt(1);
        float x = second.getLeft() + second.getWidth() / 2f, y = second.getTop() + second.getHeight() / 2f;
        touch(grid, MotionEvent.ACTION_DOWN, x, y);
        touch(grid, MotionEvent.ACTION_UP, x, y);

        ViewPager pager = follow(album, ViewAlbumPhotoActivity.class).findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager holds both pictures and opens at index 1, the tapped one, while the album
        // screen finishes.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(album.isFinishing());
    }

    /** Album files are named by the wall clock's second. */
    private static void nextSecond() throws InterruptedException {
        Thread.sleep(1000);
    }

    /** The screen that the caller starts once its background work is done. */
    private <T extends Activity> T waitFor(FrameSetActivity caller, Class<T> type) throws InterruptedException {
        // Polls at most 200 times with a 10 ms sleep, about two seconds in all, calling idle each
        // time; if nothing has started by then, follow is called anyway.
        for (int i = 0; i < 200 && shadowOf(caller).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return follow(caller, type);
    }
}
