package sw.wallet.bean;

/**
 * A task reward from the config: its name, type, coins, and what to share or follow.
 */
public class Reward {
    private String title;
    private int typeId;
    private int coins;
    private String content;
    private String target;

    public String getTitle() {
        return title;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getCoins() {
        return coins;
    }

    public String getContent() {
        return content;
    }

    public String getTarget() {
        return target;
    }
}
