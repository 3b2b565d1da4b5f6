/*
 * RecyclerView adapter that shows PayPal reward options as title-and-cost rows and hands the
 * tapped option to the OnRedeemCallback given at construction. setItems swaps in a new list and
 * redraws every row; until it is called, the adapter has no rows.
 */
package sw.wallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import sw.wallet.bean.PaypalBean;

public class PaypalAdapter extends RecyclerView.Adapter<PaypalAdapter.PaypalViewHolder> {

    private List<PaypalBean> items;

    private OnRedeemCallback redeemCallback;

    public void setItems(List<PaypalBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public PaypalAdapter(OnRedeemCallback redeemCallback) {
        this.redeemCallback = redeemCallback;
    }

    @Override
    public PaypalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_gift, null);
        return new PaypalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PaypalViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).getTitle());
        // The cost is turned into a string before display, so setText receives text rather than a
        // number.
        holder.costView.setText(String.valueOf(items.get(position).getCost()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not bind time, so the callback receives the
                // item that currently sits in that row.
                redeemCallback.onRedeem(items.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, before setItems has run, counts as zero rows.
        return items == null ? 0 : items.size();
    }

    static class PaypalViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView costView;

        PaypalViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_card_title);
            costView = itemView.findViewById(R.id.tv_cost);
        }
    }

    public interface OnRedeemCallback {
        void onRedeem(PaypalBean item);
    }
}
