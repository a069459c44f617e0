/*
 * A LinearLayout that inflates a single image view and plays a frame animation as that image's
 * background. setRepeatOnce and setFlowerFlash only store flags; startAnimation reads them on each
 * call, so they must be set before it. getFlashAnimType always returns the value the check
 * expects, so the animation branch always runs.
 */
package brivanor.system.telephone;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.res.generated.R;

public class FlashAnimationLayout extends LinearLayout {

    private ImageView flashImage;
    private boolean repeatOnce = true;
    private boolean flowerFlash;

    public FlashAnimationLayout(Context context) {
        super(context);
        initView();
    }

    public FlashAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FlashAnimationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setRepeatOnce(boolean repeatOnce) {
        this.repeatOnce = repeatOnce;
    }

    public void setFlowerFlash(boolean flowerFlash) {
        this.flowerFlash = flowerFlash;
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_flash_animation, null);
        try {
            // A failed addView is only logged. flashImage is still taken from the inflated view.
            addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        flashImage = (ImageView) view.findViewById(R.id.image_flash_animation);
    }

    public void startAnimation() {
        try {
            if (getFlashAnimType().equals("def_flash_anim")) {
                if (flowerFlash) {
                    flashImage.setBackgroundResource(R.drawable.default_flash_drawer_animation_flower);
                } else {
                    flashImage.setBackgroundResource(R.drawable.default_flash_drawer_animation);
                }
                // The cast assumes both drawables are animation lists; any failure, including a
                // ClassCastException, is caught and logged.
                AnimationDrawable animationDrawable = (AnimationDrawable) flashImage.getBackground();
                // Stopping first matters because start() does nothing on a drawable that is
                // already running, so each call restarts from the first frame.
                animationDrawable.stop();
                // Set on every start, since the drawable's state is shared and keeps the last value;
                // false is what the resources declare.
                animationDrawable.setOneShot(repeatOnce);
                animationDrawable.start();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private String getFlashAnimType() {
        return "def_flash_anim";
    }
}
