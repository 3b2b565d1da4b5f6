package sw.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppDriver {

    @Test
    public void signInOpensTheMainScreenWithTheBackEndTotal() {
        GoogleSignInAccount account = newAccount();
        MainActivity main = signIn(account).get();

        waitForText(main, R.id.tv_coins, "0");
        assertEquals(account.getDisplayName(), AppStore.getInstance().getUserInfo().getGoogleUserInfo().getDisplayName());
    }
}
