/*
 * A settings hub fragment with layout di. After creation it binds clicks for six ids, and onClick
 * opens the matching screen. The notification-clean entry opens the intro or the main screen
 * depending on notification access, and the status bar is set again on every resume.
 */
package raltara.background.wallpaper.hd.wallpaper4k.activity;

import android.content.Intent;
import android.view.View;

import raltara.background.wallpaper.hd.wallpaper4k.R;

import brivanor.system.theme.AutoChangeActivity;
import brivanor.system.theme.DownloadedThemeActivity;
import brivanor.system.theme.UploadMaterialActivity;
import brivanor.system.wallpaper.util.DeviceUtils;
import brivanor.system.wallpaper.viewpage.AbstractFragment;

public class SettingMainFragment extends AbstractFragment {
    @Override
    protected void onFragmentCreated() {
        bindClickListeners();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();

        // Runs on every resume rather than once at creation, so the status bar is set again each
        // time this page becomes active.
        DeviceUtils.setStatusBar(getActivity().getWindow(), findLocalViewById(R.id.pk));
    }

    private void bindClickListeners() {
        bindClickEventListener(R.id.j0);
        bindClickEventListener(R.id.hp);
        bindClickEventListener(R.id.iy);
        bindClickEventListener(R.id.ig);
        bindClickEventListener(R.id.k0);
        bindClickEventListener(R.id.j9);
    }

    @Override
    public void onClick(View v) {
        // The base class handles every click first, before this switch chooses a screen.
        super.onClick(v);

        switch (v.getId())
        {
            case R.id.hp:
                startActivity(new Intent(getActivity(), AutoChangeActivity.class));
                break;
            case R.id.ig:
                startActivity(new Intent(getActivity(), DownloadedThemeActivity.class));
                break;

            case R.id.iy:
                // With access granted the user goes straight to NotifyCleanMainActivity; without
                // it the intro is shown. Any Throwable thrown during the check or the first start
                // also falls back to the intro.
                try {
                    if(DeviceUtils.isNotificationEnabled())
                    {
                        startActivity(new Intent(getActivity(), NotifyCleanMainActivity.class));
                    }
                    else
                    {
                        startActivity(new Intent(getActivity(), NotifyCleanIntroActivity.class));
                    }
                }catch (Throwable e)
                {
                    startActivity(new Intent(getActivity(), NotifyCleanIntroActivity.class));
                }
                break;
            case R.id.j0:
                startActivity(new Intent(getActivity(), TransparentPhoneActivity.class));
                break;
            case R.id.k0:
                startActivity(new Intent(getActivity(), UploadMaterialActivity.class));
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.di;
    }
}
