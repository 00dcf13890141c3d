/*
 * Callback that receives the adapter position of a tapped item.
 */
package com.app.valentinesday.listener;

public interface ClickListener {
    void onClick(int pos);
}
