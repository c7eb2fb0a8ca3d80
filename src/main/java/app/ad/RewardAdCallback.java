/*
 * Turns rewarded-ad events into RewardEvent posts on the default EventBus and keeps the shared
 * AdManager.rewarded flag. Type 0 is posted when a reward is granted. Type 1 is posted when the ad
 * fails, hits a video error or closes without a reward. An unrewarded close also posts type 2 and
 * reloads the ad. Because the flag is cleared on every load, it reflects only the most recent ad.
 */
package app.ad;

import android.app.Activity;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.reward.RewardAdListener;

import app.dolphin.event.RewardEvent;
import core.support.helper.outline.LogBuilder;

import org.greenrobot.eventbus.EventBus;

public class RewardAdCallback implements RewardAdListener {

    public final AdManager manager;
    /**
     * Kept so an unrewarded close can reload through manager.loadReward.
     */
    public final Activity activity;

    public RewardAdCallback(AdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(TPAdInfo tpAdInfo) {
        // Resets the flag for each new ad, so a reward from an earlier ad does not suppress this
        // one's failure events.
        manager.rewarded = false;
    }

    @Override
    public void onAdFailed(TPAdError tpAdError) {
        LogBuilder.newBuilder("loadSkipReward onAdFailed: isRewarded ").append(manager.rewarded).toString();
        // A failure reported after a reward was already granted posts nothing.
        if (!manager.rewarded) {
            RewardEvent event = new RewardEvent();
            event.type = 1;
            EventBus.getDefault().post(event);
        }

    }

    @Override
    public void onAdReward(TPAdInfo tpAdInfo) {
        LogBuilder.newBuilder("loadSkipReward onAdReward: 广告").append(tpAdInfo.adSourceName).toString();
        // The flag is set before posting, so later close or error callbacks see the ad as
        // rewarded.
        manager.rewarded = true;
        RewardEvent event = new RewardEvent();
        event.type = 0;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onAdImpression(TPAdInfo tpAdInfo) {
        LogBuilder.newBuilder("loadSkipReward onAdImpression: 广告").append(tpAdInfo.adSourceName).append("展示").toString();
    }

    @Override
    public void onAdClicked(TPAdInfo tpAdInfo) {
        // Restarts the interstitial interval on a click.
        AdManager.getInstance().recordShowTime();
        String message = "loadSkipReward onAdClicked: 广告" + tpAdInfo.adSourceName + "被点击";
    }

    @Override
    public void onAdClosed(TPAdInfo tpAdInfo) {
        // An unrewarded close posts type 1 then type 2, in that order, and starts a new load. A
        // rewarded close posts nothing here and does not reload.
        if (!manager.rewarded) {
            RewardEvent event = new RewardEvent();
            event.type = 1;
            EventBus.getDefault().post(event);
            event = new RewardEvent();
            event.type = 2;
            EventBus.getDefault().post(event);
            manager.loadReward(activity);
        }
        LogBuilder.newBuilder("loadSkipReward onAdClosed: 广告").append(tpAdInfo.adSourceName).append(
                "被关闭 isRewarded ").append(manager.rewarded).toString();
    }

    @Override
    public void onAdPlayAgainReward(TPAdInfo tpAdInfo) {
        LogBuilder.newBuilder("loadSkipReward onAdPlayAgainReward: 广告").append(tpAdInfo.adSourceName).append(
                "被关闭 isRewarded ").append(manager.rewarded).toString();
    }

    @Override
    public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {
        LogBuilder.newBuilder("loadSkipReward onAdVideoError: 广告").append(tpAdInfo.adSourceName).append(
                "被关闭 isRewarded ").append(manager.rewarded).toString();
        // Posts the same type 1 event as onAdFailed, and only if no reward was granted.
        if (!manager.rewarded) {
            RewardEvent event = new RewardEvent();
            event.type = 1;
            EventBus.getDefault().post(event);
        }
    }
}
