package brivanor.system.wallpaper.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.MobileAds;
import com.mopub.common.MoPub;

import java.util.ArrayList;
import java.util.List;

import brivanor.system.wallpaper.R;
import brivanor.system.wallpaper.executor.TaskScheduler;
import brivanor.system.wallpaper.util.AnalyticsEvents;

/**
 * Loads a native ad into a container view: asks each key's network in order; the first fill
 * inflates the listener's layout into the container.
 */
public class NativeAdContainer {
    protected final View container;
    protected final AdListener listener;
    protected List<AdKey> ads = new ArrayList<>();
    protected boolean banner;
    protected boolean autoRefreshOnClick = true;
    protected boolean randomHit;
    protected int delayClickRate;
    protected AdKey loadedKey;

    public NativeAdContainer(View container, AdListener listener) {
        this.container = container;
        this.listener = listener;
        listener.owner = this;
    }

    public void setAds(List<AdKey> ads) {
        this.ads = new ArrayList<>(ads);
    }

    public void setBanner(boolean banner) {
        this.banner = banner;
    }

    public void setAutoRefreshOnClick(boolean autoRefreshOnClick) {
        this.autoRefreshOnClick = autoRefreshOnClick;
    }

    public void setRandomHit(boolean randomHit) {
        this.randomHit = randomHit;
    }

    public void setDelayClickRate(int delayClickRate) {
        this.delayClickRate = delayClickRate;
    }

    /** The networks answer after the request: the results reach the listener on the main looper. */
    public void startLoading() {
        TaskScheduler.scheduleTaskOnUiThread(0, new Runnable() {
            @Override
            public void run() {
                for (AdKey key : ads) {
                    if (requestAd(key)) {
                        loadedKey = key;
                        show(key);
                        listener.onAdLoaded(key.platform);
                        return;
                    }
                    listener.onAdLoadFailed(key.platform);
                }
            }
        });
    }

    static boolean requestAd(AdKey key) {
        switch (key.platform) {
            case "admob":
                return MobileAds.requestAd(key.id);
            case "facebook":
                return AdSettings.requestAd(key.id);
            case "mopub":
                return MoPub.requestAd(key.id);
            default:
                return false;
        }
    }

    /**
     * The view the ad goes into: the container's "adcontainer" slot, else the container itself
     * unless it is a whole window, whose content the ad must not replace.
     */
    private ViewGroup slot() {
        if (container == null) return null;
        View slot = container.findViewById(R.id.adcontainer);
        if (slot == null && container.findViewById(android.R.id.content) == null) slot = container;
        return slot instanceof ViewGroup ? (ViewGroup) slot : null;
    }

    /** Inflates the listener's layout into the slot, sized as the listener asks. */
    protected void show(final AdKey key) {
        final ViewGroup group = slot();
        if (group == null || listener.getLayoutResId() == 0) return;
        group.removeAllViews();
        View adView = LayoutInflater.from(group.getContext()).inflate(listener.getLayoutResId(), group, false);
        ViewGroup.LayoutParams params = adView.getLayoutParams();
        if (params != null) {
            params.height = listener.getNativeHeight();
            if (listener.getWidthMargin() > 0 && group.getWidth() > 0) {
                params.width = group.getWidth() - listener.getWidthMargin();
            }
        }
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvents.sendParamEvent("AD CLICK - >>>", key.platform);
                listener.onAdClick(key.platform);
                if (autoRefreshOnClick) startLoading();
            }
        });
        group.addView(adView);
        group.setVisibility(View.VISIBLE);
    }

    /**
     * What the screen that shows the ad decides and hears.
     */
    public static class AdListener {
        NativeAdContainer owner;

        public int getLayoutResId() {
            return 0;
        }

        public int getWidthMargin() {
            return 0;
        }

        public int getNativeHeight() {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        public int isBlankClickable() {
            return 0;
        }

        public void onAdLoaded(String platform) {
        }

        public void onAdLoadFailed(String platform) {
        }

        public void onAdClick(String platform) {
        }

        /** Whether the platform is that of the last key, after which nothing more is tried. */
        public boolean isLastPlatform(String platform) {
            if (owner == null || owner.ads.isEmpty()) return true;
            return owner.ads.get(owner.ads.size() - 1).platform.equals(platform);
        }
    }
}
