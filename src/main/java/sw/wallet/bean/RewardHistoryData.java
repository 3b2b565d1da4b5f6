/*
 * Wrapper for the reward credits list under the reply's history key.
 */
package sw.wallet.bean;

import java.util.ArrayList;

public class RewardHistoryData {
    private ArrayList<HistoryBean> history;

    public ArrayList<HistoryBean> getHistory() {
        return history;
    }
}
