/*
 * Persists the signed-in user and the app configuration as Gson JSON in two MMKV instances,
 * "userinfo" and "appconfig", each under a key equal to its instance id. The per-user helpers get
 * the user id from the stored config's userinfo, so a config must have been saved before
 * updateCoins, the daily-time methods or the check-in flag are used. The daily sign-in date lives
 * in a separate instance named after that user id. The check-in flag lives in the "userinfo"
 * instance, keyed by the same id.
 */
package sw.wallet;

import android.util.Log;

import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.Date;

import sw.wallet.bean.AppConfig;
import sw.wallet.bean.UserInfo;
import sw.wallet.json.GsonHolder;

public class AppStore {
    private static AppStore instance;

    /**
     * Double-checked locking creates one shared store on the first call; the class holds no other
     * state besides this reference.
     */
    public static AppStore getInstance() {
        if (instance == null) {
            synchronized (AppStore.class) {
                if (instance == null) {
                    instance = new AppStore();
                }
            }
        }
        return instance;
    }

    boolean isLoggedOut() {
        return getUserInfo() == null;
    }

    /**
     * Wipes both JSON blobs, so later reads of user info and config find nothing stored.
     */
    public void clearAll() {
        MMKV.mmkvWithID("userinfo").clearAll();
        MMKV.mmkvWithID("appconfig").clearAll();
    }

    void saveUserInfo(UserInfo info) {
        MMKV mmkv = MMKV.mmkvWithID("userinfo");
        mmkv.putString("userinfo", GsonHolder.getGson().toJson(info));
    }

    public UserInfo getUserInfo() {
        MMKV mmkv = MMKV.mmkvWithID("userinfo");
        return GsonHolder.getGson().fromJson(mmkv.getString("userinfo", ""), UserInfo.class);
    }

    void saveAppConfig(AppConfig appConfig) {
        MMKV mmkv = MMKV.mmkvWithID("appconfig");
        mmkv.putString("appconfig", GsonHolder.getGson().toJson(appConfig));
    }

    public AppConfig getAppConfig() {
        MMKV mmkv = MMKV.mmkvWithID("appconfig");
        return GsonHolder.getGson().fromJson(mmkv.getString("appconfig", ""), AppConfig.class);
    }


    /**
     * Read-modify-write of the whole config: only the coin field changes, and the full JSON is
     * written back under the same key.
     */
    public void updateCoins(String coins) {
        AppConfig appConfig = getAppConfig();
        appConfig.getUserinfo().setCoin(coins);
        saveAppConfig(appConfig);
    }

    /**
     * Stores today's date in year-month-day form under "dailytime", in the instance named after
     * the current user id, so each user keeps their own date.
     */
    public void saveDailyTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        String todayTime = df.format(new Date());
        Long userId = getAppConfig().getUserinfo().getUserId();
        MMKV.mmkvWithID(String.valueOf(userId)).putString("dailytime", todayTime);
    }

    private String getDailyTime() {
        Long userId = getAppConfig().getUserinfo().getUserId();
        return MMKV.mmkvWithID(String.valueOf(userId)).getString("dailytime", "");
    }


    /**
     * Formats the current date the same way, in the device's default time zone, and compares it
     * with the stored one. With nothing stored the lookup falls back to the empty default, so the
     * result is false.
     */
    public boolean isSignedInToday() {
        String currentTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Log.d("currentTime", "isSameDay: " + currentTime + "  getLastTime(): " + getDailyTime());
        return currentTime.equals(getDailyTime());
    }


    /**
     * The flag is keyed by user id inside the "userinfo" instance, so clearAll erases it. The
     * daily time lives in the per-user instance and is not erased by clearAll.
     */
    public void markCheckedIn() {
        MMKV mmkv = MMKV.mmkvWithID("userinfo");
        mmkv.putBoolean(String.valueOf(getAppConfig().getUserinfo().getUserId()), true);
    }

    public boolean isCheckedIn() {
        MMKV mmkv = MMKV.mmkvWithID("userinfo");
        return mmkv.getBoolean(String.valueOf(getAppConfig().getUserinfo().getUserId()), false);
    }


}
