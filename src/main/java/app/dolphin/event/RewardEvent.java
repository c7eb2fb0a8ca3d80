package app.dolphin.event;

/**
 * Posted by the rewarded ad: type 0 when the reward is granted, 1 when the ad failed.
 */
public class RewardEvent {

    public int type;
}
