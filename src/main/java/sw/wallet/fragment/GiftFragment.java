/*
 * Gift screen: lists redeemable items in a PaypalAdapter and runs the redeem flow for a tapped
 * item. onCreateView builds the adapter and requests the list, which giftCallback loads into it.
 * The adapter calls onRedeem, which checks the coin balance in AppStore and opens a
 * PaypalOrderDialog prefilled with the stored pp value. A confirmed, well-formed email is first
 * saved with updateProfile. Only when that succeeds is redeem called, and redeemCallback then
 * stores the new coin count and asks the MainActivity host to redraw it.
 */
package sw.wallet.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import sw.wallet.AppStore;
import sw.wallet.MainActivity;
import sw.wallet.PaypalAdapter;
import sw.wallet.R;
import sw.wallet.bean.PaypalBean;
import sw.wallet.server.ServerHelper;
import sw.wallet.server.response.GiftListResponse;
import sw.wallet.server.response.ProfileResponse;
import sw.wallet.server.response.RedeemResponse;

public class GiftFragment extends Fragment implements PaypalAdapter.OnRedeemCallback {

    private String logTag = "GiftFragment";

    private RecyclerView recyclerView;
    /**
     * Created in loadGifts before the list request is sent, so giftCallback has an adapter to
     * fill.
     */
    private PaypalAdapter adapter;
    /**
     * Kept so the dialog's callbacks can dismiss it; set to null once dismissed.
     */
    private PaypalOrderDialog paypalDialog;

    public GiftFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift, container, false);
        bindViews(view);
        loadGifts();
        return view;
    }

    private void loadGifts() {
        // This fragment is passed as the OnRedeemCallback, so redeem taps in the list come back to
        // onRedeem.
        adapter = new PaypalAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // Each onCreateView builds a fresh adapter and sends a fresh request. A reply fills
        // whichever adapter the field holds when that reply arrives.
        ServerHelper.getInstance().getGiftList(giftCallback);
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.rcv);
    }


    private Callback<GiftListResponse> giftCallback = new Callback<GiftListResponse>() {
        @Override
        public void onResponse(Call<GiftListResponse> call, Response<GiftListResponse> response) {
            // A 2xx reply with a success body loads the list. A failure body shows its status
            // message, a non-2xx reply shows the error body text, and a null body does nothing.
            if (response.isSuccessful()) {
                GiftListResponse body = response.body();
                if (body != null) {
                    if (body.isSuccess()) {
                        adapter.setItems(body.getData().getPaypal());
                    } else if (getContext() != null) {
                        Toast.makeText(getContext(), "server  failed :" + body.getStatus().getStatusMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            } else if (getContext() != null) {
                try {
                    Toast.makeText(getContext(), "msg :" + response.errorBody().string(), Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(Call<GiftListResponse> call, Throwable t) {
            // A failed request is only logged; nothing is shown to the user.
            Log.d(logTag, "onFailure: " + t.getLocalizedMessage());
        }
    };

    @Override
    public void onRedeem(PaypalBean paypalBean) {
        // The coin count is stored as a string and parsed here; Integer.parseInt throws
        // NumberFormatException if it is not a plain decimal integer.
        String sCoin = AppStore.getInstance().getAppConfig().getUserinfo().getCoin();
        int costCoins = paypalBean.getCost();
        // The check is strict. With 300 coins, an item costing 300 goes ahead, while one costing
        // 301 gets the insufficient-coins toast and no dialog.
        if (costCoins > Integer.parseInt(sCoin)) {
            Toast.makeText(getContext(), "Sorry,The current amount of coins is insufficient,Please earn more coins and redeem them.", Toast.LENGTH_SHORT).show();
        } else {
            String ppEmail = AppStore.getInstance().getAppConfig().getUserinfo().getPp();
            // A missing pp becomes an empty string, so the dialog opens with an empty field.
            if (TextUtils.isEmpty(ppEmail)) {
                ppEmail = "";
            }
            paypalDialog = new PaypalOrderDialog(new PaypalOrderDialog.PaypalOrderCallback() {
                @Override
                public void onCancel() {
                    paypalDialog.dismiss();
                    paypalDialog = null;
                }

                boolean isValidEmail(String email) {
                    // String.matches needs the whole text to fit: word characters, dots or dashes,
                    // then an @, then labels separated by dots, with at least one dot after the @.
                    String regex = "[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+";
                    if (email.matches(regex)) {
                        return true;
                    } else {
                        return false;
                    }
                }

                @Override
                public void onConfirm(String pp) {
                    // Empty or badly formed input keeps the dialog open with a toast; only valid
                    // input sends a request and closes it.
                    if (!TextUtils.isEmpty(pp)) {
                        if (isValidEmail(pp)) {
                            // save the PayPal address first, then place the redeem order with it
                            ServerHelper.getInstance().updateProfile(pp, new Callback<ProfileResponse>() {
                                @Override
                                public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                                    if (response.isSuccessful()) {
                                        ProfileResponse body = response.body();
                                        if (body != null) {
                                            if (body.isSuccess()) {
                                                // The stored user info takes the value the server
                                                // returns, so the next onRedeem prefills it.
                                                AppStore.getInstance().getAppConfig().getUserinfo().setPp(body.getData().getPp());
                                                // Redeem is sent only after a successful profile
                                                // update. Every other outcome ends with no redeem
                                                // and a message.
                                                ServerHelper.getInstance().redeem(String.valueOf(paypalBean.getCard_id()),pp,redeemCallback);

                                            } else if (getContext() != null) {
                                                Toast.makeText(getContext(), "server  failed :" + body.getStatus().getStatusMsg(), Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } else if (getContext() != null) {
                                        // The error body is read here as text; an IOException
                                        // while reading it is only printed.
                                        try {
                                            Toast.makeText(getContext(), "msg :" + response.errorBody().string(), Toast.LENGTH_LONG).show();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<ProfileResponse> call, Throwable t) {
                                    if (getContext() != null) {
                                        Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            // Dismissed as soon as the profile request is queued. The replies to
                            // both requests are handled later by the anonymous callback and by
                            // redeemCallback, after the dialog is gone.
                            paypalDialog.dismiss();
                            paypalDialog = null;
                        } else {
                            Toast.makeText(getContext(), "Paypal mailbox format error!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "Paypal Email cannot be empty!", Toast.LENGTH_SHORT).show();
                    }
                }
            },paypalBean,ppEmail);
            // Shown through the child fragment manager, so the dialog belongs to this fragment.
            paypalDialog.show(this.getChildFragmentManager(), "paypal_email");
        }

    }

    /**
     * On success the reply's coin count is stored and the host, while there is one, redraws it. The
     * cast needs the host activity to be a MainActivity.
     */
    private Callback<RedeemResponse> redeemCallback = new Callback<RedeemResponse>() {
        @Override
        public void onResponse(Call<RedeemResponse> call, Response<RedeemResponse> response) {
            // The same three outcomes as in giftCallback, except that a success body now changes
            // the stored coin count.
            if (response.isSuccessful()) {
                RedeemResponse body = response.body();
                if (body != null) {
                    if (body.isSuccess()) {
                        AppStore.getInstance().updateCoins(body.getData().getCoin());
                        // After the user has left the main screen only the new total is kept.
                        if (getActivity() != null) {
                            ((MainActivity)getActivity()).refreshCoinsDisplay();
                            Toast.makeText(getContext(), body.getStatus().getStatusMsg(), Toast.LENGTH_LONG).show();
                        }
                    } else if (getContext() != null) {
                        // A failure body reaches the user only while the fragment still has a
                        // context.
                        Toast.makeText(getContext(), "server  failed :" + body.getStatus().getStatusMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            } else if (getContext() != null) {
                try {
                    Toast.makeText(getContext(), "msg :" + response.errorBody().string(), Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(Call<RedeemResponse> call, Throwable t) {
            // As with the list, a failed redeem is only logged: no toast is shown, and the coin
            // count stays as it was.
            Log.d(logTag, "onFailure: " + t.getLocalizedMessage());
        }
    };

}
