/*
 * Hosts one CallThemeFragment per entry in ThemeInfo.specialTypes as pages of a ViewPager linked
 * to a TabLayout, giving each fragment its title as the category. isCallerMainActivity must be
 * called before the view is created for the title bar to be recolored and a back arrow to be
 * shown. That flag also stops onFragmentResume from adjusting the status bar.
 */
package brivanor.system.telephone;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.generated.res.R;
import brivanor.system.theme.ThemeInfo;
import brivanor.system.wallpaper.util.DeviceUtils;
import brivanor.system.wallpaper.util.ResourceUtils;
import brivanor.system.wallpaper.viewpage.AbstractFragment;

import java.util.ArrayList;
import java.util.List;

public class RaltaRaMainFragment extends AbstractFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private List<String> titles;

    private boolean fromCallerMain;

    @Override
    public int getContentViewId() {
        return R.layout.activity_caller_screen_main;
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (!fromCallerMain) {
            DeviceUtils.setStatusBar(getActivity().getWindow(), findLocalViewById(R.id.status_bar));
        }
    }

    @Override
    protected void onFragmentCreated() {
        setupViews();
    }

    private void setupViews() {

        tabLayout = (TabLayout) findLocalViewById(R.id.tab_layout);

        titles = new ArrayList<>();
        // The order of specialTypes sets the order of tabs and pages.
        titles.addAll(ThemeInfo.specialTypes);
        fragments = new ArrayList<>();
        for (String title : titles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
            CallThemeFragment fragment = new CallThemeFragment();
            fragment.bind(getActivity());
            fragment.setCategory(title);
            fragments.add(fragment);
        }

        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }


            // Tab labels come from here once setupWithViewPager repopulates the tabs. Position 0
            // uses the "category_top" string and every later page the same text_more_upper text,
            // whatever its category title is.
            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return ResourceUtils.getString("category_top");
                } else {
                    return ResourceUtils.getString(R.string.text_more_upper);
                }
            }
        };

        viewPager = (ViewPager) findLocalViewById(R.id.wallpaper_view_pager);

        viewPager.setAdapter(pagerAdapter);

        // A limit equal to the page count keeps every category fragment alive, so each keeps its
        // loaded list while the user swipes between them.
        viewPager.setOffscreenPageLimit(titles.size());
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        bindClickEventListener(R.id.layout_permission);
        if (fromCallerMain) {
            findLocalViewById(R.id.layout_fragment_title).setBackgroundColor(ResourceUtils.getColor(R.color.backgorund_third_level_color));
            findLocalViewById(R.id.layout_back_arrow).setVisibility(View.VISIBLE);
            findLocalViewById(R.id.layout_back_arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeviceUtils.backToMainActivity(getActivity());
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Only sets the flag; setupViews and onFragmentResume read it later.
     */
    public void isCallerMainActivity() {
        fromCallerMain = true;
    }
}
