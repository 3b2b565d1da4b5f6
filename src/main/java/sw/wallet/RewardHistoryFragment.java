/*
 * Shows the user's reward history from the server in a list. onCreateView inflates
 * fragment_reward, connects a HistoryAdapter to the RecyclerView, then asks ServerHelper for the
 * history. The single historyCallback chooses between filling the list, showing the empty text and
 * toasting an error. setupRecyclerView runs before loadHistory because the callback writes into
 * adapter.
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
import sw.wallet.adapter.HistoryAdapter;
import sw.wallet.bean.RewardHistoryData;
import sw.wallet.server.ServerHelper;
import sw.wallet.server.response.RawardHistoryResponse;

public class RewardHistoryFragment extends Fragment {


    private RecyclerView recyclerView;
    private TextView noRewardView;
    private HistoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reward, container, false);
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
        adapter = new HistoryAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    private void loadHistory() {
        ServerHelper.getInstance().getRewardHistory(historyCallback);
    }

    /**
     * A field initializer, so the callback already exists when onCreateView starts the request.
     * HTTP errors toast the error body for a long time; a body flagged unsuccessful toasts its
     * status message; a null body leaves the screen as it is; a null data object or zero history
     * entries reveals noRewardView.
     */
    private Callback<RawardHistoryResponse> historyCallback = new Callback<RawardHistoryResponse>() {
        @Override
        public void onResponse(Call<RawardHistoryResponse> call, Response<RawardHistoryResponse> response) {
            if (getContext() == null) {
                return; // the user left the screen before the reply came
            }
            if (!response.isSuccessful()) {
                try {
                    // An IOException while reading the error body is just printed, and the method
                    // still returns without touching the list.
                    String msg = response.errorBody().string();
                    Toast.makeText(getContext(), "msg :" + msg, Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
            }
            RawardHistoryResponse rawardHistoryResponse = response.body();
            if (rawardHistoryResponse != null) {
                if (rawardHistoryResponse.isSuccess()) {
                    RewardHistoryData data = rawardHistoryResponse.getData();
                    if (data != null && data.getHistory().size() > 0) {
                        adapter.setItems(data.getHistory());
                    } else {
                        // Once shown, the empty text stays visible, because nothing in this
                        // fragment hides it.
                        noRewardView.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(getContext(), rawardHistoryResponse.getStatus().getStatusMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onFailure(Call<RawardHistoryResponse> call, Throwable t) {
            // A detached fragment has no context to show a toast in, so the failure is dropped.
            if (getContext() == null) {
                return;
            }
            Toast.makeText(getContext(), t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    };

}
