/*
 * Robolectric tests of the rewarded-ad path of AdManager. Each test resets its singleton, loads
 * ads on a real test activity and drains the main looper so queued callbacks run. It then checks
 * readiness and, for a show, the RewardEvent types caught on the default EventBus.
 */
package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.dolphin.event.RewardEvent;

@RunWith(RobolectricTestRunner.class)
public class RewardAdCallbackTest {

    /**
     * Filled by onReward while the test is registered, in the order the events were posted.
     */
    public final List<Integer> types = new ArrayList<>();

    @Subscribe
    public void onReward(RewardEvent event) {
        types.add(event.type);
    }

    // The first load request already loads a rewarded ad, so one is ready for the unlock gate.
    @Test
    public void firstLoadMakesARewardReady() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing the static instance gives each test a fresh manager, so state from the other
        // test does not leak in.
        AdManager.instance = null;
        AdManager manager = AdManager.getInstance();
        manager.loadReward(activity);
        // Idling runs whatever the load posted to the main looper before readiness is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isRewardReady());
    }

    // The unlock gate: a rewarded ad closed without its reward posts failure (1, then 2), never the reward (0),
    // and loads the next ad.
    @Test
    public void closeWithoutRewardPostsFailureOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.instance = null;
        AdManager manager = AdManager.getInstance();
        manager.loadReward(activity);
        manager.loadReward(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isRewardReady());

        EventBus.getDefault().register(this);
        try {
            manager.rewardAd.showAd(activity, AdManager.rewardId);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Unregistering in finally takes this test object off the default bus even if showAd
            // throws, so later tests deliver no stray events to it.
            EventBus.getDefault().unregister(this);
        }
        assertEquals(List.of(1, 2), types);
        assertTrue(manager.isRewardReady());
    }
}
