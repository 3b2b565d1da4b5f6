/*
 * Reward history reply: the status fields plus the credits list wrapper as data.
 */
package sw.wallet.server.response;

import sw.wallet.bean.RewardHistoryData;

public class RawardHistoryResponse extends BaseResponse {
    private RewardHistoryData data;

    public RewardHistoryData getData() {
        return data;
    }
}
