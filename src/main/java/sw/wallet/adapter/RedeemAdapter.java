/*
 * Lists RedeemBean orders in a RecyclerView with the same item_redeem row layout as the history
 * list. Each row shows type and price as its label, the creation time, the cost in coins, a status
 * word coloured by state and an icon loaded by Picasso. setItems replaces the list and redraws
 * every row.
 */
package sw.wallet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import sw.wallet.R;
import sw.wallet.bean.RedeemBean;

public class RedeemAdapter extends RecyclerView.Adapter {

    private ArrayList<RedeemBean> items = new ArrayList<>();
    private Context context;


    public RedeemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public RedeemViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so every holder is a RedeemViewHolder and the cast in
        // onBindViewHolder holds.
        View v = LayoutInflater.from(context).inflate(R.layout.item_redeem, parent, false);
        return new RedeemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RedeemViewHolder) holder, position);
    }

    public void bindHolder(RedeemViewHolder holder, int position) {
        RedeemBean item = items.get(position);
        // Type and price are joined by a single space, so a type "Cash" with price 5 reads "Cash
        // 5".
        holder.labelView.setText(item.getType()+" "+item.getPrice());
        // formatTime reads the value as epoch milliseconds; a time stored in seconds would print
        // as a date in January 1970.
        holder.timeView.setText(formatTime(Long.valueOf(item.getCreate_time())));
        holder.coinView.setText(String.valueOf(item.getCost()));

        // State 0 shows "Processing" in the text_dark colour, and 1 shows "Finished" in a fixed
        // grey. Any other state changes neither the status view's text nor its colour.
        if (item.getState() == 0) {
            holder.statusView.setText("Processing");
            holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.text_dark));
        } else if (item.getState() == 1) {
            holder.statusView.setText("Finished");
            holder.statusView.setTextColor(Color.parseColor("#708090"));
        }

        Picasso.get()
                .load(item.getIconUrl())
                .into(holder.iconView);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(ArrayList<RedeemBean> dataHistory) {
        items.clear();
        items.addAll(dataHistory);
        notifyDataSetChanged();
    }


    static class RedeemViewHolder extends RecyclerView.ViewHolder {

        TextView labelView;
        TextView coinView;
        TextView timeView;
        TextView statusView;
        ImageView iconView;

        RedeemViewHolder(View view) {
            super(view);
            this.labelView = view.findViewById(R.id.tv_lable);
            this.coinView = view.findViewById(R.id.tv_num_coin);
            this.timeView = view.findViewById(R.id.tv_time);
            this.statusView = view.findViewById(R.id.tv_status);
            this.iconView = view.findViewById(R.id.iv);
        }

    }

    /**
     * Epoch milliseconds, printed on a 24-hour clock in the device's default time zone.
     */
    private String formatTime(Long timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(timeStamp);
    }
}
