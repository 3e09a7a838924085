/*
 * Shows the exam schedule for the class stored in SharedPref. It loads the exam terms, fills a
 * term dropdown, then loads the exam names for the selected term into a RecyclerView, and tapping
 * one opens ExamscheduleDetailsFragment. Data flows from postrequest_term to term_responce, then
 * to postrequest_examscheduleDetils, details_response and DetailsAdapter. A reply that is
 * successful and a JSON object replaces the cached row in ExamSchedule_Database before it is
 * shown. When the device is offline, or the request fails or returns something else, the cached
 * row is shown instead. The adapter reads both its own name list and the shared examScheduleResp
 * field, so both must come from the same response.
 */
package com.elnenex.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.DbHelper.ExamSchedule_Database;
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.JsonText;
import com.elnenex.Helper.SharedPref;
import com.elnenex.R;
import com.elnenex.Responce.ExamScheduleResp;
import com.elnenex.Responce.ExamScheduleTermResp;
import com.elnenex.entities.ExamScheduleResponse;
import com.elnenex.entities.ExamScheduleTermResponse;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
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

public class ExamscheduleFragment extends Fragment {
    /**
     * Kept across calls to onCreateView so that returning to this fragment reuses the built view
     * and its loaded data instead of inflating and fetching again.
     */
    private View rootview;
    /**
     * The activity's toolbar progress bar, not one in this layout; this fragment only toggles its
     * visibility.
     */
    private ProgressBar pd;

    RecyclerView recyclerView;
    AutoCompleteTextView spi_term,spi_class,spi_exam;

    /**
     * Term labels in server order; set by term_responce and handed to a new adapter again in
     * onResume.
     */
    ArrayList<String> term_name;
    DetailsAdapter detailsAdapter;

    ExamScheduleTermResp examScheduleTermResp;
    /**
     * The latest parsed schedule; DetailsAdapter indexes into it by row position, so it must stay
     * in step with the adapter's name list.
     */
    ExamScheduleResp examScheduleResp;

    /**
     * Both values are sent as form fields and also used as keys for the local cache rows.
     */
    String class_id="",session="";
    /**
     * Set to 1 when an exam row is opened, and reset to 0 by onResume after it rebuilds the term
     * adapter.
     */
    Integer click_status=0;

    ExamSchedule_Database exam_db;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call sets up views and starts loading; later calls return the existing
        // view unchanged.
        if (rootview == null) {

            rootview = inflater.inflate(R.layout.fragment_examschedule, container, false);

            getActivity().setTitle("Exam Schedule");
            pd = getActivity().findViewById(R.id.toolbar_progress_bar);
            pd.setVisibility(View.GONE);

            spi_class= (AutoCompleteTextView) rootview.findViewById(R.id.spi_class);
            spi_term= (AutoCompleteTextView) rootview.findViewById(R.id.spi_term);
            spi_exam= (AutoCompleteTextView) rootview.findViewById(R.id.spi_exam);

            recyclerView = rootview.findViewById(R.id.recycler_View);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            class_id=new SharedPref(getActivity()).getClassId();
            session=AppConstant.session;

            exam_db=new ExamSchedule_Database(getActivity());

            // ISCONNECTED decides whether terms come from the network or from the cache row for
            // class_id.
            final ConnectionDetector cd = new ConnectionDetector(getActivity());
            if (cd.ISCONNECTED) {
                try {
                    postrequest_term();
                } catch (Exception e) {

                }
            }else {
                // offline: fall back to the cached terms
                term_responce(exam_db.Get_term(class_id));
                Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
            }
        }
        return rootview;
    }

    //GetClass

    private void postrequest_class() throws IOException {
        pd.setVisibility(View.VISIBLE);

        String url =AppConstant.BaseUrl+"GetClass";
        OkHttpClient client = new OkHttpClient();

        // Form fields are the client id and committee member id, both read from SharedPref.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("CommMem_id", new SharedPref(getActivity()).getComemberid())
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // The body is read here on OkHttp's background thread; string() consumes the body,
                // so it can be read only once.
                final String mMessage = response.body().string();

                System.out.println("data--111--" + mMessage);

                // If the fragment is no longer attached, getActivity() is null and the reply is
                // dropped before any UI work.
                if (getActivity() == null) {
                    return;
                }



                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }

                });
            }
        });
    }

    /**
     * Posts ClientId and Classid to ExamTerm; on every path that reaches the UI thread,
     * term_responce receives either the reply or the cached JSON.
     */
    private void postrequest_term() throws IOException {
        pd.setVisibility(View.VISIBLE);

        String url =AppConstant.BaseUrl+"ExamTerm";
        OkHttpClient client = new OkHttpClient();

        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("Classid", class_id)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            // A network failure takes the same cache fallback as the offline branch in
            // onCreateView.
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        term_responce(exam_db.Get_term(class_id));
                        Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String mMessage = response.body().string();

                System.out.println("data--111--" + mMessage);

                if (getActivity() == null) {
                    return;
                }



                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The old cached row for class_id is deleted before the new reply is
                        // inserted. A failed status or a non-object body leaves the cache
                        // untouched and shows the cached terms.
                        if (response.isSuccessful() && JsonText.isObject(mMessage)) {
                            exam_db.DeleteTerm(class_id);
                            exam_db.Insert_term(class_id,mMessage);
                            term_responce(mMessage);
                        } else {
                            term_responce(exam_db.Get_term(class_id));
                        }

                    }

                });
            }
        });
    }

    /**
     * Parses the term JSON, fills the dropdown and shows the first term, then requests the
     * schedule for whatever text spi_term holds. An empty term list returns early, so no schedule
     * request is made. A parse error is caught and the schedule load still runs with the text
     * spi_term already held.
     */
    public void term_responce(String result) {
        // Hidden because the term step is over; the schedule request shows the bar again.
        pd.setVisibility(View.GONE);

        try {
            // Passing the text through JSONObject first makes anything that is not a JSON object
            // throw before Gson runs.
            examScheduleTermResp = new Gson().fromJson(new JSONObject(result).toString(), ExamScheduleTermResp.class);
            term_name=new ArrayList<>();

            if (examScheduleTermResp.getResponses().size() == 0) {

                return;
            }

            for(int i=0;i<examScheduleTermResp.getResponses().size();i++){

                term_name.add(examScheduleTermResp.getResponses().get(i).getTerm());
            }


            ArrayAdapter<String> adapter =
                    new ArrayAdapter<String>(getContext(), R.layout.spinner_list_item, term_name);
            spi_term.setAdapter(adapter);

            // Passing false sets the text without filtering the dropdown. The schedule request
            // reads this text, so for terms ["Term 1","Term 2"] the first load is for "Term 1".
            spi_term.setText(adapter.getItem(0),false);

            spi_term.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    adapterView.getItemAtPosition(i);

                    // Each pick repeats the network-or-cache choice, using the term text that the
                    // selection has just put into spi_term.
                    final ConnectionDetector cd = new ConnectionDetector(getActivity());
                    if (cd.ISCONNECTED) {
                        try
                        {
                            postrequest_examscheduleDetils();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }else {
                        details_response(exam_db.Get_schedulename(class_id,session,spi_term.getText().toString()));
                        Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                    }

                }
            });

        } catch (Exception e) {
        }

        // Also reached after a parse exception, when spi_term may still show an earlier term or be
        // empty.
        final ConnectionDetector cd = new ConnectionDetector(getActivity());
        if (cd.ISCONNECTED) {
            try
            {
                postrequest_examscheduleDetils();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }else {
            // Get_schedulename takes session before term, unlike the insert call.
            details_response(exam_db.Get_schedulename(class_id,session,spi_term.getText().toString()));

        }
    }

    //ExamSchedule
    private void postrequest_examscheduleDetils() throws IOException {
        // Shown here and hidden in the callback below.
        pd.setVisibility(View.VISIBLE);
        // The term is captured when the request is sent, so the callback caches and checks against
        // the term that was requested, not the current selection.
        final String term = spi_term.getText().toString();

        // Posts client, class, term and session to ExamScheduleName.
        String url =AppConstant.BaseUrl+"ExamScheduleName";
        OkHttpClient client = new OkHttpClient();

        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("Classid", class_id)
                .addFormDataPart("Term", term)
                .addFormDataPart("Session", session)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setVisibility(View.GONE);
                        // The cached list is shown only if the user has not picked another term
                        // since the request was sent. A late failure for an old term then does not
                        // replace the list for the new one.
                        if (term.equals(spi_term.getText().toString())) {
                            details_response(exam_db.Get_schedulename(class_id,session,term));
                        }
                        Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String mMessage = response.body().string();

                System.out.println("data--111--" + mMessage);

                if (getActivity() == null) {
                    return;
                }



                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setVisibility(View.GONE);

                        // The cache row is keyed by class, term and session. The term is the one
                        // the request was sent for.
                        boolean ok = response.isSuccessful() && JsonText.isObject(mMessage);
                        // The cache changes only on a good reply, so a failed refresh never erases
                        // an earlier good copy.
                        if (ok) {
                            exam_db.Delete_schedulename(class_id,session,term);
                            exam_db.Insert_scheduleName(class_id,term,session,mMessage);
                        }

                        // For example, a reply for "Term 1" that arrives after "Term 2" was picked
                        // is still cached under "Term 1" but not displayed.
                        if (term.equals(spi_term.getText().toString())) {
                            details_response(ok ? mMessage : exam_db.Get_schedulename(class_id,session,term));
                        }

                    }

                });
            }
        });
    }

    /**
     * Parses a schedule reply into assessment names for the list. An empty response list shows the
     * server's message in a dialog and clears the list. Any parse error also clears the list, with
     * no message.
     */
    private void details_response(String result) {

        try {
            // Stored in the field, not a local, because the adapter's bind and click handlers read
            // it later.
            examScheduleResp = new Gson().fromJson(new JSONObject(result).toString(), ExamScheduleResp.class);
            List<String> assessmentList = new ArrayList<>();

            if (examScheduleResp.getResponses().size() == 0) {

                AlertDialog(examScheduleResp.getMessage());
                recyclerView.setAdapter(null);

                return;
            }

            for (int i = 0; i < examScheduleResp.getResponses().size(); i++) {

                assessmentList.add(examScheduleResp.getResponses().get(i).getAssessment());

            }

            // The cast holds because assessmentList was created as an ArrayList just above.
            detailsAdapter=new DetailsAdapter(getActivity(),(ArrayList<String>) assessmentList);
            recyclerView.setAdapter(detailsAdapter);

        } catch (Exception e) {

            recyclerView.setAdapter(null);
        }
    }

    //recyclerview for DetailsAdapter
    private class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.myViewAdapter> {
        /**
         * Used only to inflate row layouts.
         */
        Context context;
        List<String> mData;
        List<String> datadate;

        public DetailsAdapter(Context context, ArrayList<String> data) {
            this.context = context;
            mData = data;
        }
        @NonNull
        @Override
        public myViewAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View rootview = inflater.inflate(R.layout.list_examschedule, parent, false);
            return new myViewAdapter(rootview);
        }
        @Override
        public void onBindViewHolder(@NonNull myViewAdapter holder, final int position) {

            // Row position indexes both mData and examScheduleResp, which line up because both
            // were built from the same response in the same order.
            holder.text_examname.setText("Exam Name: "+mData.get(position));

            holder.text_pub_date.setText("Published Date: "+examScheduleResp.getResponses().get(position).getPublishedDate());

            holder.text_examname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Set before the transaction so that onResume, on return from the details
                    // screen, knows to rebuild the term adapter.
                    click_status = 1;

                    Bundle bundle = new Bundle();
                    // The details fragment receives the row's exam id and exam type id as string
                    // arguments.
                    bundle.putString("exam_id",examScheduleResp.getResponses().get(position).getExamId());
                    bundle.putString("examtype_id",examScheduleResp.getResponses().get(position).getExamTypeId());

                    Fragment newfragment = new ExamscheduleDetailsFragment();
                    newfragment.setArguments(bundle);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // Replaces the content of R.id.frame. Adding to the back stack means Back
                    // returns to this fragment, and onCreateView then reuses the kept rootview.
                    transaction.replace(R.id.frame, newfragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });

            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A card tap is forwarded to the exam name's listener, so both paths open the
                    // same exam.
                    holder.text_examname.performClick();
                }
            });

            // The badge shows only when ShowNewStatus matches "New", ignoring case. Both branches
            // set visibility because recycled holders keep whatever the previous row set.
            if(examScheduleResp.getResponses().get(position).getShowNewStatus().equalsIgnoreCase("New")){

                holder.img_status.setVisibility(View.VISIBLE);
            }
            else {
                holder.img_status.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // The row count comes from the name list, not from examScheduleResp.
            return mData.size();
        }

        /**
         * Looks up each row's views once when the holder is created, so binding only sets values.
         */
        private class myViewAdapter extends RecyclerView.ViewHolder {

            TextView text_examname,text_pub_date;
            MaterialCardView card_view;
            ImageView img_status;

            public myViewAdapter(@NonNull View itemView) {
                super(itemView);

                text_examname=itemView.findViewById(R.id.text_exam);
                text_pub_date=itemView.findViewById(R.id.text_date);
                img_status=itemView.findViewById(R.id.img_status);
                card_view=itemView.findViewById(R.id.card_view);
            }
        }
    }

    /**
     * Shows the server message in a dialog with an empty title and a single Ok button. Being not
     * cancelable, it ignores Back and outside taps, and the positive button closes it.
     */
    public void AlertDialog(String message) {
        final MaterialAlertDialogBuilder dialogBuilder =
                new MaterialAlertDialogBuilder(getActivity());
        dialogBuilder
                .setTitle("")
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialogBuilder.setCancelable(true);

                    }
                })
                .show();

    }

    @Override
    public void onResume() {
        super.onResume();

        // returning from the details screen: rebuild the term list
        if(click_status>0){
            click_status=0;
            // Only the dropdown's adapter is replaced. The shown term and the schedule list stay
            // as they were, and no request is made.
            ArrayAdapter<String> adapter =
                    new ArrayAdapter<String>(getContext(), R.layout.spinner_list_item, term_name);
            spi_term.setAdapter(adapter);
        }

    }
}
