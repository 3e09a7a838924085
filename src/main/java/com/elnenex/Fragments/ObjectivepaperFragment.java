/*
 * Shows one student's objective papers in a list that switches between an assigned view and an
 * attempted view. onCreateView builds the screen once, picks the student id from SharedPref, wires
 * the two toggle buttons and requests the assigned list. Each request posts a multipart form with
 * OkHttp in the background, then hands the raw text to a parser on the UI thread. The parser
 * stores a Gson response in a field that PaperAdapter reads again at bind time. click_status is
 * the shared switch: handlers set it before requesting, and the parsers drop any response that
 * doesn't match it.
 */
package com.elnenex.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.R;
import com.elnenex.Responce.MCQAssigned_Resp;
import com.elnenex.Responce.MCQAttempt_Resp;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class ObjectivepaperFragment extends Fragment {
    /**
     * Cached root view; while it is non-null, onCreateView returns it as is and sends no new
     * request.
     */
    private View rootview;
    /**
     * Progress bar from the activity's toolbar, not from this layout; it is shown when a request
     * starts and hidden once a response is handled.
     */
    private ProgressBar pd;
    RecyclerView recyclerView;
    PaperAdapter paperAdapter;
    MaterialButton btn_assigned,btn_attempted;

    /**
     * Last parsed assigned response; adapter rows bind subject, time and result from it by
     * position.
     */
    MCQAssigned_Resp resp_assigned;
    /**
     * Last parsed attempted response; read by position when rows bind and when a paper name is
     * tapped.
     */
    MCQAttempt_Resp resp_attempt;
    /**
     * Holds either "Assigned" or "Attempt", compared without case in the parsers and the adapter;
     * it starts as "Assigned" to match the first request and the initial button styling.
     */
    String click_status = "Assigned";
    /**
     * Sent as the student identifier in both requests, under a different form field name in each.
     */
    String comemberid = "";
    TextView text_date,text2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call inflates and loads data; later calls return the same view.
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.fragment_objectivepaper, container, false);
            getActivity().setTitle("Objective Paper");

            pd = (ProgressBar) getActivity().findViewById(R.id.toolbar_progress_bar);
            pd.setVisibility(View.GONE);

            // The date text also lives in the activity layout, so it is looked up through
            // getActivity rather than rootview.
            text_date = (TextView) getActivity().findViewById(R.id.text_date);
            text_date.setVisibility(View.VISIBLE);

            recyclerView = rootview.findViewById(R.id.recyclerview_paper);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            btn_assigned = (MaterialButton) rootview.findViewById(R.id.btn_assigned);
            btn_attempted = (MaterialButton) rootview.findViewById(R.id.btn_attempted);
            // Marks Assigned as the selected tab, matching the default click_status.
            btn_assigned.setBackgroundColor(Color.parseColor("#071C8F"));
            btn_assigned.setTextColor(Color.parseColor("#ffffff"));


            // Parents with fewer than two children use their own comember id, parents with two or
            // more use the stored student code, and every other member type uses the comember id.
            // For example, a total of "1" gives the comember id and "3" gives the student code. A
            // non-numeric total makes parseInt throw.
            if (new SharedPref(getActivity()).getMemberType().equals("Parent")) {
                if (Integer.parseInt(new SharedPref(getActivity()).getTotalChild()) < 2) {
                    comemberid = new SharedPref(getActivity()).getComemberid();
                } else {
                    comemberid = new SharedPref(getActivity()).getStudentCode();
                }
            } else {
                comemberid = new SharedPref(getActivity()).getComemberid();
            }

            btn_assigned.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_assigned.setBackgroundColor(Color.parseColor("#071C8F"));
                    btn_assigned.setTextColor(Color.parseColor("#ffffff"));
                    btn_attempted.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn_attempted.setTextColor(Color.parseColor("#000000"));
                    click_status="Assigned";
                    // The list is emptied before requesting, so rows from the other tab never bind
                    // against the response this tab is about to replace.
                    recyclerView.setAdapter(null);

                    // Connectivity is checked again on each click, read from the ISCONNECTED
                    // field.
                    ConnectionDetector cd = new ConnectionDetector(getActivity());
                    if (cd.ISCONNECTED) {
                        try {
                            postrequestAssigned();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            btn_attempted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_attempted.setBackgroundColor(Color.parseColor("#071C8F"));
                    btn_attempted.setTextColor(Color.parseColor("#ffffff"));
                    btn_assigned.setBackgroundColor(Color.parseColor("#ffffff"));
                    btn_assigned.setTextColor(Color.parseColor("#000000"));
                    // Must equal, ignoring case, the string attempt_data and onBindViewHolder test
                    // for, or attempted responses are discarded.
                    click_status="Attempt";
                    recyclerView.setAdapter(null);

                    ConnectionDetector cd = new ConnectionDetector(getActivity());
                    if (cd.ISCONNECTED) {
                        try {
                            postrequestAttempt();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // First load when the view is created, for the default Assigned tab.
            ConnectionDetector cd = new ConnectionDetector(getActivity());
            if (cd.ISCONNECTED) {
                try {
                    postrequestAssigned();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
            }
        }
        return rootview;
    }

    /**
     * Starts an asynchronous fetch of assigned papers and returns at once; the result reaches
     * assigned_data later through the callback.
     */
    private void postrequestAssigned() throws IOException {
        pd.setVisibility(View.VISIBLE);
        String postUrl=  AppConstant.BaseUrl +"MCQAssignedDetails";

        OkHttpClient client = new OkHttpClient();

        // Form sends the stored client id and the chosen student id under the field name
        // StudentCommmemId.
        RequestBody formBody2 = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId",new SharedPref(getActivity()).getClientId())
                .addFormDataPart("StudentCommmemId",comemberid)
                .build();

        Request request = new Request.Builder()
                .url(postUrl)
                .post(formBody2)
                .build();

        // enqueue runs the call on an OkHttp worker thread, so neither callback may touch views
        // directly.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                RequestFailure.show(getActivity(), pd, "Unable to load papers. Please try again.", Toast.LENGTH_LONG);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the worker thread; string() consumes it, so it is read
                // only once.
                final String mMessage = response.body().string();
                System.out.println("data--111--"+mMessage);
                // In order to access the TextView inside the UI thread, the code is executed inside runOnUiThread()
                if (getActivity() == null)
                    return;
                // The null check just above covers a fragment already detached when the reply
                // arrives; posting to the UI thread lets assigned_data update views.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        assigned_data(mMessage);
                    }
                });
            }
        });

    }

    private void assigned_data(String response){
        // The spinner is hidden even when the response is then ignored.
        pd.setVisibility(View.GONE);
        // If the user switched to Attempted while this request was in flight, returning here
        // leaves resp_assigned and the list untouched.
        if (!click_status.equalsIgnoreCase("Assigned"))
            return;
        try {
            // Parsing into a JSONObject first makes text that is not a JSON object fail with an
            // exception before Gson runs.
            JSONObject jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            // resp_assigned is set before the adapter is attached, because onBindViewHolder reads
            // it by the same indexes as the name list built below.
            resp_assigned = gson.fromJson(jsonObject.toString(), MCQAssigned_Resp.class);
            ArrayList<String> papernameassigned = new ArrayList<>();
            for(int i=0;i<resp_assigned.getResponses().size();i++){
                papernameassigned.add(resp_assigned.getResponses().get(i).getPaperName());
            }

            // An empty list clears the view and shows the server's message instead.
            if(papernameassigned.size()>0) {
                paperAdapter = new PaperAdapter(getActivity(), papernameassigned);
                recyclerView.setAdapter(paperAdapter);
            }else{
                recyclerView.setAdapter(null);
                AlertDialog(resp_assigned.getMessage());
            }

        }catch (Exception e){

        }

    }

    /**
     * Same flow as postrequestAssigned, but against the attempted endpoint with the id sent as
     * StudentId; the result goes to attempt_data.
     */
    private void postrequestAttempt() throws IOException {
        pd.setVisibility(View.VISIBLE);
        String postUrl=  AppConstant.BaseUrl +"MCQAttemeptedDetails";

        OkHttpClient client = new OkHttpClient();

        RequestBody formBody2 = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId",new SharedPref(getActivity()).getClientId())
                .addFormDataPart("StudentId",comemberid)
                .build();

        Request request = new Request.Builder()
                .url(postUrl)
                .post(formBody2)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                RequestFailure.show(getActivity(), pd, "Unable to load papers. Please try again.", Toast.LENGTH_LONG);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Body consumed once on the worker thread, then passed to the UI thread.
                final String mMessage = response.body().string();
                System.out.println("data--111--"+mMessage);
                // In order to access the TextView inside the UI thread, the code is executed inside runOnUiThread()
                if (getActivity() == null)
                    return;
                // Skipped when no activity is attached; otherwise attempt_data runs where it may
                // update views.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        attempt_data(mMessage);
                    }
                });
            }
        });
    }

    private void attempt_data(String response){
        // Hidden first so the spinner stops even if the response is dropped or fails to parse.
        pd.setVisibility(View.GONE);
        // Drops a late attempted response after the user returned to Assigned, keeping
        // resp_attempt unchanged.
        if (!click_status.equalsIgnoreCase("Attempt"))
            return;
        try {
            JSONObject jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            // Stored before the adapter is built so that bound rows and tap handlers index into
            // this response.
            resp_attempt = gson.fromJson(jsonObject.toString(), MCQAttempt_Resp.class);

            ArrayList<String> papernameattempt = new ArrayList<>();
            for(int i=0;i<resp_attempt.getResponses().size();i++){
                papernameattempt.add(resp_attempt.getResponses().get(i).getPaperName());
            }

            // Row count equals the number of responses; zero shows the server message in a dialog.
            if(papernameattempt.size()>0) {
                paperAdapter = new PaperAdapter(getActivity(), papernameattempt);
                recyclerView.setAdapter(paperAdapter);
            }else{
                recyclerView.setAdapter(null);
                AlertDialog(resp_attempt.getMessage());
            }


        }catch (Exception e){

        }
    }

    /**
     * Shows msg in a dialog that cannot be dismissed by Back or by touching outside it, so the Ok
     * button is the way out.
     */
    public void AlertDialog(String msg){
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
        builder.setTitle("").setCancelable(false)
                .setMessage(msg).setPositiveButton("Ok", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                builder.setCancelable(true);
            }
        })
                .show();
    }

    /**
     * The adapter holds only paper names. Subject, time and status are read from whichever
     * response object click_status selects, so that object's list must be at least as long as
     * paperNames.
     */
    private class PaperAdapter extends RecyclerView.Adapter<PaperAdapter.myViewAdapter>{
        /**
         * Context used to inflate row layouts; the fragment's activity is passed in.
         */
        Context context;
        ArrayList<String> paperNames;

        public PaperAdapter(Context context, ArrayList<String> paperNames) {
            this.context = context;
            this.paperNames = paperNames;
        }

        @Override
        public myViewAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated from list_msq without attaching to the parent, as RecyclerView
            // requires.
            View view = LayoutInflater.from(context).inflate(R.layout.list_msq, parent, false);
            return new myViewAdapter(view);
        }

        @Override
        public void onBindViewHolder(myViewAdapter holder, final int position) {
            // The mode is read at bind time, not fixed when the adapter is created, so it follows
            // click_status.
            if(click_status.equalsIgnoreCase("Assigned"))
            {
                // Assigned rows show paper, subject, paper time and result, in the layout's
                // default headings.
                holder.text_paper.setText(paperNames.get(position));
                holder.text_subject.setText(resp_assigned.getResponses().get(position).getSubject());
                holder.text_time.setText(resp_assigned.getResponses().get(position).getPaperTime());
                holder.text_status.setText(resp_assigned.getResponses().get(position).getResult());
            }else{
                // Attempted rows style the paper name as a link and relabel the two headings as
                // Start Date and End Date.
                holder.text_paper.setTextColor(Color.parseColor("#0000bb"));

                SpannableString spannable = new SpannableString(paperNames.get(position));
                // The underline spans the whole name: for a 5-character name, from 0 to 5.
                spannable.setSpan(new UnderlineSpan(), 0, paperNames.get(position).length(), 0);
                holder.text_paper.setText(spannable);

                holder.text_headtime.setText("Start Date");
                holder.text_headstatus.setText("End Date");
                holder.text_subject.setText(resp_attempt.getResponses().get(position).getSubject());
                holder.text_time.setText(resp_attempt.getResponses().get(position).getStartDate());
                holder.text_status.setText(resp_attempt.getResponses().get(position).getEndDate());

                // Tapping an attempted paper opens McqresultFragment with its subject and paper
                // name, replacing the content of R.id.frame. It is added to the back stack so Back
                // returns to this list. position is final so the listener can capture it.
                holder.text_paper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        Fragment fragment = new McqresultFragment();
                        bundle.putString("subject", resp_attempt.getResponses().get(position).getSubject());
                        bundle.putString("paperset", resp_attempt.getResponses().get(position).getPaperName());
                        fragment.setArguments(bundle);
                        mTransaction.replace(R.id.frame, fragment);
                        mTransaction.addToBackStack(null);
                        mTransaction.commit();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Row count comes from the name list, which the parsers build one-for-one from the
            // response list.
            return paperNames.size();
        }

        /**
         * Holds the six TextViews of a row so binding doesn't search the view tree again; the two
         * heading views are written only in attempted mode.
         */
        private class myViewAdapter extends RecyclerView.ViewHolder {
            TextView text_paper,text_subject,text_time,text_status,text_headstatus,text_headtime;

            public myViewAdapter(View itemView) {
                super(itemView);
                text_paper = (TextView) itemView.findViewById(R.id.text_paper);
                text_subject = (TextView) itemView.findViewById(R.id.text_subject);
                text_time = (TextView) itemView.findViewById(R.id.text_time);
                text_status = (TextView) itemView.findViewById(R.id.text_status);
                text_headstatus = (TextView) itemView.findViewById(R.id.text_headstatus);
                text_headtime = (TextView) itemView.findViewById(R.id.text_headtime);
            }
        }
    }

}
