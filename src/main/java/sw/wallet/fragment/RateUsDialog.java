/*
 * Dialog with three choices, cancel, email us and rate us, each passed to a RateUsCallback set
 * after construction through setCallback. Unlike the two email dialogs, it has only a no-argument
 * constructor and still shows when no callback is set.
 */
package sw.wallet.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sw.wallet.R;

@SuppressLint("ValidFragment")
public class RateUsDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private RateUsCallback callback;

    public RateUsDialog() {
    }

    /**
     * May be called before or after the dialog is shown, since onClick reads the field at tap
     * time.
     */
    public void setCallback(RateUsCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_rate_us, container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindViews();
        return rootView;
    }


    private void bindViews() {
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.rl_email_us).setOnClickListener(this);
        rootView.findViewById(R.id.rl_rate_us).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a callback, taps on all three targets are ignored and the dialog stays open.
        if (callback != null) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    callback.onCancel();
                    break;
                case R.id.rl_email_us:
                    callback.onEmailUs();
                    break;
                case R.id.rl_rate_us:
                    callback.onRateUs();
                    break;
            }
        }
    }

    /**
     * What each method does, including dismissing the dialog, is left to the implementer.
     */
    public interface RateUsCallback {
        public void onEmailUs();

        public void onRateUs();

        public void onCancel();
    }
}
