/*
 * Order confirmation dialog: shows a PaypalBean's title and cost, offers an email field prefilled
 * with a default value, and passes the trimmed text, or a cancel, to a PaypalOrderCallback. Like
 * the email dialog, it does not dismiss itself; the callback's owner does.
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
import android.widget.TextView;

import sw.wallet.R;
import sw.wallet.bean.PaypalBean;

public class PaypalOrderDialog extends DialogFragment implements View.OnClickListener {

    private View rootView;
    private PaypalOrderCallback callback;
    private EditText emailInput;
    private PaypalBean bean;
    private String defaultEmail;

    public PaypalOrderDialog() {
    }

    /**
     * All three values are set only here; the no-argument constructor leaves them null.
     * onCreateView checks the callback for null before bindViews reads bean.
     */
    @SuppressLint("ValidFragment")
    public PaypalOrderDialog(PaypalOrderCallback callback,PaypalBean bean,String defaultEmail) {
        this.callback = callback;
        this.bean = bean;
        this.defaultEmail = defaultEmail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (callback == null) {
            // Recreated by the system (after a rotation, say) without its callback: not shown again.
            dismiss();
            return null;
        }
        rootView = inflater.inflate(R.layout.dialog_paypal_order, container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindViews();
        return rootView;
    }



    private void bindViews() {
        emailInput = rootView.findViewById(R.id.et_center);
        emailInput.setText(defaultEmail);
        // The cursor goes to the end of the trimmed default, so trailing spaces sit after it; five
        // characters plus two spaces put it at position 5 of 7.
        emailInput.setSelection(emailInput.getText().toString().trim().length());

        ((TextView)rootView.findViewById(R.id.tv_cash)).setText(bean.getTitle());
        ((TextView)rootView.findViewById(R.id.tv_amount)).setText(String.valueOf(bean.getCost()));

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
                // Whitespace is trimmed, so a field holding only spaces arrives empty.
                callback.onConfirm(emailInput.getText().toString().trim());
                break;

        }
    }

    public interface PaypalOrderCallback {

        public void onConfirm(String pp);

        public void onCancel();
    }
}
