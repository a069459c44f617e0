/*
 * Shows the same five-star rating prompt as a view added straight to the WindowManager instead of
 * a dialog, using the application instance as its context. show() inflates the layout and adds it
 * as a centered, non-focusable window whose width is the screen width minus 96 dp, then wires the
 * listeners: star taps go to selectScore, OK to submitRating and cancel to dismiss. The static
 * showing flag becomes true once the view is added and wired, and false when dismiss removes it,
 * so other code can read it to tell whether an overlay is up. The widgets belong to each instance,
 * but fiveStarsSelected is static and shared by all of them. Unlike the dialog version, show()
 * does not set "rate_us_done"; only submitting does.
 */
package brivanor.system.wallpaper.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import brivanor.system.wallpaper.ApplicationLike;
import brivanor.system.wallpaper.ResourceIds;
import brivanor.system.wallpaper.prefs.Prefs;
import brivanor.system.wallpaper.util.DeviceUtils;
import brivanor.system.wallpaper.util.SystemUtils;

public class RateUsOverlay {
    private TextView titleText;
    private Button cancelButton;
    private Button okButton;
    private ImageView star1,star2,star3,star4,star5;
    /**
     * Static, unlike the widgets, so a star tap in any instance changes what submitRating sees in
     * every instance.
     */
    private static boolean fiveStarsSelected;
    /**
     * Set by show() from ApplicationLike.getInstance(); the listeners pass it to selectScore and
     * submitRating.
     */
    private Application appContext;
    /**
     * The inflated root that show() adds to windowManager and that dismiss removes.
     */
    private View overlayView;
    private WindowManager windowManager;
    /**
     * True between a successful show() and a successful dismiss; a failed addView or a failed
     * removal leaves it as it was.
     */
    public static boolean showing;
    /**
     * Does nothing; every widget stays null until show() succeeds, so show() must run before any
     * listener can fire.
     */
    public RateUsOverlay() {

    }

    /**
     * The parameter shadows the field of the same name. Stars up to index get the score_unchecked0
     * drawable and the rest score_unchecked, for example index 2 gives stars 1 and 2 unchecked0.
     * Only index 5 paints all stars score_checked0 and sets the flag; an index outside 1 to 5
     * changes nothing.
     */
    private void selectScore(int index, Context appContext) {
        switch (index) {
            case 1:
                okButton.setEnabled(true);
                fiveStarsSelected = false;
                star1.setBackgroundResource(ResourceIds.Drawables.score_unchecked0);
                star2.setBackgroundResource(ResourceIds.Drawables.score_unchecked);
                star3.setBackgroundResource(ResourceIds.Drawables.score_unchecked);
                star4.setBackgroundResource(ResourceIds.Drawables.score_unchecked);
                star5.setBackgroundResource(ResourceIds.Drawables.score_unchecked);
                okButton.setBackground(appContext.getResources()
                        .getDrawable(
                                ResourceIds.Drawables.score_background_green));
                break;
            case 2:
                okButton.setEnabled(true);
                okButton.setBackground(appContext.getResources()
                        .getDrawable(
                                ResourceIds.Drawables.score_background_green));
                fiveStarsSelected = false;
                star1.setBackgroundResource(ResourceIds.Drawables.score_unchecked0);
                star2.setBackgroundResource(ResourceIds.Drawables.score_unchecked0);
                star3.setBackgroundResource(ResourceIds.Drawables.score_unchecked);
                star4.setBackgroundResource(ResourceIds.Drawables.score_unchecked);
                star5.setBackgroundResource(ResourceIds.Drawables.score_unchecked);
                break;
            case 3:
                okButton.setEnabled(true);
                okButton.setBackground(appContext.getResources()
                        .getDrawable(
                                ResourceIds.Drawables.score_background_green));
                fiveStarsSelected = false;
                star1.setBackgroundResource(ResourceIds.Drawables.score_unchecked0);
                star2.setBackgroundResource(ResourceIds.Drawables.score_unchecked0);
                star3.setBackgroundResource(ResourceIds.Drawables.score_unchecked0);
                star4.setBackgroundResource(ResourceIds.Drawables.score_unchecked);
                star5.setBackgroundResource(ResourceIds.Drawables.score_unchecked);
                break;
            case 4:
                okButton.setBackground(appContext.getResources()
                        .getDrawable(
                                ResourceIds.Drawables.score_background_green));
                star1.setBackgroundResource(ResourceIds.Drawables.score_unchecked0);
                star2.setBackgroundResource(ResourceIds.Drawables.score_unchecked0);
                star3.setBackgroundResource(ResourceIds.Drawables.score_unchecked0);
                star4.setBackgroundResource(ResourceIds.Drawables.score_unchecked0);
                star5.setBackgroundResource(ResourceIds.Drawables.score_unchecked);
                okButton.setEnabled(true);
                fiveStarsSelected = false;
                break;
            case 5:

                star1.setBackgroundResource(ResourceIds.Drawables.score_checked0);
                star2.setBackgroundResource(ResourceIds.Drawables.score_checked0);
                star3.setBackgroundResource(ResourceIds.Drawables.score_checked0);
                star4.setBackgroundResource(ResourceIds.Drawables.score_checked0);
                star5.setBackgroundResource(ResourceIds.Drawables.score_checked0);
                okButton.setEnabled(true);
                fiveStarsSelected = true;
                okButton.setBackground(appContext.getResources()
                        .getDrawable(
                                ResourceIds.Drawables.score_background_green));
                break;
        }
    }
    /**
     * Writes the preference, then opens the store for a five-star score or shows a toast for a
     * lower one, and removes the overlay in both cases.
     */
    private void submitRating(Context appContext) {
        Prefs.setBoolean(
				"rate_us_done", true);
        if (fiveStarsSelected) {
            openStoreListing(appContext, appContext.getPackageName());
            dismiss();

        } else {
            Toast.makeText(
                    appContext,
                    appContext.getResources().getString(
                            ResourceIds.Strings.rate_tooltip),
                    Toast.LENGTH_SHORT).show();
            dismiss();
        }
        // This check matters only when a caller passes an Activity; show() passes the Application
        // held in appContext.
        if(appContext instanceof Activity){
            ((Activity)appContext).finish();
        }
    }
    /**
     * removeViewImmediate takes the view out right away. If it throws, for example when the view
     * is not attached, the exception is swallowed and showing keeps its old value.
     */
    private void dismiss(){
        try{
            windowManager.removeViewImmediate(overlayView);
            showing = false;
        }catch (Exception e){
        }
    }
    /**
     * Same fallback order as in the dialog: first the explicit store activity, then any handler
     * for the URI, then nothing. NEW_TASK is needed because the context here is the Application.
     */
    private static void openStoreListing(Context appContext, String packageName) {
        try {
            final Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    buildStoreUri(packageName));
            rateIntent.setClassName("com.android.vending",
                    "com.android.vending.AssetBrowserActivity");
            rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(rateIntent);
        } catch (final Exception e) {
            try {
                final Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                        buildStoreUri(packageName));
                rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(rateIntent);
            } catch (final Exception e1) {

            }
        }
    }
    /**
     * Null in gives null out; otherwise the package name fills the id parameter unchanged.
     */
    private static Uri buildStoreUri(String packageName) {
        if (packageName == null)
            return null;
        final String MARKET_DETAILS_URL_FORMAT = "https://play.google.com/store/apps/details?id=%s";
        return Uri.parse(String.format(MARKET_DETAILS_URL_FORMAT, packageName));
    }
    /**
     * Returns without doing anything while the screen is locked. If addView throws, it returns
     * before finding views or wiring listeners, so no listener is set and showing is not set.
     */
    public void show() {
        if (SystemUtils.isScreenLocked())
            return;
        appContext = ApplicationLike.getInstance();
        LayoutInflater layoutInflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        overlayView = layoutInflater.inflate(ResourceIds.Layouts.score_view, null);
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        try {
            Display display = windowManager.getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            // The width is the display width minus dp2Px(96). For example, on a 1080-pixel-wide
            // display where dp2Px(96) gives 288, the overlay is 792 pixels wide; the height wraps
            // its content.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(displayMetrics.widthPixels - SystemUtils.dp2Px(96), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.format = PixelFormat.RGBA_8888;
            // NOT_FOCUSABLE keeps key events such as back going to the window below, so only the
            // buttons close the overlay, while touches on it still reach its views.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
            DeviceUtils.resetViewType(layoutParams);
            layoutParams.gravity = Gravity.CENTER;
            windowManager.addView(overlayView,layoutParams);
        } catch (Exception e) {
            return;
        }
        // The views are looked up only after addView has succeeded; they come from the inflated
        // overlayView, not from a window.
        titleText = (TextView) overlayView.findViewById(ResourceIds.Ids.score1_love_tv);
        cancelButton = (Button) overlayView.findViewById(ResourceIds.Ids.score1_cancle);
        okButton = (Button) overlayView.findViewById(ResourceIds.Ids.score1_ok);
        star1 = (ImageView) overlayView.findViewById(ResourceIds.Ids.score1_score_1);
        star2 = (ImageView) overlayView.findViewById(ResourceIds.Ids.score1_score_2);
        star3 = (ImageView) overlayView.findViewById(ResourceIds.Ids.score1_score_3);
        star4 = (ImageView) overlayView.findViewById(ResourceIds.Ids.score1_score_4);
        star5 = (ImageView) overlayView.findViewById(ResourceIds.Ids.score1_score_5);
        // OK stays disabled with the plain background until a star is tapped.
        okButton.setEnabled(false);
        okButton.setBackground(appContext.getResources()
                .getDrawable(
                        ResourceIds.Drawables.score_background));
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRating(appContext);
            }

        });
        // Cancel only removes the overlay; the rating preference is left unchanged.
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        star1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectScore(1,appContext);

            }
        });
        star2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectScore(2,appContext);

            }
        });
        star3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectScore(3,appContext);

            }
        });
        star4.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectScore(4,appContext);
            }
        });
        star5.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectScore(5,appContext);

            }
        });
        // This line is reached only after the view was added and every listener was wired.
        showing = true;
    }
}
