/*
 * Carries the gift card id and recipient email that ServerHelper.redeem serialises into the signed
 * redeem request body.
 */
package sw.wallet.server.params;

public class RedeemParams {
    private String shop_card_id;
    private String to_email;

    public String getShop_card_id() {
        return shop_card_id;
    }

    public void setShop_card_id(String shop_card_id) {
        this.shop_card_id = shop_card_id;
    }

    public String getTo_email() {
        return to_email;
    }

    public void setTo_email(String to_email) {
        this.to_email = to_email;
    }
}
