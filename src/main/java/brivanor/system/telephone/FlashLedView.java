/*
 * Draws twelve LEDs along each edge, colours them from a palette chosen by the flash type, and
 * shifts the colours one step per animation frame so they seem to chase. setFlashType and the
 * animator both just store a value and invalidate; onDraw reads flashType and phase to pick each
 * colour. The animator repeats forever, so startAnim needs a matching stopAnim.
 */
package brivanor.system.telephone;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring of coloured LEDs around the screen that chase one another; the flash type picks the
 * colours.
 */
public class FlashLedView extends View {
    /**
     * Three palettes; the flash type picks one modulo three.
     */
    private static final int[][] COLORS = {
            {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA},
            {Color.WHITE, Color.LTGRAY},
            {Color.rgb(255, 64, 129), Color.rgb(255, 171, 64)},
    };
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int flashType;
    /**
     * Set by the animator to 0..12 and added to each LED's index to rotate the colours.
     */
    private int phase;
    private ValueAnimator animator;

    public FlashLedView(Context context) {
        this(context, null);
    }

    public FlashLedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlashType(int flashType) {
        this.flashType = flashType;
        invalidate();
    }

    public void startAnim() {
        // Cancels any running animator first so two never drive phase at once.
        stopAnim();
        // Runs 0 to 12 over 1.2 s, a step about every 100 ms. Phase 12 matches phase 0 because the
        // palette sizes, 6 and 2, divide 12, so the wrap shows no jump.
        animator = ValueAnimator.ofInt(0, 12);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            // Nulled so a second stopAnim does nothing.
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Math.abs keeps negative types in range: -2 gives palette 2 and -1 gives palette 1.
        int[] colors = COLORS[Math.abs(flashType) % COLORS.length];
        // A fortieth of the width but at least 4 px: a 1080-wide view gives 27.
        float radius = Math.max(4f, getWidth() / 40f);
        int perSide = 12;
        for (int i = 0; i < perSide; i++) {
            paint.setColor(colors[(i + phase) % colors.length]);
            // Spaces the LEDs so the first and last centres sit one radius in from each edge:
            // width 1080 and radius 27 put x at 27 to 1053 in steps of about 93.3.
            float x = radius + i * (getWidth() - 2 * radius) / (perSide - 1);
            float y = radius + i * (getHeight() - 2 * radius) / (perSide - 1);
            canvas.drawCircle(x, radius, radius, paint);
            canvas.drawCircle(x, getHeight() - radius, radius, paint);
            canvas.drawCircle(radius, y, radius, paint);
            canvas.drawCircle(getWidth() - radius, y, radius, paint);
        }
    }
}
