package sw.wallet.bean;

/**
 * One redeem order: card type and price, creation time in epoch milliseconds as text, cost in
 * coins, state (0 processing, 1 finished) and icon.
 */
public class RedeemBean {
    private String type;
    private String price;
    private String create_time;
    private int cost;
    private int state;
    private String iconUrl;

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getCost() {
        return cost;
    }

    public int getState() {
        return state;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
