package com.app.valentinesday.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.app.valentinesday.R;
import com.app.valentinesday.listener.ClickListener;

/**
 * Dialogs shared by the screens; the choice made is reported through ClickListener.
 */
public class DialogUtils {

    /**
     * Tells that the permissions are needed; its one button reports position 0.
     */
    public static void showMessageDialog(Context mContext, final ClickListener listener) {
        // There is no cancel button. The dialog can still be cancelled, and then the listener is
        // not called.
        new AlertDialog.Builder(mContext)
                .setMessage(R.string.permission_message)
                .setPositiveButton(R.string.open_settings, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Here which is BUTTON_POSITIVE, not 0, so the fixed 0 keeps the position
                        // that callers expect.
                        listener.onClick(0);
                    }
                })
                .show();
    }

    /**
     * Offers the camera (position 0) and the gallery (position 1).
     */
    public static void showImageSelectionDialog(Context mContext, final ClickListener listener) {
        String[] items = {mContext.getString(R.string.camera), mContext.getString(R.string.gallery)};
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.select_image)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index in items, so the order of the array fixes camera as 0
                        // and gallery as 1.
                        listener.onClick(which);
                    }
                })
                .show();
    }
}
