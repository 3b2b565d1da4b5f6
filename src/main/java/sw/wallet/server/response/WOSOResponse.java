/*
 * Partner offers reply: the status fields plus a top-level offers list rather than a data object.
 */
package sw.wallet.server.response;

import java.util.List;

import sw.wallet.bean.WosoOffersBean;

public class WOSOResponse extends BaseResponse {
    private List<WosoOffersBean> offers;

    public List<WosoOffersBean> getOffers() {
        return offers;
    }
}
