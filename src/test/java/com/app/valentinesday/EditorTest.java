/*
 * Opens the frame editor with a solid blue photo and works it the way a user would, through its
 * menus and the sticker's touch handling. Results are checked through pixels, colour matrices,
 * layout sizes, visibility and toasts. Every menu fills the same R.id.rvStickers list, and row
 * forces a layout so that the view for a position exists before it is clicked.
 */
package com.app.valentinesday;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.app.valentinesday.StickerView.StickerImage;
import com.app.valentinesday.activity.FrameSetActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class EditorTest extends AppTestBase {

    @Test
    public void backgroundThumbnailTapChangesTheBackground() throws Exception {
        FrameSetActivity editor = editor(photo(Color.BLUE));
        RecyclerView list = openMenu(editor, R.id.llMenuBackground);
        // Three rows, one for each entry of background_list.
        assertEquals(3, list.getAdapter().getItemCount());
        // Thumbnails of the 480 pixel backgrounds are decoded at a quarter, the nearest to 100.
        ImageView thumbnail = row(list, 2).findViewById(R.id.frameicon);
        assertEquals(120, bitmapOf(thumbnail).getWidth());

        row(list, 2).performClick();
        // Reads the corner pixel of the new background, compared with the JPEG tolerance of
        // assertColor.
        assertColor(Color.rgb(255, 205, 210), bitmapOf((ImageView) editor.findViewById(R.id.ivBackground)).getPixel(0, 0));
    }

    @Test
    public void filterTapAppliesTheEffectThatItsRowShows() throws Exception {
        FrameSetActivity editor = editor(photo(Color.BLUE));
        ImageView photo = stickers(editor).get(0).getMainView();
        RecyclerView list = openMenu(editor, R.id.llMenuFilter);
        // Each filter row is clicked in turn, and the photo must end with the same matrix as that
        // row's own thumbnail, or with no filter when the thumbnail has none.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View row = row(list, position);
            row.performClick();
            ColorMatrix shown = matrix(((ImageView) row.findViewById(R.id.frameicon)).getColorFilter());
            assertEquals("row " + position, shown, matrix(photo.getColorFilter()));
        }
    }

    private static ColorMatrix matrix(ColorFilter filter) {
        // A missing filter maps to null, so a row without a filter matches a photo without one.
        if (filter == null) {
            return null;
        }
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) filter).getColorMatrix(matrix);
        return matrix;
    }

    @Test
    public void shapeTapRecutsTheSelectedPhotoAndNeedsASelection() throws Exception {
        FrameSetActivity editor = editor(photo(Color.BLUE));
        ImageView photo = stickers(editor).get(0).getMainView();
        // Before any shape is chosen this pixel of the photo is transparent.
        assertEquals(0, Color.alpha(bitmapOf(photo).getPixel(150, 285)));

        row(openMenu(editor, R.id.llMenuShape), 1).performClick();
        // After shape row 1 the same pixel shows the blue photo.
        assertColor(Color.BLUE, bitmapOf(photo).getPixel(150, 285));

        // Tapping the frame clears the selection, so the shape menu must answer with the
        // nothing_selected toast.
        editor.findViewById(R.id.flMain).performClick();
        editor.findViewById(R.id.llMenuShape).performClick();
        assertEquals(editor.getString(R.string.nothing_selected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stickerMovesResizesFadesAndDeletes() throws Exception {
        FrameSetActivity editor = editor(photo(Color.BLUE));
        StickerImage sticker = stickers(editor).get(0);
        // Indices follow the order in which StickerImage adds its children: border, image, delete,
        // opacity, resize.
        View delete = sticker.getChildAt(2), opacity = sticker.getChildAt(3), resize = sticker.getChildAt(4);

        editor.findViewById(R.id.flMain).performClick();
        assertEquals(View.INVISIBLE, delete.getVisibility());
        // A press and a release at the same point fall within the touch slop, so they count as a
        // tap and show the controls.
        touch(sticker, MotionEvent.ACTION_DOWN, 100, 100);
        touch(sticker, MotionEvent.ACTION_UP, 100, 100);
        assertEquals(View.VISIBLE, delete.getVisibility());

        float x = sticker.getX(), y = sticker.getY();
        touch(sticker, MotionEvent.ACTION_DOWN, 100, 100);
        // Events from MotionEvent.obtain have raw coordinates equal to x and y here, so the
        // sticker should move exactly 30 right and 40 down.
        touch(sticker, MotionEvent.ACTION_MOVE, 130, 140);
        touch(sticker, MotionEvent.ACTION_UP, 130, 140);
        assertEquals(x + 30, sticker.getX(), 0.01);
        assertEquals(y + 40, sticker.getY(), 0.01);

        int width = sticker.getLayoutParams().width;
        touch(resize, MotionEvent.ACTION_DOWN, 10, 10);
        // A 50 pixel drag stays above the size floor, so the width should grow by exactly 50.
        touch(resize, MotionEvent.ACTION_MOVE, 60, 60);
        assertEquals(width + 50, sticker.getLayoutParams().width);

        opacity.performClick();
        View bar = editor.findViewById(R.id.llSeekbnar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        ((SeekBar) editor.findViewById(R.id.alphaSeekBar)).setProgress(40);
        assertEquals(0.6f, sticker.iv_main.getAlpha(), 0.001);
        // Runs work queued on the main looper before the seek bar is touched.
        idle();
        SeekBar seekBar = editor.findViewById(R.id.alphaSeekBar);
        touch(seekBar, MotionEvent.ACTION_DOWN, 20, 5);
        touch(seekBar, MotionEvent.ACTION_UP, 20, 5);
        // Lifting a finger from the seek bar is expected to hide the whole bar.
        assertEquals(View.GONE, bar.getVisibility());

        delete.performClick();
        assertTrue(stickers(editor).isEmpty());
        // Delete detaches the sticker from the frame.
        assertNull(sticker.getParent());
    }

    private RecyclerView openMenu(FrameSetActivity editor, int menu) {
        editor.findViewById(menu).performClick();
        // Idling lets the menu's queued list update finish before the list is read.
        idle();
        return editor.findViewById(R.id.rvStickers);
    }

    /**
     * Scrolling alone only requests a move; measuring and laying out at the current size binds the
     * row so that its view holder can be found.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
