/*
 * Shows HistoryBean records in a RecyclerView, one row each from the item_redeem layout. setItems
 * swaps in a new list and redraws. The create and bind callbacks hand off to buildViewHolder and
 * bindHolder, which fill a row with label, formatted time, coin count and an icon loaded by
 * Picasso, and hide the status view.
 */
package sw.wallet.adapter;

import android.content.Context;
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
import sw.wallet.bean.HistoryBean;

public class HistoryAdapter extends RecyclerView.Adapter {

    private ArrayList<HistoryBean> items = new ArrayList<>();
    private Context context;


    public HistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    /**
     * viewType is ignored, so every row gets the same layout and holder type; that is what lets
     * the cast in onBindViewHolder hold.
     */
    public HistoryViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_redeem, parent, false);
        return new HistoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HistoryViewHolder) holder, position);
    }

    public void bindHolder(HistoryViewHolder holder, int position) {
        HistoryBean item = items.get(position);
        holder.labelView.setText(item.getRewarddata());
        holder.timeView.setText(formatTime(item.getRewardTimestamp()));
        holder.coinView.setText(String.valueOf(item.getRewardcoin()));
        // Hidden on every bind, because history rows have no status to show in the shared layout.
        holder.statusView.setVisibility(View.GONE);
        // Picasso loads asynchronously, and into() drops any earlier request on the same
        // ImageView, so a recycled row does not end up with the previous record's icon.
        Picasso.get()
                .load(item.getRewardIconUrl())
                .into(holder.iconView);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Clearing first makes each call a replacement, not an append. The elements are copied into
     * the adapter's own list, so later changes to the caller's list go unseen until the next call.
     */
    public void setItems(ArrayList<HistoryBean> dataHistory) {
        items.clear();
        items.addAll(dataHistory);
        notifyDataSetChanged();
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {

        TextView labelView;
        TextView coinView;
        TextView timeView;
        ImageView iconView;
        TextView statusView;

        HistoryViewHolder(View view) {
            super(view);
            this.labelView = view.findViewById(R.id.tv_lable);
            this.coinView = view.findViewById(R.id.tv_num_coin);
            this.timeView = view.findViewById(R.id.tv_time);
            this.iconView = view.findViewById(R.id.iv);
            this.statusView = view.findViewById(R.id.tv_status);
        }

    }

    /**
     * The value is read as milliseconds since the epoch and printed on a 24-hour clock in the
     * device's default time zone; 0 prints 1970-01-01 00:00:00 when that zone is UTC.
     */
    private String formatTime(Long timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(timeStamp);
    }
}
