package sw.wallet.bean;

/**
 * The server's view of the user: id, coin total, contact email, PayPal address and invite code.
 * The same shape comes back after a reward, a redeem and a profile update.
 */
public class AppUserInfo {
    private Long userId;
    private String coin;
    private String contactEmail;
    private String pp;
    private String invite_code;

    public Long getUserId() {
        return userId;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    public String getInvite_code() {
        return invite_code;
    }
}
