/*
 * Sends the wallet's signed JSON requests to the back end through Retrofit. Each request method
 * reads the user's data from AppStore, builds a params object or map, serialises it with the
 * shared Gson and signs that exact string with SessionTokenUtil. It then posts the same string as
 * the body, with the signature in a header and, apart from login, the user id and session token in
 * the URL path. Calls run through enqueue, so results reach the caller's Callback asynchronously,
 * and the shared OkHttp client adds fixed platform and app headers to each request.
 */
package sw.wallet.server;

import android.util.Log;

import okhttp3.MediaType;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.POST;

import retrofit.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.HashMap;

import sw.wallet.AppStore;
import sw.wallet.LastRewardStore;
import sw.wallet.bean.LastReward;
import sw.wallet.bean.UserInfo;
import sw.wallet.json.GsonHolder;
import sw.wallet.json.SessionTokenUtil;
import sw.wallet.json.SocialUtils;
import sw.wallet.server.params.GetRewardParams;
import sw.wallet.server.params.LoginParams;
import sw.wallet.server.params.QueryOfferParams;
import sw.wallet.server.params.RedeemListParams;
import sw.wallet.server.params.RedeemParams;
import sw.wallet.server.params.UpdateProfileParams;
import sw.wallet.server.response.GiftListResponse;
import sw.wallet.server.response.LoginResponse;
import sw.wallet.server.response.ProfileResponse;
import sw.wallet.server.response.RawardHistoryResponse;
import sw.wallet.server.response.RedeemHistoryResponse;
import sw.wallet.server.response.RedeemResponse;
import sw.wallet.server.response.RewardCoinsResponse;
import sw.wallet.server.response.WOSOResponse;

public class ServerHelper {

    /**
     * The back end's address; the system property wallet.api.url points the app at another one.
     */
    public static final String BASE_URL = System.getProperty("wallet.api.url", "http://api.rewards.example/wallet/v1/");

    /**
     * Created on the first getInstance call and then reused.
     */
    private static ServerHelper instance;
    /**
     * Retrofit-generated implementation of ApiService; every endpoint shares the base URL, the
     * converter and the client below.
     */
    private final ApiService api;

    /**
     * The constructor is public, so new ServerHelper() builds a second, separate Retrofit stack
     * beside the one getInstance returns.
     */
    public ServerHelper() {
        // Retrofit resolves the relative endpoint paths against BASE_URL and rejects a base URL
        // without a trailing slash, so an override in wallet.api.url must end in "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(createClient())
                .build();
        api = retrofit.create(ApiService.class);
    }

    /**
     * Builds the HTTP client that adds the platform and app headers to every request.
     */
    private OkHttpClient createClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // addHeader appends and does not replace, so a header with one of these
                        // names set elsewhere would be sent twice.
                        Request request = chain.request().newBuilder()
                                .addHeader("platform", "android")
                                .addHeader("appname", "walletandroid")
                                .addHeader("appVersion", "5")
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
    }

    /**
     * The first call creates the instance under the class lock; the second null check stops two
     * threads that both saw null from building two instances.
     */
    public static ServerHelper getInstance() {
        if (instance == null) {
            synchronized (ServerHelper.class) {
                if (instance == null) {
                    instance = new ServerHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Builds LoginParams from the stored UserInfo and its Google account data. Any exception while
     * reading those values or signing, such as a null Google info, goes to callback.onFailure with
     * a null Call, so callbacks must accept call == null.
     */
    public void login(Callback<LoginResponse> callback) {
        try {
            UserInfo ui = AppStore.getInstance().getUserInfo();
            LoginParams loginParams = new LoginParams(
                    ui.getGoogleUserInfo().getDisplayName(),
                    ui.getType(),
                    ui.getGoogleUserInfo().getIdToken(),
                    ui.getGoogleUserInfo(),
                    ui.getGoogleUserInfo().getEmail(),
                    ui.getUuid(),
                    ui.getDeviceId(),
                    ui.getImei(),
                    ui.getSessionToken(),
                    ui.getGoogleUserInfo().getAvater()
            );
            // The signature covers this exact string, and the body reuses the same string;
            // serialising again could give different bytes and a signature that no longer matches.
            String paramsStr = GsonHolder.getGson().toJson(loginParams);
            String signature = SessionTokenUtil.generateSignature(paramsStr);
            // Login has no id or token in the path; the session token travels inside the JSON body
            // instead.
            Call<LoginResponse> call = api.login(signature,RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsStr));
            call.enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(null, e); // no request was sent
        }
    }

    /**
     * The country code is fixed to "US" and the timestamp is the current epoch milliseconds sent
     * as a string. The id and token are read before the try, so a missing user info throws to the
     * caller; errors inside the try are only printed and the callback is not invoked.
     */
    public void getGiftList(Callback<GiftListResponse> callback) {
        RedeemListParams redeemListParams = new RedeemListParams();
        redeemListParams.setCountrycode("US");
        redeemListParams.setTimestamp(String.valueOf(System.currentTimeMillis()));
        String paramsStr = GsonHolder.getGson().toJson(redeemListParams);
        String userId = String.valueOf(AppStore.getInstance().getAppConfig().getUserinfo().getUserId());
        String sessiontoken = AppStore.getInstance().getUserInfo().getSessionToken();
        try {
            String sinature = SessionTokenUtil.generateSignature(paramsStr);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsStr);
            Call<GiftListResponse> call = api.fetchGiftList(userId,sessiontoken,sinature,body);
            call.enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the gift card id and target email to the paypal redeem path. As in getGiftList, a
     * failure inside the try is printed and the callback never hears about it.
     */
    public void redeem(String shopCardId,String email,Callback<RedeemResponse> callback) {
        RedeemParams redeemParams = new RedeemParams();
        redeemParams.setShop_card_id(shopCardId);
        redeemParams.setTo_email(email);
        String paramsStr = GsonHolder.getGson().toJson(redeemParams);
        String sessiontoken = AppStore.getInstance().getUserInfo().getSessionToken();
        String userId = String.valueOf(AppStore.getInstance().getAppConfig().getUserinfo().getUserId());
        try {
            String signature = SessionTokenUtil.generateSignature(paramsStr);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsStr);
            Call<RedeemResponse> call = api.redeemGift(userId,sessiontoken,signature,body);
            call.enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the reward last recorded in LastRewardStore, plus a freshly generated device id, to
     * claim its coins. A null last reward throws inside the try, and the callback then gets
     * onFailure with a null Call.
     */
    public void getReward(Callback<RewardCoinsResponse> getRewardCallback) {
        String sessiontoken = AppStore.getInstance().getUserInfo().getSessionToken();
        String userId = String.valueOf(AppStore.getInstance().getAppConfig().getUserinfo().getUserId());
        LastReward lastReward = LastRewardStore.getInstance().getLastReward();
        try {
            GetRewardParams rewardParams = new GetRewardParams(
                    lastReward.getTypeId(),lastReward.getRewardName(), lastReward.getPlatform(),
                    lastReward.getContent(),lastReward.getTarget(),lastReward.getCoins(),
                    SocialUtils.generateDeviceId()
            );
            String paramsStr = GsonHolder.getGson().toJson(rewardParams);
            // Writes the full JSON body to the debug log before signing.
            Log.d("ServerHelper","getReward: "+paramsStr);
            String signature = SessionTokenUtil.generateSignature(paramsStr);
            Call<RewardCoinsResponse> call = api.fetchReward(userId,sessiontoken,
                    signature,RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsStr));
            call.enqueue(getRewardCallback);
        } catch (Exception e) {
            e.printStackTrace();
            getRewardCallback.onFailure(null, e); // no request was sent
        }
    }

    /**
     * The body holds only a timestamp string; the offer task number 1 is fixed in the endpoint
     * path.
     */
    public void loadOffers(Callback<WOSOResponse> wosoResponseCallback) {
        String sessiontoken = AppStore.getInstance().getUserInfo().getSessionToken();
        String userId = String.valueOf(AppStore.getInstance().getAppConfig().getUserinfo().getUserId());
        try {
            QueryOfferParams queryOfferParams = new QueryOfferParams(String.valueOf(System.currentTimeMillis()));
            String paramsStr = GsonHolder.getGson().toJson(queryOfferParams);
            String signature = SessionTokenUtil.generateSignature(paramsStr);
            Call<WOSOResponse> call = api.fetchWosoOffers(userId,sessiontoken,
                    signature,RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsStr));
            call.enqueue(wosoResponseCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The PayPal email goes into the pp field, and the contact email is resent unchanged from the
     * app config. Errors inside the try are logged by message only, and the callback is not
     * invoked.
     */
    public void updateProfile(String paypalEmail,Callback<ProfileResponse> profileResponseCallback) {
        String sessiontoken = AppStore.getInstance().getUserInfo().getSessionToken();
        String userId = String.valueOf(AppStore.getInstance().getAppConfig().getUserinfo().getUserId());
        String contactEmail = AppStore.getInstance().getAppConfig().getUserinfo().getContactEmail();
        try {
            UpdateProfileParams updateProfileParams = new UpdateProfileParams(contactEmail,paypalEmail);
            String paramsStr = GsonHolder.getGson().toJson(updateProfileParams);
            String signature = SessionTokenUtil.generateSignature(paramsStr);
            Call<ProfileResponse> call = api.updateProfile(userId,sessiontoken,signature,
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsStr));
            call.enqueue(profileResponseCallback);
        } catch (Exception e) {
            Log.e("ServerHelper",e.getMessage());
        }
    }

    /**
     * The body is a map holding only "timestamp" as a Long, so Gson writes it as a JSON number,
     * unlike the string timestamps of the params classes. The id string is parsed back to a Long
     * for the path; a non-numeric value throws NumberFormatException, which the catch logs without
     * calling the callback.
     */
    public void getRewardHistory(Callback<RawardHistoryResponse> rawardHistoryCallback) {
        String sessiontoken = AppStore.getInstance().getUserInfo().getSessionToken();
        String userId = String.valueOf(AppStore.getInstance().getAppConfig().getUserinfo().getUserId());
        HashMap<String, Object> map = new HashMap<>();
        map.put("timestamp", System.currentTimeMillis());
        try {
            String paramsStr = GsonHolder.getGson().toJson(map);
            String signature = SessionTokenUtil.generateSignature(paramsStr);
            Call<RawardHistoryResponse> call = api.fetchRewardHistory(Long.valueOf(userId),sessiontoken,signature,
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsStr));
            call.enqueue(rawardHistoryCallback);
        } catch (Exception e) {
            Log.e("ServerHelper",e.getMessage());
        }
    }

    /**
     * Sends the same signed timestamp-only body as getRewardHistory and differs only in its
     * endpoint.
     */
    public void getRedeemHistory(Callback<RedeemHistoryResponse> reedeemHistoryCallback) {
        String sessiontoken = AppStore.getInstance().getUserInfo().getSessionToken();
        String userId = String.valueOf(AppStore.getInstance().getAppConfig().getUserinfo().getUserId());
        HashMap<String, Object> map = new HashMap<>();
        map.put("timestamp", System.currentTimeMillis());
        try {
            String paramsStr = GsonHolder.getGson().toJson(map);
            String signature = SessionTokenUtil.generateSignature(paramsStr);
            Call<RedeemHistoryResponse> call = api.fetchRedeemHistory(Long.valueOf(userId),sessiontoken,signature,
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsStr));
            call.enqueue(reedeemHistoryCallback);
        } catch (Exception e) {
            Log.e("ServerHelper",e.getMessage());
        }
    }

    /**
     * Every endpoint is a POST carrying the signature in a "Signature" header. Retrofit
     * URL-encodes the userid and sessiontoken path values before putting them in the path.
     */
    interface ApiService {
        @POST("users/login/")
        Call<LoginResponse> login(@Header("Signature") String signature, @Body RequestBody params);

        @POST("users/{userid}/{sessiontoken}/redeemList/")
        Call<GiftListResponse> fetchGiftList(@Path("userid") String userId, @Path("sessiontoken") String sessiontoken, @Header("Signature")String signature, @Body RequestBody params);

        @POST("users/{userid}/{sessiontoken}/redeemHistory/")
        Call<RedeemHistoryResponse> fetchRedeemHistory(@Path("userid") Long userId, @Path("sessiontoken") String sessiontoken, @Header("Signature")String signature, @Body RequestBody params);

        @POST("users/{userid}/paypal/{sessiontoken}/redeem/")
        Call<RedeemResponse> redeemGift(@Path("userid") String userId, @Path("sessiontoken") String sessiontoken, @Header("Signature")String signature,@Body RequestBody params);

        /**
         * Unlike the other paths, this one has no trailing slash, so the request goes to exactly
         * ".../getReward".
         */
        @POST("users/{userid}/{sessiontoken}/getReward")
        Call<RewardCoinsResponse> fetchReward(@Path("userid") String userId, @Path("sessiontoken") String sessiontoken, @Header("Signature")String signature, @Body RequestBody params);

        @POST("offer/{userid}/{sessiontoken}/loadtask/1/")
        Call<WOSOResponse> fetchWosoOffers(@Path("userid") String userId, @Path("sessiontoken") String sessiontoken, @Header("Signature")String signature, @Body RequestBody params);

        @POST("users/{userid}/{sessiontoken}/updateProfile/")
        Call<ProfileResponse> updateProfile(@Path("userid") String userId, @Path("sessiontoken") String sessiontoken, @Header("Signature")String signature, @Body RequestBody params);

        @POST("users/{userid}/{sessiontoken}/rewardHistory/")
        Call<RawardHistoryResponse> fetchRewardHistory(@Path("userid") Long userId, @Path("sessiontoken") String sessiontoken, @Header("Signature")String signature, @Body RequestBody params);

    }
}
