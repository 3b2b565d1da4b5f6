/*
 * Covers the task rows on the main screen. The follow and share tasks pay when the user returns
 * after more than six seconds. Share first asks for storage with request code 110, then writes a
 * picture in a folder named by the user id and sends it to one fixed package. The daily login is
 * limited both by per-user local storage and by the back end. The rate-us dialog shows on each
 * main screen until the rating claim marks the user checked in. The banner opens the link of each
 * image.
 */
package sw.wallet;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import sw.wallet.fragment.TasksFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SocialTasksTest extends AppDriver {

    @Test
    public void followOpensThePageAndBackAfterSixSecondsClaimsIt() throws InterruptedException {
        ActivityController<MainActivity> controller = signIn(newAccount());
        MainActivity main = controller.get();
        // The follow row shows 30, the same amount the total reaches after the claim.
        assertEquals("30", text(main, R.id.tv_fbfollow_conis));

        tap(main, R.id.rl_fb_follow);
        assertEquals(Uri.parse("https://www.facebook.com/rewardswallet"), waitForStart(Intent.ACTION_VIEW).getData());

        awayLongerThanSixSeconds(controller);
        waitForText(main, R.id.tv_coins, "30");
    }

    @Test
    public void shareSavesThePictureSharesItAndBackAfterSixSecondsClaimsIt() throws InterruptedException {
        ActivityController<MainActivity> controller = signIn(newAccount());
        MainActivity main = controller.get();
        long userId = AppStore.getInstance().getAppConfig().getUserinfo().getUserId();

        tap(main, R.id.rl_ig_share);
        // With no storage permission, the first tap only requests it with code 110 and shares
        // nothing.
        assertEquals(110, shadowOf(main).getLastRequestedPermission().requestCode);

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(main, R.id.rl_ig_share);
        Intent share = waitForStart(Intent.ACTION_SEND);
        assertEquals("com.instagram.android", share.getPackage());
        // The picture is saved as <userId>/share.png under external storage and must be non-empty.
        File picture = new File(Environment.getExternalStorageDirectory(), userId + "/share.png");
        assertTrue(picture.length() > 0);

        awayLongerThanSixSeconds(controller);
        waitForText(main, R.id.tv_coins, "20");
    }

    @Test
    public void dailyLoginIsCreditedOnceADay() {
        MainActivity main = signIn(newAccount()).get();
        assertEquals("+100", text(main, R.id.tv_dailylogin_coins));

        tap(main, R.id.rl_daily_login);
        waitForText(main, R.id.tv_coins, "100");
        // After the claim the row stops taking taps for the rest of the day.
        assertFalse(main.findViewById(R.id.rl_daily_login).isClickable());

        // the same user on a device that kept no record of today: the back end refuses
        long userId = AppStore.getInstance().getAppConfig().getUserinfo().getUserId();
        // Clearing the per-user MMKV store removes the local record of today's claim, so the
        // reopened screen lets the row be tapped. The back end then refuses, the row is disabled
        // again, and the total stays 100.
        MMKV.mmkvWithID(String.valueOf(userId)).clearAll();
        MainActivity again = open(MainActivity.class, main.getIntent()).get();
        tap(again, R.id.rl_daily_login);
        waitForToast("server failed :daily login already claimed today");
        assertFalse(again.findViewById(R.id.rl_daily_login).isClickable());
        assertEquals("100", text(again, R.id.tv_coins));
    }

    @Test
    public void rateUsShowsUntilTheRatingIsClaimed() throws InterruptedException {
        ActivityController<MainActivity> controller = signIn(newAccount());
        MainActivity main = controller.get();

        // Email us opens a feedback mail and closes the dialog
        tap(rateUs(main).getView().findViewById(R.id.rl_email_us));
        waitForStart(Intent.ACTION_SENDTO);
        idle(java.time.Duration.ofMillis(10));
        // Email us dismisses the dialog, so after a short idle the lookup finds nothing.
        assertNull(rateUs(main));

        // Rate opens the store; back after six seconds claims the rating
        controller = open(MainActivity.class, main.getIntent());
        main = controller.get();
        tap(rateUs(main).getView().findViewById(R.id.rl_rate_us));
        assertEquals(Uri.parse("market://details?id=sw.wallet"), waitForStart(Intent.ACTION_VIEW).getData());
        awayLongerThanSixSeconds(controller);
        waitForText(main, R.id.tv_coins, "50");
        // The 50-coin rating claim also marks the user as checked in.
        assertTrue(AppStore.getInstance().isCheckedIn());

        // checked in: the dialog no longer shows
        assertNull(rateUs(open(MainActivity.class, main.getIntent()).get()));
    }

    @Test
    public void aBannerTapOpensItsImagesLink() {
        MainActivity main = signIn(newAccount()).get();
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // The banner's first child is its pager, which holds one page per image; there are two
        // here.
        assertEquals(2, pager.getChildCount());

        pager.getChildAt(0).performClick();
        assertEquals(Uri.parse("https://rewards.example/promo/1"), waitForStart(Intent.ACTION_VIEW).getData());
    }

    private static DialogFragment rateUs(MainActivity main) {
        // Returns the "rate_us" dialog from the first TasksFragment found. The result is null when
        // the dialog is not showing or no TasksFragment is attached.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TasksFragment) {
                return (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("rate_us");
            }
        }
        return null;
    }
}
