/*
 * Lists every installed app with a switch that decides whether its notifications are cleaned, plus
 * a global switch stored under "notify_clean_enabled". On creation the rows are built from
 * AppInfo's package names, then loadAppStates sets each row's checked and removable flags in the
 * background and reorders the rows. Checked apps are saved through NCleanDao, added when switched
 * on and deleted when switched off, and the controller's checked list is read again after each
 * change. A header appears where the removable flag changes between rows.
 */
package raltara.background.wallpaper.hd.wallpaper4k.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import raltara.background.wallpaper.hd.wallpaper4k.R;
import raltara.background.wallpaper.hd.wallpaper4k.notification.NotificationController;
import raltara.background.wallpaper.hd.wallpaper4k.dao.NCleanDao;
import raltara.background.wallpaper.hd.wallpaper4k.model.NCleanAppEntry;
import raltara.background.wallpaper.hd.wallpaper4k.helper.AppIcons;

import brivanor.system.wallpaper.constants.PackageLists;
import brivanor.system.wallpaper.data.AppInfo;
import brivanor.system.wallpaper.prefs.Prefs;
import brivanor.system.wallpaper.executor.TaskScheduler;
import brivanor.system.wallpaper.util.ResourceUtils;
import brivanor.system.wallpaper.viewpage.AbstractFragment;
import brivanor.system.wallpaper.viewpage.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NCleanSettingFragment extends AbstractFragment {

    private ListView appList;
    private AppListAdapter appAdapter;
    /**
     * Rows in display order; the sorted copy refills this same list, so the adapter and the header
     * logic read the same entries.
     */
    private List<AppItem> apps = new ArrayList<>();

    @Override
    public void onFragmentCreated() {
        appList = (ListView) findViewById(R.id.kf);

        for (String packageName : AppInfo.getInstalledApps()) {
            AppItem item = new AppItem();
            item.packageName = packageName;
            apps.add(item);
        }

        appAdapter = new AppListAdapter();
        appList.setAdapter(appAdapter);

        Switch notifyClean = (Switch) findViewById(R.id.pu);
        // The global switch is on when the preference has never been written.
        notifyClean.setChecked(Prefs.getBoolean("notify_clean_enabled", true));
        notifyClean.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Prefs.setBoolean("notify_clean_enabled", isChecked);
            }
        });

        loadAppStates();
    }

    private void loadAppStates() {
        // The states and order are worked out in the background on a copy; the sorted copy
        // replaces the list, and the adapter is notified, on the UI thread.
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                List<String> checkedPackages = NotificationController.getController().getCheckedList();
                for (AppItem item : apps) {
                    // An app is checked when the controller's list contains its package; apps in
                    // PackageLists.appPackages are marked not removable.
                    if (checkedPackages.contains(item.packageName)) {
                        item.checked = true;
                    } else {
                        item.checked = false;
                    }

                    if (PackageLists.appPackages.contains(item.packageName)) {
                        item.removable = false;
                    } else {
                        item.removable = true;
                    }
                }

                // On first use every removable app is enabled for cleaning.
                if (!Prefs.getBoolean("nclean_list_initd", false)) {
                    // The flag is written before the entries are saved, so this pass runs only
                    // while the flag is still false.
                    Prefs.setBoolean("nclean_list_initd", true);

                    for (AppItem item : apps) {
                        if (item.removable) {
                            NCleanAppEntry entry = new NCleanAppEntry();
                            entry.packageName = item.packageName;
                            // Each removable app gets the same NCleanDao entry that saveCleanState
                            // writes when a switch is turned on.
                            NCleanDao.updateNCleanApp(entry);
                            item.checked =true;
                        }
                    }

                    NotificationController.getController().getCheckedList();
                }

                final List<AppItem> sorted = new ArrayList<>(apps);
                // Orders removable apps first, then checked apps, then package names in reverse
                // order; for example, a removable unchecked app comes before any non-removable
                // app, and between two otherwise equal rows "com.b" comes before "com.a".
                Collections.sort(sorted, new Comparator<AppItem>() {
                    @Override
                    public int compare(AppItem lhs, AppItem rhs) {
                        int result = Boolean.compare(rhs.removable, lhs.removable);
                        if (result == 0) {
                            result = Boolean.compare(rhs.checked, lhs.checked);
                        }

                        if (result == 0) {
                            result = rhs.packageName.compareTo(lhs.packageName);
                        }

                        return result;
                    }
                });

                TaskScheduler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        apps.clear();
                        apps.addAll(sorted);
                        appAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * A header shows on the first row and on any row whose removable flag differs from the row
     * before it, which is the boundary the sort creates.
     */
    public boolean isFirstPosToShowTitle(int position) {
        AppItem item = apps.get(position);
        if (position == 0)
            return true;

        if (position == apps.size() - 1) {
            return false;
        }

        return apps.get(position - 1).removable != item.removable;
    }

    class AppListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public AppItem getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = convertView;
            if (itemView == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                        Activity.LAYOUT_INFLATER_SERVICE);
                itemView = inflater.inflate(R.layout.d7, null);
            }

            // The switch itself is made non-clickable so taps land on the row container, whose
            // handler toggles and saves the state.
            itemView.findViewById(R.id.gm).setClickable(false);
            itemView.findViewById(R.id.ir).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position comes from the tag that bindView sets, so it matches the app
                    // the recycled row currently shows.
                    int position = (int) v.getTag();
                    getItem(position).checked = !getItem(position).checked;
                    // The new state is saved before the switch and the list are refreshed, so the
                    // stored entries follow every tap.
                    saveCleanState(position);
                    ((Switch) v.findViewById(R.id.gm)).setChecked(getItem(position).checked);
                    appAdapter.notifyDataSetChanged();

                    NotificationController.getController().getCheckedList();
                }
            });

            bindView(itemView, position);
            return itemView;
        }

        private void bindView(View convertView, int position) {

            AppIcons.setAppIcon(getItem(position).packageName,
                    (ImageView) ViewHelper.get(convertView, R.id.gh));

            ((TextView) ViewHelper.get(convertView, R.id.qy)).setText(AppInfo.getNameByPackage(getItem(position).packageName));

            if (isFirstPosToShowTitle(position)) {
                ((TextView) ViewHelper.get(convertView, R.id.rj)).setVisibility(View.VISIBLE);

                // Removable rows get the R.string.ir header text and the others get R.string.a9.
                int textId = getItem(position).removable ? R.string.ir : R.string.a9;
                ((LinearLayout) ViewHelper.get(convertView, R.id.je)).setVisibility(View.VISIBLE);
                ((TextView) ViewHelper.get(convertView, R.id.rj))
                        .setText(ResourceUtils.getString(textId));
            } else {
                ((TextView) ViewHelper.get(convertView, R.id.rj)).setVisibility(View.GONE);
                ((LinearLayout) ViewHelper.get(convertView, R.id.je)).setVisibility(View.GONE);
            }

            ((Switch) ViewHelper.get(convertView, R.id.gm)).setChecked(getItem(position).checked);

            // The row, the switch and the container all carry the position that the click handler
            // reads back.
            convertView.setTag(position);
            ((Switch) ViewHelper.get(convertView, R.id.gm)).setTag(position);
            ((LinearLayout) ViewHelper.get(convertView, R.id.ir)).setTag(position);
        }

    }

    private void saveCleanState(int position) {
        AppItem item = apps.get(position);
        // Checked apps are written with updateNCleanApp and unchecked ones removed with
        // deleteNCleanApp, both keyed only by package name.
        if (item.checked) {
            NCleanAppEntry entry = new NCleanAppEntry();
            entry.packageName = item.packageName;
            NCleanDao.updateNCleanApp(entry);
        } else {
            NCleanAppEntry entry = new NCleanAppEntry();
            entry.packageName = item.packageName;
            NCleanDao.deleteNCleanApp(entry);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.bo;
    }

    /**
     * One row: the package, whether its notifications are cleaned, and the removable flag, which
     * is false for apps in PackageLists.appPackages.
     */
    class AppItem {
        public String packageName;
        public boolean checked;
        public boolean removable;
    }

}
