/*
 * Shows the exam schedule for one exam and exam type, given as the exam_id and examtype_id
 * arguments, as a list of subject, date and day rows. When online, it posts those ids, the client
 * id and a student code to ExamSheduleDetails, and it caches each successful JSON reply in
 * ExamSchedule_Database under the same pair. When offline, or when the call fails, the cached copy
 * for the pair is shown instead. details_response parses either source into
 * examScheduleDetailsResp, which the adapter reads by row position for dates and days. An empty
 * schedule shows a dialog whose Ok button leaves the screen.
 */
package com.elnenex.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.DbHelper.ExamSchedule_Database;
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.JsonText;
import com.elnenex.Helper.SharedPref;
import com.elnenex.R;
import com.elnenex.Responce.ExamScheduleDetailsResp;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class ExamscheduleDetailsFragment extends Fragment {
    private View rootview;
    /**
     * Latest parsed reply; it is replaced on each details_response call and read by DetailsAdapter
     * while binding rows.
     */
    ExamScheduleDetailsResp examScheduleDetailsResp;
    String exam_id = "";
    String examtype_id = "";
    String studentcode = "";
    private ProgressBar pd;
    RecyclerView recyclerView;
    ExamSchedule_Database examdb;
    DetailsAdapter detailsAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_examschedule_details, container, false);
        pd = getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.GONE);
        recyclerView = rootview.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // getArguments() must be non-null and carry both keys, because the two ids key both the
        // request and the cache.
        exam_id = getArguments().getString("exam_id");
        examtype_id = getArguments().getString("examtype_id");
        // Parents send the stored student code as StudentCode; any other member type sends their
        // own member id.
        if (new SharedPref(getActivity()).getMemberType().equalsIgnoreCase("Parent")) {
            studentcode = new SharedPref(getActivity()).getStudentCode();
        } else {
            studentcode = new SharedPref(getActivity()).getComemberid();
        }
        examdb = new ExamSchedule_Database(getActivity());
        if (new ConnectionDetector(getActivity()).ISCONNECTED) {
            try {
                postrequest_examscheduleDetils();
            } catch (Exception E) {

            }
        } else {
            // Offline: shows the cached reply for this pair before telling the user to connect.
            details_response(examdb.Get_Details(exam_id, examtype_id));
            Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
        }
        return rootview;
    }

    private void postrequest_examscheduleDetils() throws IOException {

        pd.setVisibility(View.VISIBLE);
        String postUrl = AppConstant.BaseUrl + "ExamSheduleDetails";

        OkHttpClient client = new OkHttpClient();

        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("ExamId", exam_id)
                .addFormDataPart("ExamTypeId", examtype_id)
                .addFormDataPart("StudentCode", studentcode)
                .build();

        Request request = new Request.Builder()
                .url(postUrl)
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // After a detach there is no activity to post to, so the cache fallback is
                // skipped.
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setVisibility(View.GONE);
                        // A failed call falls back to the cache, the same as starting offline.
                        details_response(examdb.Get_Details(exam_id, examtype_id));
                        Toast.makeText(pd.getContext(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on the worker thread because string() blocks; the body can be read only
                // once, so this one string is both cached and parsed.
                final String mMessage = response.body().string();
                System.out.println("data--111--" + mMessage);
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        pd.setVisibility(View.GONE);
                        // Deleting before inserting keeps a single cached copy per pair. Only a
                        // successful reply whose body is JSON is stored.
                        if (response.isSuccessful() && JsonText.isObject(mMessage)) {
                            examdb.Delete_Details(exam_id, examtype_id);
                            examdb.Insert_Details(exam_id, examtype_id, mMessage);
                        }
                        details_response(mMessage);
                    }
                });
            }
        });

    }

    /**
     * Parses a reply, whether cached or fresh; any parse error is swallowed, leaving the list as
     * it was.
     */
    private void details_response(String mMessage1) {
        try {
            JSONObject json = new JSONObject(mMessage1);
            Gson gson = new Gson();
            examScheduleDetailsResp = gson.fromJson(json.toString(), ExamScheduleDetailsResp.class);

            List<String> mData = new ArrayList();
            // An empty schedule clears the list and shows the server's message in a dialog.
            if (examScheduleDetailsResp.getResponses().size() == 0) {
                AlertDialog(examScheduleDetailsResp.getMessage());
                recyclerView.setAdapter(null);
            } else {
                // Subjects are collected in reply order, so adapter row i and responses[i]
                // describe the same entry.
                for (int i = 0; i < examScheduleDetailsResp.getResponses().size(); i++) {
                    mData.add(examScheduleDetailsResp.getResponses().get(i).getSubject());
                }
                // mData was created as an ArrayList, so the cast holds.
                detailsAdapter = new DetailsAdapter(getActivity(), (ArrayList<String>) mData);
                recyclerView.setAdapter(detailsAdapter);
            }
        } catch (Exception E) {

        }
    }

    /**
     * Adapter over the subject names. Dates and days come from the fragment's
     * examScheduleDetailsResp at the same position, which is why each new reply also installs a
     * new adapter.
     */
    private class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.myViewAdapter> {
        List<String> mData;
        List<String> datadate;
        Context context;

        public DetailsAdapter(Context context, ArrayList<String> mData) {
            this.context = context;
            this.mData = mData;
        }

        @NonNull
        @Override
        public DetailsAdapter.myViewAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_examdetails_schedule, parent, false);
            return new DetailsAdapter.myViewAdapter(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DetailsAdapter.myViewAdapter holder, int position) {
            holder.text_subject.setText("Exam Name: " + mData.get(position));
            holder.text_date.setText("Date: " + examScheduleDetailsResp.getResponses().get(position).getDate());
            holder.text_day.setText("Day: " + examScheduleDetailsResp.getResponses().get(position).getDay());
        }

        @Override
        public int getItemCount() {
            // The row count comes from the subject list, which has one entry per response.
            return mData.size();
        }

        private class myViewAdapter extends RecyclerView.ViewHolder {
            TextView text_subject, text_date, text_day;

            public myViewAdapter(@NonNull View view) {
                super(view);
                text_day = itemView.findViewById(R.id.text_day);
                text_date = itemView.findViewById(R.id.text_date);
                text_subject = itemView.findViewById(R.id.text_subject);
            }
        }
    }

    /**
     * Non-cancelable dialog, so the user must press Ok, which pops the fragment back stack and
     * leaves this screen.
     */
    public void AlertDialog(String message) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(getActivity());
        dialogBuilder.setTitle("")
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialogBuilder.setCancelable(true);
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }).show();
    }
}
