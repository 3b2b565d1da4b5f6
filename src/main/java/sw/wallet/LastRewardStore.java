/*
 * Keeps a single LastReward as JSON in the MMKV instance "lastreward", under the key "appconfig";
 * each save overwrites the previous record. The instance is opened once in the private
 * constructor, so getInstance must not be called before MMKV is initialized.
 */
package sw.wallet;

import com.tencent.mmkv.MMKV;

import sw.wallet.bean.LastReward;
import sw.wallet.json.GsonHolder;

public class LastRewardStore {

    private static LastRewardStore instance;
    private MMKV storage;

    private LastRewardStore() {
        storage = MMKV.mmkvWithID("lastreward");
    }

    public static LastRewardStore getInstance() {
        if (instance == null) {
            synchronized (LastRewardStore.class) {
                if (instance == null) {
                    instance = new LastRewardStore();
                }
            }
        }
        return instance;
    }

    public void saveLastReward(LastReward lastReward) {
        storage.putString("appconfig", GsonHolder.getGson().toJson(lastReward));
    }

    public LastReward getLastReward() {
        return GsonHolder.getGson().fromJson(storage.getString("appconfig", ""), LastReward.class);
    }
}
