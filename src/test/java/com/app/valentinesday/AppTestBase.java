package com.app.valentinesday;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.valentinesday.StickerView.StickerImage;
import com.app.valentinesday.activity.FrameSetActivity;
import com.app.valentinesday.utils.Constents;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app's screens as a user would, under Robolectric with real pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void mountStorage() throws Exception {
        // Mounted, so the app's writes to external storage go through.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Each test has its own storage folder, but FileProvider keeps the first one it was given.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache is private and static, so it is opened by reflection and read with a null
        // instance.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** A photo of one colour, wider than high, written to external storage. */
    protected Uri photo(int color) throws IOException {
        // The name comes from the colour in hex, so photos of different colours get their own
        // files and the same colour overwrites its file.
        File file = new File(Environment.getExternalStorageDirectory(), "photo" + Integer.toHexString(color) + ".png");
        writePhoto(color, new FileOutputStream(file));
        return Uri.fromFile(file);
    }

    protected static void writePhoto(int color, OutputStream out) throws IOException {
        // 300 by 200 px. The pixel checks in the tests assume this size.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // PNG, so the colour is stored exactly.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Runs the crop screen that the caller started and hands its result back to the caller. */
    protected void crop(Activity caller) {
        // Takes the next request off the queue and checks that it is the crop request.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, request.requestCode);
        // The crop screen is only created. Its result is read as it stands after onCreate.
        ShadowActivity crop = shadowOf(Robolectric.buildActivity(UCropActivity.class, request.intent).create().get());
        // Passes the result to the caller's onActivityResult together with the request's intent.
        shadowOf(caller).receiveResult(request.intent, crop.getResultCode(), crop.getResultIntent());
    }

    /** Hands the answer to the last activity that the caller started for a result back to it. */
    protected ShadowActivity.IntentForResult answer(Activity caller, int resultCode, Intent data) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).receiveResult(request.intent, resultCode, data);
        return request;
    }

    /** The screen that the caller started last, created and shown. */
    protected <T extends Activity> T follow(Activity caller, Class<T> type) {
        // Takes the intent off the queue, so each call sees the next screen started.
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The frame editor as the home screen opens it, with the given photo. */
    protected FrameSetActivity editor(Uri photo) {
        return editorController(photo).get();
    }

    /** The same editor through its controller, which can make it again. */
    protected ActivityController<FrameSetActivity> editorController(Uri photo) {
        // The photo goes as a Uri string under SELECTED_IMAGE_PATH.
        Intent intent = new Intent(app, FrameSetActivity.class).putExtra(Constents.SELECTED_IMAGE_PATH, photo.toString());
        ActivityController<FrameSetActivity> editor = Robolectric.buildActivity(FrameSetActivity.class, intent).setup();
        // Sticker ids come from the clock, and time passes between a user's taps.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        return editor;
    }

    /**
     * Only the direct StickerImage children of flMain, in child order, so index 0 is the first
     * added.
     */
    protected static List<StickerImage> stickers(Activity editor) {
        FrameLayout frame = editor.findViewById(R.id.flMain);
        List<StickerImage> stickers = new ArrayList<>();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof StickerImage) {
                stickers.add((StickerImage) frame.getChildAt(i));
            }
        }
        return stickers;
    }

    protected static Bitmap bitmapOf(ImageView view) {
        // The view must hold a BitmapDrawable, otherwise the cast throws.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    protected static void touch(View view, int action, float x, float y) {
        // A fresh event has raw coordinates equal to x and y, which is what StickerImage reads.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled after dispatch and must not be used afterwards.
        event.recycle();
    }

    protected static void idle() {
        // Runs the messages posted to the main thread, including delayed ones now due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void assertStoreLink(Activity activity, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The link is built from the package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), intent.getDataString());
    }

    /** An opaque pixel of the given colour, give or take what JPEG compression changes. */
    protected static void assertColor(int expected, int actual) {
        // Each channel may differ by up to 8. Alpha must be exactly 255.
        assertEquals(Color.red(expected), Color.red(actual), 8);
        assertEquals(Color.green(expected), Color.green(actual), 8);
        assertEquals(Color.blue(expected), Color.blue(actual), 8);
        assertEquals(255, Color.alpha(actual));
    }
}
