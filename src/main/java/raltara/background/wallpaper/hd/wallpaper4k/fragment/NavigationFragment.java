/*
 * Drawer fragment that binds two toggles and four rows to one shared click listener, which sends a
 * fixed position number for each view to the host through NavigationCallbacks. onViewCreated binds
 * the views before onResume refreshes the toggles from stored preferences and writes the version
 * label, so initDraw relies on bindViews having run. The callback is set in onAttach, which
 * rejects hosts that don't implement the interface, and cleared in onDetach.
 */
package raltara.background.wallpaper.hd.wallpaper4k.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import raltara.background.wallpaper.hd.wallpaper4k.R;
import raltara.background.wallpaper.hd.wallpaper4k.cache.AppConstants;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationFragment extends Fragment {
    /**
     * Holds the host activity only between onAttach and onDetach, so it can be null.
     */
    private NavigationCallbacks callbacks;
    ToggleButton smartNotifyToggle, themeSyncToggle;

    LinearLayout wallpaperItem, callFlashItem, cleanerItem, rateItem;

    /**
     * Matches the clicked view by identity against the bound fields and sends positions 1, 2, 4,
     * 5, 6 and 8; no view here sends 3 or 7.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (view.equals(smartNotifyToggle)) {
                selectItem(1);
            } else if (view.equals(callFlashItem)) {
                selectItem(2);
            } else if (view.equals(themeSyncToggle)) {
                selectItem(4);
            } else if (view.equals(wallpaperItem)) {
                selectItem(5);
            } else if (view.equals(cleanerItem)) {
                selectItem(6);
            } else if (view.equals(rateItem)) {
                selectItem(8);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.bm, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Called on every resume so the toggles show preference values changed while the fragment
        // was paused.
        initDraw();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews();
    }

    public void initDraw() {
        SharedPreferences sharedPref = getContext().getSharedPreferences(AppConstants.firstKey, Context.MODE_PRIVATE);
        // A missing smart-notify value shows the toggle unchecked.
        boolean smartNotify = sharedPref.getBoolean(AppConstants.thirdKey, false);
        if (!smartNotify) {
            smartNotifyToggle.setChecked(false);
        } else {
            smartNotifyToggle.setChecked(true);
        }

        // Unlike smart-notify, a missing theme-sync value shows the toggle checked.
        boolean themeSync = sharedPref.getBoolean(AppConstants.fourthKey, true);
        if (!themeSync) {
            themeSyncToggle.setChecked(false);
        } else {
            themeSyncToggle.setChecked(true);
        }
        PackageManager manager = getContext().getPackageManager();
        PackageInfo info = null;
        // Reads this app's own package info for its version name; for example, a versionName of
        // 1.0 shows "Version 1.0".
        try {
            info = manager.getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = info.versionName;
        TextView appVersion = (TextView) getView().findViewById(R.id.si);
        appVersion.setText("Version " + version);
    }

    private void bindViews() {
        // Uses getView(), so it only works after onCreateView has returned the inflated layout.
        themeSyncToggle = (ToggleButton) getView().findViewById(R.id.qk);
        smartNotifyToggle = (ToggleButton) getView().findViewById(R.id.ql);
        wallpaperItem = (LinearLayout) getView().findViewById(R.id.le);
        cleanerItem = (LinearLayout) getView().findViewById(R.id.lg);
        rateItem = (LinearLayout) getView().findViewById(R.id.lh);
        callFlashItem = (LinearLayout) getView().findViewById(R.id.li);

        smartNotifyToggle.setOnClickListener(clickListener);
        themeSyncToggle.setOnClickListener(clickListener);
        wallpaperItem.setOnClickListener(clickListener);
        cleanerItem.setOnClickListener(clickListener);
        rateItem.setOnClickListener(clickListener);
        callFlashItem.setOnClickListener(clickListener);
    }

    private void selectItem(int position) {
        // Is null after onDetach, so a click that arrives then is ignored.
        if (callbacks != null) {
            callbacks.onNavigationDrawerItemSelected(position);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casting at attach time makes a host that doesn't implement the interface fail at once
        // instead of on the first click.
        try {
            callbacks = (NavigationCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    /**
     * The host activity implements this to receive the position chosen in the drawer.
     */
    public static interface NavigationCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }
}
