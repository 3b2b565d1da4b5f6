/*
 * Covers the partner offer list and the fish game screen. Tapping an offer opens an https link. A
 * return after more than six seconds credits that offer's 40 coins once, and a second return adds
 * nothing. When the back end lists no offers, the no-data text shows and the flag is restored
 * afterwards. The game screen loads a local asset page, has a banner view and finishes from its
 * close button.
 */
package sw.wallet;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import sw.wallet.game.FishGameActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PartnerOffersTest extends AppDriver {

    @Test
    public void offersAreListedAndBackAfterSixSecondsClaimsOne() throws InterruptedException {
        MainActivity main = signIn(newAccount()).get();
        tap(main, R.id.rl_woso);
        // The offer screen is built from the intent the main screen actually fired, so it gets
        // whatever extras that tap set.
        ActivityController<WoSoActivity> controller = open(WoSoActivity.class, waitForStart(WoSoActivity.class.getName()));
        WoSoActivity woso = controller.get();
        RecyclerView list = woso.findViewById(R.id.recycler_view);
        View first = waitFor(() -> list.getChildAt(0));
        assertEquals(View.GONE, woso.findViewById(R.id.tv_nodata).getVisibility());
        // More than one item must be listed, and the no-data text stays hidden while the list has
        // rows.
        assertTrue(list.getAdapter().getItemCount() > 1);
        // The first offer's reward label shows +40, and the total later reaches 40.
        assertEquals("+40", text(first, R.id.tv_task_rewards_ount));

        tap(first);
        Intent offer = waitForStart(Intent.ACTION_VIEW);
        assertEquals("https", offer.getData().getScheme());

        awayLongerThanSixSeconds(controller);
        waitForText(woso, R.id.tv_coins, "40");
        assertEquals("40", AppStore.getInstance().getAppConfig().getUserinfo().getCoin());
        // the offer is claimed once: coming back again asks for nothing more
        awayLongerThanSixSeconds(controller);
        // Pending replies are let in before the check, so a second credit would show up here. The
        // total stays 40.
        letRepliesArrive();
        assertEquals("40", text(woso, R.id.tv_coins));
        tap(woso, R.id.iv_back);
        assertTrue(woso.isFinishing());
    }

    @Test
    public void anEmptyListShowsTheNoDataText() {
        MainActivity main = signIn(newAccount()).get();
        // The listing flag is put back in finally so later tests see offers again, even if the
        // wait fails.
        BACKEND.setOffersListed(false);
        try {
            WoSoActivity woso = open(WoSoActivity.class, new Intent(main, WoSoActivity.class)).get();
            waitFor(() -> woso.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        } finally {
            BACKEND.setOffersListed(true);
        }
    }

    @Test
    public void theFishGameShowsItsLocalPageAndBannerAndCloses() {
        MainActivity main = signIn(newAccount()).get();
        tap(main, R.id.rl_open_game);
        Intent game = waitForStart(FishGameActivity.class.getName());

        FishGameActivity fish = open(FishGameActivity.class, game).get();
        WebView page = fish.findViewById(R.id.webview);
        // The game page is loaded from the app's assets.
        assertEquals("file:///android_asset/index.html", shadowOf(page).getLastLoadedUrl());
        assertNotNull(fish.findViewById(R.id.adView_fishland));
        fish.findViewById(R.id.iv_close).performClick();
        assertTrue(fish.isFinishing());
    }
}
