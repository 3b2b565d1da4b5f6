/*
 * Drives the main screen's Gift and Account tabs through the helpers inherited from AppDriver.
 * Every test starts from a newly signed-in account. The redeem tests first claim the daily login,
 * which leaves 100 coins: enough for the first card but not the second. The tests cover the coin
 * and email checks on a redeem, back-end refusals shown as toasts, replies that arrive after the
 * screen has closed, dialog state across recreation, and each account row. The private helpers at
 * the end wait for the three cards, find the payout dialog by its "paypal_email" tag, and fill in
 * and confirm that dialog.
 */
package sw.wallet;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import sw.wallet.fragment.GiftFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GiftAndAccountTest extends AppDriver {

    @Test
    public void aRedeemChecksCoinsAndEmailAndLowersTheTotal() {
        MainActivity main = signIn(newAccount()).get();
        // The daily login credits 100 coins, which is exactly the first card's price. The later
        // wait for "0" depends on this: 100 - 100 = 0.
        claimDailyLogin(main);
        GiftFragment gift = (GiftFragment) tab(main, R.id.item_gift);
        RecyclerView cards = cards(gift);

        // "$5 PayPal" costs 500
        tap(cards.getChildAt(1));
        // The toast is matched by prefix only, so any text after it can vary. A card the user
        // can't afford must not open the order dialog.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry,The current amount of coins is insufficient"));
        assertNull(dialog(gift));

        tap(cards.getChildAt(0));
        View order = dialog(gift).getView();
        assertEquals("$1 PayPal", text(order, R.id.tv_cash));
        assertEquals("100", text(order, R.id.tv_amount));
        // An empty email and a malformed email each get their own toast. The same dialog view is
        // confirmed again after each one, so a failed check must leave it usable.
        confirm(order, "");
        assertEquals("Paypal Email cannot be empty!", ShadowToast.getTextOfLatestToast());
        confirm(order, "not-an-email");
        assertEquals("Paypal mailbox format error!", ShadowToast.getTextOfLatestToast());
        confirm(order, "me@pay.example");
        // The valid email places the order. The label is awaited rather than read at once because
        // the total changes only after the back end replies.
        waitForText(main, R.id.tv_coins, "0");
        waitForToast("Redeem order placed");
    }

    @Test
    public void aCallTheBackEndRefusesShowsItsMessage() {
        MainActivity main = signIn(newAccount()).get();
        // The session is expired before the Gift tab opens, so the call made just by opening the
        // tab is refused. The expected text, including its double space, must match the toast
        // exactly.
        expireSession();

        tab(main, R.id.item_gift);
        waitForToast("server  failed :session expired");
    }

    @Test
    public void aRefusedProfileUpdateStopsTheRedeemAndSaysWhy() {
        MainActivity main = signIn(newAccount()).get();
        claimDailyLogin(main);
        GiftFragment gift = (GiftFragment) tab(main, R.id.item_gift);
        RecyclerView cards = cards(gift);
        // The session is expired only after the cards have loaded, so the refusal falls on the
        // call made when the order is confirmed.
        expireSession();

        tap(cards.getChildAt(0));
        confirm(dialog(gift).getView(), "me@pay.example");
        waitForToast("server  failed :session expired");
        // The stored total is still 100, so the refused call stopped the redeem before any coins
        // were taken.
        assertEquals("100", AppStore.getInstance().getAppConfig().getUserinfo().getCoin());
    }

    @Test
    public void repliesAfterTheMainScreenIsClosedKeepTheTotalAndShowNothing() throws InterruptedException {
        ActivityController<MainActivity> controller = signIn(newAccount());
        MainActivity main = controller.get();
        // Storage permission is granted so the share tap really starts saving its picture. That
        // reply is still pending when the screen is left.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(main, R.id.rl_ig_share); // its picture is still on the way
        tap(main, R.id.rl_daily_login);
        // The daily-login reply arrives after the screen is gone. It must still mark the day as
        // claimed and store 100 coins, without touching the destroyed views.
        leave(controller);
        waitFor(() -> AppStore.getInstance().isSignedInToday());
        assertEquals("100", AppStore.getInstance().getAppConfig().getUserinfo().getCoin());

        // a redeem: the profile update and the redeem itself are answered after the user left
        controller = open(MainActivity.class, main.getIntent());
        GiftFragment gift = (GiftFragment) tab(controller.get(), R.id.item_gift);
        RecyclerView cards = cards(gift);
        tap(cards.getChildAt(0));
        confirm(dialog(gift).getView(), "me@pay.example");
        leave(controller);
        // The screen is left before the profile update and the redeem are answered. The stored
        // total must still drop from 100 to 0.
        waitFor(() -> "0".equals(AppStore.getInstance().getAppConfig().getUserinfo().getCoin()));

        // a PayPal edit that the back end refuses
        controller = open(MainActivity.class, main.getIntent());
        View root = tab(controller.get(), R.id.item_account).getView();
        // The session is expired only after the Account tab is showing, so the refusal falls on
        // the PayPal edit alone.
        expireSession();
        tap(root.findViewById(R.id.rl_edit_paypal));
        confirm(dialog(tab(controller.get(), R.id.item_account)).getView(), "pay@me.example");
        leave(controller);
        // The refused edit's reply is delivered with no screen open. The test makes no assertion,
        // so it passes as long as handling that reply throws nothing.
        letRepliesArrive();
    }

    @Test
    public void theOrderDialogIsNotShownAgainWhenTheScreenIsRecreated() {
        ActivityController<MainActivity> controller = signIn(newAccount());
        claimDailyLogin(controller.get());
        GiftFragment gift = (GiftFragment) tab(controller.get(), R.id.item_gift);
        RecyclerView cards = cards(gift);
        tap(cards.getChildAt(0));
        // The order dialog is open before recreation, so the following null check really tests
        // restoration.
        assertNotNull(dialog(gift));

        controller.recreate();
        // Every GiftFragment the manager holds after recreate() is checked, and none may carry the
        // order dialog.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GiftFragment) {
                assertNull(dialog(fragment));
            }
        }
    }

    @Test
    public void accountShowsTheProfileAndEditsPaypal() {
        GoogleSignInAccount account = newAccount();
        MainActivity main = signIn(account).get();
        View root = tab(main, R.id.item_account).getView();
        // The profile rows show the Google account's display name and email exactly.
        assertEquals(account.getDisplayName(), text(root, R.id.tv_userid));
        assertEquals(account.getEmail(), text(root, R.id.tv_email));

        tap(root.findViewById(R.id.rl_edit_paypal));
        View edit = dialog(tab(main, R.id.item_account)).getView();
        // A bad address shows the format toast, and the same dialog is then confirmed with a good
        // one.
        confirm(edit, "nope");
        assertEquals("Paypal mailbox format error!", ShadowToast.getTextOfLatestToast());
        confirm(edit, "pay@me.example");
        // The PayPal row is awaited because it updates only once the back end accepts the edit.
        waitFor(() -> "pay@me.example".equals(text(root, R.id.tv_paypal)));
    }

    @Test
    public void accountRowsOpenMailFaqHistoriesAndLogOut() {
        MainActivity main = signIn(newAccount()).get();
        View root = tab(main, R.id.item_account).getView();

        tap(root.findViewById(R.id.rl_contact));
        // The contact row sends a mail intent and the FAQ row a view intent, each to a fixed
        // address.
        assertEquals(Uri.parse("mailto:feedback@rewards.example"), waitForStart(Intent.ACTION_SENDTO).getData());
        tap(root.findViewById(R.id.rl_faq));
        assertEquals(Uri.parse("https://rewards.example/faq"), waitForStart(Intent.ACTION_VIEW).getData());
        tap(root.findViewById(R.id.rl_balance));
        // The balance row opens the history screen with code 1 and the rewards row with code 2.
        // The default of 0 in getIntExtra makes a missing extra fail the check.
        assertEquals(1, waitForStart(NewsActivity.class.getName()).getIntExtra(NewsActivity.NEWS_CODE_KEY, 0));
        tap(root.findViewById(R.id.rl_rewards));
        assertEquals(2, waitForStart(NewsActivity.class.getName()).getIntExtra(NewsActivity.NEWS_CODE_KEY, 0));

        // Logging out must start the login screen, finish this one, and clear both the stored user
        // and the stored config.
        tap(root.findViewById(R.id.rl_logout));
        waitForStart(LoginActivity.class.getName());
        assertTrue(main.isFinishing());
        assertNull(AppStore.getInstance().getUserInfo());
        assertNull(AppStore.getInstance().getAppConfig());
    }

    /** The Gift tab's list once the back end's three cards show. */
    private static RecyclerView cards(GiftFragment gift) {
        // Children at positions 0 and 1 exist only after layout. Waiting for exactly three keeps
        // the getChildAt calls in the tests from returning null.
        RecyclerView cards = gift.getView().findViewById(R.id.rcv);
        waitFor(() -> cards.getChildCount() == 3);
        return cards;
    }

    private static DialogFragment dialog(Fragment tab) {
        // Lets queued work run for 10 ms so a just-shown or just-dismissed dialog is committed
        // before the lookup. Returns null when no fragment has the tag.
        idle(Duration.ofMillis(10));
        return (DialogFragment) tab.getChildFragmentManager().findFragmentByTag("paypal_email");
    }

    private static void confirm(View dialog, String email) {
        ((EditText) dialog.findViewById(R.id.et_center)).setText(email);
        tap(dialog.findViewById(R.id.tv_ok));
    }
}
