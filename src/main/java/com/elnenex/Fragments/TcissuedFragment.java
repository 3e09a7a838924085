/*
 * Shows how many transfer certificates were issued per class and section over a chosen window of
 * 0, 7 or 30 days. The counts come from a server and are cached per window in a local database.
 * Each radio button sets the shared Day field and calls call_api, which either posts a request or,
 * when offline, replays the cached reply for that Day. Every reply goes through response_tc, which
 * turns the JSON into two parallel lists plus a total row for DetailsAdapter. Day is read again
 * when a reply arrives, so a reply for an earlier selection is stored but not shown.
 */
package com.elnenex.Fragments;

import android.content.Context;
import android.graphics.Typeface;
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
import com.elnenex.Responce.TCResp;
import com.elnenex.entities.TCResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class TcissuedFragment extends Fragment {

private View rootview;
    RecyclerView recyclerView;
    TCResp tcResp;
    private ProgressBar pd;
    DetailsAdapter detailsAdapter;
    TC_IssuedDatabase tc_issuedDatabase;
    RadioButton rgb_today,rgb_week,rgb_month;
    /**
     * The default of 30 matches the month button checked at start; the value is sent as the
     * server's Day field and also keys the cached rows.
     */
    String Day="30";
    TextView text_date;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview=inflater.inflate(R.layout.fragment_tcissued, container, false);

        getActivity().setTitle("TC Issued");
        // The progress bar and date label belong to the host activity's layout, not this
        // fragment's view, so they are looked up through getActivity().
        pd= (ProgressBar) getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.GONE);

        text_date=(TextView)getActivity().findViewById(R.id.text_date);
        text_date.setVisibility(View.VISIBLE);

        rgb_today=(RadioButton)rootview.findViewById(R.id.rgb_today);
        rgb_week=(RadioButton)rootview.findViewById(R.id.rgb_week);
        rgb_month=(RadioButton)rootview.findViewById(R.id.rgb_month);
        recyclerView=(RecyclerView)rootview.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tc_issuedDatabase=new TC_IssuedDatabase(getActivity());

        rgb_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Day="0";
                    call_api();
            }
        });

        rgb_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Day="7";
                    call_api();
            }
        });

        rgb_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Day="30";
                    call_api();
            }
        });

        // Checking a button in code does not fire its click listener, so the first load for the
        // 30-day window needs this explicit call_api.
        rgb_month.setChecked(true);
        call_api();






        return rootview;
    }

    private void call_api() {

        if(new ConnectionDetector(getActivity()).ISCONNECTED){

            try{
                postrequest_details();
            }catch (Exception e){}

        }else {

            Toast.makeText(getActivity(), "Please make sure that you are connected to internet.",Toast.LENGTH_LONG).show();
            // Offline, the cached reply is used only when it is longer than two characters;
            // otherwise the list is cleared so figures for another window do not stay on screen.
            if(tc_issuedDatabase.GetDetails(Day).length()>2){
                response_tc(tc_issuedDatabase.GetDetails(Day));
            }else {
                recyclerView.setAdapter(null);
            }

        }
    }

    private void postrequest_details() throws IOException {

        pd.setVisibility(View.VISIBLE);
        // Day is copied here because the user may pick another button before the reply arrives;
        // both callbacks compare reqDay with the current Day before rendering.
        final String reqDay = Day;

        String url= AppConstant.BaseUrl+"TransferCertificateDetailTC";
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("Day",reqDay)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        // The callbacks run on an OkHttp worker thread, so each view change is posted with
        // runOnUiThread, after checking that the fragment is still attached.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        pd.setVisibility(View.GONE);
                        Toast.makeText(pd.getContext(), "Please make sure that you are connected to internet.",Toast.LENGTH_LONG).show();
                        // The cache is consulted only when the failed request was for the window
                        // still selected; otherwise the empty string fails the length check and
                        // nothing is shown.
                        String cached = reqDay.equals(Day) ? tc_issuedDatabase.GetDetails(Day) : "";
                        if (cached.length() > 2) {
                            response_tc(cached);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read and the status captured before the attached check, but the
                // cache write happens inside the UI runnable, so it is skipped once the fragment
                // has detached.
                final String mMessage = response.body().string();
                final boolean ok = response.isSuccessful();
                System.out.println("data--111--"+mMessage);

                if(getActivity()==null){
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        pd.setVisibility(View.GONE);
                        if (ok) {
                            // The stored reply for reqDay is deleted before the new one is
                            // inserted, so the insert replaces the earlier reply for that window.
                            tc_issuedDatabase.DeleteRecord(reqDay);
                            tc_issuedDatabase.Insert(mMessage,reqDay);
                        }
                        // On a non-success status the cached reply for the current window is shown
                        // instead of the error body.
                        if (reqDay.equals(Day))
                            response_tc(ok ? mMessage : tc_issuedDatabase.GetDetails(Day));
                    }
                });


            }
        });


    }

    private void response_tc(String responce) {

        try{

            // Passing the text through JSONObject makes input that is not a JSON object throw
            // before Gson runs; any exception here, including a non-numeric TotalStudent in
            // parseInt, leaves the current adapter in place.
            tcResp = new Gson().fromJson(new JSONObject(responce).toString(), TCResp.class);

            ArrayList<String>class_section=new ArrayList<>();
            ArrayList<String>tc_issued=new ArrayList<>();
            int total=0;

            // With no rows, the server's message is shown and the list is cleared.
            if(tcResp.getResponses().size()==0){
                Toast.makeText(getActivity(), tcResp.getMessage(),Toast.LENGTH_LONG).show();
                recyclerView.setAdapter(null);
            }else {

                for (int i = 0; i < tcResp.getResponses().size(); i++) {
                    class_section.add(tcResp.getResponses().get(i).getClassName() + " " + tcResp.getResponses().get(i).getSection());
                    tc_issued.add(tcResp.getResponses().get(i).getTotalStudent());
                    // Example: rows with TotalStudent "4" and "6" give a total of 10, shown in a
                    // final "Total TC" row after the per-class rows.
                    total=total+Integer.parseInt(tcResp.getResponses().get(i).getTotalStudent());

                }

                class_section.add("Total TC");
                tc_issued.add(String.valueOf(total));

                // The last-update label is refreshed only when rows are shown.
                text_date.setText(AppConstant.lastupdates+tc_issuedDatabase.GetLastDate());

                detailsAdapter=new DetailsAdapter(getActivity(),class_section,tc_issued);
                recyclerView.setAdapter(detailsAdapter);
            }

        }catch (Exception e){}
    }


    /**
     * Takes two lists of equal length, built in the same loop, whose last entries are the total
     * row.
     */
    private class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.myViewAdapter> {

        Context context;
        List<String>mData;
        List<String>total_student;

        public DetailsAdapter(Context context, ArrayList<String> class_section, ArrayList<String> tc_issued) {
            this.context=context;
            this.mData=class_section;
            this.total_student=tc_issued;
        }

        @Override
        public myViewAdapter onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.adapter_tc, parent, false);
            return new myViewAdapter(view);
        }

        @Override
        public void onBindViewHolder(myViewAdapter holder, int position) {

            holder.text_class_section.setText(mData.get(position));
            holder.text_tcissued.setText(total_student.get(position));

            // The last position is the total row and is bolded; the else resets to normal because
            // a recycled holder may have been bold before.
            if((total_student.size()-1)==position){
                holder.text_tcissued.setTypeface(null, Typeface.BOLD);
                holder.text_class_section.setTypeface(null,Typeface.BOLD);
            }else {
                holder.text_tcissued.setTypeface(null, Typeface.NORMAL);
                holder.text_class_section.setTypeface(null,Typeface.NORMAL);
            }
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        private class myViewAdapter extends RecyclerView.ViewHolder {

            TextView text_tcissued,text_class_section;
            public myViewAdapter(View itemView) {
                super(itemView);

               text_class_section=(TextView)itemView.findViewById(R.id.text_class_section);
               text_tcissued=(TextView)itemView.findViewById(R.id.text_tcissued);
            }
        }
    }
}
