package sw.wallet.bean;

/**
 * One credit in the reward history: label, time in epoch milliseconds, coins and icon.
 */
public class HistoryBean {
    private String rewarddata;
    private Long rewardTimestamp;
    private int rewardcoin;
    private String rewardIconUrl;

    public String getRewarddata() {
        return rewarddata;
    }

    public Long getRewardTimestamp() {
        return rewardTimestamp;
    }

    public int getRewardcoin() {
        return rewardcoin;
    }

    public String getRewardIconUrl() {
        return rewardIconUrl;
    }
}
