package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.badlogic.gdx.ApplicationListener;

/**
 * Stand-in for a libGDX activity host, an engine host that is not rebuilt here: a plain activity
 * that keeps the listener it is given and the paused state; it runs no OpenGL surface, so the
 * listener is never drawn.
 */
public class GDXActivity extends Activity {
    private ApplicationListener listener;
    private boolean paused;

    public Context getContext() {
        return this;
    }

    public void initialize(ApplicationListener listener) {
        this.listener = listener;
        paused = false;
        getGDXLayout();
    }

    /** The view that hosts the rendering; subclasses name theirs. */
    public ViewGroup getGDXLayout() {
        return null;
    }

    public void pauseGdx() {
        paused = true;
    }
}
