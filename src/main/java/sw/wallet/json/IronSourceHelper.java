/*
 * init stores the activity, sets the user id and both listeners, and only then starts the SDK, so
 * availability changes reported right after start already reach the activity. Listeners read the
 * activity through the singleton's field at callback time, so a later init with a new activity
 * redirects them.
 */
package sw.wallet.json;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import sw.wallet.MainActivity;

/**
 * Starts IronSource for the user and reports its video and offerwall availability to
 * MainActivity. A rewarded video ends in requestReward, like the other networks.
 */
public class IronSourceHelper {
    /**
     * Created lazily on the first getInstance call and kept for the process.
     */
    private static IronSourceHelper instance;
    private MainActivity activity;

    public static IronSourceHelper getInstance() {
        if (instance == null) {
            instance = new IronSourceHelper();
        }
        return instance;
    }

    public void init(MainActivity activity, String userId) {
        this.activity = activity;
        IronSource.setUserId(userId);
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                // Passed straight through, so the activity sees both true and false changes.
                IronSourceHelper.this.activity.setIronSourceAvailable(available);
            }

            @Override
            public void onRewardedVideoAdRewarded() {
                AnalyticsLogger.logEvent("IronSourceHelper", "ironsource", "onRewardedVideoAdRewarded");
                // Only the rewarded event claims coins; a close without it is just logged.
                IronSourceHelper.this.activity.requestReward();
            }

            @Override
            public void onRewardedVideoAdClosed() {
                AnalyticsLogger.logEvent("IronSourceHelper", "ironsource", "onRewardedVideoAdClosed");
            }
        });
        IronSource.setOfferwallListener(new OfferwallListener() {
            @Override
            public void onOfferwallAvailable(boolean available) {
                IronSourceHelper.this.activity.setIronSourceOfferwallAvailable(available);
            }
        });
        IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY");
    }
}
