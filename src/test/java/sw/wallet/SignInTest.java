/*
 * Checks the login screen. A sign-in opens the main screen with the back end's total and stores
 * the Google profile. A later launch while signed in goes straight to the main screen with the
 * login row hidden. A stored user with no Google account sees the row again. A sign-in that
 * returns no account, or an account the back end refuses, shows its own toast, keeps the row
 * visible and stores no config.
 */
package sw.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import sw.wallet.bean.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppDriver {

    @Test
    public void signInOpensTheMainScreenWithTheBackEndTotal() {
        GoogleSignInAccount account = newAccount();
        MainActivity main = signIn(account).get();

        waitForText(main, R.id.tv_coins, "0");
        // The stored user keeps the Google profile, so its display name matches the account used
        // to sign in.
        assertEquals(account.getDisplayName(), AppStore.getInstance().getUserInfo().getGoogleUserInfo().getDisplayName());
    }

    @Test
    public void launchingAgainWhileSignedInLogsInWithNoTap() {
        signIn(newAccount());

        // Built with no intent: the stored sign-in alone must hide the row and start the main
        // screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals(View.GONE, login.findViewById(R.id.ll_login).getVisibility());
        waitForStart(MainActivity.class.getName());
    }

    @Test
    public void aStoredUserWithNoGoogleAccountSeesTheLoginRowAgain() {
        // An empty UserInfo is saved, so a user exists in storage but holds no Google account.
        AppStore.getInstance().saveUserInfo(new UserInfo());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_login).getVisibility());
    }

    @Test
    public void failedSignInAndARefusingBackEndShowTheirToastAndTheRowAgain() {
        // the user picks no account
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        tap(login.get(), R.id.ll_login);
        Intent signIn = shadowOf(login.get()).getNextStartedActivityForResult().intent;
        // An OK result with no account extra counts as a failed sign-in. The toast must carry the
        // status code, and no user is stored.
        shadowOf(login.get()).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        assertTrue(waitForToast("Google login failed, result is :").contains("12501"));
        assertNull(AppStore.getInstance().getUserInfo());

        // an account without an id token, which the back end refuses
        GoogleSignInAccount account = newAccount();
        // The same profile is rebuilt with a null id token. The back end refuses it, so the login
        // row shows again and no config is saved.
        GoogleSignInAccount noToken = new GoogleSignInAccount(account.getDisplayName(), account.getEmail(), account.getId(), null, null);
        shadowOf(login.get()).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignInApi.EXTRA_SIGN_IN_ACCOUNT, noToken));
        waitForToast("server login failed :");
        assertEquals(View.VISIBLE, login.get().findViewById(R.id.ll_login).getVisibility());
        assertNull(AppStore.getInstance().getAppConfig());
    }
}
