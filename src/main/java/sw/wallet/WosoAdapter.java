/*
 * RecyclerView adapter for the offer list: each row shows an offer's icon, name and "+price"
 * reward. A tap hands the offer's click URL to the OnOfferClickListener, which WoSoActivity
 * implements. setOffers replaces the list and redraws every row; before it is called, the adapter
 * reports no rows.
 */
package sw.wallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import sw.wallet.bean.WosoOffersBean;

public class WosoAdapter extends RecyclerView.Adapter<WosoAdapter.WosoViewHolder> {
    private Context context;
    private List<WosoOffersBean> offers;

    private OnOfferClickListener clickListener;


    public void setOffers(List<WosoOffersBean> offers) {
        this.offers = offers;
        notifyDataSetChanged();
    }

    WosoAdapter(Context context, OnOfferClickListener onItemClickListener) {
        this.context = context;
        this.clickListener = onItemClickListener;
    }

    @Override
    public WosoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_woso, null);
        return new WosoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list, before setOffers has run, yields zero rows, so onBindViewHolder is never
        // reached without data.
        return offers == null ? 0 : offers.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(WosoViewHolder holder, int position) {
        // TextUtils.isEmpty covers both null and the empty string, so offers without an icon skip
        // the Picasso load.
        if (!TextUtils.isEmpty(offers.get(position).getIcon())) {
            Picasso.get().load(offers.get(position).getIcon()).into(holder.iconView);
        }
        holder.nameView.setText(offers.get(position).getName());
        // For example, a price of 50 shows as "+50"; the lint warning about concatenated display
        // text is suppressed for this line.
        holder.rewardView.setText("+" + offers.get(position).getPrice());
        holder.descriptionView.setText(offers.get(position).getDescription());
        // The description text is set but always hidden in this list.
        holder.descriptionView.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is looked up by the row's current adapter position when tapped, not by
                // the position it was bound at.
                clickListener.onOfferClick(offers.get(holder.getAdapterPosition()).getClick_url());
            }
        });
    }


    static class WosoViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView rewardView;
        TextView descriptionView;
        ImageView iconView;

        WosoViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_task_name);
            descriptionView = itemView.findViewById(R.id.tv_task_time);
            rewardView = itemView.findViewById(R.id.tv_task_rewards_ount);
        }
    }

    /**
     * Package-private, so only classes in sw.wallet, such as WoSoActivity, can implement it.
     */
    interface OnOfferClickListener {
        void onOfferClick(String clickUrl);
    }
}
