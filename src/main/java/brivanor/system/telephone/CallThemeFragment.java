/*
 * Shows one category of call themes as a two-column grid that fills once a ThemeEvent arrives.
 * onFragmentCreated registers for events, builds the RecyclerView and asks ThemeManager2 to load
 * themes. onEventAsync then copies the category's themes, with duplicates removed, into themeList
 * and hands them to ThemeAdapter, which appends them on the UI thread. The adapter subscribes
 * itself to the default EventBus when it is built and is unsubscribed in onDestroyView. Tapping a
 * theme opens CallerPreviewActivity with that theme's id.
 */
package brivanor.system.telephone;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.generated.res.R;
import brivanor.system.theme.ThemeEvent;
import brivanor.system.theme.ThemeImageLoader;
import brivanor.system.theme.ThemeInfo;
import brivanor.system.theme.ThemeManager2;
import brivanor.system.wallpaper.ads.AdKey;
import brivanor.system.wallpaper.ads.NativeAdContainer;
import brivanor.system.wallpaper.commercial.AdConfig;
import brivanor.system.wallpaper.events.AdapterRefreshEvent;
import brivanor.system.wallpaper.executor.TaskScheduler;
import brivanor.system.wallpaper.prefs.Prefs;
import brivanor.system.wallpaper.viewpage.AbstractFragment;
import brivanor.system.wallpaper.widget.WrapGridLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CallThemeFragment extends AbstractFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private ThemeAdapter adapter;
    private LinearLayoutManager layoutManager;
    private List<ThemeInfo> themeList;
    private LayoutInflater inflater;
    /**
     * Set once a non-null list has been copied and cleared in onDestroyView, so later ThemeEvents
     * are ignored until the view is rebuilt.
     */
    private boolean dataLoaded;
    /**
     * Set through setCategory before events arrive; it selects the list from ThemeManager2 and,
     * when equal to "raltara", the immediate refresh.
     */
    private String category;

    public CallThemeFragment() {
        themeList = new ArrayList<>();
    }

    @Override
    public void onFragmentCreated() {
        registerEventBus();

        // initViews must run before any ThemeEvent is handled, because onEventAsync reads adapter,
        // which is created here.
        initViews();

        loadThemes();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_call_theme;
    }

    private void initViews() {
        inflater = getActivity().getLayoutInflater();
        recyclerView = (RecyclerView) findLocalViewById(R.id.recycler_view);

        // The adapter's constructor registers it on the EventBus; the showAds value of true passed
        // here is replaced by false on the first updateList.
        adapter = new ThemeAdapter(getContext(), true);
        recyclerView.setAdapter(adapter);

        // Two spans, so themes are laid out two per row.
        layoutManager = new WrapGridLayoutManager(getContext(), 2);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Keeps the first occurrence of each theme as judged by ThemeInfo.equals, in the original
     * order, e.g. [A, B, A, C] becomes [A, B, C]; an empty input gives an empty list.
     */
    private List<ThemeInfo> removeDuplicates(List<ThemeInfo> themeInfoList) {
        List<ThemeInfo> infoList = new ArrayList<>();
        for (ThemeInfo info : themeInfoList) {
            if (!infoList.contains(info)) {
                infoList.add(info);
            }
        }

        return infoList;
    }

    /**
     * Builds an ordered list of ad sources for slot "CFAPEV": the Facebook key only when AdConfig
     * allows it (default true), then the AdMob and MoPub keys. It then starts loading them into
     * the holder's container as a banner.
     */
    private void loadAds(final RecyclerView.ViewHolder viewHolder, int position) {
        final AdViewHolder holder = (AdViewHolder) viewHolder;
        NativeAdContainer nativeAdContainer = new NativeAdContainer(holder.adContainer, new NativeAdContainer.AdListener()  {});

        ArrayList<AdKey> list = new ArrayList<>();
        if (AdConfig.getFacebookEnabled("CFAPEV", true)) {
            list.add(new AdKey("facebook", "CFAPEV", "FACEBOOK_PLACEMENT_ID_CFAPEV"));
        }
        list.add(new AdKey("admob", "CFAPEV", "ADMOB_AD_UNIT_ID_CFAPEV"));
        list.add(new AdKey("mopub", "CFAPEV", ""));
        nativeAdContainer.setAds(list);
        nativeAdContainer.setBanner(true);
        nativeAdContainer.startLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataLoaded = false;
        // The adapter registered itself in its constructor; removing it here stops the old view's
        // adapter from receiving AdapterRefreshEvent.
        if (EventBus.getDefault().isRegistered(adapter)) {
            EventBus.getDefault().unregister(adapter);
        }
    }

    /**
     * Called on a background thread by EventBus; synchronized so two events cannot clear and
     * refill themeList at once. If the category list is null, dataLoaded stays false so a later
     * event can retry, but the refresh below still runs with the current themeList.
     */
    @SuppressWarnings("unused")
    public synchronized void onEventAsync(ThemeEvent event) {
        if (dataLoaded) return;

        List<ThemeInfo> list = ThemeManager2.getThemeCategory(category);
        if (list != null) {
            themeList.clear();
            themeList.addAll(removeDuplicates(list));
            dataLoaded = true;
        }

        // The raltara category refreshes immediately; every other category waits 2000 ms and
        // then refreshes on the UI thread.
        if ("raltara".equals(category)) {
            refreshAdapter(adapter.getItemCount());
        } else {
            TaskScheduler.scheduleTaskOnUiThread(2000L, new Runnable() {
                @Override
                public void run() {
                    try {
                        refreshAdapter(adapter.getItemCount());
                    } catch (Exception e) {
                        // ignore
                    }
                }
            });
        }
    }

    private void loadThemes() {
        ThemeManager2.loadThemeObjectList();
    }

    private void refreshAdapter(int apiCount) {
        // Appends the whole of themeList to the adapter's items, which a new view starts empty.
        adapter.updateList(themeList, false);
    }

    /**
     * Holds the layout_theme_ad container that loadAds fills with a native ad.
     */
    class AdViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            adContainer = (LinearLayout) itemView.findViewById(R.id.layout_theme_ad);
        }
    }

    /**
     * Holds the snapshot image, the caller photo, the selected check mark and the clickable main
     * item that bindTheme fills.
     */
    class ThemeViewHolder extends RecyclerView.ViewHolder {
        public View mainItem;
        private ImageView selectedMark;
        private ImageView snapshot;
        private ImageView callPhoto;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            mainItem = itemView.findViewById(R.id.layout_theme_main_item);
            snapshot = (ImageView) itemView.findViewById(R.id.theme_snapshot);
            selectedMark = (ImageView) itemView.findViewById(R.id.theme_selected);
            callPhoto = (ImageView) itemView.findViewById(R.id.iv_call_photo);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * items only ever grows by appending in updateList, and loadedCount records how much of it
     * RecyclerView has already been told about. This lets each append announce just the new range,
     * while an AdapterRefreshEvent redraws everything.
     */
    class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private boolean loaded;
        private int loadedCount;
        /**
         * getItemViewType returns this value, 0, for every position.
         */
        private int themeViewType = 0;
        private int spanCount = 1;
        private List<ThemeInfo> items;
        private boolean showAds;

        public ThemeAdapter(Context context, boolean showAds) {
            loaded = false;
            loadedCount = 0;
            items = new ArrayList<>();
            this.context = context;
            this.showAds = showAds;
            // greenrobot EventBus throws if a subscriber registers twice, hence the check.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }

        @SuppressWarnings("unused")
        public void onEventMainThread(AdapterRefreshEvent event) {
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return themeViewType;
        }

        /**
         * View type 0 gives a theme card from layout_call_theme2, type 3 an ad holder over the
         * footview layout, and any other type a plain footer. Inflating with a null parent means
         * the root layout parameters are not resolved against the RecyclerView.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == themeViewType) {
                View view;
                view = LayoutInflater.from(context).inflate(R.layout.layout_call_theme2, null);
                return new ThemeViewHolder(view);
            }
            if(viewType == 3) {
                View view = LayoutInflater
                        .from(context)
                        .inflate(R.layout.footview, null);
                return new AdViewHolder(view);
            }
            return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.footview, null));
        }

        /**
         * Footer holders are not bound and keep their inflated content.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ThemeViewHolder) {
                bindTheme(holder, position);
            } else if (holder instanceof AdViewHolder) {
                loadAds(holder, position);
            }
        }

        /**
         * Remote themes load their snapshot through ThemeImageLoader and local ones from a
         * drawable resource. The caller photo is picked at random on every bind, so it can change
         * when the card is rebound. The check mark shows only for the theme whose id equals the
         * "call_theme_id" preference, which defaults to an empty string.
         */
        private void bindTheme(RecyclerView.ViewHolder holder, int position) {

            ThemeViewHolder themeHolder = (ThemeViewHolder) holder;
            ThemeInfo themeInfo = items.get(position);

            if (themeInfo == null) return;

            if (themeInfo.isRemote) {
                ThemeImageLoader.setRemoteImageView(themeHolder.snapshot, themeInfo, getActivity());
            } else {
                themeHolder.snapshot.setImageResource(themeInfo.snapshotResId);
            }

            themeHolder.callPhoto.setImageResource(RandomPhotoProvider.randomGetPhoto());

            String selectedCallTheme = Prefs.getString("call_theme_id", "");
            if (themeInfo.themeId.equals(selectedCallTheme)) {
                themeHolder.selectedMark.setVisibility(View.VISIBLE);
                themeHolder.selectedMark.setImageResource(R.drawable.ico_theme_checked);
            } else {
                themeHolder.selectedMark.setVisibility(View.GONE);
            }

            // The position is kept in the view's tag and read back at click time, so rebinding the
            // view to another position changes which theme the click opens.
            themeHolder.mainItem.setTag(position);
            themeHolder.mainItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    ThemeInfo themeInfo = items.get(position);
                    Intent intent = new Intent(getActivity(), CallerPreviewActivity.class);
                    // The first_launch extra is passed on only when the hosting activity's intent
                    // carries it, and the value passed is always true.
                    if (getActivity().getIntent().hasExtra("first_launch")) {
                        intent.putExtra("first_launch", true);
                    }
                    intent.putExtra("theme_id", themeInfo.themeId);
                    startActivity(intent);
                }
            });
        }

        /**
         * Appends to the items rather than replacing them, on the UI thread. E.g. the first call
         * of six themes notifies positions 0 to 5 as inserted, and loadedCount then becomes the
         * new size.
         */
        public void updateList(final List<ThemeInfo> infos, final boolean showAds) {
            this.showAds = showAds;
            // infos is read when the runnable runs, not now; because the fragment passes its own
            // themeList, any change made to that list before then is what gets appended.
            TaskScheduler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    items.addAll(infos);
                    notifyItemRangeInserted(loadedCount, items.size() - loadedCount);
                    loadedCount = items.size();
                }
            });
        }
    }

    @Override
    public void onRefresh() {
    }
}
