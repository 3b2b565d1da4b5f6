package sw.wallet.bean;

import java.util.List;

/**
 * The login reply: the user, the app settings, the enabled ad networks and the task rewards.
 */
public class AppConfig {
    private AppUserInfo userinfo;
    private AppInfo appinfo;
    private List<OfferwallBean> offerwalls;
    private List<Reward> rewards;

    public AppUserInfo getUserinfo() {
        return userinfo;
    }

    public AppInfo getAppinfo() {
        return appinfo;
    }

    public List<OfferwallBean> getOfferwalls() {
        return offerwalls;
    }

    public List<Reward> getRewards() {
        return rewards;
    }
}
