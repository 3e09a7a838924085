/*
 * Shows change-request counts grouped by priority for a chosen period (today, 30 or 90 days),
 * fetched from the server and cached per period in a local database. Each radio button sets Day
 * and calls call_api, which posts the request when connected or falls back to the cached JSON for
 * that period. The response callbacks store every successful body under the period it was
 * requested for. They render it only if Day has not changed in the meantime. response_tc parses
 * the JSON into CRResp and fills DetailsAdapter with two parallel lists, one of priorities and one
 * of counts.
 */
package com.elnenex.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.DbHelper.TC_IssuedDatabase;
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.SharedPref;
import com.elnenex.R;
import com.elnenex.Responce.CRResp;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ChangerequestFragment extends Fragment {

    /**
     * Last parsed response. It is replaced on every render, whether the data came from the network
     * or the cache.
     */
    CRResp crResp;
    /**
     * Period in days, sent as the "Day" form field and also used as the cache key. It starts at
     * "90" to match the three-month button that onCreateView checks.
     */
    String Day="90";
    RadioButton rgb_today, rgb_one_month, rgb_three_month;
    DetailsAdapter detailsAdapter;
    View rootview;
    private ProgressBar pd;
    TextView text_date;
    RecyclerView recyclerView;
    TC_IssuedDatabase tc_issuedDatabase;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_changerequest, container, false);
        getActivity().setTitle("Change Requests");
        // The progress bar and date label live in the host activity's toolbar, not in this
        // fragment's layout. They are looked up through getActivity() and reset here because other
        // screens share them.
        pd = (ProgressBar) getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.GONE);
        text_date = getActivity().findViewById(R.id.text_date);
        text_date.setVisibility(View.VISIBLE);
        rgb_today = (RadioButton) rootview.findViewById(R.id.rgb_today);
        rgb_one_month = (RadioButton) rootview.findViewById(R.id.rgb_one_month);
        rgb_three_month = (RadioButton) rootview.findViewById(R.id.rgb_three_month);
        recyclerView = (RecyclerView) rootview.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tc_issuedDatabase=new TC_IssuedDatabase(getActivity());
        // Each button sets Day before calling call_api, because both the request and the cache
        // lookup read Day.
        rgb_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Day = "0";
                call_api();
            }
        });
        rgb_one_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Day = "30";
                call_api();
            }
        });
        rgb_three_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Day = "90";
                call_api();
            }
        });
        // setChecked does not fire the OnClickListener, so the initial load is started explicitly
        // on the next line.
        rgb_three_month.setChecked(true);
        call_api();
        return rootview;
    }

    /**
     * When connected, the server is queried and any exception from building the request is
     * swallowed. When offline, the cached body for Day is shown; a cached string of two characters
     * or fewer counts as no data and clears the list.
     */
    private void call_api() {
        if (new ConnectionDetector(getActivity()).ISCONNECTED)
            try {
                postrequest_details();
            } catch (Exception e) {

            }
        else {
            Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
            // Offline: show the cached response for the selected period, if any
            if (tc_issuedDatabase.GetDetails_CR(Day).length()>2)
                response_tc(tc_issuedDatabase.GetDetails_CR(Day));
            else
                recyclerView.setAdapter(null);
        }
    }

    /**
     * reqDay captures the period at send time, so the callbacks can tell whether the user has
     * picked another period since.
     */
    private void postrequest_details() throws IOException {
        pd.setVisibility(View.VISIBLE);
        final String reqDay = Day;
        String url = AppConstant.BaseUrl + "ChangeRequestCR";
        OkHttpClient client = new OkHttpClient();
        MultipartBody formbody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("Day", reqDay).build();
        Request request = new Request.Builder()
                .url(url)   //url is the api url.
                .post(formbody)   //send the post parameter
                .build();
        // enqueue runs the callbacks on an OkHttp background thread, so every view change is
        // posted to the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A null activity means the fragment is detached, so the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setVisibility(View.GONE);
                        // The response belongs to an older period selection. The spinner is hidden
                        // but nothing is shown, so the newer selection's result is not
                        // overwritten.
                        if (!reqDay.equals(Day)) {
                            return;
                        }
                        Toast.makeText(getActivity(), "Unable to reach the server.", Toast.LENGTH_LONG).show();
                        show_cached();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the background thread, before switching threads. It
                // can be consumed only once.
                final String mMessage = response.body().string();
                final boolean ok = response.isSuccessful();
                System.out.println("data--111--" + mMessage);
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            // Only 2xx bodies replace the cache. The key is reqDay, not Day, so
                            // even a stale response refreshes the cache for the period it was
                            // fetched for.
                            tc_issuedDatabase.DeleteRecord_CR(reqDay);
                            tc_issuedDatabase.Insert_CR(mMessage,reqDay);
                        }
                        pd.setVisibility(View.GONE);
                        if (!reqDay.equals(Day)) {
                            return;
                        }
                        // For a non-2xx response the last cached data for the period is shown
                        // instead of the error body.
                        if (ok)
                            response_tc(mMessage);
                        else
                            show_cached();
                    }
                });

            }
        });
    }

    /**
     * Uses the same rule as the offline branch of call_api: a cached string longer than two
     * characters is rendered, otherwise the list is cleared.
     */
    private void show_cached() {
        String cached = tc_issuedDatabase.GetDetails_CR(Day);
        if (cached.length()>2)
            response_tc(cached);
        else
            recyclerView.setAdapter(null);
    }

    /**
     * Parsing goes through JSONObject first, so a body that is not a JSON object throws and clears
     * the list. For example, responses [{High, 3}, {Low, 5}] give the priority list [High, Low]
     * and the count list [3, 5], which make two rows.
     */
    private void response_tc(String json) {
        try {
            crResp = new Gson().fromJson(new JSONObject(json).toString(), CRResp.class);
            ArrayList<String> arrayList_priority = new ArrayList<>();
            ArrayList<String> total_cr = new ArrayList<>();
            // An empty list shows the server's message and clears any earlier rows.
            if (crResp.getResponses().size() == 0) {
                Toast.makeText(getActivity(), crResp.getMessage(), Toast.LENGTH_LONG).show();
                recyclerView.setAdapter(null);
            } else {
                for (int i = 0; i < crResp.getResponses().size(); i++) {
                    arrayList_priority.add(crResp.getResponses().get(i).getPriority());
                    total_cr.add(crResp.getResponses().get(i).getCount());
                }
                // The last-updated label comes from the database's latest change-request date, not
                // from the response, and it changes only when there are rows to show.
                text_date.setText(AppConstant.lastupdates+tc_issuedDatabase.GetLastDate_CR());
                detailsAdapter = new DetailsAdapter(getActivity(), arrayList_priority, total_cr);
                recyclerView.setAdapter(detailsAdapter);
            }
        } catch (Exception e) {
            // Any parse or null error silently empties the list.
            recyclerView.setAdapter(null);
        }
    }

    /**
     * Row i shows mData[i] and total_cr[i]. Both lists must be the same length, because the
     * row count comes from mData alone.
     */
    private class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.myViewAdapter> {
        Context context;
        List<String> mData;
        List<String> total_cr;

        public DetailsAdapter(Context context, ArrayList<String> mdata, ArrayList<String> total_cr) {
            this.context = context;
            this.mData = mdata;
            this.total_cr = total_cr;
        }

        @Override
        public myViewAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
            // Reuses the adapter_tc row layout. Its two text views hold priority and count here.
            View v = LayoutInflater.from(context).inflate(R.layout.adapter_tc, parent, false);
            return new myViewAdapter(v);
        }

        @Override
        public void onBindViewHolder(myViewAdapter holder, final int position) {
            holder.text_priority.setText(mData.get(position));
            holder.text_totalcr.setText(total_cr.get(position));

        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        /**
         * Holds the two row views so binding does not repeat the findViewById lookups.
         */
        private class myViewAdapter extends RecyclerView.ViewHolder {
            TextView text_priority, text_totalcr;

            public myViewAdapter(View itemView) {
                super(itemView);
                text_priority = (TextView) itemView.findViewById(R.id.text_class_section);
                text_totalcr = (TextView) itemView.findViewById(R.id.text_tcissued);
            }
        }
    }
}
