/*
 * Draws a filled sine wave whose resting line sits at the progress percentage of the view's
 * height. startCustomAnimation sweeps a phase from 0 to 2π every two seconds and redraws on each
 * step, so the wave appears to roll; detaching from the window cancels that loop.
 */
package brivanor.system.wallpaper.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A wave filled up to a level (0 to 100 percent) that rolls when animated.
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int progress;
    private float phase;
    private ValueAnimator animator;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x6629B6F6);
    }

    public void setProgress(int progress) {
        // Clamped to 0–100, so setProgress(150) draws a full view and -5 an empty one.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void startCustomAnimation() {
        // Cancelling the earlier animator keeps repeated calls from running two loops that both
        // write phase.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Example: a height of 200 and progress 25 put the level 200 × 0.75 = 150 pixels from the
        // top, with an amplitude of 200 / 40 = 5.
        float level = h * (1f - progress / 100f);
        float amplitude = h / 40f;
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 8) {
            // One full sine period spans the width; Math.max keeps a zero width from dividing by
            // zero.
            path.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / Math.max(1, w) + phase));
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
