package com.badlogic.gdx.backends.android;

import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.ApplicationListener;

/**
 * Stand-in for libGDX's live wallpaper host, an engine host that is not rebuilt here: it asks the
 * subclass for its application when the first engine is made and keeps the listener it is
 * given; it runs no OpenGL surface, so the listener is never drawn.
 */
public abstract class AndroidLiveWallpaperService extends WallpaperService {
    private ApplicationListener listener;
    private boolean created;

    public abstract void onCreateApplication();

    public void initialize(ApplicationListener listener) {
        this.listener = listener;
    }

    @Override
    public Engine onCreateEngine() {
        if (!created) {
            created = true;
            onCreateApplication();
        }
        return new Engine();
    }
}
