/*
 * Shows a full-screen incoming-call screen with a looping video effect, the caller's name, number
 * and contact photo, and answer and hang-up buttons. onCreate first tries to put the layout in a
 * system overlay window and falls back to the activity's own content view. findViewByResId then
 * searches whichever of the two holds the layout, so addFloatWindow must run before initView.
 * onPostResume starts the selected video, and SurfaceCallback binds it to the surface and tears it
 * down when the surface goes. A button click or a call event from EventBus ends the screen through
 * finishCall, which removes the overlay, stops the player and finishes; onDestroy runs the same
 * release again.
 */
package brivanor.system.telephone;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import call.flash.app.R;
import brivanor.system.telephone.model.CallNumberEvent;
import brivanor.system.theme.ThemeManager2;
import brivanor.system.wallpaper.ApplicationLike;
import brivanor.system.wallpaper.model.CallActionEvent;
import brivanor.system.wallpaper.model.CallAnsweredEvent;
import brivanor.system.wallpaper.model.CallHangupEvent;
import brivanor.system.wallpaper.model.CallStateChangedEvent;
import brivanor.system.wallpaper.prefs.Prefs;
import brivanor.system.wallpaper.ui.AbstractActivity;
import brivanor.system.wallpaper.util.DeviceUtils;
import brivanor.system.wallpaper.util.ViewUtils;
import de.greenrobot.event.EventBus;

import java.io.File;

public class IncomingCallerUiActivity extends AbstractActivity implements View.OnClickListener {

    /**
     * Static flag, true from onCreate until releaseCall clears it; public so other code can check
     * whether this screen is up.
     */
    public static boolean sAlive = false;

    FlashLedView flashLedView;
    ImageView answerButton;
    ImageView photoView;
    TextView numberView;
    TextView nameView;

    // video
    private SurfaceView videoView;
    private RelativeLayout surfaceContainer;
    private MediaPlayer player;
    private SurfaceHolder surfaceHolder;

    private MovieView movieView;

    private ParticleAnimationLayout heartView;
    private RelativeLayout floatLayout;
    private String phoneNumber;

    /**
     * Set true once a button click or a call event has dealt with the call.
     */
    private boolean handled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sAlive = true;

        // 创建window，并显示
        addFloatWindow();

        initEmpty();
        // May be null or empty when the starting intent carries no number; onNewIntent and the
        // CallNumberEvent handler fill it in later, but only while it is still empty.
        phoneNumber = getIntent().getStringExtra("phone_call_number");

        // 初始化布局
        initView();

        // 注册EventBus
        registerEventBus();

        // 设置全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Hides the status and navigation bars and lays the content out beneath them; with
        // IMMERSIVE_STICKY a swipe shows the bars only briefly. onWindowFocusChanged applies the
        // same flags plus a light status bar each time focus returns.
        final int systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);

        startFlashAnimation();
    }

    /**
     * Finds the view through findViewByResId, so it works whether the layout lives in the overlay
     * or in the content view; repeat-once is switched off before the start.
     */
    private void startFlashAnimation() {
        FlashAnimationLayout layout = findViewByResId(R.id.layout_flash_animation);
        layout.setRepeatOnce(false);
        layout.startAnimation();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        final String phoneNumber = intent.getStringExtra("phone_call_number");
        // Takes the new number only if none is known yet, so the first non-empty number wins.
        // Example: the activity starts with no extra, then a new intent brings a number and fills
        // the photo, name and number views; a later intent with another number changes nothing.
        if(!TextUtils.isEmpty(phoneNumber) && TextUtils.isEmpty(this.phoneNumber)) {
            this.phoneNumber = phoneNumber;
            // Errors in the contact lookup or the view updates are swallowed, which leaves the
            // previous labels in place.
            try {
                photoView = findViewByResId(R.id.iv_call_photo);
                setPhoto(photoView, getPhotoUri(this.phoneNumber));
                nameView.setText(getDisplayCallName(this.phoneNumber));
                numberView.setText(phoneNumber);
            }catch (Exception e) {

            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            // 设置全屏
            final int systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        try {
            // Plays when there is no player, as after surfaceDestroyed released it and set the
            // field to null, or when the current one has stopped. A player that is still playing
            // is left alone, so a plain resume does not restart the video.
            if(player == null) {
                playFlashEffect();
            }else if(!player.isPlaying()){
                playFlashEffect();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the saved flash choice to a type, then to a bundled raw video or, for "online", a theme
     * video file, and plays it looping on a newly created SurfaceView. The answer button animation
     * starts in the finally block, so it runs even when playback setup throws.
     */
    private void playFlashEffect() {
        final String selectedFlash = Prefs.getString("selected_flash", "iphone");

        // Values other than the five listed leave type at -1, and the second switch then sets no
        // resource id or theme id.
        int type = -1;
        switch (selectedFlash) {
            case "monkey":
                type = 0;break;
            case "iphone":
                type =1;break;
            case "deepLove":
                type =2;break;
            case "shining":
                type =3;break;
            case "online":
                type = 4;break;
        }

        int resId = -1;
        // True selects MediaPlayer.create on a raw resource, which returns a prepared player;
        // false selects a file data source, which needs prepare() before start.
        boolean isInnerResource = true;
        String themeId = null;

        switch (type) {
            case 0:
                resId = R.raw.chipset;
                break;
            case 1:
                resId = R.raw.rotate;
                break;
            case 2:
                resId = R.raw.deeplove;
                break;
            case 3:
                resId = R.raw.shining;
                break;
            case 4:
                isInnerResource = false;
                // For the online theme, the saved theme id is resolved through ThemeManager2 to
                // the video file used below.
                themeId = Prefs.getString("call_theme_id", "");
                break;
        }

        surfaceContainer.setVisibility(View.VISIBLE);

        // Each call replaces the previous SurfaceView with a fresh one using its layout params and
        // repoints videoView to it.
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        surfaceContainer.removeView(videoView);
        videoView = new SurfaceView(IncomingCallerUiActivity.this);
        // Adding the new view to the container is what later creates its surface and fires
        // surfaceCreated on the callback registered below, which binds the new player.
        surfaceContainer.addView(videoView, params);


        // The GIF view and the LED view are hidden and the LED animation stopped, so only the
        // video shows.
        movieView.setVisibility(View.GONE);
        flashLedView.setVisibility(View.GONE);
        flashLedView.stopAnim();

        try {
            // Releases the previous player before the field is replaced; the surfaceDestroyed path
            // may already have released it and set the field to null.
            if (player != null) {
                player.release();
            }
            if(isInnerResource) {
                player = MediaPlayer.create(getApplicationContext(), resId);
            }else {
                final File file = ThemeManager2.getThemeVideo(ThemeManager2.getThemeObject(themeId), ApplicationLike.getInstance());
                player = new MediaPlayer();
                player.setDataSource(Uri.fromFile(file).getPath());
            }

            surfaceHolder = videoView.getHolder();
            videoView.setVisibility(View.VISIBLE);

            videoView.getHolder().setFormat(PixelFormat.TRANSPARENT);
            videoView.setBackgroundColor(Color.parseColor("#00000000"));

            // The callback reads the player field when the surface appears, so the field must
            // already hold the new player, as it does from the step above.
            surfaceHolder.addCallback(new SurfaceCallback());

            player.setLooping(true);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.seekTo(0);
                }
            });

            // Hands this player and the sound and flash icons to DeviceUtils, so initView must
            // have set both icons before the first playback.
            DeviceUtils.soundAndFlashListener(this, player, soundIcon, flashIcon);

            if(isInnerResource) {
                DeviceUtils.safeStartMediaPlayer(player);
            }else {
                // A file data source has to be prepared before start; prepare() is synchronous and
                // blocks the main thread while the file loads.
                player.prepare();
                DeviceUtils.safeStartMediaPlayer(player);
            }

        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            startAnswerAnimation();
        }
    }

    /**
     * Binds the player to the surface when it appears. When the surface goes away, it stops and
     * releases the player and drops it, so the next resume builds a new one.
     */
    private class SurfaceCallback implements SurfaceHolder.Callback{

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                player.setDisplay(holder);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            try {
                player.setDisplay(null);
                player.stop();
                player.release();
                player = null;
            }catch (Exception e) {

            }
        }
    }

    /**
     * 添加全屏悬浮窗，无法添加时改用普通布局
     */
    private void addFloatWindow() {

        LayoutInflater inflater = (LayoutInflater) ApplicationLike.getInstance().getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because it becomes the root of the overlay window, or it is
        // dropped and the same layout is set as the content view.
        floatLayout = (RelativeLayout) inflater.inflate(R.layout.layout_flash_led_float, null);

        WindowManager wm = (WindowManager) ApplicationLike.getInstance().getSystemService(Service.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Sizes the window to the full default display in pixels, e.g. 1080 by 2340 on a screen
        // with those metrics.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(metrics.widthPixels, metrics.heightPixels);
        layoutParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE keeps key input with the windows beneath while the overlay still
        // receives touches on its buttons.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // DeviceUtils sets the window type on these params before the window is added.
        DeviceUtils.resetViewType(layoutParams);
        try {

            // From API 23 an overlay needs the draw-over-other-apps permission; without it
            // floatLayout is nulled so the fallback below is used.
            if(Build.VERSION.SDK_INT >= 23) {
                if(Settings.canDrawOverlays(IncomingCallerUiActivity.this)) {
                    wm.addView(floatLayout, layoutParams);
                }else {
                    floatLayout = null;
                }
            }else {
                wm.addView(floatLayout, layoutParams);
            }
        } catch (Exception e) {
            floatLayout = null;
        }

        // A null floatLayout is what makes findViewByResId search the activity's own views from
        // here on.
        if(floatLayout == null){
            setContentView(R.layout.layout_flash_led_float);
        }
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.iv_call_answer) {
            CallManager.getInstance().answerCall(phoneNumber);
            endCall();
        }else if(viewId == R.id.iv_call_hang) {
            CallManager.getInstance().interruptCall();
            endCall();
        }
        handled = true;
        EventBus.getDefault().post(new CallActionEvent());
    }

    private void endCall() {
        stopAllAnimations();
        finishCall();
    }

    /**
     * The empty body swallows the back key, so the call screen cannot be dismissed with it.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Searches the overlay layout when one was added, else the activity content. The cast is
     * unchecked, so a wrong T fails with a ClassCastException at the caller.
     */
    public <T extends View>T findViewByResId(int id) {
        if(floatLayout == null) {
            return (T) findViewById(id);
        }else {
            return (T) floatLayout.findViewById(id);
        }
    }

    private View controlContainer;
    private ImageView soundIcon;
    private ImageView flashIcon;

    /**
     * Must run after addFloatWindow, since every lookup depends on which container holds the
     * layout. With a null or empty number the contact lookups yield nothing, so the photo falls
     * back to the default image and the name to the unknown-contact text.
     */
    public void initView() {
        flashLedView = findViewByResId(R.id.flash_led_view);
        movieView = findViewByResId(R.id.movie_view);
        answerButton = findViewByResId(R.id.iv_call_answer);
        nameView = findViewByResId(R.id.tv_call_name);
        numberView = findViewByResId(R.id.tv_call_number);

        controlContainer = findViewByResId(R.id.control_container);
        soundIcon = findViewByResId(R.id.sound_iv);
        flashIcon = findViewByResId(R.id.flash_iv);

        videoView = findViewByResId(R.id.incallui_video_view);
        surfaceContainer = findViewByResId(R.id.layout_surface_container);

        ViewUtils.setViewVisible(controlContainer);
        DeviceUtils.initSoundIv(this, soundIcon);
        DeviceUtils.initFlashIv(this, flashIcon);

        photoView = findViewByResId(R.id.iv_call_photo);
        setPhoto(photoView, getPhotoUri(phoneNumber));
        nameView.setText(getDisplayCallName(phoneNumber));
        numberView.setText(phoneNumber);

        heartView = findViewByResId(R.id.flash_heart_view);

        findViewByResId(R.id.iv_call_answer).setOnClickListener(this);
        findViewByResId(R.id.iv_call_hang).setOnClickListener(this);
    }

    private void stopAllAnimations() {
        stopFlashLedAnimation();
        stopAnswerAnimation();
    }

    private void stopFlashLedAnimation() {
        if (flashLedView != null) {
            flashLedView.stopAnim();
        }
    }

    private void startAnswerAnimation() {
        Animation animation = AnimationUtils.loadAnimation(ApplicationLike.getInstance(), R.anim.answer_button_anim);
        answerButton.startAnimation(animation);
    }

    private void stopAnswerAnimation() {
        if (answerButton != null) {
            answerButton.clearAnimation();
        }
    }

    /**
     * Queries the contacts PhoneLookup filter URI with the encoded number and returns the first
     * match's photo URI. It returns null when nothing matches, when the query fails, or when the
     * contact has no photo, because Uri.parse throws on the null column and the catch keeps
     * photoUri null. The cursor is closed whenever the query returned one.
     */
    public Uri getPhotoUri(String number) {
        Cursor cursor = null;
        Uri photoUri = null;
        try {
            String peopleNumber = Uri.encode(number);
            cursor = ApplicationLike.getInstance().getContentResolver().query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, peopleNumber),
                    new String[]{PhoneLookup.PHOTO_URI, PhoneLookup._ID},
                    null, null, null);
            if (cursor.moveToNext()) {
                String photoStr = cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup.PHOTO_URI));
                photoUri = Uri.parse(photoStr);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return photoUri;
    }

    /**
     * Same lookup as getPhotoUri but reads DISPLAY_NAME; returns the empty string when no contact
     * matches or the query fails.
     */
    public String getContactNameFromNumber(String number) {
        Cursor cursor = null;
        String contactName = "";
        try {
            String peopleNumber = Uri.encode(number);
            cursor = ApplicationLike.getInstance().getContentResolver().query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, peopleNumber),
                    new String[]{PhoneLookup.DISPLAY_NAME, PhoneLookup._ID},
                    null, null, null);
            if (cursor.moveToNext()) {
                contactName = cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME));
            }
        } catch (Exception ignored) {
        }finally {
            if(cursor != null) cursor.close();
        }
        return contactName;
    }

    /**
     * An empty name, from no match or a failed query, is shown as the unknown-contact string.
     */
    public String getDisplayCallName(String number) {
        final String contactName = getContactNameFromNumber(number);
        return TextUtils.isEmpty(contactName) ? ApplicationLike.getInstance().getString(R.string.text_contact_unknown) : contactName;
    }

    /**
     * Shows the default photo both for a null URI and when setImageURI throws.
     */
    private void setPhoto(ImageView view, Uri photoUri) {
        if (photoUri == null) {
            view.setImageResource(R.drawable.img_photo_default);
            return;
        }
        try {
            view.setImageURI(photoUri);
        } catch (Exception e) {
            view.setImageResource(R.drawable.img_photo_default);
        }
    }

    /**
     * A call state change, a hangup or an answer each end this screen; the isFinishing guard skips
     * finishCall when a click or an earlier event has already started finishing.
     */
    public void onEventMainThread(CallStateChangedEvent event) {
        if(!isFinishing()) finishCall();
        handled = true;
    }

    public void onEventMainThread(CallHangupEvent event) {
        if(!isFinishing()) finishCall();
        handled = true;
    }

    public void onEventMainThread(CallAnsweredEvent event){
        if(!isFinishing()) finishCall();
        handled = true;
    }

    /**
     * Runs the release again, so the overlay is removed and the player stopped even when the
     * activity ends without finishCall; removing an overlay that is already gone throws, and
     * releaseCall catches that.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseCall();
    }

    /**
     * Releases first, so the overlay disappears at once rather than when onDestroy runs.
     */
    private void finishCall() {
        releaseCall();
        if(!isFinishing()) super.finish();
    }

    /**
     * sAlive is cleared before the removal, so it ends up false even when removeViewImmediate
     * throws, as it does for the null floatLayout of the fallback. Stopping the player and hiding
     * the video sit in finally, so they run on both paths.
     */
    private void releaseCall() {
        try {
            sAlive = false;
            ((WindowManager) ApplicationLike.getInstance().getSystemService(Service.WINDOW_SERVICE)).removeViewImmediate(floatLayout);
        }catch (Exception e) {

        }finally {
            DeviceUtils.safeStopMediaPlayer(player);
            videoView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills in the caller details from the event only when no number is known yet, the same rule
     * onNewIntent follows.
     */
    public void onEventMainThread(CallNumberEvent event) {
        if(TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = event.number;
            try {
                photoView = findViewByResId(R.id.iv_call_photo);
                setPhoto(photoView, getPhotoUri(phoneNumber));
                nameView.setText(getDisplayCallName(phoneNumber));
                numberView.setText(phoneNumber);
            }catch (Exception e) {

            }
        }
    }


    private void initEmpty() {

    }
}
