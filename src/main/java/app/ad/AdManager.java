/*
 * Holds one shared set of ad objects for the app (an interstitial, a rewarded ad and two native
 * ads) and gates interstitial display on an interval in minutes kept in DolphinPrefs. The stored
 * last-show time is the shared state. showCyInterstitial and showClassInterstitial read it.
 * Showing a ready interstitial, or clicking an interstitial, native or rewarded ad, rewrites it
 * through recordShowTime. loadInterstitial and its listener keep at most one interstitial object,
 * dropping it on failure or close so the next call builds a fresh one. Native ads render into a
 * caller's container through createNativeAdRender.
 */
package app.ad;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dolphinbook.haitun.R;
import com.valvaza.maintext.app.DolphinApplication;
import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.base.common.TPImageLoader;
import com.tradplus.ads.mobileads.util.SegmentUtils;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;
import com.tradplus.ads.open.nativead.NativeAdListener;
import com.tradplus.ads.open.nativead.TPNative;
import com.tradplus.ads.open.nativead.TPNativeAdRender;
import com.tradplus.ads.open.reward.TPReward;

import app.dolphin.DolphinPrefs;
import app.dolphin.PrefsStore;
import core.support.helper.outline.LogBuilder;

import java.util.HashMap;

public class AdManager {

    /**
     * These ad unit IDs are resolved once, when the class is first initialised, through
     * DolphinApplication.getAppString.
     */
    public static final String tellNativeId = DolphinApplication.getAppString(R.string.dolphin_ad_nt_tell);
    public static final String paperNativeId = DolphinApplication.getAppString(R.string.dolphin_ad_nt_paper);
    public static final String interstitialId = DolphinApplication.getAppString(R.string.dolphin_ad_cy);
    public static final String rewardId = DolphinApplication.getAppString(R.string.dolphin_ad_reward);
    /**
     * Created lazily by getInstance.
     */
    public static AdManager instance;
    public TPInterstitial interstitialAd;
    public TPNative paperNativeAd;
    public TPNative tellNativeAd;
    public TPReward rewardAd;
    /**
     * Set to false when a rewarded ad loads and to true when its reward fires. RewardAdCallback
     * reads it to decide whether a close, failure or video error counts as an unrewarded outcome.
     */
    public boolean rewarded;
    /**
     * True from the start of loadInterstitial until onAdLoaded or onAdFailed. While it is set,
     * further load requests return at once, so loads never overlap.
     */
    public boolean interstitialLoading;

    public static boolean loaded = false;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    // Starts loading when nothing is cached; true once the interval has passed and an ad is ready
    public boolean canShowInterstitial(Activity activity) {
        long lastShowTime = DolphinPrefs.getCyLastShowTime();
        int intervalCount = DolphinPrefs.getCyInterval();
        long interval = System.currentTimeMillis() - lastShowTime;
        // A negative gap means the stored time is later than now, for example after the clock was
        // set back. The time is reset to now, but the local gap stays negative, so this call
        // returns false.
        if (interval < 0) {
            DolphinPrefs.setCyLastShowTime(System.currentTimeMillis());
        }
        if (interstitialAd == null && !interstitialLoading) {
            loadInterstitial(activity, false, "");
        }
        // Example: with an interval setting of 3, the limit is 3 * 60 * 1000 = 180000 ms, so a gap
        // of 200000 ms passes if the ad is ready. A stored time of 0 gives a gap of the whole
        // epoch millis, so it always passes the interval test.
        return interval >= intervalCount * 60 * 1000 && interstitialAd != null && interstitialAd.isReady();
    }

    public void showCyInterstitial(Activity activity, String placementId) {
        // Gated by the CAN_SPLASH_INTER preference, which defaults to true.
        if (!PrefsStore.getInstance().prefs.getBoolean("CAN_SPLASH_INTER", true)) return;
        int intervalCount = DolphinPrefs.getCyInterval();
        long lastShowTime = DolphinPrefs.getCyLastShowTime();
        long interval = System.currentTimeMillis() - lastShowTime;
        // Returns only inside the interval with a real, earlier last-show time. A stored time of 0
        // or a negative gap falls through to the show path. Example: interval 2, shown 60 s ago
        // gives 60000 < 120000, so it returns.
        if (interval < intervalCount * 60 * 1000 && lastShowTime > 0 && interval > 0) {
            return;
        }
        if (interval < 0) {
            DolphinPrefs.setCyLastShowTime(System.currentTimeMillis());
        }
        // The show time is written before showAd, so the interval counts from this attempt; an ad
        // still loading shows nothing and leaves the time alone.
        if (interstitialAd != null) {
            if (interstitialAd.isReady()) DolphinPrefs.setCyLastShowTime(System.currentTimeMillis());
            interstitialAd.showAd(activity, interstitialId);
        } else {
            // A newly created ad is only loaded here. onAdLoaded does not show it, so display
            // waits for a later show call.
            loadInterstitial(activity, true, placementId);
        }
    }

    /**
     * Same flow as showCyInterstitial but gated by CAN_CLASS_INTER. Both methods share one
     * last-show time and interval, so showing either kind delays the other.
     */
    public void showClassInterstitial(Activity activity, String placementId) {
        if (!PrefsStore.getInstance().prefs.getBoolean("CAN_CLASS_INTER", true)) return;
        int intervalCount = DolphinPrefs.getCyInterval();
        long lastShowTime = DolphinPrefs.getCyLastShowTime();
        long interval = System.currentTimeMillis() - lastShowTime;
        if (interval < intervalCount * 60 * 1000 && lastShowTime > 0 && interval > 0) {
            return;
        }
        if (interval < 0) {
            DolphinPrefs.setCyLastShowTime(System.currentTimeMillis());
        }
        if (interstitialAd != null) {
            if (interstitialAd.isReady()) DolphinPrefs.setCyLastShowTime(System.currentTimeMillis());
            interstitialAd.showAd(activity, interstitialId);
        } else {
            loadInterstitial(activity, true, placementId);
        }
    }

    /**
     * Also called on ad clicks, so a click restarts the interstitial interval just like a show
     * does.
     */
    public void recordShowTime() {
        DolphinPrefs.setCyLastShowTime(System.currentTimeMillis());
    }

    public void loadInterstitial(Activity activity, boolean willShow, String placementId) {
        // Checked before the existing-ad test, so a pending load is never doubled and willShow is
        // dropped while loading.
        if (interstitialLoading) {
            return;
        }
        if (interstitialAd != null) {
            if (willShow) {
                // With an ad already present, a request to show is routed through
                // showCyInterstitial, so the CAN_SPLASH_INTER flag and the interval apply.
                showCyInterstitial(activity, placementId);
            }
            return;
        }
        // Set before the ad is built, so a call made while the ad is being set up returns at once.
        interstitialLoading = true;
        interstitialAd = new TPInterstitial(activity, interstitialId, false);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo) {
                LogBuilder.newBuilder("showDolphinCy loading success source ").append(tpAdInfo.adSourceName).toString();
                interstitialLoading = false;
            }

            @Override
            public void onAdFailed(TPAdError tpAdError) {
                interstitialLoading = false;
                // Dropping the failed object lets the next canShowInterstitial or show call start
                // a new load.
                interstitialAd = null;
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {

            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
                recordShowTime();
            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
                // After a close, the used object is dropped and a preload starts for next time. It
                // uses the activity captured when this listener was made.
                interstitialAd = null;
                loadInterstitial(activity, false, "");
            }

            @Override
            public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {

            }
        });
        interstitialAd.loadAd();
    }

    public void loadReward(Activity activity) {
        // The first call creates and configures the ad and attaches the callback; every call then
        // loads it.
        if (rewardAd == null) {
            rewardAd = new TPReward(activity, rewardId, false);
            // The scenario entry and the custom map with user_gender run only when the ad is first
            // created. A later change to DolphinPrefs.getDolphinSex does not update the map sent
            // with later loads.
            rewardAd.entryAdScenario(rewardId);
            HashMap<String, String> params = new HashMap<>();
            params.put("user_gender", DolphinPrefs.getDolphinSex() ? "male" : "female");
            SegmentUtils.initPlacementCustomMap(rewardId, params);
            // The callback keeps this manager and the first caller's activity; later callers'
            // activities are not passed on.
            rewardAd.setAdListener(new RewardAdCallback(this, activity));
        }
        rewardAd.loadAd();
    }

    public boolean isRewardReady() {
        // False until loadReward has been called at least once.
        return rewardAd != null && rewardAd.isReady();
    }

    public void loadNativeTell(Activity activity, ViewGroup container) {
        // Each call builds a new native ad and replaces the field, gated by the CAN_NATIVE_TELL
        // preference, which defaults to true.
        if (!PrefsStore.getInstance().prefs.getBoolean("CAN_NATIVE_TELL", true)) return;
        tellNativeAd = new TPNative(activity, tellNativeId);
        tellNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
                super.onAdLoaded(tpAdInfo, tpBaseAd);
                try {
                    // The container is made visible only once an ad has loaded. Any exception from
                    // showAd is caught and ignored.
                    container.setVisibility(View.VISIBLE);
                    tellNativeAd.showAd(container, createNativeAdRender(activity), "");
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
                super.onAdClicked(tpAdInfo);
                recordShowTime();
            }

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                // A failed load leaves the container as the caller set it.
                super.onAdLoadFailed(tpAdError);
            }
        });
        tellNativeAd.loadAd();
    }

    public void loadNativePaper(Activity activity, ViewGroup container) {
        // Same flow as loadNativeTell, with its own unit ID and the CAN_NATIVE_PAPER preference.
        if (!PrefsStore.getInstance().prefs.getBoolean("CAN_NATIVE_PAPER", true)) return;
        paperNativeAd = new TPNative(activity, paperNativeId);
        paperNativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
                super.onAdLoaded(tpAdInfo, tpBaseAd);
                try {
                    container.setVisibility(View.VISIBLE);
                    paperNativeAd.showAd(container, createNativeAdRender(activity), "");
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
                super.onAdClicked(tpAdInfo);
                recordShowTime();
            }

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                super.onAdLoadFailed(tpAdError);
            }
        });
        paperNativeAd.loadAd();
    }

    /**
     * Builds a new render object on each call, bound to the given activity, for the dolphin_native
     * layout.
     */
    public final TPNativeAdRender createNativeAdRender(Activity activity) {
        return new TPNativeAdRender() {
            @Override
            public ViewGroup createAdLayoutView() {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent, so the view is not attached here. The ad view places it
                // through showAd.
                return (ViewGroup) inflater.inflate(R.layout.dolphin_native, null);
            }

            @Override
            public ViewGroup renderAdView(TPNativeAdView nativeAdView) {
                // Each render inflates a fresh layout, so views are never reused between ads.
                ViewGroup adView = createAdLayoutView();
                ImageView mainImageView = adView.findViewById(com.tradplus.ads.open.R.id.tp_mopub_native_main_image);
                if (mainImageView != null) {

                    // Media takes priority. A media view replaces the image view in the same
                    // parent with its layout params. Otherwise a drawable is used, then an image
                    // URL loaded through TPImageLoader.
                    if (nativeAdView.getMediaView() != null) {
                        ViewGroup.LayoutParams layoutParams = mainImageView.getLayoutParams();
                        ViewParent viewParent = mainImageView.getParent();
                        // If the image view has no parent, the media view is not added at all.
                        if (viewParent != null) {
                            ViewGroup parent = (ViewGroup) viewParent;
                            parent.removeView(mainImageView);
                            parent.addView(nativeAdView.getMediaView(), layoutParams);
                        }
                    } else if (nativeAdView.getMainImage() != null) {
                        mainImageView.setImageDrawable(nativeAdView.getMainImage());
                    } else if (nativeAdView.getMainImageUrl() != null) {
                        TPImageLoader.getInstance().loadImage(mainImageView, nativeAdView.getMainImageUrl());
                    }
                }

                ImageView iconImageView = adView.findViewById(com.tradplus.ads.open.R.id.tp_native_icon_image);
                if (iconImageView != null) {
                    // A drawable icon wins over an icon URL. With neither, the layout's own icon
                    // stays.
                    if (nativeAdView.getIconImage() != null) {
                        iconImageView.setImageDrawable(nativeAdView.getIconImage());
                    } else if (nativeAdView.getIconImageUrl() != null) {
                        TPImageLoader.getInstance().loadImage(iconImageView,
                                nativeAdView.getIconImageUrl());
                    }
                }

                TextView titleTextView = adView.findViewById(com.tradplus.ads.open.R.id.tp_native_title);
                // Null ad texts leave whatever the layout defines.
                if (titleTextView != null && nativeAdView.getTitle() != null) {
                    titleTextView.setText(nativeAdView.getTitle());
                }

                TextView subTitleTextView = adView.findViewById(com.tradplus.ads.open.R.id.tp_native_text);
                if (subTitleTextView != null && nativeAdView.getSubTitle() != null) {
                    subTitleTextView.setText(nativeAdView.getSubTitle());
                }

                Button ctaButton = adView.findViewById(com.tradplus.ads.open.R.id.tp_native_cta_btn);
                if (ctaButton != null && nativeAdView.getCallToAction() != null) {
                    ctaButton.setText(nativeAdView.getCallToAction());
                }

                FrameLayout adChoicesContainer = adView.findViewById(com.tradplus.ads.open.R.id.tp_ad_choices_container);
                TextView adSource = adView.findViewById(com.tradplus.ads.open.R.id.tp_native_ad_sponsored_label);
                if (adSource != null && nativeAdView.getAdSource() != null) {
                    adSource.setText(nativeAdView.getAdSource());
                }
                // Each found view is handed to the render base class. The ad choices container is
                // the only one passed false, and the sponsored label is not registered.
                setImageView(mainImageView, true);
                setIconView(iconImageView, true);
                setTitleView(titleTextView, true);
                setSubTitleView(subTitleTextView, true);
                setCallToActionView(ctaButton, true);
                setAdChoicesContainer(adChoicesContainer, false);
                return adView;
            }
        };
    }

}
