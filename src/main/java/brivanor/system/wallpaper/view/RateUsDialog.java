/*
 * Shows a five-star rating prompt as an AlertDialog and routes the choice: a full five-star score
 * opens the app's store listing, and any lower score shows a short toast instead. show() builds
 * the dialog, puts the score layout into its window, stores the widgets in static fields and wires
 * the click listeners. Star taps go to selectScore, which repaints the stars, enables OK and
 * records whether all five were chosen; OK goes to submitRating, which reads that record. All
 * state is static, so each show() call that passes the lock check replaces the previous dialog and
 * widgets, and "rate_us_done" is set to true both when the dialog opens and when a score is
 * submitted.
 */
package brivanor.system.wallpaper.view;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import brivanor.system.wallpaper.ResourceIds;
import brivanor.system.wallpaper.prefs.Prefs;
import brivanor.system.wallpaper.util.SystemUtils;

public class RateUsDialog {
    private static TextView titleText;
    private static Button cancelButton;
    private static Button okButton;
    private static ImageView star1,star2,star3,star4,star5;
    /**
     * Written by selectScore and read by submitRating; it is true only when the fifth star was the
     * last one tapped. show() does not reset it, but OK stays disabled until a star tap sets it
     * again.
     */
    private static boolean fiveStarsSelected;
    private static LinearLayout starsLayout;
    /**
     * The dialog built by the latest show() call; submitRating and the cancel listener dismiss
     * this one, whichever dialog their button belongs to.
     */
    private static AlertDialog dialog;
    /**
     * Stars up to position get score_unchecked0 and the rest get score_unchecked; for example,
     * position 3 paints stars 1 to 3 with unchecked0 and stars 4 and 5 with unchecked. Only
     * position 5 uses score_checked0 on all five stars and sets the flag. Every case enables OK
     * and turns its background green, and a position outside 1 to 5 changes nothing.
     */
    private static void selectScore(int position, Context context) {
        switch (position) {
            case 1:
                okButton.setEnabled(true);
                fiveStarsSelected = false;
                star1.setBackgroundResource(ResourceIds.Drawables.score_unchecked0);
                star2.setBackgroundResource(ResourceIds.Drawables.score_unchecked);
                star3.setBackgroundResource(ResourceIds.Drawables.score_unchecked);
                star4.setBackgroundResource(ResourceIds.Drawables.score_unchecked);
                star5.setBackgroundResource(ResourceIds.Drawables.score_unchecked);
                okButton.setBackground(context.getResources()
                        .getDrawable(
                                ResourceIds.Drawables.score_background_green));
                break;
            case 2:
                okButton.setEnabled(true);
                okButton.setBackground(context.getResources()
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
                okButton.setBackground(context.getResources()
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
                okButton.setBackground(context.getResources()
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
                okButton.setBackground(context.getResources()
                        .getDrawable(
                                ResourceIds.Drawables.score_background_green));
                break;
        }
    }
    /**
     * The preference is written before the branch, so submitting always counts as rated; both
     * branches close the dialog after starting the store activity or showing the toast.
     */
    private static void submitRating(Context context) {
        Prefs.setBoolean(
				"rate_us_done", true);
        if (fiveStarsSelected) {
            openStoreListing(context, context.getPackageName());
            dialog.dismiss();

        } else {
            Toast.makeText(
                    context,
                    context.getResources().getString(
                            ResourceIds.Strings.rate_tooltip),
                    Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }
    /**
     * Tries an explicit intent aimed at the store app's activity first. If starting it throws, for
     * example because that package or activity is absent, it retries the same URI without a class
     * name so the system picks a handler. If that fails too, nothing happens and no error reaches
     * the caller.
     */
    private static void openStoreListing(Context context, String packageName) {
        try {
            final Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    buildStoreUri(packageName));
            rateIntent.setClassName("com.android.vending",
                    "com.android.vending.AssetBrowserActivity");
            // NEW_TASK is required when starting an activity from a non-Activity context such as
            // the Application, which show() accepts.
            rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(rateIntent);
        } catch (final Exception e) {
            try {
                final Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                        buildStoreUri(packageName));
                rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(rateIntent);
            } catch (final Exception e1) {

            }
        }
    }
    private static Uri buildStoreUri(String packageName) {
        if (packageName == null)
            return null;
        final String MARKET_DETAILS_URL_FORMAT = "https://play.google.com/store/apps/details?id=%s";
        return Uri.parse(String.format(MARKET_DETAILS_URL_FORMAT, packageName));
    }
    /**
     * Returns silently while the screen is locked, and in that case the preference is not touched.
     */
    public static void show(final Context context) {
        if (SystemUtils.isScreenLocked())
            return;
        Prefs.setBoolean(
                "rate_us_done", true);
        dialog = new AlertDialog.Builder(context).create();
        // An Application context has no activity window to attach to, so the dialog's window is
        // retyped as a system-level window.
        if(Application.class.isAssignableFrom(context.getClass())){
            Window win = dialog.getWindow();
            int type = (Build.VERSION.SDK_INT >= 19) ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_PHONE;
            // On API 23 and above without overlay permission, the type chosen above is used, which
            // is TYPE_TOAST there; otherwise, including all versions below 23, TYPE_SYSTEM_ERROR
            // is used.
            win.setType(Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)
                    ? type : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
        }
        // show() runs first so that AlertDialog installs its own content; the setContentView below
        // then replaces it with the score layout, and the findViewById calls only find views after
        // that.
        dialog.show();
        // With cancel disabled, back and outside taps do not close the dialog; only the cancel and
        // OK buttons do.
        dialog.setCancelable(false);
        dialog.getWindow().setContentView(ResourceIds.Layouts.score_dialog);
        titleText = (TextView) dialog.findViewById(ResourceIds.Ids.score1_love_tv);
        // The title reads rate_title2, a space, app_name and a question mark.
        titleText.setText(context.getResources().getString(
                ResourceIds.Strings.rate_title2)
                + " "
                + context.getResources().getString(
                ResourceIds.Strings.app_name) + "?");
        cancelButton = (Button) dialog.findViewById(ResourceIds.Ids.score1_cancle);
        okButton = (Button) dialog.findViewById(ResourceIds.Ids.score1_ok);
        star1 = (ImageView) dialog.findViewById(ResourceIds.Ids.score1_score_1);
        star2 = (ImageView) dialog.findViewById(ResourceIds.Ids.score1_score_2);
        star3 = (ImageView) dialog.findViewById(ResourceIds.Ids.score1_score_3);
        star4 = (ImageView) dialog.findViewById(ResourceIds.Ids.score1_score_4);
        star5 = (ImageView) dialog.findViewById(ResourceIds.Ids.score1_score_5);
        // OK starts disabled with the plain background and is enabled only by the first star tap.
        okButton.setEnabled(false);
        okButton.setBackground(context.getResources()
                .getDrawable(
                        ResourceIds.Drawables.score_background));
        starsLayout = (LinearLayout) dialog.findViewById(ResourceIds.Ids.score1_score);
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRating(context);
            }

        });
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing here does not submit a score, but show() has already set "rate_us_done".
                dialog.dismiss();
            }
        });
        star1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectScore(1,context);

            }
        });
        star2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectScore(2,context);

            }
        });
        star3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectScore(3,context);

            }
        });
        star4.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectScore(4,context);
            }
        });
        star5.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                selectScore(5,context);

            }
        });
    }
}
