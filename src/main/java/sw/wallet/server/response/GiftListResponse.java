/*
 * Reply whose data object lists the PayPal gift cards; Gson leaves data or the list null when the
 * JSON lacks them.
 */
package sw.wallet.server.response;

import java.util.List;

import sw.wallet.bean.PaypalBean;

public class GiftListResponse extends BaseResponse {
    private GiftList data;

    public GiftList getData() {
        return data;
    }

    public static class GiftList {
        private List<PaypalBean> paypal;

        public List<PaypalBean> getPaypal() {
            return paypal;
        }
    }
}
