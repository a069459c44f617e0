/*
 * Shows the themes stored on the device in a vertical list, two themes per row. The list is read
 * from ThemeLocalizer on a background task and handed back on the UI thread to
 * ThemeAdapter.updateList. updateList merges the themes into the adapter's items, redraws, and
 * stops and disables the swipe-refresh spinner. Each row fills two cells from adjacent list
 * indices. Preview heights come from the screen width, and a tap opens a preview activity chosen
 * by the theme's subtype, passing the theme id.
 */
package brivanor.system.theme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import brivanor.system.theme.dao.ThemeLocalizer;
import brivanor.system.wallpaper.executor.TaskScheduler;
import brivanor.system.wallpaper.ui.AbstractActivity;
import brivanor.system.wallpaper.util.DeviceUtils;
import brivanor.system.wallpaper.util.SystemUtils;
import brivanor.system.wallpaper.widget.WrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class DownloadedThemeActivity extends AbstractActivity implements SwipeRefreshLayout.OnRefreshListener {
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private ThemeAdapter adapter;
    private LayoutInflater inflater;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Preview image heights in pixels, computed once in initViews. Portrait themes use shortHeight
     * and all others use tallHeight.
     */
    private int shortHeight;
    private int tallHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ThemeResources.LayoutResources.activity_theme_downloaded);
        initViews();
        loadThemes();
    }

    /**
     * getLocalizedThemeList runs off the main thread. The adapter is only touched inside
     * runOnUiThread, because updateList changes items and views.
     */
    private void loadThemes() {
        TaskScheduler.run(new Runnable() {
            @Override
            public void run() {
                final List<ThemeInfo> themes = ThemeLocalizer.getLocalizedThemeList();
                TaskScheduler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.updateList(themes, false);
                    }
                });

            }
        });

    }

    private void initViews() {
        DeviceUtils.setStatusBar(this.getWindow(), findViewById(ThemeResources.IdResources.status_bar));
        // Width minus a 12dp margin, scaled, then halved for one of two columns. If
        // getScreenWidth() returns 1080 and dp2Px(12) returns 36, shortHeight is (1044 × 0.88) / 2
        // = 459.36, truncated to 459. tallHeight is (1044 × 1.34) / 2 = 699.48, truncated to 699.
        shortHeight = (int) (((SystemUtils.getScreenWidth() - (SystemUtils.dp2Px(12))) * 0.88f) / 2);
        tallHeight = (int) (((SystemUtils.getScreenWidth() - (SystemUtils.dp2Px(12))) * 1.34f) / 2);
        swipeRefresh = (SwipeRefreshLayout) findViewById(ThemeResources.IdResources.layout_swipe_refresh);
        swipeRefresh.setOnRefreshListener(DownloadedThemeActivity.this);
        // The spinner shows from the start and stays until updateList stops it.
        swipeRefresh.setRefreshing(true);
        recyclerView = (RecyclerView) findViewById(ThemeResources.IdResources.recycleView);
        LinearLayoutManager layoutManager = new WrapLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        inflater = this.getLayoutInflater();
        initAdapter();
    }

    private void initAdapter() {
        adapter = new ThemeAdapter(this, true);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemViewCacheSize(2);
        layoutManager = new WrapLinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onRefresh() {
    }

    class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The backing list of themes, read by index from bindPair and from the click listener. It
         * grows only through updateList.
         */
        private List<ThemeInfo> items = new ArrayList<>();
        private int itemType = 0;
        private Context context;

        public ThemeAdapter(Context context, boolean showAd) {
            this.context = context;
        }

        /**
         * The row count rounds up. For example, 5 themes give (5 + 1) / 2 = 3 rows, 4 give 2, and
         * 0 give 0.
         */
        @Override
        public int getItemCount() {
            // Two themes per row
            return (items.size() + 1) / 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Every row is a pair of themes and reports itemType, which is 0.
            return itemType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                           int viewType) {
            if (viewType == itemType) {
                // The row is inflated with no parent.
                View view = LayoutInflater.from(context).inflate(
                        ThemeResources.LayoutResources.layout_theme_main_item, null);
                return new ItemHolder(view);
            } else {
                View view = LayoutInflater.from(context).inflate(
                        ThemeResources.LayoutResources.footview, null);
                return new AdHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                      final int position) {
            if (holder instanceof ItemHolder) {
                bindPair(holder, position);
            } else if (holder instanceof AdHolder) {
            } else {
                ((LoadingHolder) holder).progress.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Fills the row's two FrameLayouts from items at indices position × 2 and position × 2 +
         * 1. Each cell gets a freshly inflated theme view.
         */
        private void bindPair(RecyclerView.ViewHolder holder,
                               final int position) {
            ItemHolder viewHolder = (ItemHolder) holder;
            LinearLayout layoutTheme = viewHolder.itemContainer;
            FrameLayout item1 = (FrameLayout) layoutTheme
                    .findViewById(ThemeResources.IdResources.item_1);
            FrameLayout item2 = (FrameLayout) layoutTheme
                    .findViewById(ThemeResources.IdResources.item_2);
            int count = items.size();
            for (int i = 0; i < 2; i++) {
                FrameLayout layout = null;
                switch (i) {
                    case 0:
                        layout = item1;
                        break;
                    case 1:
                        layout = item2;
                        break;
                }
                // For row 2, the indices are 4 and 5. With 5 themes, index 5 is at least the
                // count, so the second cell is hidden.
                int itemIndex = position * 2 + i;
                // On an odd count, the last row hides its second cell and stops after its first.
                if (itemIndex >= count) {
                    layout.setVisibility(View.INVISIBLE);
                    break;
                }
                // Rows are recycled, so a cell hidden on a short last row must be made visible
                // again when it is reused for a full row.
                layout.setVisibility(View.VISIBLE);
                ThemeInfo item = items.get(itemIndex);
                if (item != null) {
                    View itemView = inflater.inflate(
                            ThemeResources.LayoutResources.layout_theme_item, null);
                    // Clearing the cell first keeps it at exactly one child, even when a recycled
                    // row already held an older theme view.
                    layout.removeAllViews();
                    layout.addView(itemView);
                    ImageView previewIv = (ImageView) itemView.findViewById(ThemeResources.IdResources.theme_snapshot);
                    ThemeImageLoader.setRemoteImageView(previewIv, item, DownloadedThemeActivity.this);
                    if (item.portrait) {
                        ViewGroup.LayoutParams params = previewIv.getLayoutParams();
                        params.height = shortHeight;
                        previewIv.setLayoutParams(params);
                    } else {
                        ViewGroup.LayoutParams params = previewIv.getLayoutParams();
                        params.height = tallHeight;
                        previewIv.setLayoutParams(params);
                    }
                    ImageView imageView = (ImageView) itemView.findViewById(ThemeResources.IdResources.theme_type);
                    // Subtypes other than 1, 2 and 3 leave the type icon as the inflated layout
                    // defines it.
                    switch (item.subtype) {
                        case 1:
                            imageView.setImageResource(ThemeResources.DrawableResources.image);
                            break;
                        case 2:
                            imageView.setImageResource(ThemeResources.DrawableResources.video);
                            break;
                        case 3:
                            imageView.setImageResource(ThemeResources.DrawableResources.gdx);
                            break;
                    }
                    // The tag holds the absolute list index, so the click reads items at the time
                    // of the tap, not at bind time.
                    itemView.setTag(itemIndex);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int tag = (Integer) v.getTag();
                            ThemeInfo bean = items.get(tag);
                            openPreview(bean);
                        }
                    });
                }
            }
        }

        /**
         * themes.removeAll(items) changes the caller's list: any theme equal to one already held
         * is dropped before appending, so repeat loads add no duplicates. With null, the list is
         * unchanged but the views still refresh. The method touches views, so it must run on the
         * UI thread.
         */
        public void updateList(List<ThemeInfo> themes,
                                boolean append) {

            if (themes != null) {
                themes.removeAll(items);
                items.addAll(themes);
            }
            DownloadedThemeActivity.this.adapter.notifyDataSetChanged();
            DownloadedThemeActivity.this.swipeRefresh.setRefreshing(false);
            // Once the first load finishes, the swipe gesture is turned off.
            DownloadedThemeActivity.this.swipeRefresh.setEnabled(false);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            /**
             * The row's container, found by id inside the inflated row view; bindPair looks up
             * both cells in it.
             */
            private final LinearLayout itemContainer;

            public ItemHolder(View itemView) {
                super(itemView);
                itemContainer = (LinearLayout) itemView.findViewById(ThemeResources.IdResources.layout_theme_main_item);
            }

        }

        class AdHolder extends RecyclerView.ViewHolder {
            private final FrameLayout adContainer;

            public AdHolder(View itemView) {
                super(itemView);
                adContainer = (FrameLayout) itemView
                        .findViewById(ThemeResources.IdResources.layout_theme_ad);
            }

        }

        class LoadingHolder extends RecyclerView.ViewHolder {
            private View progress;

            protected LoadingHolder() {
                super(null);
            }
        }

    }

    /**
     * Subtype 3 opens GDXPreviewActivity, and every other subtype opens WallpaperPreviewActivity.
     * Both receive the theme id under "theme_id".
     */
    private void openPreview(ThemeInfo bean) {
        Intent intent = null;
        if (bean.subtype != 3) {
            intent = new Intent(this, WallpaperPreviewActivity.class);
        } else {
            intent = new Intent(this, GDXPreviewActivity.class);
        }
        intent.putExtra("theme_id", bean.themeId);
        startActivity(intent);
    }

}
