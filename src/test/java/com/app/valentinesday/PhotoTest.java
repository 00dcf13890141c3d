/*
 * Robolectric tests of the ways a photo reaches the editor (FrameSetActivity): the gallery or the
 * camera on the home screen, and the editor's new image chooser. Each path goes through the crop
 * screen before the result lands. Photos are solid-colour bitmaps, so the colour of one pixel in a
 * sticker shows which photo arrived. On the camera paths, the photo is written into the
 * EXTRA_OUTPUT content Uri that the app hands the camera. Two tests recreate the activity between
 * starting the camera and answering it, and check that the photo is still found.
 * assertOpensEditorWith and pickFromGallery hold the steps the tests share.
 */
package com.app.valentinesday;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.app.valentinesday.StickerView.StickerImage;
import com.app.valentinesday.activity.FrameSetActivity;
import com.app.valentinesday.activity.ImageSelectionActivity;
import com.app.valentinesday.utils.Constents;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PhotoTest extends AppTestBase {

    @Test
    public void galleryPhotoIsCroppedSquareAndOpensTheEditor() throws Exception {
        ImageSelectionActivity home = Robolectric.setupActivity(ImageSelectionActivity.class);
        home.findViewById(R.id.ivGallery).performClick();
        // The pick request that answer replied to is returned, so its action can be checked after
        // the reply.
        ShadowActivity.IntentForResult pick = answer(home, RESULT_OK, new Intent().setData(photo(Color.BLUE)));
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        crop(home);

        assertOpensEditorWith(home, Color.BLUE);
    }

    @Test
    public void cameraPhotoGoesThroughTheProvider() throws Exception {
        ImageSelectionActivity home = Robolectric.setupActivity(ImageSelectionActivity.class);
        home.findViewById(R.id.ivCamera).performClick();
        // Without the camera permission the first tap only asks for CAMERA; the second tap, after
        // the grant, starts the capture.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(home).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.ivCamera).performClick();
        // peek leaves the request queued for the answer call below.
        ShadowActivity.IntentForResult capture = shadowOf(home).peekNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is given a content Uri under the app's own provider authority, not a file
        // path.
        assertEquals("content://com.app.valentinesday.provider", output.getScheme() + "://" + output.getAuthority());
        // The camera app writes the photo into the Uri that it was given.
        writePhoto(Color.RED, app.getContentResolver().openOutputStream(output));
        // A camera reply carries no data, so the red photo can only come from the Uri the app
        // chose before the capture.
        answer(home, RESULT_OK, null);
        crop(home);
        assertOpensEditorWith(home, Color.RED);

        // Killed while the camera is in front, the home screen is made again for the photo.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both permissions are granted by now, so the fresh screen's camera tap starts the capture
        // straight away.
        ActivityController<ImageSelectionActivity> controller = Robolectric.buildActivity(ImageSelectionActivity.class).setup();
        controller.get().findViewById(R.id.ivCamera).performClick();
        output = shadowOf(controller.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(Color.GREEN, app.getContentResolver().openOutputStream(output));
        // recreate replaces the instance that started the camera, so the output Uri has to outlive
        // that instance for the green photo to be found.
        home = controller.recreate().get();
        // The result is delivered by hand to the new instance, since the request was recorded
        // against the old one.
        home.onActivityResult(Constents.REQUEST_CODE_CAMERA, RESULT_OK, null);
        crop(home);

        assertOpensEditorWith(home, Color.GREEN);
    }

    private void assertOpensEditorWith(ImageSelectionActivity home, int color) {
        FrameSetActivity editor = follow(home, FrameSetActivity.class);
        Uri cropped = Uri.parse(editor.getIntent().getStringExtra(Constents.SELECTED_IMAGE_PATH));
        Bitmap square = BitmapFactory.decodeFile(cropped.getPath());
        // A square result shows that the crop was asked for a 1:1 aspect ratio.
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());

        // The photo is cut by the first mask, a heart: coloured at its middle, clear in its corner.
        List<StickerImage> stickers = stickers(editor);
        // Only the opening photo is on the frame at this point.
        assertEquals(1, stickers.size());
        Bitmap masked = bitmapOf(stickers.get(0).getMainView());
        assertEquals(300, masked.getWidth());
        assertColor(color, masked.getPixel(150, 150));
        assertEquals(0, Color.alpha(masked.getPixel(5, 5)));
        // The editor's background image starts as this fixed colour, checked at its top-left
        // pixel.
        assertColor(Color.rgb(248, 187, 208), bitmapOf((ImageView) editor.findViewById(R.id.ivBackground)).getPixel(0, 0));
    }

    @Test
    public void newImageIsCroppedAndAddedAndAFailedCropAddsNothing() throws Exception {
        // The blue photo that opens the editor is sticker 0, so the green pick becomes sticker 1.
        FrameSetActivity editor = editor(photo(Color.BLUE));
        pickFromGallery(editor, photo(Color.GREEN));
        List<StickerImage> stickers = stickers(editor);
        assertEquals(2, stickers.size());
        assertColor(Color.GREEN, bitmapOf(stickers.get(1).getMainView()).getPixel(150, 150));

        // An empty .txt file can't be decoded, so the crop screen returns UCrop.RESULT_ERROR and
        // the sticker count stays at two.
        File notAnImage = new File(Environment.getExternalStorageDirectory(), "note.txt");
        new FileOutputStream(notAnImage).close();
        pickFromGallery(editor, Uri.fromFile(notAnImage));
        assertEquals(2, stickers(editor).size());
    }

    @Test
    public void cameraPhotoReachesTheEditorMadeAgainWhileTheCameraIsInFront() throws Exception {
        // Camera permission is granted first so the chooser's camera item starts the capture
        // without asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<FrameSetActivity> controller = editorController(photo(Color.BLUE));
        controller.get().findViewById(R.id.llMenuNewImage).performClick();
        // Item 0 of the chooser is the camera; pickFromGallery uses item 1.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        Uri output = shadowOf(controller.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(Color.GREEN, app.getContentResolver().openOutputStream(output));

        FrameSetActivity editor = controller.recreate().get();
        // It is the remade editor, not the one that started the camera, that gets this result; the
        // second sticker shows that the output Uri survived the recreation.
        editor.onActivityResult(Constents.REQUEST_CODE_CAMERA, RESULT_OK, null);
        crop(editor);
        List<StickerImage> stickers = stickers(editor);
        assertEquals(2, stickers.size());
        assertColor(Color.GREEN, bitmapOf(stickers.get(1).getMainView()).getPixel(150, 150));
    }

    private void pickFromGallery(FrameSetActivity editor, Uri picked) {
        editor.findViewById(R.id.llMenuNewImage).performClick();
        AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The chooser has exactly two items; index 1 is the gallery.
        assertEquals(2, chooser.getListView().getCount());
        shadowOf(chooser).clickOnItem(1);
        answer(editor, RESULT_OK, new Intent().setData(picked));
        crop(editor);
    }
}
