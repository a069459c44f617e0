/*
 * Shows an animated intro for notification cleaning, then sends the user on according to
 * notification access. onCreate sets up the views and the two buttons, starts a one-shot stacking
 * animation, and registers for events; onDestroy unregisters them. The enable button opens
 * NotifyCleanMainActivity at once if access is granted. Otherwise it asks for access and opens a
 * permission guide, and a later NotificationPermissionEvent leads to the same main screen.
 */
package raltara.background.wallpaper.hd.wallpaper4k.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import raltara.background.wallpaper.hd.wallpaper4k.R;
import raltara.background.wallpaper.hd.wallpaper4k.helper.AnimatorUtils;

import brivanor.system.wallpaper.activity.PermissionIntroActivity;
import brivanor.system.wallpaper.model.NotificationPermissionEvent;
import brivanor.system.wallpaper.util.DeviceUtils;
import brivanor.system.wallpaper.ui.AbstractActivity;

import java.util.Locale;

public class NotifyCleanIntroActivity extends AbstractActivity
{
    public static final float DEFAULT_BACKOFF_MULT = 1.0F;
    public static final int DEFAULT_MAX_RETRIES = 1;
    public static final int DEFAULT_TIMEOUT_MS = 2500;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    private ImageView imageView5;
    private TextView descriptionText;
    private FrameLayout contentLayout;
    private View enableButton;
    private View skipButton;
    private AnimatorSet animatorSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac);

        initViews();

        // Must run after initViews, because the animators target the view fields it assigns.
        startAnimations();

        // Registration is paired with unregisterEventBus in onDestroy, so onEventMainThread can
        // react only while this screen exists.
        registerEventBus();
    }


    private void initViews() {
        DeviceUtils.setStatusBar(getWindow(), findViewById(R.id.pk));

        imageView1 = (ImageView) findViewById(R.id.lp);
        imageView2 = (ImageView) findViewById(R.id.lo);
        imageView3 = (ImageView) findViewById(R.id.lm);
        imageView4 = (ImageView) findViewById(R.id.ll);
        imageView5 = (ImageView) findViewById(R.id.ln);
        descriptionText = (TextView) findViewById(R.id.lr);
        contentLayout = (FrameLayout) findViewById(R.id.lq);
        enableButton = findViewById(R.id.cb);
        skipButton = findViewById(R.id.jo);

        //带颜色的文案
        String highlightedCount = "<font color='#FC4366'>15</font>";
        // The red "15" is passed as the format argument and Html.fromHtml turns its font tag into
        // coloured text, so the string resource needs a placeholder for exactly one string
        // argument.
        descriptionText.setText(Html.fromHtml(String.format(Locale.US, getString(R.string.ii), highlightedCount)));

        //设置点击事件
        addEventListeners(this, R.id.jo, R.id.cb);
    }

    /**
     * Converts dp to pixels, adding 0.5 so the int cast rounds to nearest: 48 dp at density 2.75
     * gives 132.5, cast to 132; at density 1.5 it gives 72.5, cast to 72.
     */
    public static int getDensity(Context context, float dp)
    {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void startAnimations()
    {
        // One step is 48 dp upward (negative translationY); imageView4 rises 4 steps, imageView3
        // 3, imageView2 2 and imageView1 1, fanning the images into a stack.
        int destY = -getDensity(this,48);
        contentLayout.setAlpha(0f);

        //1
        ObjectAnimator animator4TransY = AnimatorUtils.ofFloat(imageView4, "translationY", 0, destY * 4);
        ObjectAnimator animator4ScaleX = AnimatorUtils.ofFloat(imageView4, "scaleX", 1f, 0.9f);

        AnimatorSet set4 = new AnimatorSet();
        set4.playTogether(animator4TransY, animator4ScaleX);
        set4.setInterpolator(new AccelerateDecelerateInterpolator());
        // The farther an image travels, the shorter its run: 600, 1000, 1400 and 1800 ms for 4, 3,
        // 2 and 1 steps, so the top image settles first.
        set4.setDuration(600);

        //2
        ObjectAnimator animator3TransY = AnimatorUtils.ofFloat(imageView3, "translationY", 0, destY * 3);
        ObjectAnimator animator3ScaleX = AnimatorUtils.ofFloat(imageView3, "scaleX", 1f, 0.9f);

        AnimatorSet set3 = new AnimatorSet();
        set3.playTogether(animator3TransY, animator3ScaleX);
        set3.setInterpolator(new AccelerateDecelerateInterpolator());
        set3.setDuration(1000);

        //3
        ObjectAnimator animator2TransY = AnimatorUtils.ofFloat(imageView2, "translationY", 0, destY * 2);
        ObjectAnimator animator2ScaleX = AnimatorUtils.ofFloat(imageView2, "scaleX", 1f, 0.9f);
        AnimatorSet set2 = new AnimatorSet();
        set2.playTogether(animator2TransY, animator2ScaleX);
        set2.setInterpolator(new AccelerateDecelerateInterpolator());
        set2.setDuration(1400);

        //4
        ObjectAnimator animator1TransY = AnimatorUtils.ofFloat(imageView1, "translationY", 0, destY);
        ObjectAnimator animator1ScaleX = AnimatorUtils.ofFloat(imageView1, "scaleX", 1f, 0.9f);
        ObjectAnimator imageAlphaAnimator = AnimatorUtils.ofFloat(imageView1, "alpha", 1f, 1f);
        AnimatorSet set1 = new AnimatorSet();
        set1.playTogether(animator1TransY, animator1ScaleX, imageAlphaAnimator);
        set1.setInterpolator(new AccelerateDecelerateInterpolator());
        set1.setDuration(1800);


        AnimatorSet set = new AnimatorSet();
        // Played together, this set ends when its longest child, set1 at 1800 ms, ends.
        set.playTogether(set4, set3, set2, set1);

        ObjectAnimator alphaAnimator = AnimatorUtils.ofFloat(contentLayout, "alpha", 0, 1f);
        alphaAnimator.setDuration(300);
        alphaAnimator.setStartDelay(100);

        animatorSet = new AnimatorSet();
        // Sequential play starts the fade only after the stack finishes: 1800 ms, then a 100 ms
        // delay, then 300 ms of fade, so the content is fully visible about 2200 ms after start.
        animatorSet.playSequentially(set, alphaAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id)
        {
            case R.id.jo:
                exitToMain();
                break;


            case R.id.cb:

                //当权限开启时,直接跳转至通知清理主页面
                if(DeviceUtils.isNotificationEnabled())
                {
                    openMainActivity();
                }
                else
                {
                    // The guide start is posted to a Handler on the current thread's looper, so it
                    // still runs 500 ms later even if this activity has paused for the permission
                    // request.
                    DeviceUtils.requestNotificationPermission(this);

                    //延时500ms后打开引导页
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(NotifyCleanIntroActivity.this, PermissionIntroActivity.class);
                            startActivity(intent);
                        }
                    }, 500);
                }
                break;
        }
    }

    /**
     * Calls backToMainActivity only when ThemeMainActivity.sAlive is false; in both cases the
     * intro is then finished.
     */
    private void exitToMain()
    {
        if(!ThemeMainActivity.sAlive) {
            DeviceUtils.backToMainActivity(NotifyCleanIntroActivity.this);
        }
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    /**
     * Receives a NotificationPermissionEvent while registered and leaves the intro the same way a
     * tap does when access is already granted.
     */
    public void onEventMainThread(NotificationPermissionEvent event)
    {
        openMainActivity();
    }

    /**
     * Finishing right after starting the main screen keeps the intro off the back stack, so
     * pressing back there does not return here.
     */
    private void openMainActivity()
    {
        Intent intent = new Intent(NotifyCleanIntroActivity.this, NotifyCleanMainActivity.class);
        startActivity(intent);

        finish();
    }
}
