/*
 * Redeem history reply: the status fields plus the order list wrapper as data.
 */
package sw.wallet.server.response;

import sw.wallet.bean.RedeemHistoryData;

public class RedeemHistoryResponse extends BaseResponse {
    private RedeemHistoryData data;

    public RedeemHistoryData getData() {
        return data;
    }
}
