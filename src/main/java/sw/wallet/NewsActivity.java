/*
 * Shows a two-tab history screen, Redeem and Rewards, with a title bar and the coin balance on
 * top. The launching intent chooses the first tab through the NEWS_CODE_KEY extra, counted from 1,
 * and the same number chooses the initial title. A page listener keeps the title in step as the
 * user changes tabs, and the back button finishes the activity.
 */
package sw.wallet;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The extra is a 1-based tab number: 1 opens Redeem, 2 opens Rewards, and a missing extra
     * counts as 1.
     */
    public static String NEWS_CODE_KEY = "tag_news_code";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView titleView;
    private TextView coinsView;
    private List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        initViews();
        // Runs after initViews because it indexes titles, and initViews is what fills that list.
        updateViews();
    }

    private void updateViews() {
        // For example, extra 2 gives index 1, so the title reads "Rewards"; only 1 and 2 map to
        // entries of titles.
        titleView.setText(titles.get(getIntent().getIntExtra(NEWS_CODE_KEY, 1) - 1));
        // The balance comes from the stored app config, so it shows the last value written by
        // updateCoins, not a fresh server read.
        coinsView.setText(AppStore.getInstance().getAppConfig().getUserinfo().getCoin());
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_title_content);
        coinsView = findViewById(R.id.tv_coins);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.news_vp);
        titles.add("Redeem");
        titles.add("Rewards");
        // Tab order matches titles: position 0 builds a RedeemHistoryFragment and position 1 a
        // RewardHistoryFragment. A count of 2 means the default branch is never asked for.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment baseFragment = null;
                switch (position) {
                    case 0:
                        baseFragment = new RedeemHistoryFragment();
                        break;
                    case 1:
                        baseFragment = new RewardHistoryFragment();
                        break;
                    default:
                        break;
                }
                return baseFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // Both colors are white, so selected and unselected labels look the same.
        tabLayout.setTabTextColors(Color.WHITE, Color.WHITE);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Retitles the bar on every page change, from swipes as well as tab taps.
                titleView.setText(titles.get(position));
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });
        // The same 1-based extra selects the opening page, so the title and the open tab agree at
        // launch.
        viewPager.setCurrentItem(getIntent().getIntExtra(NEWS_CODE_KEY, 1) - 1);
    }


    @Override
    public void onClick(View v) {
        finish();
    }
}
