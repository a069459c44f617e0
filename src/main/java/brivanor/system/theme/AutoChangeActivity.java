/*
 * Lets the user set up automatic wallpaper changes, and keeps every setting in Prefs rather than
 * in the activity. setupViews registers the start button's listener first, then loads the saved
 * interval, download-only flag and enabled flag into the radio group, switch and start/stop label.
 * Each tap on start saves the interval and switch state, flips the enabled flag and, when turning
 * it on, opens the activity DeviceUtils resolves and posts a WallpaperChangedEvent.
 * ThemeController then refreshes its listener registration. The return button and Back both leave
 * through returnToMain.
 */
package brivanor.system.theme;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import brivanor.system.wallpaper.prefs.Prefs;
import brivanor.system.wallpaper.ui.AbstractActivity;
import brivanor.system.wallpaper.util.DeviceUtils;
import brivanor.system.wallpaper.util.ResourceUtils;

import de.greenrobot.event.EventBus;

public class AutoChangeActivity extends AbstractActivity {

    private RadioGroup radioGroup;
    private TextView startText;
    private SwitchCompat downloadOnlySwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ThemeResources.LayoutResources.activity_auto_change);

        setupViews();
    }

    private void setupViews() {

        DeviceUtils.setStatusBar(getWindow(), findViewById(ThemeResources.IdResources.status_bar));
        findViewById(ThemeResources.IdResources.layout_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoChangeActivity.this.returnToMain();
            }
        });

        // This listener reads radioGroup, startText and downloadOnlySwitch, which are assigned
        // further down in setupViews. That is fine because they are only read on a click, after
        // setupViews has finished.
        findViewById(ThemeResources.IdResources.tv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any selection other than weekly stores 1, and that includes no selection at all.
                // So only the weekly button produces 7.
                if (radioGroup.getCheckedRadioButtonId() == ThemeResources.IdResources.radio_weekly) {
                    Prefs.setInt("ac_wpe_int_dy", 7);
                } else {
                    Prefs.setInt("ac_wpe_int_dy", 1);
                }
                Prefs.setBoolean("at_rd_cwi", downloadOnlySwitch.isChecked());

                // The enabled flag defaults to false when it has never been saved, so the first
                // tap turns it on. After that, each tap flips the stored value.
                boolean enabled = Prefs.getBoolean("ac_wpe_ebl", false);
                enabled = !enabled;
                Prefs.setBoolean("ac_wpe_ebl", enabled);
                if (!enabled) {
                    startText.setText(ResourceUtils.getString(ThemeResources.StringResources.start));
                } else {
                    startText.setText(ResourceUtils.getString(ThemeResources.StringResources.stop));
                    Intent intent = new Intent(AutoChangeActivity.this,
                            DeviceUtils.getActivityClazz("RST"));
                    intent.putExtra("RESULT_PARAM", 101);
                    startActivity(intent);
                    // The event is posted only when enabling; turning the feature off sends
                    // nothing.
                    EventBus.getDefault().post(new WallpaperChangedEvent());
                }

                // This runs for both transitions, so the controller always sees the flag just
                // written.
                ThemeController.getController().tryUpdateRegisterEventListener();
            }
        });

        startText = (TextView) findViewById(ThemeResources.IdResources.tv_start);
        if (Prefs.getBoolean("ac_wpe_ebl", false)) {
            startText.setText(ResourceUtils.getString(ThemeResources.StringResources.stop));
        } else {
            startText.setText(ResourceUtils.getString(ThemeResources.StringResources.start));
        }

        downloadOnlySwitch = (SwitchCompat) findViewById(ThemeResources.IdResources.checkbox_download_only);
        boolean downloadOnly = Prefs.getBoolean("at_rd_cwi", false);
        downloadOnlySwitch.setChecked(downloadOnly);

        radioGroup = (RadioGroup) findViewById(ThemeResources.IdResources.radio_btn_group);

        // The default of 7 makes a fresh install show weekly as checked. Any other stored value,
        // such as 1, checks the daily button.
        if (Prefs.getInt("ac_wpe_int_dy", 7) == 7) {
            ((RadioButton) findViewById(ThemeResources.IdResources.radio_weekly)).setChecked(true);
        } else {
            ((RadioButton) findViewById(ThemeResources.IdResources.radio_day)).setChecked(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        returnToMain();
    }

    /**
     * The return button and onBackPressed both go through here, so both paths reach the main
     * activity and then finish.
     */
    private void returnToMain() {
        DeviceUtils.backToMainActivity(AutoChangeActivity.this);
        finish();
    }
}
