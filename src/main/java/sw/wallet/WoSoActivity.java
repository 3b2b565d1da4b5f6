/*
 * Lists offers from the server and pays coins for visiting them. onCreate sets up the views, and
 * loadData shows the stored balance, attaches a WosoAdapter and requests the offers. Tapping an
 * offer reaches onOfferClick, which saves a LastReward, stamps lastRewardTime and opens the offer
 * URL in another app. When the user comes back, onResume requests the reward if enough time has
 * passed, and rewardCallback writes the new balance both to the screen and to AppStore.
 */
package sw.wallet;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import sw.wallet.bean.LastReward;
import sw.wallet.json.GsonHolder;
import sw.wallet.server.ServerHelper;
import sw.wallet.server.response.RewardCoinsResponse;
import sw.wallet.server.response.WOSOResponse;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class WoSoActivity extends AppCompatActivity implements View.OnClickListener, WosoAdapter.OnOfferClickListener {

    private TextView noDataView;

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    TextView coinsView;
    private WosoAdapter adapter;

    /**
     * Time in ms when an offer was last opened. A value of 0 means none is waiting to be claimed,
     * so onResume skips the reward request.
     */
    private long lastRewardTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_woso);
        initViews();
        loadData();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context lets Calligraphy apply the default font set in MyApplication to
        // this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    /**
     * The adapter is attached before loadOffers so the reply can fill it. The balance shown is the
     * stored one until a reward reply replaces it.
     */
    private void loadData() {
        coinsView.setText(AppStore.getInstance().getAppConfig().getUserinfo().getCoin());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WosoAdapter(this, this);
        recyclerView.setAdapter(adapter);
        ServerHelper.getInstance().loadOffers(new Callback<WOSOResponse>() {
            @Override
            public void onResponse(Call<WOSOResponse> call, Response<WOSOResponse> response) {
                if (!response.isSuccessful()) {
                    try {
                        // If reading the error body throws, the exception is only printed and no
                        // toast is shown.
                        String msg = response.errorBody().string();
                        Toast.makeText(WoSoActivity.this, "msg :" + msg, Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                WOSOResponse wosoResponse = response.body();
                if (wosoResponse != null) {
                    if (wosoResponse.isSuccess()) {
                        // An empty offer list shows the no-data text; a non-empty one hides that
                        // text again and hands the list to the adapter.
                        if (wosoResponse.getOffers().size() == 0) {
                            noDataView.setVisibility(View.VISIBLE);
                        } else {
                            noDataView.setVisibility(View.GONE);
                            adapter.setOffers(wosoResponse.getOffers());
                        }
                    } else {
                        Toast.makeText(WoSoActivity.this, "server " + " failed :" + wosoResponse.getStatus().getStatusMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<WOSOResponse> call, Throwable t) {
                // Network failures are only logged, so the list keeps whatever it showed before,
                // and no message reaches the user.
                Log.d("WoSoActivity", "onFailure: " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Handles the reply to getReward. On success the server's coin value replaces the shown
     * balance and is saved through updateCoins, which is where NewsActivity later reads it. A
     * rejected request toasts its status message, and HTTP errors toast the error body.
     */
    private Callback<RewardCoinsResponse> rewardCallback = new Callback<RewardCoinsResponse>() {
        @Override
        public void onResponse(Call<RewardCoinsResponse> call, Response<RewardCoinsResponse> response) {
            if (!response.isSuccessful()) {
                try {
                    String msg = response.errorBody().string();
                    Toast.makeText(WoSoActivity.this, "msg :" + msg, Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
            }
            RewardCoinsResponse rewardCoinsResponse = response.body();
            if (rewardCoinsResponse != null) {
                if (rewardCoinsResponse.isSuccess()) {
                    Log.d("WoSoActivity", "onResponse: reward" + GsonHolder.getGson().toJson(rewardCoinsResponse));
                    coinsView.setText(rewardCoinsResponse.getData().getCoin());
                    AppStore.getInstance().updateCoins(rewardCoinsResponse.getData().getCoin());
                } else {
                    Toast.makeText(WoSoActivity.this, "server " + " failed :" + rewardCoinsResponse.getStatus().getStatusMsg(), Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onFailure(Call<RewardCoinsResponse> call, Throwable t) {
            Log.d("WoSoActivity", "onFailure: offerRewardCallback" + t.getLocalizedMessage());
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Claim the reward when coming back more than six seconds after opening an offer
        if (lastRewardTime != 0) {
            // A resume inside the threshold leaves lastRewardTime set. With an offer opened at
            // 10000, a resume at 13000 claims nothing yet, but a later resume at 20000 still
            // claims.
            long leftTime = System.currentTimeMillis() - lastRewardTime;
            // The threshold is 6000 ms. For example, an offer opened at t=10000 and a resume at
            // t=17000 give 7000, so the reward is requested. lastRewardTime is then cleared, so
            // one opened offer is claimed once.
            if (leftTime > 1000 * 6) {
                ServerHelper.getInstance().getReward(rewardCallback);
                lastRewardTime = 0;
            }
        }
    }

    private void initViews() {
        coinsView = findViewById(R.id.tv_coins);
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        // No refresh listener is set in this class; this call only makes sure the spinner is off.
        refreshLayout.setRefreshing(false);
        recyclerView = findViewById(R.id.recycler_view);
        noDataView = findViewById(R.id.tv_nodata);
        // The back arrow is the only view given this listener, so onClick finishes the screen
        // without checking which view was tapped.
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onOfferClick(String url) {
        LastReward lastReward = new LastReward();
        lastReward.setTypeId(1);
        lastReward.setPlatform("WOSO");
        LastRewardStore.getInstance().saveLastReward(lastReward);
        lastRewardTime = System.currentTimeMillis();
        Intent intent = new Intent();
        // ACTION_VIEW with the parsed URL leaves it to the system to choose which app opens the
        // offer.
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
}
