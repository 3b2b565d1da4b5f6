/*
 * Fills a list with the user's redeem history fetched from the server. onCreateView inflates the
 * layout, attaches a RedeemAdapter and starts the request. The shared callback then fills the
 * adapter, shows the empty-state text, or toasts an error. The adapter has to be attached before
 * the request starts because the callback writes into it.
 */
package sw.wallet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import sw.wallet.adapter.RedeemAdapter;
import sw.wallet.bean.RedeemHistoryData;
import sw.wallet.server.ServerHelper;
import sw.wallet.server.response.RedeemHistoryResponse;

public class RedeemHistoryFragment extends Fragment {
    private RecyclerView recyclerView;
    private TextView noRewardView;
    private RedeemAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_balance, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        noRewardView = view.findViewById(R.id.tv_no_reward);
        setupRecyclerView();
        loadHistory();
        return view;
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new RedeemAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    private void loadHistory() {
        ServerHelper.getInstance().getRedeemHistory(historyCallback);
    }
    /**
     * Created along with the fragment, so it exists before loadHistory hands it over. Outcomes: an
     * HTTP error shows the error body in a long toast; a body whose isSuccess is false shows its
     * status message; a null body does nothing; a missing or empty history list shows
     * noRewardView.
     */
    private Callback<RedeemHistoryResponse> historyCallback = new Callback<RedeemHistoryResponse>() {
        @Override
        public void onResponse(Call<RedeemHistoryResponse> call, Response<RedeemHistoryResponse> response) {
            if (getContext() == null) {
                return; // the user left the screen before the reply came
            }
            if (!response.isSuccessful()) {
                try {
                    // Reading the error body can throw IOException, which is only printed, so no
                    // toast appears in that case.
                    String msg = response.errorBody().string();
                    Toast.makeText(getContext(), "msg :" + msg, Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
            }
            RedeemHistoryResponse historyResponse = response.body();
            if (historyResponse != null) {
                if (historyResponse.isSuccess()) {
                    RedeemHistoryData data = historyResponse.getData();
                    if (data != null && data.getHistory().size() > 0) {
                        adapter.setItems(data.getHistory());
                    } else {
                        // The text is only made visible here and nothing hides it again, since the
                        // history loads once per view.
                        noRewardView.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(getContext(), historyResponse.getStatus().getStatusMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailure(Call<RedeemHistoryResponse> call, Throwable t) {
            if (getContext() == null) {
                return;
            }
            // Network and conversion failures show the throwable's message in a short toast.
            Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    };
}
