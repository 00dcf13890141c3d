/*
 * Builds a movable, resizable picture view entirely in code: a dashed border and the main image,
 * both inset by half a control, with three square corner controls added over them. Touches on the
 * body move the view by raw screen deltas, and touches on the resize handle change its layout size
 * and translation. Both touch paths share lastX and lastY, which are refreshed after every event,
 * so each move is measured from the event before it. A release close to its press counts as a tap,
 * while delete removes the view from its parent and the opacity icon hands this view to
 * iconSelected.
 */
package com.app.valentinesday.StickerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.valentinesday.R;
import com.app.valentinesday.listener.ClickListenerFilters;

/**
 * A photo or sticker on the frame: the image (iv_main) in a border, with the delete control at the
 * top left, the opacity icon at the top right and the resize handle at the bottom right. Dragging
 * moves it; a tap shows its controls and reports filterSelected with its id.
 */
public class StickerImage extends FrameLayout {
    /**
     * Starting width and height in dp, turned into pixels with the display density; at density 2
     * the view starts 400 by 400 pixels.
     */
    private static final int SIZE_DP = 200;
    /**
     * Side of each corner control in dp; it also sets the inset of the border and image (half of
     * it) and the smallest size a resize allows (three times it).
     */
    private static final int CONTROL_DP = 28;

    /**
     * Public, so callers can reach the image directly as well as through getMainView.
     */
    public ImageView iv_main;
    private View iv_border;
    private ImageView iv_delete, iv_icon, iv_scale;
    private ClickListenerFilters listener;
    private int controlSize;
    /**
     * Distance in pixels below which a press and its release still count as a tap.
     */
    private int touchSlop;
    /**
     * downX and downY hold the raw press point; lastX and lastY hold the raw point of the latest
     * event seen by either the body or the resize handle.
     */
    private float downX, downY, lastX, lastY;

    public StickerImage(Context context, ClickListenerFilters listener) {
        super(context);
        this.listener = listener;
        float density = getResources().getDisplayMetrics().density;
        controlSize = (int) (CONTROL_DP * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Centre gravity places a new sticker in the middle of a FrameLayout parent; later moves
        // change only X and translation, never the gravity.
        setLayoutParams(new FrameLayout.LayoutParams((int) (SIZE_DP * density), (int) (SIZE_DP * density), Gravity.CENTER));

        GradientDrawable border = new GradientDrawable();
        // A 2 dp white stroke drawn as 6 dp dashes with 4 dp gaps.
        border.setStroke((int) (2 * density), Color.WHITE, 6 * density, 4 * density);
        iv_border = new View(context);
        iv_border.setBackground(border);
        // Order of addView fixes the child indices: border 0, image 1, delete 2, opacity 3, resize
        // 4; the image draws over the border.
        addView(iv_border, inner());
        iv_main = new ImageView(context);
        addView(iv_main, inner());
        iv_delete = addControl(R.drawable.ic_delete, Gravity.TOP | Gravity.LEFT);
        iv_icon = addControl(R.drawable.ic_opacity, Gravity.TOP | Gravity.RIGHT);
        iv_scale = addControl(R.drawable.ic_resize, Gravity.BOTTOM | Gravity.RIGHT);

        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerImage.this);
            }
        });
        iv_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes both the id and this instance, so the listener can act on this exact
                // sticker.
                StickerImage.this.listener.iconSelected(getId(), StickerImage.this);
            }
        });
        // Dragging the handle moves the bottom right corner; the top left stays where it is.
        iv_scale.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only MOVE resizes; DOWN still falls through to record lastX and lastY, so the
                // first move is measured from the press point.
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // Width grows by the raw x delta, floored at three controls; with width 400
                    // and a finger moving 50 pixels right, the width becomes 450.
                    int width = Math.max(3 * controlSize, params.width + (int) (event.getRawX() - lastX));
                    int height = Math.max(3 * controlSize, params.height + (int) (event.getRawY() - lastY));
                    // The frame centres the view, so half of the growth is shifted back.
                    setTranslationX(getTranslationX() + (width - params.width) / 2f);
                    // Growing from 400 to 450 adds 25 to translationX, cancelling the 25 pixel
                    // leftward shift of the centred left edge.
                    setTranslationY(getTranslationY() + (height - params.height) / 2f);
                    params.width = width;
                    params.height = height;
                    // Re-applying the changed params makes the parent lay the sticker out at its
                    // new size.
                    setLayoutParams(params);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Returning true keeps the rest of the gesture on the handle, so these events do
                // not also drag the sticker body.
                return true;
            }
        });
    }

    /**
     * Insets the border and image by half a control, so each corner control is centred on a corner
     * of the border.
     */
    private LayoutParams inner() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(controlSize / 2, controlSize / 2, controlSize / 2, controlSize / 2);
        return params;
    }

    /**
     * Adds a square ImageView at the given corner and returns it; each call adds the next child
     * index.
     */
    private ImageView addControl(int drawable, int gravity) {
        ImageView control = new ImageView(getContext());
        control.setImageResource(drawable);
        addView(control, new LayoutParams(controlSize, controlSize, gravity));
        return control;
    }

    public void setImageBitmap(Bitmap bitmap) {
        iv_main.setImageBitmap(bitmap);
    }

    public ImageView getMainView() {
        return iv_main;
    }

    public void setControlItemsHidden(boolean hidden) {
        // INVISIBLE rather than GONE keeps hidden controls in the layout, so the image inset does
        // not change; the main image itself is never hidden here.
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        iv_border.setVisibility(visibility);
        iv_delete.setVisibility(visibility);
        iv_icon.setVisibility(visibility);
        iv_scale.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves by the raw delta since the last event, so the step does not depend on the
                // view's own shifting position; going from (100,100) to (130,140) moves it 30
                // right and 40 down.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                break;
            case MotionEvent.ACTION_UP:
                // Compares the release with the press rather than the last event, so a drag that
                // ends back near its start also counts as a tap.
                if (Math.abs(event.getRawX() - downX) < touchSlop && Math.abs(event.getRawY() - downY) < touchSlop) {
                    setControlItemsHidden(false);
                    listener.filterSelected(getId());
                }
                break;
        }
        // Updated for every action, DOWN included, which is what makes the first MOVE start from
        // the press.
        lastX = event.getRawX();
        lastY = event.getRawY();
        // Claiming every event keeps the MOVE and UP events coming to this view.
        return true;
    }
}
