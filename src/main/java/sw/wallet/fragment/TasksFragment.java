/*
 * Drives the earning screen: rows for rewarded video networks, two offerwalls, social follow and
 * share tasks, a daily login claim, an image carousel and two AppLovin banners. onCreateView binds
 * the views, fills the carousel and banners, then tags each row with its OfferwallBean or Reward
 * from the app config so that onClick can read it back. A click records what was started in a
 * LastReward saved to LastRewardStore and, for tasks finished outside the app, stamps
 * rewardClickTime. The first onResume more than 6000 ms later asks ServerHelper for the reward,
 * and rewardCallback stores the returned coin total. The public set...Status methods switch each
 * ad row between Loading, Play and Reload.
 */
package sw.wallet.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.fyber.ads.AdFormat;
import com.ironsource.mediationsdk.IronSource;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sw.wallet.AppStore;
import sw.wallet.LastRewardStore;
import sw.wallet.MainActivity;
import sw.wallet.R;
import sw.wallet.WoSoActivity;
import sw.wallet.bean.AppConfig;
import sw.wallet.bean.GalleryBean;
import sw.wallet.bean.LastReward;
import sw.wallet.bean.OfferwallBean;
import sw.wallet.bean.Reward;
import sw.wallet.json.AnalyticsLogger;
import sw.wallet.json.EmulatorChecker;
import sw.wallet.json.FyberHelper;
import sw.wallet.json.GsonHolder;
import sw.wallet.json.ImageDownloader;
import sw.wallet.json.SocialUtils;
import sw.wallet.game.FishGameActivity;
import sw.wallet.server.ServerHelper;
import sw.wallet.server.response.RewardCoinsResponse;

/*
 * 任务界面
 */

public class TasksFragment extends Fragment implements View.OnClickListener, OnBannerListener {

    /**
     * Task rows. bindRewards stores each row's Reward as its view tag, and onClick reads that tag
     * back.
     */
    RelativeLayout fbShareLayout;
    RelativeLayout fbFollowLayout;
    RelativeLayout igShareLayout;
    RelativeLayout igFollowLayout;

    /**
     * Coin amounts shown on the task rows, copied from the matching Reward in bindRewards.
     */
    TextView igFollowCoins;
    TextView igShareCoins;
    TextView fbFollowCoins;
    TextView fbShareCoins;
    TextView dailyLoginCoins;

    /**
     * Daily login row. It is made unclickable once the claim succeeds, is refused, or AppStore
     * reports a sign-in today.
     */
    RelativeLayout dailyLoginLayout;

    RelativeLayout wosoLayout;

    /**
     * Rewarded video rows. Each gets its OfferwallBean as tag and starts unclickable until its
     * status setter enables it.
     */
    RelativeLayout admobLayout;
    RelativeLayout adcolonyLayout;
    RelativeLayout applovinLayout;
    RelativeLayout vungleLayout;
    RelativeLayout fyberLayout;
    RelativeLayout ironsourceLayout;

    private Banner banner;

    /**
     * Container into which setupAdViews inserts a banner built in code. The bottom banner comes
     * from the layout instead.
     */
    LinearLayout applovinTopLayout;
    private AppLovinAdView applovinBottomAdView;
    private View rootView;

    private TextView admobStatus;
    private TextView adcolonyStatus;
    private TextView applovinStatus;
    private TextView vungleStatus;
    private TextView fyberStatus;
    private TextView ironsourceStatus;

    /**
     * Offerwall rows. Both carry the same OfferwallBean tag as the matching video row.
     */
    private RelativeLayout fyberOfferwallLayout;
    private RelativeLayout ironsourceOfferwallLayout;

    private TextView ironsourceOfferwallStatus;
    private LinearLayout ironsourceOfferwallBg;
    private TextView fyberOfferwallStatus;
    private LinearLayout fyberOfferwallBg;

    /**
     * Background of the daily login row. It is swapped to the disabled drawable whenever the row
     * is turned off.
     */
    LinearLayout dailyLoginBg;

    /**
     * The Reward titled "rateus", kept so the dialog callback can copy its coins, type and title
     * into lastReward.
     */
    private Reward rateUsReward;
    private RateUsDialog rateUsDialog;

    /**
     * Kept in the same order as the banner's image list, so a banner position indexes straight
     * into it.
     */
    private ArrayList<GalleryBean> galleryList;

    private AppConfig appConfig;

    /**
     * Describes the task most recently started. onClick replaces it on every click, and it reaches
     * the server only through LastRewardStore.
     */
    private LastReward lastReward = new LastReward();

    /**
     * Time in ms when an outside task was started. Zero means no claim is pending for onResume.
     */
    private long rewardClickTime;

    /**
     * Handles the reward claim for the record saved in LastRewardStore. On success it marks the
     * task done and stores the coin total the server returns.
     */
    private Callback<RewardCoinsResponse> rewardCallback = new Callback<RewardCoinsResponse>() {
        @Override
        public void onResponse(Call<RewardCoinsResponse> call, Response<RewardCoinsResponse> response) {
            // isSuccessful covers only the HTTP status. The body's own success flag is checked
            // separately below.
            if (response.isSuccessful()) {
                RewardCoinsResponse rewardRsp = response.body();
                if (rewardRsp != null) {
                    if (rewardRsp.isSuccess()) {
                        Log.d("TasksFragment", "onResponse: reward" + GsonHolder.getGson().toJson(rewardRsp));
                        // Reads the saved record rather than the lastReward field, so it matches
                        // whatever onClick or the rate-us callback saved last.
                        LastReward reward = LastRewardStore.getInstance().getLastReward();
                        if ("dailylogin".equals(reward.getRewardName())) {
                            AppStore.getInstance().saveDailyTime();
                            dailyLoginLayout.setClickable(false);
                            dailyLoginBg.setBackgroundResource(R.drawable.shape_dailylogin_unable_bg);
                        } else if ("rateus".equals(reward.getRewardName())) {
                            // Marking check-in stops bindRewards from offering the rate-us dialog
                            // again on later view creations.
                            AppStore.getInstance().markCheckedIn();
                        }
                        // The coin value returned by the server is passed to AppStore and then
                        // redrawn by the activity, unless the fragment has been detached before the
                        // response comes back.
                        AppStore.getInstance().updateCoins(rewardRsp.getData().getCoin());
                        if (getActivity() != null) {
                            ((MainActivity) getActivity()).refreshCoinsDisplay();
                        }
                    } else {
                        // When the server declines a daily login claim, its button is greyed out.
                        if ("dailylogin".equals(LastRewardStore.getInstance().getLastReward().getRewardName())) {
                            dailyLoginLayout.setClickable(false);
                            dailyLoginBg.setBackgroundResource(R.drawable.shape_dailylogin_unable_bg);
                        }
                        // The toast is skipped once the fragment is detached, because there is no
                        // context to show it in.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "server failed :" + rewardRsp.getStatus().getStatusMsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                }
            } else if (getContext() != null) {
                // Shows the raw HTTP error body. A failure to read that body is only printed.
                try {
                    String errorStr = response.errorBody().string();
                    Toast.makeText(getContext(), "msg :" + errorStr, Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(Call<RewardCoinsResponse> call, Throwable t) {
            // Only logged. When onResume sent this claim with a named reward, it has already reset
            // rewardClickTime, so the claim is not retried by itself.
            Log.d("TasksFragment", "onFailure: getReward" + t.getLocalizedMessage());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // bindViews must run first, because the three setup steps below all use the view fields it
        // assigns.
        rootView = inflater.inflate(R.layout.fragment_tasks, container, false);

        bindViews();

        setupBanner();
        setupAdViews();

        bindRewards();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Example: a follow clicked at 10,000 ms and a resume at 14,000 ms gives 4,000, so nothing
        // is claimed; a resume at 17,000 ms gives 7,000 > 6,000, so the reward is requested.
        if (rewardClickTime != 0 && System.currentTimeMillis() - rewardClickTime > 6000) {
            // A named reward clears the timestamp, so it is claimed once.
            if (!TextUtils.isEmpty(lastReward.getRewardName())) {
                ServerHelper.getInstance().getReward(rewardCallback);
                rewardClickTime = 0;
            } else {
                // With an empty name, as the offerwall clicks save, the timestamp stays set and
                // each later resume sends another request.
                ServerHelper.getInstance().getReward(rewardCallback);
            }
        }

        // Re-checked on every resume, so the row also turns off after a claim made elsewhere.
        if (AppStore.getInstance().isSignedInToday()) {
            dailyLoginLayout.setClickable(false);
            dailyLoginBg.setBackgroundResource(R.drawable.shape_dailylogin_unable_bg);

        }
    }

    @SuppressLint("SetTextI18n")
    private void bindRewards() {
        // Matches config entries to rows by exact title. A row with no matching entry gets no tag,
        // and its text is not filled in.
        appConfig = AppStore.getInstance().getAppConfig();
        boolean isNeedRateUs = false;
        rateUsReward = null;
        for (OfferwallBean offerwall : appConfig.getOfferwalls()) {
            if ("admobrv".equals(offerwall.getTitle())) {
                admobLayout.setTag(offerwall);
            } else if ("adcolonyrv".equals(offerwall.getTitle())) {
                adcolonyLayout.setTag(offerwall);
            } else if ("applovinrv".equals(offerwall.getTitle())) {
                applovinLayout.setTag(offerwall);
            } else if ("vunglerv".equals(offerwall.getTitle())) {
                vungleLayout.setTag(offerwall);
            } else if ("supersonic".equals(offerwall.getTitle())) {
                ironsourceLayout.setTag(offerwall);
                ironsourceOfferwallLayout.setTag(offerwall);
            } else if ("fyber".equals(offerwall.getTitle())) {
                fyberLayout.setTag(offerwall);
                fyberOfferwallLayout.setTag(offerwall);
            }
        }

        for (Reward reward : appConfig.getRewards()) {
            if ("facebookshare".equals(reward.getTitle())) {
                fbShareLayout.setTag(reward);
                fbShareCoins.setText(String.valueOf(reward.getCoins()));
            } else if ("facebookfollow".equals(reward.getTitle())) {
                fbFollowLayout.setTag(reward);
                fbFollowCoins.setText(String.valueOf(reward.getCoins()));
            } else if ("instagramshare".equals(reward.getTitle())) {
                igShareLayout.setTag(reward);
                igShareCoins.setText(String.valueOf(reward.getCoins()));
            } else if ("instagramfollow".equals(reward.getTitle())) {
                igFollowLayout.setTag(reward);
                igFollowCoins.setText(String.valueOf(reward.getCoins()));
            } else if ("dailylogin".equals(reward.getTitle())) {
                dailyLoginLayout.setTag(reward);
                // Only the daily login amount gets a leading "+". Example: 50 coins shows "+50".
                dailyLoginCoins.setText("+" + reward.getCoins());
            } else if ("rateus".equals(reward.getTitle())) {
                // If several entries are titled "rateus", the last one wins.
                isNeedRateUs = true;
                rateUsReward = reward;
            }
        }

        // The dialog appears only when the config has a rate-us reward, check-in is not yet marked
        // in AppStore, and EmulatorChecker does not flag the device. Because this runs on every
        // view creation, it can appear again until the reward is claimed.
        if (isNeedRateUs && !AppStore.getInstance().isCheckedIn() && !EmulatorChecker.isEmulator(getActivity())) {
            rateUsDialog = new RateUsDialog();
            rateUsDialog.setCallback(new RateUsDialog.RateUsCallback() {
                @Override
                public void onEmailUs() {
                    // Each button dismisses the dialog and drops the reference before acting.
                    rateUsDialog.dismiss();
                    rateUsDialog = null;
                    SocialUtils.sendFeedbackEmail(getContext());
                }

                @Override
                public void onRateUs() {
                    rateUsDialog.dismiss();
                    rateUsDialog = null;
                    // Records the rate-us reward and stamps the time, so the next resume more than
                    // 6000 ms later claims it and rewardCallback then marks check-in.
                    lastReward.setCoins(String.valueOf(rateUsReward.getCoins()));
                    lastReward.setTypeId(rateUsReward.getTypeId());
                    lastReward.setRewardName(rateUsReward.getTitle());
                    LastRewardStore.getInstance().saveLastReward(lastReward);
                    rewardClickTime = System.currentTimeMillis();
                    SocialUtils.rateApp(getContext());
                }

                @Override
                public void onCancel() {
                    rateUsDialog.dismiss();
                    rateUsDialog = null;
                }
            });
            // Hosted by the child fragment manager under the tag "rate_us".
            rateUsDialog.show(getChildFragmentManager(), "rate_us");

        }
    }

    private void bindViews() {
        // Looks up each row and status view by id and routes row clicks to onClick.
        admobLayout = rootView.findViewById(R.id.rl_admob);
        admobLayout.setOnClickListener(this);
        adcolonyLayout = rootView.findViewById(R.id.rl_adcolony);
        adcolonyLayout.setOnClickListener(this);
        applovinLayout = rootView.findViewById(R.id.rl_applovn);
        applovinLayout.setOnClickListener(this);
        vungleLayout = rootView.findViewById(R.id.rl_vungle);
        vungleLayout.setOnClickListener(this);
        fyberLayout = rootView.findViewById(R.id.rl_fyber);
        fyberLayout.setOnClickListener(this);
        ironsourceLayout = rootView.findViewById(R.id.rl_ironsource);
        ironsourceLayout.setOnClickListener(this);
        applovinTopLayout = rootView.findViewById(R.id.applovin_top);

        //wosoLayout
        wosoLayout = rootView.findViewById(R.id.rl_woso);
        wosoLayout.setOnClickListener(this);

        fyberOfferwallLayout = rootView.findViewById(R.id.rl_fyber_offerwall);
        fyberOfferwallLayout.setOnClickListener(this);

        ironsourceOfferwallLayout = rootView.findViewById(R.id.rl_is_offerwall);
        ironsourceOfferwallLayout.setOnClickListener(this);

        // These rows stay disabled until a status setter reports the ad ready or failed.
        admobLayout.setClickable(false);
        adcolonyLayout.setClickable(false);
        applovinLayout.setClickable(false);
        vungleLayout.setClickable(false);
        fyberLayout.setClickable(false);
        ironsourceLayout.setClickable(false);
        ironsourceOfferwallLayout.setClickable(false);

        // tasks: fb share, fb follow, ig share, ig follow, daily login
        fbShareLayout = rootView.findViewById(R.id.rl_fb_share);
        fbShareCoins = rootView.findViewById(R.id.tv_fbshare_conis);
        fbShareLayout.setOnClickListener(this);

        fbFollowLayout = rootView.findViewById(R.id.rl_fb_follow);
        fbFollowCoins = rootView.findViewById(R.id.tv_fbfollow_conis);
        fbFollowLayout.setOnClickListener(this);

        igShareLayout = rootView.findViewById(R.id.rl_ig_share);
        igShareCoins = rootView.findViewById(R.id.tv_igshare_conis);
        igShareLayout.setOnClickListener(this);

        igFollowLayout = rootView.findViewById(R.id.rl_ig_follow);
        igFollowCoins = rootView.findViewById(R.id.tv_igfollow_conis);
        igFollowLayout.setOnClickListener(this);

        dailyLoginLayout = rootView.findViewById(R.id.rl_daily_login);
        dailyLoginCoins = rootView.findViewById(R.id.tv_dailylogin_coins);
        dailyLoginBg = rootView.findViewById(R.id.ll_daily_login);
        dailyLoginLayout.setOnClickListener(this);

        //banner
        banner = rootView.findViewById(R.id.banner);
        // Bottom AppLovin banner declared in the layout. setupAdViews only loads it.
        applovinBottomAdView = rootView.findViewById(R.id.adView_bottom);

        admobStatus = rootView.findViewById(R.id.tv_admob_status);
        adcolonyStatus = rootView.findViewById(R.id.tv_adcolony_status);
        applovinStatus = rootView.findViewById(R.id.tv_applovin_status);
        vungleStatus = rootView.findViewById(R.id.tv_vungle_status);
        fyberStatus = rootView.findViewById(R.id.tv_fyber_status);
        ironsourceStatus = rootView.findViewById(R.id.tv_ironsource_status);

        ironsourceOfferwallBg = rootView.findViewById(R.id.ll_is_offerwall_bg);
        ironsourceOfferwallStatus = rootView.findViewById(R.id.tv_is_offerwall_status);

        fyberOfferwallBg = rootView.findViewById(R.id.ll_fyber_offerwall_bg);
        fyberOfferwallStatus = rootView.findViewById(R.id.tv_fyber_offerwall_status);

        // The game entry row has its own listener: it logs an analytics event and starts
        // FishGameActivity.
        rootView.findViewById(R.id.rl_open_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("TasksFragment", "FishGameActivity", "enter");
                Intent intent = new Intent(getContext(), FishGameActivity.class);
                startActivity(intent);
            }
        });
    }

    private void setupBanner() {
        // Builds the URL list in gallery order, so OnBannerClick can map a position back to
        // galleryList.
        List<String> imageList = new ArrayList<>();
        galleryList = AppStore.getInstance().getAppConfig().getAppinfo().getGallery();
        for (GalleryBean bean : galleryList) {
            imageList.add(bean.getImage_url());
        }
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, View imageView) {
                // Each banner page is loaded by Picasso from the path string it was given.
                Picasso.get().load(String.valueOf(path)).into((ImageView) imageView);
            }

            @Override
            public View createImageView(Context context) {
                return null;
            }
        });
        banner.setImages(imageList);
        // The click listener is attached after start.
        banner.start();
        banner.setOnBannerListener(this);
    }

    private void setupAdViews() {
        /**
         * 实例化AppLovinAdView控件
         * 可通过XML实例化或通过代码实例化如本
         */
        AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, "YOUR_APPLOVIN_ZONE_ID", this.getActivity());
        // A generated id gives the code-built view a distinct id in the hierarchy.
        adView.setId(ViewCompat.generateViewId());
        // Fills the top container in both directions.
        applovinTopLayout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        adView.loadNextAd();

        // Analytics tags "applovinbanner1" and "applovinbanner2" tell the top banner's load
        // results from the bottom one's.
        adView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                Log.d("TasksFragment", "applovin: banner load");
                AnalyticsLogger.logEvent("TasksFragment", "applovinbanner1", "loaded");
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                Log.d("TasksFragment", "applovin failedToReceiveAd: " + errorCode);
                AnalyticsLogger.logEvent("TasksFragment", "applovinbanner1", "fail" + errorCode);
            }
        });

        // The bottom banner uses the same listener shape, logged under "applovinbanner2".
        applovinBottomAdView.loadNextAd();
        applovinBottomAdView.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                Log.d("TasksFragment", "applovin: banner load");
                AnalyticsLogger.logEvent("TasksFragment", "applovinbanner2", "loaded");
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                Log.d("TasksFragment", "applovin failedToReceiveAd: " + errorCode);
                AnalyticsLogger.logEvent("TasksFragment", "applovinbanner2", "fail" + errorCode);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // activity stays null if the fragment is detached, and the video cases call into it.
        MainActivity activity = null;
        // A fresh record on each click, so no field from an earlier task carries over. It is saved
        // after the switch.
        lastReward = new LastReward();
        Reward reward = null;
        OfferwallBean offerwallBean = null;
        if (getActivity() != null) {
            activity = (MainActivity) getActivity();
        }
        // The tag type decides which variable is filled. Video and offerwall rows expect an
        // OfferwallBean, task rows a Reward, both set by bindRewards.
        if (v.getTag() instanceof Reward) {
            reward = (Reward) v.getTag();
        } else if (v.getTag() instanceof OfferwallBean) {
            offerwallBean = (OfferwallBean) v.getTag();
        }
        switch (v.getId()) {
            //播放对应的视频广告
            case R.id.rl_admob:
                // The platform is the offerwall title from the config, such as "admobrv". The ad
                // itself is shown by MainActivity.
                lastReward.setPlatform(offerwallBean.getTitle());
                lastReward.setTypeId(1);
                lastReward.setRewardName("");
                activity.showAdMobRewardedAd();
                break;
            case R.id.rl_adcolony:
                lastReward.setPlatform(offerwallBean.getTitle());
                lastReward.setTypeId(1);
                activity.showAdColonyAd();
                break;
            case R.id.rl_applovn:
                lastReward.setPlatform(offerwallBean.getTitle());
                lastReward.setTypeId(1);
                activity.showAppLovinAd();
                break;
            case R.id.rl_vungle:
                lastReward.setPlatform(offerwallBean.getTitle());
                lastReward.setTypeId(1);
                activity.showVungleAd();
                break;
            case R.id.rl_fyber:
                lastReward.setPlatform(offerwallBean.getTitle());
                lastReward.setTypeId(1);
                activity.showFyberAd();
                break;
            case R.id.rl_fyber_offerwall:
                lastReward.setPlatform(offerwallBean.getTitle());
                lastReward.setTypeId(1);
                lastReward.setRewardName("");
                // Offerwalls stamp the time with an empty reward name, so onResume keeps
                // requesting on later resumes.
                rewardClickTime = System.currentTimeMillis();
                showFyberOffer();
                break;
            case R.id.rl_ironsource:
                lastReward.setPlatform(offerwallBean.getTitle());
                lastReward.setTypeId(1);
                activity.showIronSourceAd();
                break;
            case R.id.rl_is_offerwall:
                lastReward.setPlatform(offerwallBean.getTitle());
                lastReward.setTypeId(1);
                lastReward.setRewardName("");
                rewardClickTime = System.currentTimeMillis();
                showIronSourceOffer();
                break;
            //按奖励请求服务器得到的数据，展开应该跳转的界面
            case R.id.rl_woso:
                Intent intent = new Intent(getContext(), WoSoActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_fb_share:
                // A share keeps the reward content and records the target as 2 (Facebook). The
                // time is stamped only once shareImage actually runs.
                lastReward.setTypeId(reward.getTypeId());
                lastReward.setContent(reward.getContent());
                lastReward.setRewardName(reward.getTitle());
                lastReward.setCoins(String.valueOf(reward.getCoins()));
                shareTarget = 2;
                checkSharePermission();
                break;
            case R.id.rl_fb_follow:
                lastReward.setTypeId(reward.getTypeId());
                lastReward.setTarget(reward.getTarget());
                lastReward.setRewardName(reward.getTitle());
                lastReward.setCoins(String.valueOf(reward.getCoins()));

                // Follows stamp the time before leaving the app, so the return to this fragment
                // triggers the claim.
                rewardClickTime = System.currentTimeMillis();
                SocialUtils.openFacebookPage(activity, reward.getTarget());
                break;
            case R.id.rl_ig_share:
                lastReward.setTypeId(reward.getTypeId());
                lastReward.setContent(reward.getContent());
                lastReward.setRewardName(reward.getTitle());
                lastReward.setCoins(String.valueOf(reward.getCoins()));

                shareTarget = 1;
                checkSharePermission();
                break;
            case R.id.rl_ig_follow:
                lastReward.setTypeId(reward.getTypeId());
                lastReward.setTarget(reward.getTarget());
                lastReward.setRewardName(reward.getTitle());
                lastReward.setCoins(String.valueOf(reward.getCoins()));

                rewardClickTime = System.currentTimeMillis();
                SocialUtils.openInstagramPage(activity, reward.getTarget());
                break;
            case R.id.rl_daily_login:
                // An unclaimed daily login is saved and claimed at once, with no wait for a
                // resume.
                if (!AppStore.getInstance().isSignedInToday()) {
                    lastReward.setTypeId(reward.getTypeId());
                    lastReward.setRewardName(reward.getTitle());
                    lastReward.setCoins(String.valueOf(reward.getCoins()));
                    LastRewardStore.getInstance().saveLastReward(lastReward);
                    ServerHelper.getInstance().getReward(rewardCallback);
                    // Returns early because the record is already saved. The save after the switch
                    // is skipped.
                    return;
                } else {
                    // Already claimed today: the row is disabled, a notice is shown, and the empty
                    // new record is saved below.
                    dailyLoginLayout.setClickable(false);
                    dailyLoginBg.setBackgroundResource(R.drawable.shape_dailylogin_unable_bg);
                    Toast.makeText(getContext(), getString(R.string.daily_login), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        // Every case that breaks out of the switch, including the default, overwrites the stored
        // record with this one.
        LastRewardStore.getInstance().saveLastReward(lastReward);
    }

    private void showIronSourceOffer() {
        // If the offerwall is available, it is shown. Otherwise the row shows Loading, availability is checked
        // once more, and then the row becomes either Play or, after 1000 ms, Reload.
        if (IronSource.isOfferwallAvailable()) {
            IronSource.showOfferwall();
        } else {
            setIronSourceOfferwallStatus(false, false, false);
            if (IronSource.isOfferwallAvailable()) {
                setIronSourceOfferwallStatus(true, true, false);
            } else {
                // The Handler is tied to the calling thread's looper, so the Reload state is set
                // on that thread after 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setIronSourceOfferwallStatus(true, false, true);
                    }
                }, 1000);
            }
        }
    }

    private void showFyberOffer() {
        // Uses the offerwall intent cached in FyberHelper. It is launched only when it decodes as
        // an OFFER_WALL format.
        Intent offerWall = FyberHelper.getInstance().getOfferWallIntent();
        if (offerWall != null) {
            AdFormat response = AdFormat.fromIntent(offerWall);
            if (response == AdFormat.OFFER_WALL) {
                // Request code 555 identifies the offerwall's result.
                startActivityForResult(offerWall, 555);
            } else {
                // Any other format is discarded: the row shows Loading, the cache is cleared, and
                // a new offerwall is requested.
                setFyberOfferwallStatus(false, false, false);
                FyberHelper.getInstance().clearOfferWallIntent();
                FyberHelper.getInstance().requestOfferWall();
            }
        } else {
            // Nothing cached yet: the row shows Loading while a request is made.
            setFyberOfferwallStatus(false, false, false);
            FyberHelper.getInstance().requestOfferWall();
        }
    }

    public void checkSharePermission() {
        // Sharing needs both external storage permissions, because the share image lives in
        // external storage.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            shareImage();
        } else {
            // Without them, both permissions are requested from the activity with request code
            // 110, and nothing is shared now.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 110);
        }
    }

    public void shareImage() {
        // Like a follow, a share is claimed on the first resume more than 6000 ms from now.
        rewardClickTime = System.currentTimeMillis();
        // The image path is <external storage>/<userId>/share.png, so each user id has its own
        // file.
        File file = new File(Environment.getExternalStorageDirectory(), appConfig.getUserinfo().getUserId() + "/share.png");
        // An existing file is reused. shareTarget picks the Instagram package for 1 and the
        // Facebook package for 2, and any other value shares nothing.
        if (file.exists()) {
            if (shareTarget == 1) {
                SocialUtils.shareImage(getContext(), "com.instagram.android", file.getAbsolutePath());
            } else if (shareTarget == 2) {
                SocialUtils.shareImage(getContext(), "com.facebook.katana", file.getAbsolutePath());
            }
        } else {

            // Otherwise the image is fetched into the user's folder using the invite code. The
            // success branch shares from the same file location computed above.
            ImageDownloader.with(getContext()).prepare("InstagramShare",
                    appConfig.getUserinfo().getUserId() + "/",
                    appConfig.getUserinfo().getInvite_code()).start(new ImageDownloader.ImageDownloadListener() {
                @Override
                public void onSuccess(String path) {
                    if (getContext() == null) {
                        return; // the user left before the picture came
                    }
                    if (shareTarget == 1) {
                        SocialUtils.shareImage(getContext(), "com.instagram.android", file.getAbsolutePath());
                    } else if (shareTarget == 2) {
                        SocialUtils.shareImage(getContext(), "com.facebook.katana", file.getAbsolutePath());
                    }
                }

                @Override
                public void onFailure(String message) {
                    // A failed download only shows a toast, and only while the fragment is
                    // attached.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), getString(R.string.share_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public void OnBannerClick(int position) {
        //点击响应的banner
        Intent action = new Intent();
        action.setAction(Intent.ACTION_VIEW);
        // Opens the gallery item's click URL with ACTION_VIEW.
        action.setData(Uri.parse(galleryList.get(position).getClick_url()));
        startActivity(action);
    }

    /**
     * How the three flags map to states: clickAble false shows Loading and disables the row;
     * clickAble with canPlay shows Play; clickAble with loadFail shows Reload. Each change is
     * logged to analytics.
     */
    public void setAdmobStatus(boolean clickAble, boolean canPlay, boolean loadFail) {
        if (clickAble) {
            admobLayout.setClickable(true);
            if (canPlay) {
                admobStatus.setText("Play");
                admobStatus.setBackgroundResource(R.drawable.shape_coins_white_bg);

                AnalyticsLogger.logEvent("TasksFragment", "admobstatus", "Play");
            } else {
                // With clickAble true and both other flags false, only clickability changes and
                // the text stays as it was.
                if (loadFail) {
                    admobStatus.setText("Reload");
                    admobStatus.setBackgroundResource(R.drawable.shape_unable_bg);

                    AnalyticsLogger.logEvent("TasksFragment", "admobstatus", "Reload");
                }
            }
        } else {
            admobLayout.setClickable(false);
            admobStatus.setText("Loading");
            admobStatus.setBackgroundResource(R.drawable.shape_coins_woso_bg);

            AnalyticsLogger.logEvent("TasksFragment", "admobstatus", "Loading");
        }
    }

    /**
     * Same three-flag rule as setAdmobStatus, applied to the AdColony row.
     */
    public void setAdColonyStatus(boolean clickAble, boolean canPlay, boolean loadFail) {
        if (clickAble) {
            adcolonyLayout.setClickable(true);
            if (canPlay) {
                adcolonyStatus.setText("Play");
                adcolonyStatus.setBackgroundResource(R.drawable.shape_coins_white_bg);

                AnalyticsLogger.logEvent("TasksFragment", "adcolonystatus", "Play");
            } else {
                if (loadFail) {
                    adcolonyStatus.setText("Reload");
                    adcolonyStatus.setBackgroundResource(R.drawable.shape_unable_bg);

                    AnalyticsLogger.logEvent("TasksFragment", "adcolonystatus", "Reload");
                }
            }
        } else {
            adcolonyLayout.setClickable(false);
            adcolonyStatus.setText("Loading");
            adcolonyStatus.setBackgroundResource(R.drawable.shape_coins_woso_bg);

            AnalyticsLogger.logEvent("TasksFragment", "adcolonystatus", "Loading");
        }
    }

    /**
     * Same three-flag rule, applied to the AppLovin video row.
     */
    public void setApplovinStatus(boolean clickAble, boolean canPlay, boolean loadFail) {
        if (clickAble) {
            applovinLayout.setClickable(true);
            if (canPlay) {
                applovinStatus.setText("Play");
                applovinStatus.setBackgroundResource(R.drawable.shape_coins_white_bg);

                AnalyticsLogger.logEvent("TasksFragment", "applovinstatus", "Play");
            } else {
                if (loadFail) {
                    applovinStatus.setText("Reload");
                    applovinStatus.setBackgroundResource(R.drawable.shape_unable_bg);

                    AnalyticsLogger.logEvent("TasksFragment", "applovinstatus", "Reload");
                }
            }
        } else {
            applovinLayout.setClickable(false);
            applovinStatus.setText("Loading");
            applovinStatus.setBackgroundResource(R.drawable.shape_coins_woso_bg);

            AnalyticsLogger.logEvent("TasksFragment", "applovinstatus", "Loading");
        }
    }

    public void setVungleStatus(boolean clickAble, boolean canPlay, boolean loadFail) {
        // Returns quietly when detached or when views are not yet bound, so it can be called at
        // any time.
        if (getActivity() == null) {
            return;
        }
        if (vungleLayout == null) {
            return;
        }

        if (clickAble) {
            // Only the clickable change is posted to the UI thread. The text and background are
            // set on the calling thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    vungleLayout.setClickable(true);
                }
            });

            if (canPlay) {
                vungleStatus.setText("Play");
                vungleStatus.setBackgroundResource(R.drawable.shape_coins_white_bg);

                AnalyticsLogger.logEvent("TasksFragment", "vunglestatus", "Play");
            } else {
                if (loadFail) {
                    vungleStatus.setText("Reload");
                    vungleStatus.setBackgroundResource(R.drawable.shape_unable_bg);

                    AnalyticsLogger.logEvent("TasksFragment", "vunglestatus", "Reload");
                }
            }
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    vungleLayout.setClickable(false);
                }
            });
            vungleStatus.setText("Loading");
            vungleStatus.setBackgroundResource(R.drawable.shape_coins_woso_bg);

            AnalyticsLogger.logEvent("TasksFragment", "vunglestatus", "Loading");
        }
    }

    /**
     * Same three-flag rule, applied to the Fyber video row.
     */
    public void setFyberStatus(boolean clickAble, boolean canPlay, boolean loadFail) {
        if (clickAble) {
            fyberLayout.setClickable(true);
            if (canPlay) {
                fyberStatus.setText("Play");
                fyberStatus.setBackgroundResource(R.drawable.shape_coins_white_bg);

                AnalyticsLogger.logEvent("TasksFragment", "fyberstatus", "Play");
            } else {
                if (loadFail) {
                    fyberStatus.setText("Reload");
                    fyberStatus.setBackgroundResource(R.drawable.shape_unable_bg);

                    AnalyticsLogger.logEvent("TasksFragment", "fyberstatus", "Reload");
                }
            }
        } else {
            fyberLayout.setClickable(false);
            fyberStatus.setText("Loading");
            fyberStatus.setBackgroundResource(R.drawable.shape_coins_woso_bg);

            AnalyticsLogger.logEvent("TasksFragment", "fyberstatus", "Loading");
        }
    }

    /**
     * The ready state shows the fixed text "88 OFFERS" and recolours the row background instead of
     * the text view.
     */
    public void setFyberOfferwallStatus(boolean clickAble, boolean canPlay, boolean loadFail) {
        if (clickAble) {
            fyberOfferwallLayout.setClickable(true);
            if (canPlay) {
                fyberOfferwallStatus.setText("88 OFFERS");
                fyberOfferwallBg.setBackgroundResource(R.drawable.shape_coins_white_bg);

                AnalyticsLogger.logEvent("TasksFragment", "owfyberstatus", "Play");
            } else {
                if (loadFail) {
                    fyberOfferwallStatus.setText("Reload");
                    fyberOfferwallBg.setBackgroundResource(R.drawable.shape_unable_bg);

                    AnalyticsLogger.logEvent("TasksFragment", "owfyberstatus", "Reload");
                }
            }
        } else {
            fyberOfferwallLayout.setClickable(false);
            fyberOfferwallStatus.setText("Loading");
            fyberOfferwallBg.setBackgroundResource(R.drawable.shape_coins_woso_bg);

            AnalyticsLogger.logEvent("TasksFragment", "owfyberstatus", "Loading");
        }
    }

    /**
     * Ignores calls made before bindViews has run. The ready state shows the fixed text "99
     * OFFERS".
     */
    public void setIronSourceStatus(boolean clickAble, boolean canPlay, boolean loadFail) {
        if (ironsourceLayout == null) {
            return;
        }
        if (clickAble) {
            ironsourceLayout.setClickable(true);
            if (canPlay) {
                ironsourceStatus.setText("99 OFFERS");
                ironsourceStatus.setBackgroundResource(R.drawable.shape_coins_white_bg);

                AnalyticsLogger.logEvent("TasksFragment", "owironsourcestatus", "Play");
            } else {
                if (loadFail) {
                    ironsourceStatus.setText("Reload");
                    ironsourceStatus.setBackgroundResource(R.drawable.shape_unable_bg);

                    AnalyticsLogger.logEvent("TasksFragment", "owironsourcestatus", "Reload");
                }
            }
        } else {
            ironsourceLayout.setClickable(false);
            ironsourceStatus.setText("Loading");
            ironsourceStatus.setBackgroundResource(R.drawable.shape_coins_woso_bg);

            AnalyticsLogger.logEvent("TasksFragment", "owironsourcestatus", "Loading");
        }
    }

    /**
     * Uses the same flag rule. It is called from showIronSourceOffer, and the text is logged under
     * "ironsourcestatus".
     */
    public void setIronSourceOfferwallStatus(boolean clickAble, boolean canPlay, boolean loadFail) {
        if (clickAble) {
            ironsourceOfferwallLayout.setClickable(true);
            if (canPlay) {
                ironsourceOfferwallStatus.setText("Play");
                ironsourceOfferwallBg.setBackgroundResource(R.drawable.shape_coins_white_bg);

                AnalyticsLogger.logEvent("TasksFragment", "ironsourcestatus", "Play");
            } else {
                if (loadFail) {
                    ironsourceOfferwallStatus.setText("Reload");
                    ironsourceOfferwallBg.setBackgroundResource(R.drawable.shape_unable_bg);

                    AnalyticsLogger.logEvent("TasksFragment", "ironsourcestatus", "Reload");
                }
            }
        } else {
            ironsourceOfferwallLayout.setClickable(false);
            ironsourceOfferwallStatus.setText("Loading");
            ironsourceOfferwallBg.setBackgroundResource(R.drawable.shape_coins_woso_bg);

            AnalyticsLogger.logEvent("TasksFragment", "ironsourcestatus", "Loading");
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Set by the share clicks just before checkSharePermission, and read when the image is shared.
     */
    private int shareTarget; // 1,ig;2 facebook
}
