package sw.wallet.json;

import com.google.gson.Gson;

/**
 * The one Gson instance the app shares for requests, replies and stored JSON.
 */
public class GsonHolder {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
