/*
 * Account screen: shows the signed-in display name, the contact email and the stored pp value, and
 * turns taps on six rows into actions. Contact calls SocialUtils.sendFeedbackEmail, FAQ opens a
 * URL from the app config, balance and rewards open NewsActivity with codes 1 and 2, logout clears
 * the store and returns to login, and edit opens a PaypalEmailDialog. A confirmed, well-formed
 * email goes to ServerHelper.updateProfile. Its reply reaches profileCallback, which writes into
 * paypalView; fillProfile sets that view during onCreateView, before any tap can start a request.
 */
package sw.wallet.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import sw.wallet.AppStore;
import sw.wallet.LoginActivity;
import sw.wallet.NewsActivity;
import sw.wallet.R;
import sw.wallet.bean.AppUserInfo;
import sw.wallet.json.SocialUtils;
import sw.wallet.server.ServerHelper;
import sw.wallet.server.response.ProfileResponse;

public class AccountFragment extends Fragment implements View.OnClickListener{

    /**
     * Held so the dialog's own callbacks can dismiss it; set back to null after dismissal.
     */
    private PaypalEmailDialog paypalDialog;

    private TextView paypalView;

    public AccountFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account, container, false);

        setClickListeners(rootView);

        fillProfile(rootView);

        return rootView;
    }

    private void fillProfile(View rootView) {
        TextView idText = rootView.findViewById(R.id.tv_userid);
        TextView emailText = rootView.findViewById(R.id.tv_email);
        paypalView = rootView.findViewById(R.id.tv_paypal);
        // The display name comes from getGoogleUserInfo on AppStore's user info, and the other two
        // fields come from the user info in the app config.
        AppUserInfo userInfo = AppStore.getInstance().getAppConfig().getUserinfo();
        idText.setText(AppStore.getInstance().getUserInfo().getGoogleUserInfo().getDisplayName());
        emailText.setText(userInfo.getContactEmail());
        // With no stored pp, the view keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(userInfo.getPp())){
            paypalView.setText(userInfo.getPp());
        }

    }

    private void setClickListeners(View rootView) {
        rootView.findViewById(R.id.rl_contact).setOnClickListener(this);
        rootView.findViewById(R.id.rl_faq).setOnClickListener(this);
        rootView.findViewById(R.id.rl_balance).setOnClickListener(this);
        rootView.findViewById(R.id.rl_rewards).setOnClickListener(this);
        rootView.findViewById(R.id.rl_logout).setOnClickListener(this);
        rootView.findViewById(R.id.rl_edit_paypal).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Ids other than the six registered in setClickListeners fall through to default and do
        // nothing.
        switch (view.getId()) {
            case R.id.rl_contact:
                SocialUtils.sendFeedbackEmail(getContext());
                break;
            case R.id.rl_faq:
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The URL opens in whichever app handles ACTION_VIEW for it; startActivity throws
                // ActivityNotFoundException if none does.
                intent.setData(Uri.parse(AppStore.getInstance().getAppConfig().getAppinfo().getFaqUrl()));
                startActivity(intent);
                break;
            case R.id.rl_balance:
                // NewsActivity picks the page to show from this code
                intent = new Intent(getActivity(), NewsActivity.class);
                intent.putExtra(NewsActivity.NEWS_CODE_KEY, 1);
                startActivity(intent);
                break;
            case R.id.rl_rewards:
                intent = new Intent(getActivity(), NewsActivity.class);
                intent.putExtra(NewsActivity.NEWS_CODE_KEY, 2);
                startActivity(intent);
                break;
            case R.id.rl_logout:
                // The store is cleared before LoginActivity starts. Finishing the host activity
                // removes it, so going back from the login screen does not return here.
                AppStore.getInstance().clearAll();
                intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.rl_edit_paypal:
                paypalDialog = new PaypalEmailDialog(new PaypalEmailDialog.PaypalEmailCallback() {
                    @Override
                    public void onCancel() {
                        paypalDialog.dismiss();
                        paypalDialog = null;
                    }

                    // String.matches needs the whole text to fit: word characters, dots or dashes,
                    // then an @, then labels separated by dots. Text with no dot after the @
                    // fails.
                    boolean isValidEmail(String email) {
                        String regex = "[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+";
                        if (email.matches(regex)) {
                            return true;
                        } else {
                            return false;
                        }
                    }

                    @Override
                    public void onConfirm(String pp) {
                        // Empty input and a bad format each leave the dialog open with a toast, so
                        // the user can correct the text; only valid input closes it.
                        if (!TextUtils.isEmpty(pp)) {
                            if (isValidEmail(pp)) {
                                // The dialog is dismissed as soon as the request is queued,
                                // without waiting for the reply; the outcome arrives later through
                                // profileCallback.
                                ServerHelper.getInstance().updateProfile(pp, profileCallback);
                                paypalDialog.dismiss();
                                paypalDialog = null;
                            } else {
                                Toast.makeText(getContext(), "Paypal mailbox format error!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(), "Paypal Email cannot be empty!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                paypalDialog.show(this.getChildFragmentManager(), "paypal_email");
                break;
            default:
                break;
        }
    }

    private Callback<ProfileResponse> profileCallback = new Callback<ProfileResponse>() {
        @Override
        public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
            // A 2xx reply whose body reports success updates the pp view. A body that reports
            // failure shows its status message, and a non-2xx reply shows the error body text. A
            // null body on a 2xx reply does nothing.
            if (response.isSuccessful()) {
                ProfileResponse body = response.body();
                if (body != null) {
                    if (body.isSuccess()) {
                        paypalView.setText(body.getData().getPp());
                    } else if (getContext() != null) {
                        Toast.makeText(getContext(), "server  failed :" + body.getStatus().getStatusMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            } else if (getContext() != null) {
                // On this branch the text from response.errorBody().string() is shown. An IOException while
                // reading it is only printed.
                try {
                    Toast.makeText(getContext(), "msg :" + response.errorBody().string(), Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(Call<ProfileResponse> call, Throwable t) {
            // A failed request is logged and, while the screen is there, shown.
            Log.d("AccountFragment", "onFailure: update" + t.getLocalizedMessage());
            if (getContext() != null) {
                Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };
}
