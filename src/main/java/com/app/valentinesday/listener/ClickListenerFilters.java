package com.app.valentinesday.listener;

import android.view.View;

/**
 * Callbacks for a tapped sticker, by its view id, and for its opacity icon along with its view.
 */
public interface ClickListenerFilters {
    void filterSelected(int stickerID);
    void iconSelected(int stickerID, View view);
}
