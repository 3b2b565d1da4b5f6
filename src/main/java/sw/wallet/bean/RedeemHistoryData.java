/*
 * Wrapper for the redeem orders list under the reply's history key.
 */
package sw.wallet.bean;

import java.util.ArrayList;

public class RedeemHistoryData {
    private ArrayList<RedeemBean> history;

    public ArrayList<RedeemBean> getHistory() {
        return history;
    }
}
