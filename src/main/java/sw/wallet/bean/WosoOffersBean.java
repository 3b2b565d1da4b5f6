package sw.wallet.bean;

/**
 * A partner offer: icon, name, coins, description and the link it opens.
 */
public class WosoOffersBean {
    private String icon;
    private String name;
    private int price;
    private String description;
    private String click_url;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public String getClick_url() {
        return click_url;
    }
}
