/*
 * Emits a floating picture every 300 ms while running. Each emit adds an ImageView at a random x
 * at the bottom and animates it to the top while fading out. The view is removed when its
 * animation ends, and emit reposts itself. startAnim begins the chain; stopAnim breaks it and
 * clears any particles still in flight. A drawable must be set first, since emit does nothing
 * while the resource id is 0.
 */
package brivanor.system.telephone;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * Floats copies of a small picture (hearts, flowers) up from the bottom while animating.
 */
public class ParticleAnimationLayout extends FrameLayout {
    private final Random random = new Random();
    /**
     * 0 means no picture set.
     */
    private int animResId;
    private boolean running;

    public ParticleAnimationLayout(Context context) {
        this(context, null);
    }

    public ParticleAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimView(int drawableResId) {
        animResId = drawableResId;
    }

    public void startAnim() {
        running = true;
        emit();
    }

    public void stopAnim() {
        running = false;
        // Drops the queued repost; the running flag stops one that runs anyway.
        removeCallbacks(emitter);
        removeAllViews();
    }

    /**
     * Held in a field so removeCallbacks can match the same Runnable.
     */
    private final Runnable emitter = new Runnable() {
        @Override
        public void run() {
            emit();
        }
    };

    private void emit() {
        if (!running || animResId == 0) return;
        final ImageView particle = new ImageView(getContext());
        particle.setImageResource(animResId);
        addView(particle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Before layout the width is 0; max(1, …) keeps nextInt's bound positive, so the particle
        // starts at x 0.
        particle.setTranslationX(random.nextInt(Math.max(1, getWidth())));
        particle.setTranslationY(getHeight());
        particle.animate().translationY(0).alpha(0f).setDuration(2000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(particle);
            }
        });
        // One new particle per 300 ms while each lives 2 s, so about seven are on screen at once.
        postDelayed(emitter, 300);
    }
}
