package com.app.valentinesday.listener;

import android.view.View;

/**
 * Callbacks for picking a filter by position or an icon along with its view.
 */
public interface ClickListenerFilters {
    void filterSelected(int position);
    void iconSelected(int position, View view);
}
