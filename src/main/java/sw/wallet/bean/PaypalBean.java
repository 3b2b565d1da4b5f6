package sw.wallet.bean;

/**
 * A PayPal gift card: its id, title and cost in coins.
 */
public class PaypalBean {
    private int card_id;
    private String title;
    private int cost;

    public int getCard_id() {
        return card_id;
    }

    public String getTitle() {
        return title;
    }

    public int getCost() {
        return cost;
    }
}
