/*
 * Hosts notification cleaning as two swipeable tabs, the cleaning page and its settings. Tab order
 * is fixed by list position: index 0 is NCleanFragment and index 1 is NCleanSettingFragment, and
 * back navigation treats index 0 as home. Leaving through the close button, or through back on the
 * first page, calls backToMainActivity first.
 */
package raltara.background.wallpaper.hd.wallpaper4k.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import raltara.background.wallpaper.hd.wallpaper4k.R;

import brivanor.system.wallpaper.util.DeviceUtils;
import brivanor.system.wallpaper.util.ResourceUtils;
import brivanor.system.wallpaper.ui.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class NotifyCleanMainActivity extends AbstractActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad);

        initViews();
    }

    private void initViews() {
        DeviceUtils.setStatusBar(getWindow(), findViewById(R.id.pk));

        tabLayout = (TabLayout) findViewById(R.id.pw);
        viewPager = (ViewPager) findViewById(R.id.sr);
        tabLayout.setupWithViewPager(viewPager);

        fragments = new ArrayList<>();
        fragments.add(new NCleanFragment().bind(this));
        fragments.add(new NCleanSettingFragment().bind(this));

        // Titles are parallel to fragments by index, so adding a fragment needs a title at the
        // same position.
        List<String> titles = new ArrayList<>();
        titles.add(ResourceUtils.getString(R.string.ey));
        titles.add(ResourceUtils.getString(R.string.hn));

        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments, titles));

        // Close always goes through backToMainActivity before finishing.
        findViewById(R.id.jo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceUtils.backToMainActivity(NotifyCleanMainActivity.this);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // On the first page, back calls backToMainActivity and then leaves. On any other page it
        // only switches to the first tab, so leaving from the settings tab takes two presses.
        if(viewPager.getCurrentItem() == 0)
        {
            DeviceUtils.backToMainActivity(NotifyCleanMainActivity.this);
            super.onBackPressed();
        }
        else
        {
            tabLayout.getTabAt(0).select();
        }
    }
}
