package sw.wallet.server.params;

/**
 * The claim for the last reward. The coins are only what the client saw; the server decides the
 * amount.
 */
public class GetRewardParams {
    private int typeId;
    private String rewardName;
    private String platform;
    private String content;
    private String target;
    private String coins;
    private String deviceId;

    public GetRewardParams(int typeId, String rewardName, String platform, String content,
                           String target, String coins, String deviceId) {
        this.typeId = typeId;
        this.rewardName = rewardName;
        this.platform = platform;
        this.content = content;
        this.target = target;
        this.coins = coins;
        this.deviceId = deviceId;
    }
}
