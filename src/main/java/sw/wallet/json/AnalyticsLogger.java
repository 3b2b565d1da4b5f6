package sw.wallet.json;

import com.kochava.base.Tracker;

/**
 * Hands each app event to the Kochava tracker as "category_action" with the label as its data.
 */
public class AnalyticsLogger {

    public static void logEvent(String category, String action, String label) {
        Tracker.sendEvent(category + "_" + action, label);
    }
}
