/*
 * Shows the user's alerts as a paged list, fetched from the AlertNew endpoint with OkHttp, or read
 * back from the cached JSON in Alert_Database when there is no connection. onCreateView starts the
 * first request. The callbacks of postrequest move to the main thread and hand the body to
 * AlertResponse, which caches it, appends each alert's fields to five parallel lists, rebuilds the
 * adapter and then reports the loaded message ids to InsertReadStatusAlert. More pages load when
 * the scroll view reaches its bottom, gated by the loading, swipestatus and countheatapi fields
 * that the callbacks update. The adapter reads those same lists by position, so they must grow
 * together.
 */
package com.elnenex.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.DbHelper.Alert_Database;
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.SharedPref;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.elnenex.Responce.AlertResp;
import com.elnenex.entities.AlertResponce;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class AlertFragment extends Fragment {


    private View rootview;
    private RecyclerView recyclerviw_alert;
    private AlertAdapter recyclerAdapter;
    TextView text_date;
    AlertResp resp;
    private ProgressBar loadingPB;
    private NestedScrollView nestedSV;
    /**
     * Starts true so the scroll listener cannot start a page until the first response or failure
     * clears it; the offline path never clears it, so nothing pages offline.
     */
    private boolean loading = true;
    /**
     * These five lists gain one entry per alert in the same order, so index i in each describes
     * the same alert, and the adapter relies on that.
     */
    ArrayList<String> arrayList_alert;
    ArrayList<String> arrayList_date;
    ArrayList<String> arrayList_name;
    ArrayList<String> arrayList_smsid;
    ArrayList<String> arrayListReadstatus;
    int startindexI = 1;
    int lastindexI = 10;
    LayoutAnimationController controller;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    Integer count;
    /**
     * The chained assignment sets both count and countheatapi to 0. count is the page index sent
     * as StartIndex; countheatapi counts parsed responses and must be above 0 before scrolling can
     * ask for more.
     */
    Integer countheatapi = count = 0;
    ConnectionDetector cd;
    Alert_Database alert_db;
    ProgressBar pd;
    /**
     * Turns false once a page comes back with no alerts, which stops any further scroll loads for
     * this view.
     */
    private Boolean swipestatus = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_alert, container, false);
        ((MainActivity) getActivity()).setTitle("Alert");
        // The toolbar spinner belongs to the activity layout; it stays visible until the first
        // request or the offline read finishes.
        pd = getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.VISIBLE);
        text_date = getActivity().findViewById(R.id.text_date);
        text_date.setVisibility(View.VISIBLE);
        loadingPB = rootview.findViewById(R.id.idPBLoading);
        nestedSV = rootview.findViewById(R.id.idNestedSV);
        recyclerviw_alert = rootview.findViewById(R.id.recyclerview_alert);
        recyclerviw_alert.setLayoutManager(new LinearLayoutManager(getActivity()));
        controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_from_right);
        recyclerviw_alert.setLayoutAnimation(controller);
        arrayList_alert = new ArrayList<>();
        arrayList_date = new ArrayList<>();
        arrayList_name = new ArrayList<>();
        arrayList_smsid = new ArrayList<>();
        arrayListReadstatus = new ArrayList<>();
        cd = new ConnectionDetector(getActivity());
        alert_db = new Alert_Database(getActivity());
        if (cd.ISCONNECTED) {
            postrequest();

        } else {
            pd.setVisibility(View.GONE);
            Toast.makeText(getActivity(), R.string.Checkinternet, Toast.LENGTH_LONG).show();
            try {
                // The cache holds one raw response body as written by AlertResponse. If nothing is
                // cached or it is not valid JSON, JSONObject throws, the catch only logs it, and
                // no adapter is set.
                String values = alert_db.GetAlertDetails();

                Gson gson = new Gson();
                JSONObject jsonObject = new JSONObject(values);
                resp = gson.fromJson(jsonObject.toString(), AlertResp.class);
                final int total = resp.getalertResponse().size();
                for (int i = 0; i < total; i++) {
                    arrayList_alert.add(resp.getalertResponse().get(i).getSms());
                    arrayList_date.add(resp.getalertResponse().get(i).getDate());
                    arrayList_name.add(resp.getalertResponse().get(i).getName());
                    arrayList_smsid.add(resp.getalertResponse().get(i).getSmsid());
                    arrayListReadstatus.add(resp.getalertResponse().get(i).getReadStatus());
                }
                // onCreateView runs on the main thread, so this runs at once. countheatapi stays 0
                // here, which also keeps paging off.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setVisibility(View.GONE);
                        text_date.setText(AppConstant.lastupdates + alert_db.GetLastDate());
                        recyclerAdapter = new AlertAdapter(getActivity(), arrayList_alert, arrayList_date);
                        recyclerviw_alert.setAdapter(recyclerAdapter);
                    }
                });
            } catch (Exception s) {
                System.out.println("data--33-" + s);
            }


        }


        // Load the next page once the list is scrolled to the bottom
        nestedSV.getViewTreeObserver().addOnScrollChangedListener(() -> {
            // Distance from the last child's bottom to the bottom of the visible window. For
            // example, a bottom of 2000, a height of 800 and scrollY 1200 give 0, so the end is
            // reached.
            final int scrollDiff = (nestedSV.getChildAt(nestedSV.getChildCount() - 1).getBottom() - (nestedSV.getHeight() + nestedSV.getScrollY()));

            // Needs one parsed response, the end reached, no empty page yet and no request in
            // flight. Setting loading first stops further scroll events from queuing more loads
            // during the 3-second delay.
            if (countheatapi > 0 && scrollDiff <= 0 && swipestatus && !loading) {
                loading = true;
                loadingPB.setVisibility(View.VISIBLE);
                new Handler().postDelayed(() -> {
                    try{
                        // count only advances here, by one per scroll load; onFailure undoes it.
                        count++;
                    postrequest();
                }catch (Exception e){
                    e.printStackTrace();
                }}, 3000);

            }
        });
        return rootview;
    }


    /**
     * Posts one page request with StartIndex set to count (0 for the first page), LastIndex fixed
     * at "0", and ids from SharedPref. The callbacks run on an OkHttp thread, so they move UI work
     * to the main thread and return early once the fragment has no activity.
     */
    private void postrequest() {
        pd.setVisibility(View.VISIBLE);
        String url = AppConstant.BaseUrl + "AlertNew";
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("MobileNo", new SharedPref(getActivity()).getMobileNo())
                .addFormDataPart("StartIndex", String.valueOf(count))
                .addFormDataPart("LastIndex", "0")
                .addFormDataPart("UserId", new SharedPref(getActivity()).getUserid())
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        // Undoes the scroll increment so the next load asks for the same page:
                        // count goes 1→2 for page 2, back to 1 on failure, then 2 again on retry.
                        // The first request never incremented count, and countheatapi is still 0
                        // then, so nothing is subtracted.
                        if (countheatapi > 0) count--;
                        pd.setVisibility(View.GONE);
                        loadingPB.setVisibility(View.GONE);
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "Unable to load alerts. Please try again.", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the callback thread, before the activity check and away
                // from the main thread.
                final String mMessage = response.body().string();
                if (getActivity() == null)
                    return;

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setVisibility(View.GONE);
                        // Clearing loading before AlertResponse runs lets the scroll listener ask
                        // for the next page later.
                        loading = false;

                        AlertResponse(mMessage);
                    }
                });
            }
        });

    }





    /**
     * Parses one page, caches it, appends its alerts and rebuilds the list; a page with no alerts
     * ends paging. Runs on the main thread from postrequest's callback.
     */
    private void AlertResponse(String value) {
        try {
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject(value);
            resp = gson.fromJson(jsonObject.toString(), AlertResp.class);
            final int total = resp.getalertResponse().size();

            // The cached alert JSON is replaced with each response body that holds alerts, or with
            // the first one. Only the latest such response survives, and the offline path in
            // onCreateView reads back only that; the empty page past the last keeps it.
            if (total > 0 || countheatapi == 0) {
                alert_db.DeleteRecord();
                alert_db.Insert(value);
            }

            // An empty page is the end of the data: swipestatus false blocks more scroll loads,
            // and the bottom spinner is hidden.
            if (resp.getalertResponse().size() == 0) {
                pd.setVisibility(View.GONE);
                if (total == 1) {
                    AlertDialog_new(resp.getMessage());
                }
                loadingPB.setVisibility(View.GONE);
                swipestatus = false;

            }
            // Counts every parsed response, empty ones included; after the first one, scroll
            // paging is enabled and failures undo the count increment.
            countheatapi++;

            for (int i = 0; i < total; i++) {
                arrayList_alert.add(resp.getalertResponse().get(i).getSms());
                arrayList_date.add(resp.getalertResponse().get(i).getDate());
                arrayList_name.add(resp.getalertResponse().get(i).getName());
                arrayList_smsid.add(resp.getalertResponse().get(i).getSmsid());
                arrayListReadstatus.add(resp.getalertResponse().get(i).getReadStatus());
            }
            // The header only shows the last update date when the database returns a non-empty
            // one.
            if(alert_db.GetLastDate().length()>0){
                text_date.setText(AppConstant.lastupdates + alert_db.GetLastDate());
            }

            // An empty list after all pages means there are no alerts at all. The server's message
            // is shown in a dialog whose OK closes this screen, and the read-status post is
            // skipped.
            if (arrayList_alert.size() == 0) {
                AlertDialog_new(resp.getMessage());
                return;
            } else {
                text_date.setText(AppConstant.lastupdates + alert_db.GetLastDate());
                // A new adapter over the full lists is set for every page, so the whole list is
                // rebuilt rather than only the new rows being inserted.
                recyclerAdapter = new AlertAdapter(getActivity(), arrayList_alert, arrayList_date);
                recyclerviw_alert.setAdapter(recyclerAdapter);
            }
        } catch (Exception e) {
            // On a parse failure the bottom spinner is cleared and a toast shown. loading is
            // already false, countheatapi is not incremented, and no read status is posted.
            System.out.println("data--33-" + e);
            loadingPB.setVisibility(View.GONE);
            if (getActivity() != null)
                Toast.makeText(getActivity(), "Unable to load alerts. Please try again.", Toast.LENGTH_LONG).show();
            return;
        }
        try{
            // Runs after each page that leaves the list non-empty; its exceptions are swallowed so
            // they cannot disturb the shown list.
            postrequestInsertReadStatus();
        }catch (Exception e){

        }
    }

    /**
     * Shows a dialog that cannot be cancelled, so the user must press OK, which pops the
     * activity's back stack and leaves this screen.
     */
    private void AlertDialog_new(String message) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pd.setVisibility(View.GONE);

                new MaterialAlertDialogBuilder(getActivity())
                        .setCancelable(false)
                        .setMessage(message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        })
                        .show();

            }
        });

    }



    /**
     * Binds alert text and date from the lists passed in, and the name and read status from the
     * fragment's own lists at the same position; the row count comes from mData.
     */
    private class AlertAdapter extends RecyclerView.Adapter<AlertAdapter.myViewAdapter> {
        List<String> mData;
        List<String> datadate;
        Context context;

        public AlertAdapter(Context ctx, List<String> Data, List<String> DataDate) {
            context = ctx;
            mData = Data;
            datadate = DataDate;
        }

        @Override
        public myViewAdapter onCreateViewHolder(ViewGroup parent, int i) {
            View v = LayoutInflater.from(context).inflate(R.layout.sms_adapter, parent, false);
            return new myViewAdapter(v);
        }

        private class myViewAdapter extends RecyclerView.ViewHolder {
            TextView text_alert;
            TextView text_date;
            TextView text_name;
            MaterialCardView card_view;
            LinearLayout parent_layout;

            public myViewAdapter(View itemView) {
                super(itemView);
                text_alert = itemView.findViewById(R.id.textview_sms);
                text_date = itemView.findViewById(R.id.textview_date);
                parent_layout = itemView.findViewById(R.id.parent_layout);
                text_name = itemView.findViewById(R.id.textview_name);
                // The shared sms_adapter row hides the name by default here, so this screen makes
                // it visible for each holder.
                text_name.setVisibility(View.VISIBLE);
                card_view = itemView.findViewById(R.id.card_view);
            }
        }

        @Override
        public void onBindViewHolder(myViewAdapter holder, int position) {
            Random rnd = new Random();
            final int[] color = getResources().getIntArray(R.array.androidcolors);
            holder.text_date.setTextColor(Color.WHITE);

            holder.text_alert.setText(mData.get(position));
            holder.text_date.setText(datadate.get(position));
            holder.text_name.setText(arrayList_name.get(position));
            holder.parent_layout.setLayoutAnimation(controller);

            // A read status of "UnRead" in any letter case gets the lightbold background and any
            // other value gets white. Both branches set a colour because recycled holders keep the
            // previous background.
            if (arrayListReadstatus.get(position).equalsIgnoreCase("UnRead")) {

                holder.card_view.setBackgroundColor(getActivity().getResources().getColor(R.color.lightbold));

            } else {

                holder.card_view.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            }

        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    /**
     * Sends every SMS id loaded so far, joined with commas, as MessageId; ids "5" and "9" become
     * "5,9". Because it runs after each page, ids from earlier pages are sent again.
     */
    private void postrequestInsertReadStatus() throws IOException {
        pd.setVisibility(View.VISIBLE);
        String url = AppConstant.BaseUrl + "InsertReadStatusAlert";
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("MobileNumber", new SharedPref(getActivity()).getMobileNo())
                .addFormDataPart("MessageId", String.join (",", arrayList_smsid))
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure only hides the toolbar spinner; there is no retry or message.
                if (getActivity() != null)
                    getActivity().runOnUiThread(() -> pd.setVisibility(View.GONE));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The reply is read but not used; it only ends with hiding the toolbar spinner.
                final String mMessage = response.body().string();
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setVisibility(View.GONE);
                    }
                });
            }
        });

    }

}
