/*
 * Runs the sign-in screen. On creation it either logs in to the server at once, when the app store
 * says the user has not logged out, or shows a clickable login layout. A click launches the Google
 * sign-in intent, and onActivityResult turns the returned account into a user record with random
 * ids and a session token, saves it, then logs in to the server. One shared callback handles the
 * server reply, opening the main screen on success or showing the login layout again with a
 * message. The Google API client is connected in onStart and disconnected in onStop.
 */
package sw.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;
import java.util.UUID;

import sw.wallet.bean.GoogleUserInfo;
import sw.wallet.bean.UserInfo;
import sw.wallet.json.AnalyticsLogger;
import sw.wallet.json.SessionTokenUtil;
import sw.wallet.json.SocialUtils;
import sw.wallet.server.ServerHelper;
import sw.wallet.server.response.LoginResponse;

public class LoginActivity extends Activity implements View.OnClickListener {
    private GoogleApiClient googleApiClient;
    private View progressView;
    private View loginLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initGoogleClient();
        bindViews();

        // bindViews must have run first because both branches set the visibility of loginLayout.
        // During auto-login the layout stays hidden until a failure in the callback shows it.
        if (!AppStore.getInstance().isLoggedOut()) {
            loginLayout.setVisibility(View.GONE);
            loginToServer();
            AnalyticsLogger.logEvent("loginact", "autologin", "true");
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            AnalyticsLogger.logEvent("loginact", "autologin", "false");
        }
        AnalyticsLogger.logEvent("loginact", "loginactivity", "init");
    }

    private void bindViews() {
        loginLayout = findViewById(R.id.ll_login);
        loginLayout.setOnClickListener(this);
        progressView = findViewById(R.id.login_progress);
    }

    private void initGoogleClient() {
        // Requests email, id and an id token on top of default sign-in, so the returned account
        // can carry the fields buildGoogleUserInfo copies.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestIdToken("")
                .build();
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an intent is dropped silently, with no toast or analytics event.
        if (data == null) {
            return;
        }
        // Only the request code passed by onClick when starting the sign-in intent is handled
        // here.
        if (requestCode == 10001) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result == null) {
                AnalyticsLogger.logEvent("loginact", "google login", "failed result null");
                return;
            }
            if (result.isSuccess()) {
                AnalyticsLogger.logEvent("loginact", "google login", "succeed");
                GoogleSignInAccount acct = result.getSignInAccount();
                if (acct != null) {
                    UserInfo user = new UserInfo();
                    user.setType("google");
                    // Uuid and imei are separate fresh random UUIDs, so they differ from each
                    // other and on every successful sign-in.
                    user.setUuid(UUID.randomUUID().toString());
                    user.setImei(UUID.randomUUID().toString());
                    user.setDeviceId(SocialUtils.generateDeviceId());
                    user.setGoogleUserInfo(buildGoogleUserInfo(acct));
                    try {
                        // The token input is the email joined with the current time in
                        // milliseconds, for example an address followed by a thirteen-digit count.
                        // If generation throws for any reason, a random UUID becomes the token
                        // instead.
                        user.setSessionToken(SessionTokenUtil.generate(user.getGoogleUserInfo().getEmail() + "" + System.currentTimeMillis()));
                    } catch (Exception e) {
                        user.setSessionToken(UUID.randomUUID().toString());
                    }
                    AppStore.getInstance().saveUserInfo(user);
                    loginToServer();
                } else {
                    AnalyticsLogger.logEvent("loginact", "google login", "failed account null");
                    Toast.makeText(this, "Google login failed", Toast.LENGTH_LONG).show();
                }
            } else {
                AnalyticsLogger.logEvent("loginact", "google login", "failed status: " + result.getStatus());
                Toast.makeText(this, "Google login failed, result is :" + result.getStatus(), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Shared by auto-login and the login after Google sign-in. Every failure path makes the login
     * layout visible again so the user can retry by clicking it.
     */
    private Callback<LoginResponse> loginCallback = new Callback<LoginResponse>() {

        @Override
        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
            String msg = "";
            if (response.isSuccessful()) {
                LoginResponse mLoginResponse = response.body();
                if (mLoginResponse != null && mLoginResponse.isSuccess()) {
                    AnalyticsLogger.logEvent("loginact", "server login", "succeed");
                    // Success needs an HTTP 2xx, the body's own success flag and non-null config
                    // data. Only then is the config saved, the main screen opened, and this
                    // activity finished so it leaves the back stack.
                    if (mLoginResponse.getData() != null) {
                        AppStore.getInstance().saveAppConfig(mLoginResponse.getData());
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        LoginActivity.this.finish();
                    } else {
                        loginLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(LoginActivity.this, "server login failed ", Toast.LENGTH_LONG).show();
                    }
                } else {
                    loginLayout.setVisibility(View.VISIBLE);
                    // the body may be missing on an empty successful response
                    String statusMsg = mLoginResponse != null && mLoginResponse.getStatus() != null
                            ? mLoginResponse.getStatus().getStatusMsg() : "";
                    Toast.makeText(LoginActivity.this, "server login failed :" + statusMsg, Toast.LENGTH_LONG).show();
                    AnalyticsLogger.logEvent("loginact", "server login", "server login failed :" + statusMsg);
                }
            } else {
                loginLayout.setVisibility(View.VISIBLE);
                try {
                    // For non-2xx replies the error body text is shown and logged. If reading it
                    // throws IOException, only the stack trace is printed and no message appears.
                    msg = response.errorBody().string();
                    Toast.makeText(LoginActivity.this, "msg :" + msg, Toast.LENGTH_LONG).show();
                    AnalyticsLogger.logEvent("loginact", "server login", "failed: " + msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onFailure(Call<LoginResponse> call, Throwable t) {
            loginLayout.setVisibility(View.VISIBLE);
            try {
                // The failure message is shown, logged and sent as an analytics event, and any
                // exception raised while doing so is ignored.
                Toast.makeText(LoginActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                Log.d("loginact", "onFailure: " + t.getLocalizedMessage());
                AnalyticsLogger.logEvent("loginact", "server login", "onFailure: " + t.getLocalizedMessage());
            } catch (Exception e) {

            }

        }
    };

    /**
     * Hands the shared callback to ServerHelper's login and records a start event. The outcome is
     * reported to loginCallback.
     */
    private void loginToServer() {
        ServerHelper.getInstance().login(loginCallback);
        AnalyticsLogger.logEvent("loginact", "server login", "start");
    }

    private GoogleUserInfo buildGoogleUserInfo(GoogleSignInAccount acct) {
        GoogleUserInfo info = new GoogleUserInfo();
        info.setDisplayName(acct.getDisplayName());
        info.setEmail(acct.getEmail());
        info.setId(acct.getId());
        info.setIdToken(acct.getIdToken());
        info.setServerAuthCode(acct.getServerAuthCode());
        // Concatenating with an empty string means a missing photo URL is stored as the text
        // "null" rather than a null value.
        info.setAvater("" + acct.getPhotoUrl());
        return info;
    }

    @Override
    protected void onStart() {
        super.onStart();
        googleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onClick(View v) {
        AnalyticsLogger.logEvent("loginact", "loginactivity", "start login");
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // This request code must match the one checked in onActivityResult, or the sign-in result
        // is ignored.
        startActivityForResult(signInIntent, 10001);
    }
}
