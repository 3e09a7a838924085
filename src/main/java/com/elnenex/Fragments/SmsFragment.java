/*
 * Shows the user's SMS messages in a list, loading them from the server when a connection is
 * detected and otherwise from a JSON copy cached in Sms. The online path posts account fields from
 * SharedPref to ShowSmsNew and parses the reply with Gson into resp. On the UI thread it fills
 * parallel text, date and id lists, binds them to SmsAdapter, and then posts the collected ids to
 * InsertReadStatusSMS. resp is shared state: the adapter reads each row's read status from it by
 * position, so the lists and resp must stay in the same order. A progress bar owned by the
 * activity is shown at start and handed to RequestFailure when a request fails.
 */
package com.elnenex.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.DbHelper.Sms;
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.elnenex.Responce.SmsResp;
import com.elnenex.entities.SmsResponce;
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

public class SmsFragment extends Fragment {

    /**
     * Inflated once in onCreateView and returned to the framework as this fragment's view.
     */
    private View rootview;
    private RecyclerView recyclerviw_sms;
    private SmsAdapter recyclerAdapter;
    /**
     * Row texts; together with arrayList_date these are parallel lists indexed by adapter
     * position.
     */
    ArrayList<String> arrayList_sms;
    ArrayList<String>arrayList_date;
    /**
     * Message ids, filled only on the online path and joined with commas for the read report.
     */
    ArrayList<String>arrayList_smsid;
    ProgressBar pd;
    /**
     * Last parsed response; onBindViewHolder reads each row's read status from it by position.
     */
    SmsResp resp;
    Sms sms_db;
    TextView text_date;
    String smsid="";
    LayoutAnimationController controller;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_sms, container, false);

        ((MainActivity)getActivity()).setTitle("SMS");

        // The progress bar and date label belong to the activity's layout, not this fragment's, so
        // they are looked up through getActivity().
        pd=(ProgressBar)getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.VISIBLE);
        text_date=(TextView)getActivity().findViewById(R.id.text_date);
        text_date.setVisibility(View.VISIBLE);

        recyclerviw_sms=rootview.findViewById(R.id.recyclerview_sms);
        recyclerviw_sms.setLayoutManager(new LinearLayoutManager(getActivity()));
        arrayList_sms=new ArrayList<>();
        arrayList_date=new ArrayList<>();
        arrayList_smsid=new ArrayList<>();
        sms_db=new Sms(getActivity());


        // Connectivity is checked once, at view creation, to choose between the network request
        // and the cached copy.
        ConnectionDetector connectionDetector=new ConnectionDetector(getActivity());
        if(connectionDetector.ISCONNECTED)
        {
            postrequest();
        }else
        {
            Toast.makeText(getActivity(), R.string.Checkinternet, Toast.LENGTH_LONG).show();

            // offline: show the cached SMS list
            try{
                Gson gson=new Gson();
                // GetSmsDetails returns the raw JSON that postrequest stored; if it does not parse
                // as a JSON object, this throws and the catch below handles it.
                JSONObject object=new JSONObject(sms_db.GetSmsDetails());
                System.out.println("data--888--"+object);
                resp=gson.fromJson(object.toString(), SmsResp.class);
                int size=resp.getsmsResponse().size()  ;
                for (int i=0; i<size; i++)
                {
                    arrayList_sms.add(resp.getsmsResponse().get(i).getSms());
                    // The date label joins the date and time fields, so a date d with time t shows
                    // as "d (t)".
                    arrayList_date.add(resp.getsmsResponse().get(i).getDate()+" ("+resp.getsmsResponse().get(i).getTime()+")");

                }
                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        pd.setVisibility(View.GONE);
                        // The last-update label is set only when the store holds a non-empty last
                        // date.
                        if(sms_db.GetLastDate().length()>0)
                            text_date.setText(AppConstant.lastupdates + sms_db.GetLastDate());
                        recyclerAdapter=new SmsAdapter(getActivity(),arrayList_sms,arrayList_date);
                        recyclerviw_sms.setAdapter(recyclerAdapter);
                    }

                });


            }catch (Exception e)
            {
                // Any failure reading or parsing the cache leaves the list empty and only hides
                // the bar.
                System.out.println("data--88-"+e);
                pd.setVisibility(View.GONE);
            }

        }



        return rootview;
    }

    /**
     * Sends the account fields as a multipart form and handles the reply asynchronously, filling
     * the list and then starting the read report.
     */
    private void postrequest()
    {
        String URL =AppConstant.BaseUrl+"ShowSmsNew";
        OkHttpClient client = new OkHttpClient();
        // Each field is read from SharedPref when the request is built; the part names must match
        // what the server expects.
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("id",new SharedPref(getActivity()).getClientId())
                .addFormDataPart("MoblieNum",new SharedPref(getActivity()).getMobileNo())
                .addFormDataPart("RollNo",new SharedPref(getActivity()).getStudentRollNo())
                .addFormDataPart("Userid",new SharedPref(getActivity()).getUserid())
                .addFormDataPart("Category",new SharedPref(getActivity()).getMemberType())
                .build();
        Request request = new Request.Builder()
                .url(URL)
                .post(formBody)
                .build();
        // enqueue runs both callbacks on an OkHttp worker thread, so every view change below is
        // posted through runOnUiThread.
        client.newCall(request).enqueue(new Callback(){

            @Override
            public void onFailure(Call call, IOException e) {
                showRequestFailed("Please make sure that you are connected to internet.");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the activity check, so it is consumed even when the
                // result is then dropped.
                final String responseStr=response.body().string();
                System.out.println("data--ss-"+responseStr);

                // The fragment may have been detached by the time the reply arrives; with no
                // activity there is nothing to update.
                if (getActivity() == null) {
                    return;
                }

                try
                {

                    Gson gson=new Gson();
                    JSONObject object=new JSONObject(responseStr);
                    // The raw response replaces the cached copy only after it parses as a JSON
                    // object and only for a successful reply. A non-JSON body throws first, so the
                    // earlier cache survives for offline use.
                    if (response.isSuccessful()) {
                        sms_db.DeleteRecord();
                        sms_db.Insert(responseStr);
                    }
                    // resp is assigned on the worker thread before the Runnable is posted, and the
                    // Runnable reads it when it runs.
                    resp=gson.fromJson(object.toString(), SmsResp.class);
                    int size=resp.getsmsResponse().size();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            if(sms_db.GetLastDate().length()>0)
                                text_date.setText(AppConstant.lastupdates + sms_db.GetLastDate());


                            // An empty list shows the server's message in a dialog; the adapter is
                            // still set, with whatever rows the lists already hold.
                            if(resp.getsmsResponse().size()==0)
                            {
                                pd.setVisibility(View.GONE);
                                AlertDialog_message(resp.getMessage());
                            }else
                            {
                                // Rows are appended in server order, so adapter position i matches
                                // resp.getsmsResponse().get(i), which onBindViewHolder relies on.
                                for (int i=0; i<size; i++)
                                {
                                    arrayList_sms.add(resp.getsmsResponse().get(i).getSms());
                                    arrayList_date.add(resp.getsmsResponse().get(i).getDate()+" ("+resp.getsmsResponse().get(i).getTime()+")");
                                    arrayList_smsid.add(resp.getsmsResponse().get(i).getSmsid());

                                }
                            }
                            recyclerAdapter=new SmsAdapter(getActivity(),arrayList_sms,arrayList_date);
                            recyclerviw_sms.setAdapter(recyclerAdapter);
                            // The read report is sent only after the list is bound, using the ids
                            // just collected; its exceptions are caught here so they cannot
                            // interrupt binding.
                            try {
                                postrequestInsertReadStatus();
                            } catch (Exception e) {
                            }

                        }
                    });
                }catch (Exception w){
                    // Invalid JSON, a Gson mapping error or a missing message list all end here
                    // with one generic message.
                    System.out.println("data--33-"+w);
                    showRequestFailed("Unable to load data. Please try again.");
                }


            }
        });
    }
    /**
     * Posts to the UI thread so it can be called from any thread; pressing OK pops the back stack
     * and leaves this screen.
     */
    public void AlertDialog_message(String message)
    {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(getActivity());
                alertDialogBuilder.setMessage( message);

                alertDialogBuilder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                getActivity().getSupportFragmentManager().popBackStack();


                            }
                        });

                alertDialogBuilder.show();
            }
        });
    }


    // reports the loaded message ids to the server as read
    private void postrequestInsertReadStatus() throws IOException {

        // The bar is hidden again when the read report gets a response or fails.
        pd.setVisibility(View.VISIBLE);


        // Shows the bar again, then posts the client, mobile number and joined message ids to the
        // read-status endpoint.
        String URL =AppConstant.BaseUrl+"InsertReadStatusSMS";
        OkHttpClient client = new OkHttpClient();

        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId",new SharedPref(getActivity()).getClientId())
                .addFormDataPart("MobileNumber",new SharedPref(getActivity()).getMobileNo())
                .addFormDataPart("MessageId",String.join(",", arrayList_smsid))
                .build();

        Request request = new Request.Builder()
                .url(URL)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A failed read report uses the same connectivity message as a failed list
                // request.
                showRequestFailed("Please make sure that you are connected to internet.");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The reply body is read but not inspected; only its arrival matters, since it
                // triggers hiding the bar.
                final String responseStr = response.body().string();
                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        pd.setVisibility(View.GONE);
                    }
                });
            }
        });

    }

    /**
     * Single place that reports request errors, passing the activity's progress bar along with the
     * message.
     */
    private void showRequestFailed(final String message) {
        RequestFailure.show(getActivity(), pd, message, Toast.LENGTH_LONG);
    }

    /**
     * Keeps direct references to the fragment's lists rather than copies, so the row count follows
     * whatever those lists hold when the adapter is asked.
     */
    private class SmsAdapter extends RecyclerView.Adapter<SmsAdapter.myViewAdapter>
    {
        Context context;
        List<String> mData;
        List<String> datadate;

        public SmsAdapter(Context context, List<String> mData, List<String> datadate) {
            this.context = context;
            this.mData = mData;
            this.datadate = datadate;
        }

        @NonNull
        @Override
        public myViewAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View mView= LayoutInflater.from(context).inflate(R.layout.sms_adapter,parent,false);
            return new myViewAdapter(mView);
        }

        @Override
        public void onBindViewHolder(@NonNull myViewAdapter holder, int position)
        {

            new Random();
            getResources().getIntArray(R.array.androidcolors);

            holder.text_date.setTextColor(Color.WHITE);
            holder.text_sms.setText(mData.get(position));
            holder.text_date.setText(datadate.get(position));


            // The read status is compared ignoring case. Both branches set the background and the
            // typeface, so a recycled holder never keeps the previous row's unread styling.
            if(resp.getsmsResponse().get(position).getReadStatus().equalsIgnoreCase("UnRead"))
            {
                holder.card_view.setBackgroundColor(getActivity().getResources().getColor(R.color.lightbold));
                holder.text_sms.setTypeface(Typeface.DEFAULT_BOLD);

            }else
            {
                holder.card_view.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                holder.text_sms.setTypeface(Typeface.DEFAULT);

            }



            Animation animation = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.left_to_right);
            // Staggers the entry animation by 60 ms per position; row 0 starts at once and row 5
            // starts after 300 ms.
            animation.setStartOffset(position * 60);
            holder.card_view.setAnimation(animation);
            animation.start();




        }

        @Override
        public int getItemCount() {
            // The count comes from mData alone, so datadate and resp's message list must be at
            // least as long for every position to bind.
            return mData.size();
        }
        /**
         * Looks up the row's views once at creation so binding only sets text, colour and
         * typeface.
         */
        private class myViewAdapter extends RecyclerView.ViewHolder {

            TextView text_sms,text_date;
            LinearLayout parent_layout;
            MaterialCardView card_view;
            public myViewAdapter(@NonNull View itemView) {
                super(itemView);
                text_sms=itemView.findViewById(R.id.textview_sms);
                text_date=itemView.findViewById(R.id.textview_date);
                parent_layout=itemView.findViewById(R.id.parent_layout);
                card_view=itemView.findViewById(R.id.card_view);


            }
        }
    }
}
