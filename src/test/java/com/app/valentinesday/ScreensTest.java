/*
 * Robolectric tests of the sticker and text screens that the editor starts for a result, and of
 * how their results come back into the frame. Each test builds the child screen from the exact
 * intent the editor started, acts on it, then reads its result from the shadow and, on success,
 * hands it back to the editor. openText drives the text screen up to the Done tap for both the
 * typed and the blank case.
 */
package com.app.valentinesday;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.app.valentinesday.StickerView.StickerImage;
import com.app.valentinesday.activity.FrameSetActivity;
import com.app.valentinesday.activity.StickersAddActivity;
import com.app.valentinesday.activity.TextAddActivity;
import com.app.valentinesday.utils.Constents;
import com.app.valentinesday.utils.StickerUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppTestBase {

    @Test
    public void stickerFromASecondCategoryReachesTheFrame() throws Exception {
        FrameSetActivity editor = editor(photo(Color.BLUE));
        editor.findViewById(R.id.llMenuStickers).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Constents.REQUEST_CODE_STICKER, request.requestCode);
        // The sticker screen is built from the editor's own request intent, so it sees every extra
        // the editor put in.
        StickersAddActivity screen = Robolectric.buildActivity(StickersAddActivity.class, request.intent).setup().get();
        RecyclerView grid = screen.findViewById(R.id.frame_list);
        assertEquals(6, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The grid opens with six columns on the food list.
        assertEquals(StickerUtils.food_list.length, grid.getAdapter().getItemCount());

        screen.findViewById(R.id.open_cartoon).performClick();
        idle();
        // findViewHolderForAdapterPosition gives null for rows that aren't laid out, so idle is
        // called after the category switch and before the lookup.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity result = shadowOf(screen);
        // The result carries the id from music_list at the tapped position 1; a missing extra
        // would read as 0 and fail.
        assertEquals((int) StickerUtils.music_list[1], result.getResultIntent().getIntExtra(Constents.ID_SELECTED_STICKER, 0));

        // receiveResult hands the child's result to the editor as the answer to the original
        // request.
        shadowOf(editor).receiveResult(request.intent, result.getResultCode(), result.getResultIntent());
        List<StickerImage> stickers = stickers(editor);
        assertEquals(2, stickers.size());
        assertColor(Color.rgb(0, 188, 212), bitmapOf(stickers.get(1).getMainView()).getPixel(60, 60));
    }

    @Test
    public void typedTextReachesTheFrameAsABitmap() throws Exception {
        FrameSetActivity editor = editor(photo(Color.BLUE));
        TextAddActivity screen = openText(editor, "Love");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The bitmap is taken from a static field on TextAddActivity, not from the result intent.
        Bitmap text = TextAddActivity.finalBitmapText;
        // A clear corner, with more than a twentieth of the pixels carrying any alpha, shows text
        // drawn on a transparent ground; a 400 by 100 bitmap, for example, would need over 2,000
        // inked pixels.
        assertEquals(0, Color.alpha(text.getPixel(0, 0)));
        int[] pixels = new int[text.getWidth() * text.getHeight()];
        text.getPixels(pixels, 0, text.getWidth(), 0, 0, text.getWidth(), text.getHeight());
        int inked = 0;
        for (int pixel : pixels) {
            inked += Color.alpha(pixel) > 0 ? 1 : 0;
        }
        assertTrue(inked > pixels.length / 20);

        answer(editor, Activity.RESULT_OK, null);
        // The editor is answered with no data, yet ends up with the very same bitmap object, so it
        // reads that static field.
        assertSame(text, bitmapOf(stickers(editor).get(1).getMainView()));
    }

    @Test
    public void emptyTextIsRefused() throws Exception {
        // Input of spaces only is refused with a toast, and the screen stays open.
        TextAddActivity screen = openText(editor(photo(Color.BLUE)), "  ");
        assertEquals(screen.getString(R.string.text_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    private TextAddActivity openText(FrameSetActivity editor, String typed) {
        editor.findViewById(R.id.llMenuText).performClick();
        // peek leaves the request queued, so a test can answer the editor afterwards.
        Intent request = shadowOf(editor).peekNextStartedActivityForResult().intent;
        TextAddActivity screen = Robolectric.buildActivity(TextAddActivity.class, request).setup().get();
        ((EditText) screen.findViewById(R.id.etText)).setText(typed);
        screen.findViewById(R.id.llDone).performClick();
        return screen;
    }
}
