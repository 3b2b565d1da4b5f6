/*
 * Checks the rewarded-video and offerwall rows on the main screen. After 100 ms most rows read
 * Play or an offer count. One row stays on Loading, shows Reload a second later and shows Play a
 * second after that. Watched videos raise the total by the back end's amount: 10, then 15 more to
 * reach 25. The offerwall credits 15 only when the user returns after more than six seconds.
 */
package sw.wallet;

import android.app.Activity;

import com.fyber.ads.videos.RewardedVideoActivity;
import com.ironsource.mediationsdk.OfferwallActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RewardedVideoTest extends AppDriver {

    @Test
    public void eachRowGoesFromLoadingToPlayAsItsNetworkLoads() {
        // A further main screen is built from the signed-in screen's intent, so its rows are set
        // up afresh and watched from their first state.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                signIn(newAccount()).get().getIntent()).setup();
        MainActivity main = controller.get();
        // 100 ms is enough for every row except the Vungle row to report.
        idle(Duration.ofMillis(100));
        assertEquals("Play", text(main, R.id.tv_admob_status));
        assertEquals("Play", text(main, R.id.tv_adcolony_status));
        assertEquals("Play", text(main, R.id.tv_applovin_status));
        assertEquals("Play", text(main, R.id.tv_fyber_status));
        // The two offerwall rows show their offer counts instead of Play.
        assertEquals("99 OFFERS", text(main, R.id.tv_ironsource_status));
        assertEquals("88 OFFERS", text(main, R.id.tv_fyber_offerwall_status));
        assertEquals("Play", text(main, R.id.tv_is_offerwall_status));
        // Vungle's init alone is no ad: Reload a second after it, Play once an ad is cached
        assertEquals("Loading", text(main, R.id.tv_vungle_status));
        idle(Duration.ofMillis(1000));
        assertEquals("Reload", text(main, R.id.tv_vungle_status));
        idle(Duration.ofMillis(1000));
        assertEquals("Play", text(main, R.id.tv_vungle_status));

    }

    @Test
    public void watchedVideosRaiseTheTotalByTheBackEndsAmount() {
        MainActivity main = signIn(newAccount()).get();

        tap(main, R.id.rl_admob);
        // One finished video raises the total from 0 to 10.
        waitForText(main, R.id.tv_coins, "10");

        // Fyber's video plays in its own activity and reports through the activity result
        tap(main, R.id.rl_fyber);
        ShadowActivity.IntentForResult video = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RewardedVideoActivity.class.getName(), video.intent.getComponent().getClassName());
        // The video activity is built from the captured intent, and its result code and data are
        // passed back to the main screen as an activity result. The total then goes from 10 to 25.
        Activity played = Robolectric.buildActivity(RewardedVideoActivity.class, video.intent).setup().get();
        shadowOf(main).receiveResult(video.intent, shadowOf(played).getResultCode(), shadowOf(played).getResultIntent());
        waitForText(main, R.id.tv_coins, "25");
    }

    @Test
    public void backFromTheOfferwallAfterMoreThanSixSecondsClaimsIt() throws InterruptedException {
        ActivityController<MainActivity> controller = signIn(newAccount());
        MainActivity main = controller.get();

        tap(main, R.id.rl_is_offerwall);
        waitForStart(OfferwallActivity.class.getName());

        // back at once: nothing is claimed yet
        controller.pause().stop().restart().resume();
        idle(Duration.ofMillis(1500));
        Thread.sleep(300);
        idle(Duration.ofMillis(100));
        // The idles and the short real sleep give any wrongly sent claim time to land, yet the
        // total must still read 0.
        assertEquals("0", text(main, R.id.tv_coins));

        awayLongerThanSixSeconds(controller);
        // Only the return after more than six seconds claims the offerwall's 15 coins.
        waitForText(main, R.id.tv_coins, "15");
    }
}
