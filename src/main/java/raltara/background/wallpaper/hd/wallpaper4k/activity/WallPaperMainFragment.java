/*
 * Builds the wallpaper page: one WallpaperCategoryFragment per name in ThemeInfo.categories, shown
 * in a nested ViewPager with a TabLayout, plus a button that opens a WallpaperResultDialog. Page
 * titles are string resources named "category_" plus the category name, so each category needs a
 * matching resource.
 */
package raltara.background.wallpaper.hd.wallpaper4k.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import raltara.background.wallpaper.hd.wallpaper4k.R;

import brivanor.system.theme.ThemeInfo;
import brivanor.system.wallpaper.activity.PermissionIntroActivity;
import brivanor.system.wallpaper.util.ResourceUtils;
import brivanor.system.wallpaper.util.DeviceUtils;
import brivanor.system.wallpaper.viewpage.AbstractFragment;

import java.util.ArrayList;
import java.util.List;

public class WallPaperMainFragment extends AbstractFragment {
    private TabLayout tabLayout;
    private List<String> categoryNames;
    private List<Fragment> fragments;
    private ViewPager viewPager;

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
    }

    /**
     * Runs each time this page becomes the visible one, so the status bar is set up again after
     * the user switches back to it.
     */
    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // 设置状态栏
        DeviceUtils.setStatusBar(getActivity().getWindow(), findLocalViewById(R.id.pk));
    }

    @Override
    protected void onFragmentCreated() {
        initViews();
    }

    private void initViews() {
        tabLayout = (TabLayout) findLocalViewById(R.id.pw);

        // categoryNames and fragments are filled in the same loop, so index i of one matches index
        // i of the other, and getPageTitle relies on that.
        categoryNames = new ArrayList<>();
        categoryNames.addAll(ThemeInfo.categories);
        fragments = new ArrayList<>();


        for (String category : categoryNames) {
            tabLayout.addTab(tabLayout.newTab().setText(category));
            WallpaperCategoryFragment categoryFragment = new WallpaperCategoryFragment();
            categoryFragment.bind(getActivity());
            categoryFragment.setCategory(category);
            fragments.add(categoryFragment);
        }

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }


            @Override
            public CharSequence getPageTitle(int position) {
                // For example, a category "nature" looks up the string named "category_nature".
                return ResourceUtils.getString("category_" + categoryNames.get(position));
            }
        };

        viewPager = (ViewPager) findLocalViewById(R.id.st);
        viewPager.setAdapter(adapter);
        // An offscreen limit equal to the category count keeps every category page alive once
        // created.
        viewPager.setOffscreenPageLimit(categoryNames.size());

        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the tabs show
        // the resource strings rather than the raw names added in the loop.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);


        bindClickEventListener(R.id.iz);

    }

    @Override
    public int getContentViewId() {
        return R.layout.ap;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            // Once the dialog's action is chosen, the permission intro screen opens 500 ms later
            // through a Handler on the calling thread's looper.
            case R.id.iz: {
                WallpaperResultDialog dialog = new WallpaperResultDialog(getActivity());
                dialog.setCanceledOnTouchOutside(false);
                dialog.setDialogCallback(new WallpaperResultDialog.DialogCallback() {
                    @Override
                    public void onClick() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(getActivity(), PermissionIntroActivity.class));
                            }
                        }, 500);

                    }

                    @Override
                    public void onClose() {

                    }
                });
                dialog.show();
            }
            break;
        }

    }


}
