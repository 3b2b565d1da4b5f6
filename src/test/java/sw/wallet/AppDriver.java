package sw.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Callable;

import standin.backend.BackendServer;
import sw.wallet.bean.UserInfo;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as its host and its user would: the back-end stand-in runs in this JVM and the
 * app is pointed at it before ServerHelper first loads; each run starts from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {
    static final BackendServer BACKEND = startBackend();

    private static BackendServer startBackend() {
        try {
            BackendServer server = BackendServer.start(0);
            System.setProperty("wallet.api.url", server.getBaseUrl());
            return server;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Before
    public void setUpHost() {
        // The host installs the manifest's providers; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** A Google account nobody has used yet, so every test starts with a new back-end user. */
    static GoogleSignInAccount newAccount() {
        String id = UUID.randomUUID().toString();
        return new GoogleSignInAccount("User " + id.substring(0, 4), id + "@mail.example", id, "token-" + id, null);
    }

    /** Launches the app, signs the account in and returns the main screen it opens, resumed. */
    static ActivityController<MainActivity> signIn(GoogleSignInAccount account) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().findViewById(R.id.ll_login).performClick();
        Intent signIn = shadowOf(login.get()).getNextStartedActivityForResult().intent;
        shadowOf(login.get()).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignInApi.EXTRA_SIGN_IN_ACCOUNT, account));
        Intent main = waitForStart(MainActivity.class.getName());
        return open(MainActivity.class, main);
    }

    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle(Duration.ofMillis(100));
        return controller;
    }

    /** Lets main-thread work due within the given time run, as time passes on a device. */
    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Runs the main looper until the check gives a value that is neither null nor false, while
     * replies from the back end arrive on other threads.
     */
    static <T> T waitFor(Callable<T> check) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (System.currentTimeMillis() < end) {
                idle(Duration.ofMillis(50));
                T value = check.call();
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
        return null;
    }

    /** A tap as the user makes it: only on a view that takes taps. */
    static void tap(View view) {
        assertTrue("not clickable", view.isClickable());
        view.performClick();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /**
     * Waits for the app to start an intent with this action or for this activity class, passing
     * over any other start (the host records them all, permission requests too).
     */
    static Intent waitForStart(String actionOrClass) {
        return waitFor(() -> {
            for (Intent intent = next(); intent != null; intent = next()) {
                if (actionOrClass.equals(intent.getAction()) || intent.getComponent() != null
                        && actionOrClass.equals(intent.getComponent().getClassName())) {
                    return intent;
                }
            }
            return null;
        });
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String waitForToast(String prefix) {
        return waitFor(() -> {
            String toast = ShadowToast.getTextOfLatestToast();
            return toast != null && toast.startsWith(prefix) ? toast : null;
        });
    }

    /** Waits until the view with this id shows the text. */
    static void waitForText(Activity activity, int id, String expected) {
        waitFor(() -> expected.equals(text(activity, id)));
    }

    /** Switches to a bottom tab and returns the one fragment then shown. */
    static Fragment tab(MainActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        idle(Duration.ofMillis(10));
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertNull("one tab at a time", shown);
                shown = fragment;
            }
        }
        return shown;
    }

    /** Claims today's login reward from the Tasks tab: the total becomes 100. */
    static void claimDailyLogin(MainActivity main) {
        tap(main, R.id.rl_daily_login);
        waitForText(main, R.id.tv_coins, "100");
    }

    /** The user leaves the screen for good before the back end answers: nothing runs between. */
    static void leave(ActivityController<?> controller) {
        controller.pause().stop().destroy();
    }

    /** Gives replies that nothing on screen waits for the time to arrive and be handled. */
    static void letRepliesArrive() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            Thread.sleep(300);
            idle(Duration.ofMillis(10));
        }
    }

    /** Makes the stored session one that the back end no longer knows. */
    static void expireSession() {
        UserInfo user = AppStore.getInstance().getUserInfo();
        user.setSessionToken("expired");
        AppStore.getInstance().saveUserInfo(user);
    }

    /** The user leaves for another app and comes back after more than six seconds. */
    static void awayLongerThanSixSeconds(ActivityController<?> controller) throws InterruptedException {
        controller.pause().stop();
        Thread.sleep(6100);
        controller.restart().resume();
    }
}
