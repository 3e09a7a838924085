/*
 * Shows a student's progress report for a chosen term and exam by chaining three form POST
 * requests: terms for the class, then exams for the term, then marks for the exam. Each request
 * runs on an OkHttp background thread, and its response is handed to the UI thread, where it is
 * parsed and fills the next dropdown or the report list. The next request sends whatever text the
 * term and exam fields hold, so preselecting the first entry lets the chain run on its own.
 * Picking another entry restarts the chain from that level. The stored class name decides whether
 * results show as marks or as grades.
 */
package com.elnenex.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.elnenex.Responce.AcademicReportResp;
import com.elnenex.Responce.ExamResp;
import com.elnenex.Responce.SchoolTermResp;
import com.elnenex.entities.AcademicReportResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class AcademicProgressReportFragment extends Fragment {

    View rootview;
    ProgressBar pd;
    AutoCompleteTextView spiExam, spiTerm;
    /**
     * className holds the first two words of the stored class name and is also read by the
     * adapter; studentId is the id sent with the marks request.
     */
    String className = "", studentId = "";
    AcademicReportResp academicReportResp;
    RecyclerView rvReportDetails;
    TextView tvGrade;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_academic_progress_report, container, false);
        // Found in the activity rather than in this fragment's layout; it is shown while each
        // request is in flight and hidden when its response arrives.
        pd = (ProgressBar) getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).setTitle(AppConstant.OnclickModule);


        spiExam = (AutoCompleteTextView) rootview.findViewById(R.id.spiExam);
        spiTerm = (AutoCompleteTextView) rootview.findViewById(R.id.spiTerm);

        rvReportDetails = (RecyclerView) rootview.findViewById(R.id.rvPdReport);

        rvReportDetails.setLayoutManager(new LinearLayoutManager(getActivity()));

        tvGrade = (TextView) rootview.findViewById(R.id.tvGrade);

        // Class name is reduced to its first two words, e.g. "CLASS XI"
        String[] classNameWords = new SharedPref(getActivity()).getClassName().split(" ");
        // The stored name needs at least two space-separated words; with one word, index 1 is out
        // of range, and the exception is not caught here.
        className = classNameWords[0] + " " + classNameWords[1];


        // The match ignores case, so "class xi" also counts; onBindViewHolder repeats the same
        // test, so both must change together.
        if (className.equalsIgnoreCase("CLASS XI") || className.equalsIgnoreCase("CLASS XII")) {
            tvGrade.setText("Marks");
        } else {
            tvGrade.setText("Grade");
        }


        // Parents view the stored student code; any other member type uses its own member id. The
        // comparison is case-sensitive.
        if (new SharedPref(getActivity()).getMemberType().equals("Parent")) {
            studentId = new SharedPref(getActivity()).getStudentCode();
        } else {
            studentId = new SharedPref(getActivity()).getComemberid();
        }

        // Connectivity is checked once; when ISCONNECTED is false, the progress bar is hidden, a
        // message is shown and nothing retries the load.
        if (new ConnectionDetector(getActivity()).ISCONNECTED) {
            try {
                postRequestTerm();
            } catch (Exception e) {

            }
        } else {
            pd.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
        }
        return rootview;
    }

    /**
     * Sends ClientId and ClassName as multipart form fields; the result arrives asynchronously
     * through responceTerm.
     */
    public void postRequestTerm() throws IOException {
        pd.setVisibility(View.VISIBLE);
        String url = AppConstant.BaseUrl + "SchoolTerm";

        // A new client is built for every request in this fragment.
        OkHttpClient client = new OkHttpClient();

        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("ClassName", className)
                .build();

        Request request = new Request.Builder().url(url).post(formBody).build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                showError("Unable to load terms. Please try again.");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the background thread, before the activity check, because
                // string() does blocking I/O and the body can be read only once.
                final String mMessage = response.body().string();
                // A detached fragment has no activity, so the response is dropped instead of
                // touching views.
                if (getActivity() == null) {
                    return;
                }
                try {
                    // Views may only be changed on the UI thread, so parsing and display run
                    // there.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            responceTerm(mMessage);
                        }
                    });

                } catch (Exception e) {
                    System.out.println("data--33-" + e);
                }

            }
        });
    }

    /**
     * Fills the term list and preselects the first entry. An empty list makes getItem(0) throw,
     * and the catch reports it.
     */
    public void responceTerm(String json) {
        pd.setVisibility(View.GONE);
        try {

            Gson gson = new Gson();
            // Parsing into a JSONObject first makes a body that is not a JSON object throw, which
            // the catch reports; the object is then serialized again for Gson.
            JSONObject result = new JSONObject(json);

            SchoolTermResp schoolTermResp = gson.fromJson(result.toString(), SchoolTermResp.class);

            ArrayList<String> TermName = new ArrayList<>();
            for (int i = 0; i < schoolTermResp.getResponses().size(); i++) {
                TermName.add(schoolTermResp.getResponses().get(i).getTermName());
            }

            ArrayAdapter termAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_list_item,
                    TermName);

            spiTerm.setAdapter(termAdapter);
            // Passing false sets the text without filtering, so no suggestion dropdown opens; this
            // text becomes the Term sent with the exam request.
            spiTerm.setText((CharSequence) termAdapter.getItem(0), false);

            spiTerm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    parent.getItemAtPosition(position);

                    // Picking a term fetches its exams, and that response in turn fetches the
                    // report, so both lower levels refresh.
                    if (new ConnectionDetector(getActivity()).ISCONNECTED) {
                        try {
                            postRequestExam();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });


        } catch (Exception e) {
            showError("Unable to load terms. Please try again.");
            // Returning here stops the chain, so no exam request is sent after a failed term
            // response.
            return;
        }
        // Exams are requested once the term response has parsed. The request uses whatever text
        // the term field holds.
        if (new ConnectionDetector(getActivity()).ISCONNECTED) {
            try {
                postRequestExam();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void postRequestExam() throws IOException {
        pd.setVisibility(View.VISIBLE);
        String url = AppConstant.BaseUrl + "ExamNameForProgressReport";

        OkHttpClient client = new OkHttpClient();

        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("ClassName", className)
                .addFormDataPart("Term", spiTerm.getText().toString())
                .build();

        Request request = new Request.Builder().url(url).post(formBody).build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                showError("Unable to load exams. Please try again.");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String mMessage = response.body().string();
                if (getActivity() == null) {
                    return;
                }
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            responceExam(mMessage);
                        }
                    });

                } catch (Exception e) {
                    System.out.println("data--33-" + e);
                }

            }
        });
    }

    /**
     * Like responceTerm, fills and preselects the exam list, but then asks for the report
     * whether or not parsing succeeded.
     */
    public void responceExam(String json) {
        pd.setVisibility(View.GONE);
        try {

            Gson gson = new Gson();
            JSONObject result = new JSONObject(json);

            ExamResp examResp = gson.fromJson(result.toString(), ExamResp.class);

            ArrayList<String> ExamName = new ArrayList<>();
            for (int i = 0; i < examResp.getResponses().size(); i++) {
                ExamName.add(examResp.getResponses().get(i).getExamName());
            }

            ArrayAdapter examAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_list_item,
                    ExamName);

            spiExam.setAdapter(examAdapter);
            // Preselecting the first exam gives postrequest_details an ExamName to send.
            spiExam.setText((CharSequence) examAdapter.getItem(0), false);

            // Picking an exam requests the report for the current term and that exam, without
            // reloading the exam list.
            spiExam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    parent.getItemAtPosition(position);

                    if (new ConnectionDetector(getActivity()).ISCONNECTED) {
                        try {
                            postrequest_details();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        } catch (Exception e) {
            showError("Unable to load exams. Please try again.");
            // On a parse failure the return skips the report request, so the report list keeps
            // whatever it showed before.
            return;
        }

        // The report request uses the term and exam now shown in the two fields.
        if (new ConnectionDetector(getActivity()).ISCONNECTED) {
            try {
                postrequest_details();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sends ClientId, Term, ExamName and StudentId; unlike the other two requests, it does not
     * send ClassName.
     */
    private void postrequest_details() throws IOException {

        pd.setVisibility(View.VISIBLE);

        String url = AppConstant.BaseUrl + "MarksForProgressReport";

        OkHttpClient client = new OkHttpClient();


        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("Term", spiTerm.getText().toString())
                .addFormDataPart("ExamName", spiExam.getText().toString())
                .addFormDataPart("StudentId", studentId)
                .build();

        Request request = new Request.Builder().url(url).post(formBody).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showError("Unable to load the report. Please try again.");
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
                        response_detail(mMessage);
                    }
                });
            }
        });
    }


    /**
     * Shows the parsed rows, or clears the list and shows the server's message when the response
     * has none.
     */
    private void response_detail(String json) {
        try {
            Gson gson = new Gson();
            JSONObject object = new JSONObject(json);
            academicReportResp = gson.fromJson(object.toString(), AcademicReportResp.class);

            if (academicReportResp.getResponses().size() == 0) {
                // Clearing the adapter removes rows left from an earlier term or exam, so stale
                // results are not shown beside the message.
                rvReportDetails.setAdapter(null);
                Toast.makeText(getActivity(), academicReportResp.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                rvReportDetails.setAdapter(new DetailsAdapter(getActivity(), academicReportResp.getResponses()));
            }
        } catch (Exception e) {
            // A parse failure also clears the list before the error is reported.
            rvReportDetails.setAdapter(null);
            showError("Unable to load the report. Please try again.");
        }
    }

    /**
     * Called both from OkHttp background threads in onFailure and from the UI thread; it passes
     * the activity and progress bar to RequestFailure.show.
     */
    private void showError(final String message) {
        RequestFailure.show(getActivity(), pd, message, Toast.LENGTH_LONG);
    }

    /**
     * An inner class, so onBindViewHolder reads the fragment's className at bind time; it keeps
     * the list it is given rather than copying it.
     */
    private class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.myViewAdapter> {

        Context context;
        ArrayList<AcademicReportResponse> mData;

        public DetailsAdapter(Context context, ArrayList<AcademicReportResponse> mData) {
            this.context = context;
            this.mData = mData;

        }

        @Override
        public myViewAdapter onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.adapter_pd_report, parent, false);
            return new myViewAdapter(view);
        }

        @Override
        public void onBindViewHolder(myViewAdapter holder, int position) {

            holder.textSubject.setText(mData.get(position).getSubject());

            // For Class XI and XII the cell shows obtained over total, so 45 and 50 become
            // "45/50"; other classes show the grade text.
            if (className.equalsIgnoreCase("CLASS XI") || className.equalsIgnoreCase("CLASS XII")) {
                holder.textGrade.setText(mData.get(position).getMarksObtained() + "/" + mData.get(position).getTotalMarks());
            } else {
                holder.textGrade.setText(mData.get(position).getGrade());
            }
        }

        @Override
        public int getItemCount() {
            // Row count follows the list size; response_detail builds this adapter only for a
            // non-empty list.
            return mData.size();
        }

        /**
         * Holds the subject and result views of one row, so binding does not look them up again.
         */
        private class myViewAdapter extends RecyclerView.ViewHolder {

            TextView textSubject, textGrade;

            public myViewAdapter(View itemView) {
                super(itemView);

                textSubject = (TextView) itemView.findViewById(R.id.textSubject);
                textGrade = (TextView) itemView.findViewById(R.id.textGrade);

            }
        }
    }


}
