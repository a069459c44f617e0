package com.swipe;

import android.widget.FrameLayout;

/**
 * Stand-in for the swipe ad SDK's callback: asked whether to show an ad in the swipe layout.
 */
public abstract class a_2 {
    public abstract boolean onAdShown(FrameLayout layout);
}
