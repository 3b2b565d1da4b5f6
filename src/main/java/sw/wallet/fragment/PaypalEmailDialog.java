/*
 * Dialog with one text field and OK and Cancel buttons that hands the trimmed text, or a cancel,
 * to a PaypalEmailCallback. It never closes itself on a tap; the callback's owner decides when to
 * dismiss it.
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
import android.widget.EditText;

import sw.wallet.R;

public class PaypalEmailDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;
    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it null.
     */
    private PaypalEmailCallback callback;
    private EditText emailInput;

    public PaypalEmailDialog() {
    }

    @SuppressLint("ValidFragment")
    public PaypalEmailDialog(PaypalEmailCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (callback == null) {
            // Recreated by the system (after a rotation, say) without its callback: not shown again.
            dismiss();
            return null;
        }
        rootView = inflater.inflate(R.layout.dialog_paypal_email, container);
        // The window background is made transparent, so only the inflated layout is drawn, without
        // the default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindViews();
        return rootView;
    }


    private void bindViews() {
        emailInput = rootView.findViewById(R.id.et_center);
        rootView.findViewById(R.id.tv_ok).setOnClickListener(this);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                callback.onCancel();
                break;
            case R.id.tv_ok:
                // Trimming strips leading and trailing whitespace, so a field holding only spaces
                // arrives as an empty string.
                callback.onConfirm(emailInput.getText().toString().trim());
                break;

        }
    }

    /**
     * onConfirm receives the trimmed field text, and onCancel reports the Cancel tap.
     */
    public interface PaypalEmailCallback {

        public void onConfirm(String pp);

        public void onCancel();
    }
}
