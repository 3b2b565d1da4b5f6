/*
 * Checks the history screen, which picks its first page from the code in NEWS_CODE_KEY: 1 shows
 * Redeem and 2 shows Rewards. Its pager holds a fragment for each page. One test creates a redeem
 * record by calling ServerHelper directly and then reads the first row of each list. Another
 * checks the no-reward text for a new user, and a third closes the screen before any reply
 * arrives. The helpers find a page's view by its fragment class and throw an AssertionError naming
 * that class when no such fragment is attached.
 */
package sw.wallet;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import sw.wallet.server.ServerHelper;
import sw.wallet.server.response.RedeemResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HistoryTest extends AppDriver {

    @Test
    public void redeemAndRewardsTabsListTheBackEndsRecords() {
        MainActivity main = signIn(newAccount()).get();
        claimDailyLogin(main);
        AtomicReference<RedeemResponse> redeemed = new AtomicReference<>();
        // The redeem goes straight to ServerHelper with card "1", so the Gift tab plays no part. A
        // failure sets nothing, so the reference stays null.
        ServerHelper.getInstance().redeem("1", "me@pay.example", new Callback<RedeemResponse>() {
            @Override
            public void onResponse(Call<RedeemResponse> call, Response<RedeemResponse> response) {
                redeemed.set(response.body());
            }

            @Override
            public void onFailure(Call<RedeemResponse> call, Throwable t) {
            }
        });
        // waitFor hands back the supplier's non-null result, here the response body once it has
        // arrived.
        assertTrue(waitFor(redeemed::get).isSuccess());

        NewsActivity news = open(NewsActivity.class, new Intent(main, NewsActivity.class).putExtra(NewsActivity.NEWS_CODE_KEY, 1)).get();
        assertEquals("Redeem", text(news, R.id.tv_title_content));
        View redeem = waitFor(() -> list(news, RedeemHistoryFragment.class).getChildAt(0));
        // The redeem row shows the card's label, its 100-coin cost, and the status the back end
        // gives a new order.
        assertEquals("PayPal $1", text(redeem, R.id.tv_lable));
        assertEquals("100", text(redeem, R.id.tv_num_coin));
        assertEquals("Processing", text(redeem, R.id.tv_status));

        ((ViewPager) news.findViewById(R.id.news_vp)).setCurrentItem(1);
        // Moving the pager to its second page also changes the title.
        assertEquals("Rewards", text(news, R.id.tv_title_content));
        View reward = waitFor(() -> list(news, RewardHistoryFragment.class).getChildAt(0));
        // The daily-login claim from the start of the test is listed as a 100-coin reward.
        assertEquals("dailylogin", text(reward, R.id.tv_lable));
        assertEquals("100", text(reward, R.id.tv_num_coin));

        tap(news, R.id.iv_back);
        assertTrue(news.isFinishing());
    }

    @Test
    public void aUserWithNoRecordsSeesTheNoRewardText() {
        MainActivity main = signIn(newAccount()).get();
        NewsActivity news = open(NewsActivity.class, new Intent(main, NewsActivity.class).putExtra(NewsActivity.NEWS_CODE_KEY, 2)).get();
        assertEquals("Rewards", text(news, R.id.tv_title_content));

        // Both pages must show the no-reward text, although only the Rewards page is current. This
        // shows both fragments load their data.
        waitFor(() -> noReward(news, RedeemHistoryFragment.class) && noReward(news, RewardHistoryFragment.class));
    }

    @Test
    public void repliesAfterTheScreenIsClosedShowNothing() throws InterruptedException {
        MainActivity main = signIn(newAccount()).get();
        expireSession();
        // The screen is set up and left while the back end holds its answers. Its two page
        // fragments must already exist (a count of 2) before it closes.
        BACKEND.whileAnsweringNothing(() -> {
            ActivityController<NewsActivity> news = Robolectric.buildActivity(NewsActivity.class,
                    new Intent(main, NewsActivity.class).putExtra(NewsActivity.NEWS_CODE_KEY, 1)).setup();
            assertEquals(2, news.get().getSupportFragmentManager().getFragments().size());
            leave(news);
        });
        // The expired-session refusals arrive only now, after the screen is gone. The test passes
        // if handling them throws nothing.
        letRepliesArrive();
    }

    private static RecyclerView list(NewsActivity news, Class<? extends Fragment> page) {
        // Looks up each page's own list by id inside that page's view, since both pages reuse the
        // same ids.
        return page(news, page).findViewById(R.id.recyclerView);
    }

    private static boolean noReward(NewsActivity news, Class<? extends Fragment> page) {
        // The result is true only while the page's no-reward view is VISIBLE; GONE and INVISIBLE
        // both give false.
        return page(news, page).findViewById(R.id.tv_no_reward).getVisibility() == View.VISIBLE;
    }

    private static View page(NewsActivity news, Class<? extends Fragment> page) {
        // Returns the first attached fragment of the given class, including subclasses through
        // isInstance.
        for (Fragment fragment : news.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }
}
