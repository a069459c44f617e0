/*
 * Shows the themes of one category as a vertical list in which each row holds two preview cards,
 * and opens a preview screen when a card is tapped. After the views and adapter are built, the
 * fragment asks ThemeManager2 to load themes and waits for a ThemeEvent. On that event it copies
 * the category's themes into the fragment's themes list and appends to the adapter any not yet
 * shown. The same append runs again when scrolling stops on the last row. The adapter's items list
 * only grows, and the fragment works out the next batch by comparing its size with themes.
 */
package raltara.background.wallpaper.hd.wallpaper4k.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import raltara.background.wallpaper.hd.wallpaper4k.R;

import brivanor.system.theme.GDXPreviewActivity;
import brivanor.system.theme.ThemeEvent;
import brivanor.system.theme.ThemeImageLoader;
import brivanor.system.theme.ThemeInfo;
import brivanor.system.theme.ThemeManager2;
import brivanor.system.theme.WallpaperPreviewActivity;
import brivanor.system.wallpaper.executor.TaskScheduler;
import brivanor.system.wallpaper.commercial.AdConfig;
import brivanor.system.wallpaper.ads.AdKey;
import brivanor.system.wallpaper.ads.NativeAdContainer;
import brivanor.system.wallpaper.util.DateUtils2;
import brivanor.system.wallpaper.util.DeviceUtils;
import brivanor.system.wallpaper.util.ResourceUtils;
import brivanor.system.wallpaper.util.SystemUtils;
import brivanor.system.wallpaper.viewpage.AbstractFragment;
import brivanor.system.wallpaper.widget.WrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WallpaperCategoryFragment extends AbstractFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private LayoutInflater inflater;
    /**
     * Not read or written by any shown method.
     */
    private Map<Integer, View> viewCache = new HashMap<>();
    private RecyclerView recyclerView;
    private ThemeAdapter adapter;
    /**
     * Full theme list for the category, filled by onEventAsync. The adapter's items list is a
     * growing prefix of it.
     */
    private List<ThemeInfo> themes = new ArrayList<>();
    /**
     * Updated on every scroll so the idle check can tell whether the last row is on screen.
     */
    private int lastVisiblePosition;
    private LinearLayoutManager layoutManager;
    private int shortImageHeight;
    private int tallImageHeight;
    /**
     * Guards onEventAsync so only the first event per view lifetime fills the list. onDestroyView
     * clears it.
     */
    private boolean dataLoaded;
    /**
     * Must be set before the ThemeEvent arrives. A null or empty category makes onEventAsync mark
     * the data loaded without showing anything.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    private String category;

    @Override
    public void onRefresh() {
    }

    @Override
    public void onFragmentCreated() {
        // initViews runs first because onEventAsync and loadPage use the adapter it creates.
        initViews();
        loadThemes();
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    private void initViews() {
        // Card width is half the screen minus 12 dp of gaps. For example, a 1080 px wide screen at
        // density 3 gives (1080 - 36) * 0.88 / 2 = 459 px for short cards, and 1044 * 1.34 / 2 =
        // 699 px for tall ones.
        shortImageHeight = (int) ((SystemUtils.getScreenWidth() - SystemUtils.dp2Px(12)) * 0.88f / 2);
        tallImageHeight = (int) ((SystemUtils.getScreenWidth() - SystemUtils.dp2Px(12)) * 1.34f / 2);

        recyclerView = (RecyclerView) findLocalViewById(R.id.nh);
        // This manager is replaced in initAdapter by the one kept in the layoutManager field,
        // which the scroll listener reads.
        LinearLayoutManager linearLayoutManager = new WrapLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Kept in a field because bindRow inflates each card with it.
        inflater = getActivity().getLayoutInflater();
        initAdapter();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Lets the next ThemeEvent fill the list again once the view is rebuilt.
        dataLoaded = false;
    }

    /**
     * Synchronized with the dataLoaded check so that two events arriving together cannot both fill
     * themes. The event's contents are not read; it only signals that ThemeManager2 has data.
     */
    public synchronized void onEventAsync(final ThemeEvent event) {

        if (dataLoaded)
            return;

        dataLoaded = true;

        if (!TextUtils.isEmpty(category)) {
            List<ThemeInfo> categoryThemes = ThemeManager2.getThemeCategory(category);
            if (categoryThemes != null && !categoryThemes.isEmpty()) {
                // Replaced only when the category returned themes. The fragment stays registered
                // otherwise, but dataLoaded blocks further events until the view is destroyed.
                themes.clear();
                themes.addAll(categoryThemes);
                unregisterEventBus();
            }

            FragmentActivity activity = getActivity();
            // The cast assumes the host is ThemeMainActivity. When the pager shows a page other
            // than the first, the append runs about one second later on the UI thread.
            if (!activity.isFinishing() && ((ThemeMainActivity) activity).getViewPager().getCurrentItem() != 0) {
                // Defer the refresh while another page is visible
                TaskScheduler.scheduleTaskOnUiThread(1000L, new Runnable() {
                    @Override
                    public void run() {
                        // Any exception from the delayed append is caught and dropped, so it never
                        // reaches the UI thread.
                        try {
                            loadPage(adapter.getRealLastPosition());
                        } catch (Exception e) {
                        }
                    }
                });
                return;
            }
            loadPage(adapter.getRealLastPosition());

        }
    }

    private void loadThemes() {
        // Results come back through the ThemeEvent handled by onEventAsync, not through a return
        // value.
        ThemeManager2.loadThemeObjectList();
    }

    private void initAdapter() {
        adapter = new ThemeAdapter(getActivity(), true);
        recyclerView.setAdapter(adapter);
        // Keeps two off-screen rows bound so that scrolling back a short way does not re-inflate
        // their cards.
        recyclerView.setItemViewCacheSize(2);
        layoutManager = new WrapLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped and the last row is visible. For
                // example, 9 items make 5 rows, so the check passes when lastVisiblePosition is 4,
                // because 4 + 1 == 5.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && !adapter.isFadeTips()
                        && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    loadPage(adapter.getRealLastPosition());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void loadAds(final RecyclerView.ViewHolder holder, int position) {
        final ThemeAdapter.AdHolder adHolder = (ThemeAdapter.AdHolder) holder;
        // The ad is placed in the holder's frame, with an 8 dp width margin and the d2 layout for
        // the ad view.
        final NativeAdContainer adContainer = new NativeAdContainer(adHolder.container, new NativeAdContainer.AdListener() {
            @Override
            public int getWidthMargin() {
                return SystemUtils.dp2Px(8);
            }

            @Override
            public int getLayoutResId() {
                return R.layout.d2;
            }
        });

        // The keys are handed to the container in the order they are added. The first key is added
        // only on a random hit whose rate comes from the server setting, default 30. The second
        // key is one of two placements, chosen by a second random hit whose rate defaults to 50.
        // The third key is always added, so the list holds two or three keys.
        ArrayList<AdKey> adKeys = new ArrayList<>();
        if (DeviceUtils.isRandomHit(AdConfig.getServerConfig("wp_fed_fbrt", 30)))
            adKeys.add(new AdKey("facebook", "WALMN", "YOUR_FACEBOOK_PLACEMENT_ID"));

        if (DeviceUtils.isRandomHit(AdConfig.getServerConfig("wlfeddabrt", 50)))
            adKeys.add(new AdKey("admob", "WALMN", "ca-app-pub-0000000000000000/0000000001"));
        else
            adKeys.add(new AdKey("admob", "SPAH", "ca-app-pub-0000000000000000/0000000002"));

        adKeys.add(new AdKey("mopub", "WALMN", ""));

        adContainer.setAds(adKeys);

        adContainer.startLoading();
    }

    /**
     * getPageThemes returns the themes not yet in the adapter, and updateList appends them to
     * the adapter items.
     */
    private void loadPage(int page) {
        List<ThemeInfo> pageThemes = getPageThemes(page);
        adapter.updateList(pageThemes, false);
    }

    private List<ThemeInfo> getPageThemes(int page) {
        // For example, with 20 themes and 8 items, the result is themes 8 to 19. Math.min gives an
        // empty range if items ever outnumber themes. The sublist is copied because subList is a
        // live view of themes, which a later clear would invalidate.
        return new ArrayList<>(themes.subList(Math.min(adapter.items.size(), themes.size()), themes.size()));
    }

    private void openPreview(ThemeInfo themeInfo) {
        Intent intent;
        // Subtype 3 opens GDXPreviewActivity, and every other subtype opens
        // WallpaperPreviewActivity. Both receive the theme id under "theme_id".
        if (themeInfo.subtype != 3)
            intent = new Intent(getActivity(), WallpaperPreviewActivity.class);
        else
            intent = new Intent(getActivity(), GDXPreviewActivity.class);
        intent.putExtra("theme_id", themeInfo.themeId);
        startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.dx;
    }

    class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View type constants. onCreateViewHolder also treats 3 as an ad row.
         */
        private int rowViewType = 0;
        private int tipsViewType = 1;
        /**
         * Set by the constructor and by updateList. No shown method reads it.
         */
        private boolean hasMore = true;
        private boolean fadeTips = false;

        class TipsHolder extends RecyclerView.ViewHolder {
            private View container;

            public TipsHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.jk);
            }
        }

        /**
         * Appended to only on the UI thread, inside updateList.
         */
        private List<ThemeInfo> items = new ArrayList<>();
        private Context context;

        class RowHolder extends RecyclerView.ViewHolder {

            private final LinearLayout container;

            public RowHolder(View itemView) {
                super(itemView);
                container = (LinearLayout) itemView.findViewById(R.id.jl);
            }
        }

        class AdHolder extends RecyclerView.ViewHolder {

            private final FrameLayout container;

            public AdHolder(View itemView) {
                super(itemView);
                container = (FrameLayout) itemView.findViewById(R.id.jk);
            }
        }

        public ThemeAdapter(Context context, boolean hasMore) {
            this.context = context;
            this.hasMore = hasMore;
        }

        /**
         * One row per two themes, an odd last theme getting a row of its own. For example, 9
         * themes give 5 rows.
         */
        @Override
        public int getItemCount() {
            return (items.size() + 1)/2;
        }

        /**
         * Index of the row after the last full pair. For example, 9 items give 4, which is the row
         * holding the odd last theme, and 8 items give 4, one past the last row.
         */
        public int getRealLastPosition() {
            return items.size()/2;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the row type for every position, so only RowHolder is created for this list.
            return rowViewType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == rowViewType) {
                // The row, ad and tips views are inflated without a parent, so their root layout
                // params come from the RecyclerView rather than from the XML.
                return new RowHolder(LayoutInflater.from(context).inflate(R.layout.dr, null));
            } else if (viewType == 3) {
                // Ad and tips rows share layout bl and the same container id.
                return new AdHolder(LayoutInflater.from(context).inflate(R.layout.bl, null));
            } else
                return new TipsHolder(LayoutInflater.from(context).inflate(R.layout.bl, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof RowHolder) {
                bindRow(holder, position);
            } else if (holder instanceof AdHolder) {
                loadAds(holder, position);
            } else
                ((TipsHolder) holder).container.setVisibility(View.VISIBLE);
        }

        private void bindRow(RecyclerView.ViewHolder viewHolder, int position) {
            RowHolder holder = (RowHolder) viewHolder;
            LinearLayout container = holder.container;
            FrameLayout leftContainer = (FrameLayout) container.findViewById(R.id.gb);
            FrameLayout rightContainer = (FrameLayout) container.findViewById(R.id.gc);
            // Each row maps to items position * 2 and position * 2 + 1.
            int totalThemes = items.size();

            // Each row shows two themes side by side
            for (int index = 0 ; index < 2; index++) {
                ViewGroup cell = null;
                switch (index){
                    case 0:
                        cell = leftContainer;
                        break;
                    case 1:
                        cell = rightContainer;
                        break;
                }
                // Row 3 shows items 6 and 7. When the left item is the last one, the right slot is
                // hidden and the loop stops.
                int dataIndex = position * 2 + index;
                if (dataIndex >= totalThemes) {
                    cell.setVisibility(View.INVISIBLE);
                    break;
                }
                cell.setVisibility(View.VISIBLE);

                ThemeInfo theme = items.get(dataIndex);
                // A null entry leaves the cell visible with whatever children it already had.
                if (theme == null) {
                    continue;
                }
                // A fresh card is inflated and the old one removed, so recycled rows never stack
                // cards. Overlay visibility also starts from the layout's defaults each time.
                View inner = inflater.inflate(R.layout.dn, null);
                cell.removeAllViews();
                cell.addView(inner);

                ImageView preview = (ImageView) inner.findViewById(R.id.qa);
                if (theme.isRemote)
                    ThemeImageLoader.setRemoteImageView(preview, theme, getActivity());
                else
                    preview.setImageResource(theme.snapshotResId);

                View previewFrame = inner.findViewById(R.id.mz);
                View primaryOverlay = inner.findViewById(R.id.jm);
                View secondaryOverlay = inner.findViewById(R.id.ik);

                TextView timeTv = (TextView) inner.findViewById(R.id.rf);
                TextView dateTv = (TextView) inner.findViewById(R.id.r6);
                TextView dayTv = (TextView) inner.findViewById(R.id.rn);

                // The clock, date and weekday on every card show the device time at bind, not a
                // value stored in the theme.
                long now = System.currentTimeMillis();
                timeTv.setText(DateUtils2.formatTimeWithStyle(now, "HH:mm"));
                String dayOfWeek = DateUtils2.getWeekString();
                String month = DateUtils2.getMonthString();
                String dayOfMonth = DateUtils2.getDayInMonth(now) + ResourceUtils.getString(R.string.df);
                dateTv.setText(month + " " + dayOfMonth);
                dayTv.setText(dayOfWeek);

                // Portrait themes get the short height, a 30 dp top margin on the secondary
                // overlay, and a random choice of which of the two overlays to hide. Other themes
                // get the tall height with both overlays left as inflated.
                if (theme.portrait){
                    ViewGroup.LayoutParams params = preview.getLayoutParams();
                    params.height = shortImageHeight;
                    previewFrame.getLayoutParams().height = shortImageHeight;
                    ((RelativeLayout.LayoutParams)secondaryOverlay.getLayoutParams()).topMargin = SystemUtils.dp2Px(30);
                    if (DeviceUtils.isRandomHit(50))
                        secondaryOverlay.setVisibility(View.GONE);
                    else
                        primaryOverlay.setVisibility(View.GONE);
                } else {
                    ViewGroup.LayoutParams params = preview.getLayoutParams();
                    params.height = tallImageHeight;
                    previewFrame.getLayoutParams().height = tallImageHeight;
                }

                ImageView badge = (ImageView) inner.findViewById(R.id.qc);
                // Subtypes 1 to 3 each get a badge drawable. Any other subtype keeps the badge
                // image from the layout.
                switch (theme.subtype) {
                    case 3:
                        badge.setImageResource(R.drawable.j8);
                        break;
                    case 2:
                        badge.setImageResource(R.drawable.rk);
                        break;
                    case 1:
                        badge.setImageResource(R.drawable.o0);
                        break;
                }

                // The tag holds the data index, so the click handler looks up the item at click
                // time instead of capturing it.
                inner.setTag(dataIndex);

                inner.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int index = (Integer) v.getTag();
                        ThemeInfo theme = items.get(index);
                        openPreview(theme);
                    }
                });
            }
        }

        public boolean isFadeTips() {
            return fadeTips;
        }

        /**
         * Items are appended, never replaced. This can be called from onEventAsync, so the items
         * are changed and the notification sent on the UI thread.
         */
        public void updateList(final List<ThemeInfo> list, boolean hasMore) {
            // Assigned at once on the calling thread, while the items change only later on the UI
            // thread.
            this.hasMore = hasMore;

            TaskScheduler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (list != null)
                        items.addAll(list);
                    // The new items are already appended at this point. Only the redraw is skipped
                    // when there is no theme data or no list.
                    if (themes.isEmpty() || list == null){
                        return;
                    }
                    try {
                        // Exceptions from the redraw are caught so they cannot end the posted
                        // runnable with an error.
                        notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                }
            });
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
