/*
 * Robolectric tests of the home screen (ImageSelectionActivity) and the settings screen. They
 * cover the storage and camera permission request and its denial path to the app's system settings
 * page, the home buttons and the screens they start, the three-button exit dialog, the settings
 * list rows, and the WhatsApp and Facebook share buttons with and without those apps present. Each
 * test builds its own activity and reads what it started from the shadow activity's queue of
 * started intents, which getNextStartedActivity takes from in order. Helpers such as follow, idle,
 * assertStoreLink and app are inherited from AppTestBase.
 */
package com.app.valentinesday;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.valentinesday.activity.ImageSelectionActivity;
import com.app.valentinesday.activity.PrivarcyPolicyActivity;
import com.app.valentinesday.activity.album.SettingActivity;
import com.app.valentinesday.activity.album.ViewAlbumActivity;
import com.app.valentinesday.utils.Constents;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.util.Scanner;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    @Test
    public void asksForPermissionsAndADenialLeadsToTheSettingsPage() {
        ImageSelectionActivity home = Robolectric.setupActivity(ImageSelectionActivity.class);
        // The last requested permission is read straight after setup with no tap, so the request
        // is made as the screen starts.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Constents.REQUEST_CODE_EXTERNAL_STORAGE, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, request.requestedPermissions);

        // With both permissions granted no dialog appears, so the latest dialog is still null; one
        // denied entry out of the two is then enough to raise it.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        // Clicking the dialog's positive button is what leads to the settings page; the dialog is
        // dismissed by that click.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data Uri is "package:" plus the app's own id, which is how
        // ACTION_APPLICATION_DETAILS_SETTINGS chooses the app whose page it shows.
        assertEquals("package:" + home.getPackageName(), settings.getDataString());

        // Turned while the request is open, the screen is made again and its repeated request is
        // answered at once with a cancellation.
        Robolectric.buildActivity(ImageSelectionActivity.class).setup().recreate();
        // The earlier dialog was dismissed by its button click, so a latest dialog that is showing
        // must be a new one, raised for the cancelled request as for a denial.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void homeButtonsOpenTheirScreensAndThePolicyShowsTheBundledPage() throws Exception {
        ImageSelectionActivity home = Robolectric.setupActivity(ImageSelectionActivity.class);
        // Each tap is checked against the next started intent in turn, so these taps and checks
        // must stay paired in this order.
        home.findViewById(R.id.ivCreation).performClick();
        follow(home, ViewAlbumActivity.class);
        home.findViewById(R.id.ivSettings).performClick();
        follow(home, SettingActivity.class);
        home.findViewById(R.id.shareApp).performClick();
        assertStoreLink(home, shadowOf(home).getNextStartedActivity());

        home.findViewById(R.id.privacyPolicy).performClick();
        PrivarcyPolicyActivity policy = follow(home, PrivarcyPolicyActivity.class);
        WebView page = policy.findViewById(R.id.policy);
        // The WebView's content is not rendered; the shadow only records the last URL it was asked
        // to load, here a file in the app's assets.
        assertEquals("file:///android_asset/test.html", shadowOf(page).getLastLoadedUrl());
        InputStream asset = policy.getAssets().open("test.html");
        // The \A delimiter matches only at the start of the input, so Scanner returns the whole
        // asset as one token and contains checks all of its text.
        assertTrue(new Scanner(asset).useDelimiter("\\A").next().contains("Privacy Policy"));
    }

    @Test
    public void exitAsksFirstAndOnlyYesLeaves() {
        ImageSelectionActivity home = Robolectric.setupActivity(ImageSelectionActivity.class);
        home.findViewById(R.id.exitApp).performClick();
        // The exit button and a back press raise the same dialog; the button that finishes the
        // activity is clicked last, so the earlier checks still run on a live activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // The neutral button opens the store link without leaving the app.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertStoreLink(home, shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void settingsRowsOpenTheStoreAndThePolicy() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        ListView rows = settings.findViewById(R.id.settinglist);
        // Three rows: positions 0 and 1 both open the store link, and position 2 is the Privacy
        // Policy row.
        assertEquals(3, rows.getAdapter().getCount());
        // Passing a null convertView makes the adapter build a fresh row, so the label can be read
        // without laying out the list.
        TextView label = rows.getAdapter().getView(2, null, rows).findViewById(R.id.menuname);
        assertEquals("Privacy Policy", label.getText().toString());

        for (int position = 0; position < 2; position++) {
            // The row view is passed as null and the position doubles as the id; the click still
            // reaches the row's action.
            rows.performItemClick(null, position, position);
            assertStoreLink(settings, shadowOf(settings).getNextStartedActivity());
        }
        rows.performItemClick(null, 2, 2);
        follow(settings, PrivarcyPolicyActivity.class);

        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void shareButtonsReachOnlyAnInstalledApp() throws Exception {
        // With activity checking on, starting an intent that no installed activity resolves fails
        // as on a phone; with neither app present, WhatsApp gives a toast and Facebook starts
        // nothing.
        shadowOf(app).checkActivities(true);
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.whatsappshare).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
        settings.findViewById(R.id.facebookshare).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());

        // Robolectric would match the explicit Facebook intent's launcher category against the
        // share filter, which a phone does not do for a named component.
        shadowOf(app).checkActivities(false);
        // Each app is made known with a share filter, so a plain-text share intent aimed at its
        // package resolves.
        install(new ComponentName("com.whatsapp", "com.whatsapp.ShareActivity"));
        install(new ComponentName("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandler"));
        settings.findViewById(R.id.whatsappshare).performClick();
        Intent whatsapp = shadowOf(settings).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // The shared text is the store page of this app's own package id.
        assertEquals("https://play.google.com/store/apps/details?id=" + settings.getPackageName(), whatsapp.getStringExtra(Intent.EXTRA_TEXT));
        settings.findViewById(R.id.facebookshare).performClick();
        // The Facebook intent names a component, so only that component's package is checked.
        assertEquals("com.facebook.katana", shadowOf(settings).getNextStartedActivity().getComponent().getPackageName());
    }

    /**
     * Adds the activity only if the package manager lacks it, then attaches an ACTION_SEND filter
     * with the DEFAULT category and the text/plain type.
     */
    private void install(ComponentName share) throws Exception {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(share);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(share, filter);
    }
}
