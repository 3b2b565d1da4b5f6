/*
 * Runs the wallet's main screen: a bottom navigation bar that switches among three fragments, a
 * coin balance label, and rewarded-video ads from several networks. onCreate requests permissions,
 * builds the fragments, starts the ad loads using the user id from AppStore, and binds views;
 * Fyber is initialised separately on each resume. Network callbacks push each network's load state
 * into TasksFragment through its set*Status methods. Each show method either plays a ready ad or
 * resets that state and starts a new load. When a network signals an earned reward, a completed
 * view or (for AdColony) a close, requestReward asks the server for coins a second later, and the
 * reply updates AppStore and the balance label.
 */
package sw.wallet;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.fyber.ads.AdFormat;
import com.fyber.utils.FyberLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.ironsource.mediationsdk.IronSource;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleNativeAd;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import sw.wallet.bean.AppConfig;
import sw.wallet.fragment.AccountFragment;
import sw.wallet.fragment.GiftFragment;
import sw.wallet.fragment.TasksFragment;
import sw.wallet.json.AnalyticsLogger;
import sw.wallet.json.FyberHelper;
import sw.wallet.json.GsonHolder;
import sw.wallet.json.IronSourceHelper;
import sw.wallet.json.PermissionHelper;
import sw.wallet.server.ServerHelper;
import sw.wallet.server.response.RewardCoinsResponse;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Requested together in initPermissions with request code 111; the result comes back through
     * onRequestPermissionsResult to permissionHelper.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private BottomNavigationView bottomNavigation;
    private TextView titleView;
    private TasksFragment tasksFragment;
    private GiftFragment giftFragment;
    private AccountFragment accountFragment;
    /**
     * Fragments already added to the container. showFragment checks this list so each fragment is
     * added once and afterwards only shown or hidden, which keeps its view and state across tab
     * switches.
     */
    private List<Fragment> attachedFragments = new ArrayList<>();
    /**
     * Indexed by tab in the order initFragments adds them: 0 is tasks, 1 gift, 2 account.
     * onNavigationItemSelected and showFragment both rely on these positions.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Last filled AdColony ad, set in onRequestFilled; showAdColonyAd checks it for null or expiry
     * before playing.
     */
    private AdColonyInterstitial adColonyInterstitial;
    private AdColonyAdOptions adColonyOptions;
    private AdColonyInterstitialListener adColonyListener;
    /**
     * Read once in initAds, before any network is initialised, and passed as a string to each
     * network and to AdMob server-side verification.
     */
    private Long userId;
    private AppLovinIncentivizedInterstitial appLovinAd;
    /**
     * Set true only by a successful AppLovin preload; showAppLovinAd plays the ad only while this
     * is set.
     */
    private boolean appLovinAdReady;
    private TextView coinsView;
    private PermissionHelper permissionHelper;
    /**
     * The current AdMob ad. It is replaced by a freshly loading instance after every close or show
     * failure.
     */
    private RewardedAd rewardedAd;
    private VungleNativeAd vungleNativeAd;

    /**
     * Shared by every AppLovin preload: at startup, after an ad is hidden, and when a show is
     * tried before loading. It drives appLovinAdReady and the tasks screen.
     */
    private AppLovinAdLoadListener appLovinLoadListener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(final AppLovinAd ad) {
            // The three flags follow one pattern across networks here: (true, true, false) after a
            // successful load, (true, false, true) after a failure, (false, false, false) while a
            // new load is pending.
            tasksFragment.setApplovinStatus(true, true, false);
            appLovinAdReady = true;
            Log.d("MainActivity", "appLovin adReceived: Rewarded video loaded.");
            AnalyticsLogger.logEvent("MainActivity", "applovin", "adReceived");

        }

        @Override
        public void failedToReceiveAd(final int errorCode) {
            tasksFragment.setApplovinStatus(true, false, true);
            appLovinAdReady = false;
            Log.d("MainActivity", "appLovin failedToReceiveAd: " + errorCode);
            AnalyticsLogger.logEvent("MainActivity", "applovin", "failedToReceiveAd");
        }
    };
    /**
     * Created with the activity on the main thread, so the delayed runnables posted through it run
     * on the UI thread and may touch fragments and views.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // initFragments must come before initAds so that tasksFragment exists when ad callbacks
        // arrive. bindViews comes last, and its title text matches the tasks tab that
        // initFragments shows first.
        initPermissions();
        initFragments();
        initAds();
        bindViews();
    }

    public void initPermissions() {
        // The granted callback only logs; nothing in this activity waits for these permissions
        // before loading ads.
        permissionHelper = new PermissionHelper.PermissionBuilder().setActivity(MainActivity.this).setCallback(new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {
                Log.d("MainActivity", "PermissionGranted: " + requestCode);
            }
        }).build();
        ArrayList<String> permissions = new ArrayList<>(Arrays.asList(PERMISSIONS));
        permissionHelper.requestPermissions(permissions, 111);
    }

    private void bindViews() {
        bottomNavigation = findViewById(R.id.bottom_navigation);
        titleView = findViewById(R.id.tv_title);
        coinsView = findViewById(R.id.tv_coins);
        // Matches the tab shown at startup; onNavigationItemSelected updates the title on later
        // tab changes.
        titleView.setText(getString(R.string.tasks));
        bottomNavigation.setOnNavigationItemSelectedListener(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so its font handling applies to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void initFragments() {
        tasksFragment = new TasksFragment();
        giftFragment = new GiftFragment();
        accountFragment = new AccountFragment();
        fragments.add(tasksFragment);
        fragments.add(giftFragment);
        fragments.add(accountFragment);
        showFragment(0);
    }

    private void initAds() {
        // Must run before the network init calls below, each of which reads userId.
        userId = AppStore.getInstance().getAppConfig().getUserinfo().getUserId();
        initAdMob();
        initAdColony();
        initAppLovin();
        initVungle();
        initIronSource();
    }

    private void initIronSource() {
        IronSourceHelper.getInstance().init(this, String.valueOf(userId));
    }

    private void initFyber() {
        FyberHelper.getInstance().init(this, String.valueOf(userId));
    }

    private void loadAdColonyInterstitial() {
        Log.e("MainActivity", "loadAdcolony");
        // Asynchronous: the outcome arrives in adColonyListener's onRequestFilled or
        // onRequestNotFilled.
        AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID", adColonyListener, adColonyOptions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshCoinsDisplay();
        // Called on every resume, not only at startup. IronSource also gets the lifecycle event it
        // needs.
        initFyber();
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Null-guarded; the native ad is hidden whenever the activity leaves the foreground.
        if (vungleNativeAd != null) {
            vungleNativeAd.setAdVisibility(false);
        }
        IronSource.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (vungleNativeAd != null) {
            vungleNativeAd.setAdVisibility(false);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Titles and indexes here must stay in step with the order of the fragments list.
        // Returning true marks the tapped item as selected in the bottom bar.
        switch (item.getItemId()) {
            case R.id.item_account:
                titleView.setText(getString(R.string.account));
                showFragment(2);
                break;
            case R.id.item_gift:
                titleView.setText(getString(R.string.gift));
                showFragment(1);
                break;
            case R.id.item_tasks:
                titleView.setText(getString(R.string.tasks));
                showFragment(0);
                break;
            default:
                break;
        }
        return true;
    }

    private void showFragment(int index) {
        // All three fragments are hidden first, so only the requested one is visible after the
        // commit. commitAllowingStateLoss lets this run even after state is saved, but the change
        // is lost if the activity is recreated.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragments(fragmentTransaction);
        // Example: the first tap on the gift tab (index 1) adds giftFragment to fl_main and
        // records it. A second tap finds it in attachedFragments and only shows it.
        if (!attachedFragments.contains(fragments.get(index))) {
            fragmentTransaction.add(R.id.fl_main, fragments.get(index));
            attachedFragments.add(fragments.get(index));
        }
        fragmentTransaction.show(fragments.get(index));
        fragmentTransaction.commitAllowingStateLoss();

    }

    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // Null checks let this run before every fragment exists, although initFragments creates
        // all three before its first call.
        if (giftFragment != null) {
            fragmentTransaction.hide(giftFragment);
        }
        if (tasksFragment != null) {
            fragmentTransaction.hide(tasksFragment);
        }
        if (accountFragment != null) {
            fragmentTransaction.hide(accountFragment);
        }
    }

    /**
     * Creates a new RewardedAd on each call and returns it at once while loading continues in the
     * background; the callbacks below report the outcome to tasksFragment. The user id is attached
     * so the network's server-side verification can identify the user.
     */
    public RewardedAd loadAdMobRewardedAd() {
        Log.e("MainActivity", "admob loadAds");
        RewardedAd rewardedAd = new RewardedAd(this,
                "YOUR_ADMOB_REWARDED_AD_UNIT_ID");
        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder().setUserId(String.valueOf(userId)).build();
        rewardedAd.setServerSideVerificationOptions(options);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                Log.e("MainActivity", "admob onRewardedAdLoaded");
                AnalyticsLogger.logEvent("MainActivity", "admobLoadAds", "onRewardedAdLoaded");
                tasksFragment.setAdmobStatus(true, true, false);

            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                Log.e("MainActivity", "admob onRewardedAdFailedToLoad: " + errorCode);
                AnalyticsLogger.logEvent("MainActivity", "admobLoadAds", "onRewardedAdFailedToLoad" + errorCode);
                tasksFragment.setAdmobStatus(true, false, true);
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        return rewardedAd;
    }

    private void initAdMob() {
        // Initialises the SDK and then starts the first load. The returned instance goes into the
        // field that showAdMobRewardedAd plays.
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        rewardedAd = loadAdMobRewardedAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad reference held by this activity.
        rewardedAd = null;
    }

    private void initAdColony() {
        AdColonyAppOptions appOptions = new AdColonyAppOptions()
                .setUserID(String.valueOf(userId));
        // The user id in the app options ties rewards to this user. configure must come before the
        // interstitial request at the end of this method.
        AdColony.configure(this, appOptions, "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID");
        adColonyOptions = new AdColonyAdOptions();
        // This reward listener only logs; AdColony coins are requested from onClosed instead.
        AdColony.setRewardListener(new AdColonyRewardListener() {
            @Override
            public void onReward(final AdColonyReward adColonyReward) {
                Log.d("MainActivity", "adcolony onReward: " + GsonHolder.getGson().toJson(adColonyReward));
                AnalyticsLogger.logEvent("MainActivity", "adcolony", "onReward");
            }
        });
        adColonyListener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(final AdColonyInterstitial adColonyInterstitial) {
                tasksFragment.setAdColonyStatus(true, true, false);
                Log.e("MainActivity", "adcolony onRequestFilled");
                AnalyticsLogger.logEvent("MainActivity", "adcolony", "onRequestFilled");
                // Stored so showAdColonyAd can play it later.
                MainActivity.this.adColonyInterstitial = adColonyInterstitial;
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                Log.e("MainActivity", "adcolony onRequestNotFilled");
                AnalyticsLogger.logEvent("MainActivity", "adcolony", "onRequestNotFilled");
                tasksFragment.setAdColonyStatus(true, false, true);

            }

            @Override
            public void onClosed(AdColonyInterstitial adColonyInterstitial) {
                super.onClosed(adColonyInterstitial);
                // Requests a reward on every close. It then clears the status and requests the
                // next ad, because this class does not play a shown interstitial again.
                requestReward();
                tasksFragment.setAdColonyStatus(false, false, false);
                loadAdColonyInterstitial();
                AnalyticsLogger.logEvent("MainActivity", "adcolony", "onClosed");

            }

            @Override
            public void onExpiring(AdColonyInterstitial adColonyInterstitial) {
                tasksFragment.setAdColonyStatus(true, false, true);
                loadAdColonyInterstitial();
                AnalyticsLogger.logEvent("MainActivity", "adcolony", "onExpiring");

            }
        };
        loadAdColonyInterstitial();
    }

    private void initAppLovin() {
        // The listener is empty, so the preload below starts without waiting for SDK
        // initialisation to finish.
        AppLovinSdk.getInstance(this).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration config) {

            }
        });
        // Set before the ad object is created and preloaded so that rewards are attributed to this
        // user.
        AppLovinSdk.getInstance(this).setUserIdentifier(String.valueOf(userId));
        appLovinAd = AppLovinIncentivizedInterstitial.create("YOUR_APPLOVIN_ZONE_ID", AppLovinSdk.getInstance(this));
        appLovinAd.preload(appLovinLoadListener);
    }

    private void initVungle() {
        // Later calls rerun init with the same callback; onAdEnd and showVungleAd use this to get
        // a new ad cached.
        Vungle.init("YOUR_VUNGLE_APP_ID", getApplicationContext(), vungleInitCallback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the helper can invoke its callback for request code 111.
        permissionHelper.handlePermissionResult(requestCode, permissions, grantResults);
    }

    /**
     * Plays whatever instance rewardedAd holds; the callbacks below reset status, reload and
     * request coins.
     */
    public void showAdMobRewardedAd() {
        RewardedAdCallback adCallback = new RewardedAdCallback() {
            @Override
            public void onRewardedAdOpened() {
                // Ad opened.
                AnalyticsLogger.logEvent("MainActivity", "admobShow", "onRewardedAdLoaded");
            }

            @Override
            public void onRewardedAdClosed() {
                // After a close, status resets and a new ad starts loading into the field, so the
                // next show uses a fresh instance.
                tasksFragment.setAdmobStatus(false, false, false);
                // Ad closed.
                rewardedAd = loadAdMobRewardedAd();
                AnalyticsLogger.logEvent("MainActivity", "admobShow", "onRewardedAdClosed");

            }

            @Override
            public void onUserEarnedReward(RewardItem reward) {
                // User earned reward.
                Log.e("MainActivity", "admob onUserEarnedReward: " + GsonHolder.getGson().toJson(reward));
                AnalyticsLogger.logEvent("MainActivity", "admobShow", "onUserEarnedReward");
                // Coins are requested only from this earned-reward callback, not on close, so
                // closing early sends no request.
                requestReward();
            }

            @Override
            public void onRewardedAdFailedToShow(int errorCode) {
                tasksFragment.setAdmobStatus(false, false, false);
                // A failed show also replaces the ad, so the next attempt uses a fresh load.
                rewardedAd = loadAdMobRewardedAd();
                // Ad failed to display.
                Log.e("MainActivity", "admob onRewardedAdFailedToShow" + errorCode);
                AnalyticsLogger.logEvent("MainActivity", "admobShow", "onRewardedAdFailedToShow" + errorCode);

            }
        };
        rewardedAd.show(MainActivity.this, adCallback);
    }

    /**
     * Shared by every network's reward path. It waits 1000 ms on the main handler before calling
     * the server, and rewardCallback then applies the result.
     */
    public void requestReward() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ServerHelper.getInstance().getReward(rewardCallback);
            }
        }, 1000);

    }

    /**
     * Three outcomes: an HTTP success with a successful body stores the coin value and refreshes
     * the label; a success with an unsuccessful body toasts the server's status message; an HTTP
     * error toasts the raw error body. A null body or a network failure changes nothing on screen.
     */
    private Callback<RewardCoinsResponse> rewardCallback = new Callback<RewardCoinsResponse>() {
        @Override
        public void onResponse(Call<RewardCoinsResponse> call, Response<RewardCoinsResponse> response) {
            if (response.isSuccessful()) {
                RewardCoinsResponse rewardCoinsResponse = response.body();
                if (rewardCoinsResponse != null) {
                    if (rewardCoinsResponse.isSuccess()) {
                        Log.d("MainActivity", "onResponse: reward" + GsonHolder.getGson().toJson(rewardCoinsResponse));
                        // The value goes into AppStore first, because refreshCoinsDisplay reads
                        // the balance from there.
                        AppStore.getInstance().updateCoins(rewardCoinsResponse.getData().getCoin());
                        refreshCoinsDisplay();
                    } else {
                        Toast.makeText(MainActivity.this, "Reward Failed:" + rewardCoinsResponse.getStatus().getStatusMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                try {
                    // Reading the error body can throw IOException, which is only printed.
                    String msg = response.errorBody().string();
                    Toast.makeText(MainActivity.this, "msg: " + msg, Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onFailure(Call<RewardCoinsResponse> call, Throwable t) {
            Log.d("MainActivity", "onFailure: offerRewardCallback" + t.getLocalizedMessage());
        }

    };

    public void showAdColonyAd() {
        // A missing or expired ad is never shown. Instead the status resets and a new request
        // starts, and the user must tap again once it fills.
        if (adColonyInterstitial == null || adColonyInterstitial.isExpired()) {
            tasksFragment.setAdColonyStatus(false, false, false);
            loadAdColonyInterstitial();
        } else {
            adColonyInterstitial.show();
        }

    }

    public void showAppLovinAd() {
        // When no ad is ready, the else branch resets status and preloads again instead of
        // waiting.
        if (appLovinAdReady) {
            AppLovinAdClickListener adClickListener = new AppLovinAdClickListener() {
                @Override
                public void adClicked(AppLovinAd ad) {

                }
            };

            AppLovinAdRewardListener adRewardListener = new AppLovinAdRewardListener() {
                @Override
                public void userRewardVerified(AppLovinAd ad, Map<String, String> response) {
                    // These values from AppLovin's reward map are only logged; the coins credited
                    // come from the server through requestReward.
                    String currencyName = response.get("currency");
                    String amountGivenString = response.get("amount");
                    Log.e("MainActivity", "appLovin userRewardVerified:   currencyName: " + currencyName + "  amountGivenString: " + amountGivenString);
                    requestReward();
                    AnalyticsLogger.logEvent("MainActivity", "applovin", "userRewardVerified");

                }

                @Override
                public void userOverQuota(AppLovinAd ad, Map<String, String> response) {
                    Log.e("MainActivity", "appLovin userOverQuota");
                    AnalyticsLogger.logEvent("MainActivity", "applovin", "userOverQuota");

                }

                @Override
                public void userRewardRejected(AppLovinAd ad, Map<String, String> response) {
                    Log.e("MainActivity", "appLovin userRewardRejected");
                    AnalyticsLogger.logEvent("MainActivity", "applovin", "userRewardRejected");

                }

                @Override
                public void validationRequestFailed(AppLovinAd ad, int errorCode) {
                    Log.e("MainActivity", "appLovin validationRequestFailed: " + errorCode);
                    AnalyticsLogger.logEvent("MainActivity", "applovin", "validationRequestFailed: " + errorCode);

                }

                @Override
                public void userDeclinedToViewAd(AppLovinAd ad) {
                    Log.e("MainActivity", "appLovin userDeclinedToViewAd");
                    AnalyticsLogger.logEvent("MainActivity", "applovin", "userDeclinedToViewAd");

                }
            };

            AppLovinAdVideoPlaybackListener adVideoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
                @Override
                public void videoPlaybackBegan(AppLovinAd ad) {
                    AnalyticsLogger.logEvent("MainActivity", "applovin", "videoPlaybackBegan");
                }

                @Override
                public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
                    AnalyticsLogger.logEvent("MainActivity", "applovin", "videoPlaybackEnded");
                }
            };

            AppLovinAdDisplayListener adDisplayListener = new AppLovinAdDisplayListener() {
                @Override
                public void adDisplayed(AppLovinAd ad) {
                    Log.e("MainActivity", "appLovin adDisplayed");
                    AnalyticsLogger.logEvent("MainActivity", "applovin", "adDisplayed");

                }

                @Override
                public void adHidden(AppLovinAd ad) {
                    Log.e("MainActivity", "appLovin adHidden");
                    AnalyticsLogger.logEvent("MainActivity", "applovin", "adHidden");
                    // Hiding ends every shown ad, so the status is reset and the next preload
                    // starts here.
                    tasksFragment.setApplovinStatus(false, false, false);
                    appLovinAd.preload(appLovinLoadListener);

                }
            };

            // The listeners are created anew for each show and serve only this ad.
            appLovinAd.show(this, adRewardListener, adVideoPlaybackListener, adDisplayListener, adClickListener);
        } else {
            Log.d("MainActivity", "showAppLoVinRewardVideo: isNotAdReadyToDisplay");
            tasksFragment.setApplovinStatus(false, false, false);
            // Preloading again lets a later tap succeed once adReceived sets appLovinAdReady.
            appLovinAd.preload(appLovinLoadListener);
        }


    }

    /**
     * Handles the init outcome. Only onAutoCacheAdAvailable marks Vungle as loaded, once an ad for
     * a placement is cached.
     */
    InitCallback vungleInitCallback = new InitCallback() {
        @Override
        public void onSuccess() {
            Log.e("MainActivity", "vungle onSuccess: ");
            // The status update is delayed one second through the UI handler.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tasksFragment.setVungleStatus(true, false, true);
                }
            }, 1000);
        }

        @Override
        public void onError(Throwable throwable) {
            Log.e("MainActivity", "vungle onError: vungle: " + throwable.getLocalizedMessage());
            tasksFragment.setVungleStatus(true, false, true);
        }

        @Override
        public void onAutoCacheAdAvailable(String placementId) {
            Log.e("MainActivity", "vungle onAutoCacheAdAvailable: " + placementId);
            tasksFragment.setVungleStatus(true, true, false);
        }
    };

    /**
     * Reused for every play; showVungleAd sets its options just before each playAd.
     */
    private AdConfig adConfig = new AdConfig();
    PlayAdCallback vunglePlayCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String placementId) {
            Log.e("MainActivity", "vungle onAdStart: " + placementId);
            AnalyticsLogger.logEvent("MainActivity", "vungle", "onAdStart");

        }

        @Override
        public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
            Log.e("MainActivity", "vungle onAdEnd: " + placementId);
            tasksFragment.setVungleStatus(false, false, false);
            // Re-initialises after each ad so another can be cached. Coins are requested only when
            // the ad ran to completion.
            initVungle();
            if (completed) {
                AnalyticsLogger.logEvent("MainActivity", "vungle", "postRequest");
                requestReward();
            }
            AnalyticsLogger.logEvent("MainActivity", "vungle", "onAdEnd");
        }

        @Override
        public void onError(String placementId, Throwable throwable) {
            Log.e("MainActivity", "vungle onError: throwable_play" + placementId + "  msg: " + throwable.getLocalizedMessage());
            AnalyticsLogger.logEvent("MainActivity", "vungle", "onError");

        }
    };


    public void showVungleAd() {
        // The user id is read again from AppStore here, not taken from the userId field.
        AppConfig appconfig = AppStore.getInstance().getAppConfig();
        // Needs both an initialised SDK and a playable ad for the placement; otherwise status
        // resets and init runs again after one second.
        if (Vungle.isInitialized() && Vungle.canPlayAd("YOUR_VUNGLE_PLACEMENT_ID")) {
            adConfig.setBackButtonImmediatelyEnabled(true);
            adConfig.setAutoRotate(true);
            adConfig.setMuted(false);
            Vungle.setIncentivizedFields(String.valueOf(appconfig.getUserinfo().getUserId()), "RewardedTitle", "RewardedBody", "RewardedKeepWatching", "RewardedClose");
            Vungle.playAd("YOUR_VUNGLE_PLACEMENT_ID", adConfig, vunglePlayCallback);
        } else {
            tasksFragment.setVungleStatus(false, false, false);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initVungle();
                }
            }, 1000);
        }
    }

    public void showFyberAd() {
        // A null intent means no rewarded video is ready, so the else branch resets status and
        // requests one. A non-null intent of any other format is ignored.
        Intent intent = FyberHelper.getInstance().getRewardedVideoIntent();
        if (intent != null) {
            // Request code 666 routes the result to the rewarded-video branch of onActivityResult.
            if (AdFormat.REWARDED_VIDEO == AdFormat.fromIntent(intent)) {
                // this is the intent of a Rewarded Video request -
                // start the Activity in order to show the ad
                startActivityForResult(intent, 666);
            }
        } else {
            tasksFragment.setFyberStatus(false, false, false);
            FyberHelper.getInstance().requestRewardedVideo();
        }
    }

    public void showIronSourceAd() {
        // With no video available, the status resets and availability is checked once more. If it
        // is still missing, the failed state appears after one second.
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo();
        } else {
            tasksFragment.setIronSourceStatus(false, false, false);
            if (IronSource.isRewardedVideoAvailable()) {
                tasksFragment.setIronSourceStatus(true, true, false);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tasksFragment.setIronSourceStatus(true, false, true);
                    }
                }, 1000);
            }
        }
    }

    /**
     * Posts to the UI thread, so it may be called from a thread other than the main one.
     */
    public void setIronSourceAvailable(final boolean available) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (available) {
                    tasksFragment.setIronSourceStatus(true, true, false);
                } else {
                    tasksFragment.setIronSourceStatus(true, false, true);
                }
            }
        });

    }

    /**
     * Unlike the IronSource setters, this updates the fragment on the caller's thread, so it must
     * be called on the UI thread.
     */
    public void setFyberAvailable(boolean adAvailable) {
        if (adAvailable) {
            tasksFragment.setFyberStatus(true, true, false);

        } else {
            tasksFragment.setFyberStatus(true, false, true);

        }
    }

    /**
     * Runs for every returning activity. The Fyber offerwall intent is cleared and requested
     * again, and the IronSource offerwall status is refreshed, before any rewarded-video result is
     * examined.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FyberHelper.getInstance().clearOfferWallIntent();
        tasksFragment.setFyberOfferwallStatus(false, false, false);
        FyberHelper.getInstance().requestOfferWall();
        if (IronSource.isOfferwallAvailable()) {
            tasksFragment.setIronSourceOfferwallStatus(true, true, true);
        } else {
            tasksFragment.setIronSourceOfferwallStatus(true, false, true);
        }
        // Only an OK result from the rewarded-video launch, with data, carries an engagement
        // status; any other result stops after the offerwall refresh.
        if (resultCode == Activity.RESULT_OK && requestCode == 666 && data != null) { // here 666 is the request code used to start the rewarded video activity
            String engagementStatus = data.getStringExtra("ENGAGEMENT_STATUS");
            // Only CLOSE_FINISHED requests coins; aborted, error and unknown statuses just log.
            switch (engagementStatus) {
                case "CLOSE_FINISHED":
                    // The user finished watching the video and should be rewarded!
                    Log.d("MainActivity", "onActivityResult: ");
                    FyberLogger.i("MainActivity", "The video has finished after completing. The user will be rewarded.");
                    requestReward();
                    break;
                case "CLOSE_ABORTED":
                    // The video has been cancelled or skipped and the user SHOULD NOT receive the reward
                    Log.d("MainActivity", "onActivityResult: 2");
                    FyberLogger.i("MainActivity", "The video has finished before completing. The user might have aborted it, either explicitly (by tapping the close button) or implicitly (by switching to another app) or it was interrupted by an asynchronous event like an incoming phone call.");
                    break;
                case "ERROR":
                    // Unexpected error
                    Log.d("MainActivity", "onActivityResult: 3");
                    FyberLogger.i("MainActivity", "The video was interrupted or failed to play due to an error.");
                    break;
                default:
                    // Unexpected engagement status
                    break;
            }
            // The used video intent is discarded and a new one requested, so showFyberAd finds a
            // fresh intent next time.
            FyberHelper.getInstance().clearRewardedVideoIntent();
            tasksFragment.setFyberStatus(false, false, false);
            FyberHelper.getInstance().requestRewardedVideo();
        }
    }


    public void refreshCoinsDisplay() {
        // Reads the balance from AppStore, which rewardCallback updates. It is called on each
        // resume and after a successful reward.
        coinsView.setText(AppStore.getInstance().getAppConfig().getUserinfo().getCoin());
    }

    /**
     * Posts to the UI thread like setIronSourceAvailable, so callers on other threads can use it.
     */
    public void setIronSourceOfferwallAvailable(final boolean available) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (available) {
                    tasksFragment.setIronSourceOfferwallStatus(true, true, false);
                } else {
                    tasksFragment.setIronSourceOfferwallStatus(true, false, true);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread, like setFyberAvailable.
     */
    public void setFyberOfferwallAvailable(boolean available) {
        if (available) {
            tasksFragment.setFyberOfferwallStatus(true, true, false);
        } else {
            tasksFragment.setFyberOfferwallStatus(true, false, true);
        }
    }
}
