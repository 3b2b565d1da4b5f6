/*
 * Redeem reply: the status fields plus the user after the redeem.
 */
package sw.wallet.server.response;

import sw.wallet.bean.AppUserInfo;

public class RedeemResponse extends BaseResponse {
    private AppUserInfo data;

    public AppUserInfo getData() {
        return data;
    }
}
