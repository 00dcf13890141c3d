package com.app.valentinesday.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Screens find their views in initialization() and wire them in initListener(); both run once
 * the subclass's onCreate has set its content view.
 */
public abstract class BaseActicity extends AppCompatActivity {

    public abstract void initialization();

    public abstract void initListener();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after the subclass's onCreate, so the content view is set and its
        // views can be found.
        initialization();
        initListener();
    }
}
