/*
 * Drives the core-marks selection screen through form POSTs to the server, where each reply fills
 * one dropdown picker. On creation it requests the classes when online. The class reply fills the
 * class picker, preselects the first entry, stores that entry's id in classId and then requests
 * the terms for the class name shown; the term reply fills the term picker. The exam and subject
 * requests build their forms from the current picker text, classId and stored session values, and
 * their replies fill the exam and subject pickers. Each request shows the activity's toolbar
 * progress bar, and the bar is hidden on the main thread once a reply arrives.
 */
package com.elnenex.Fragments;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.elnenex.Responce.ComposeClass_Resp;
import com.elnenex.Responce.ExamResp;
import com.elnenex.Responce.ExamScheduleTermResp;
import com.elnenex.Responce.SubjectResp;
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

public class CoreMarksEntryFragment extends Fragment {

    View rootview;
    /**
     * Dropdown pickers, each filled by its matching responce* method; the class and term text is
     * later read back and sent as form values.
     */
    AutoCompleteTextView spiClass, spiTerm, spiExam, spiSubject;
    RecyclerView rvCoreMarksEntry;
    /**
     * Id of the chosen class, kept in step with the class picker: set to the first class when
     * classes load and to the clicked row afterwards. It stays empty until a class reply has been
     * parsed.
     */
    String classId = "";
    TextView text_date;
    /**
     * The host activity's toolbar progress bar, not part of this fragment's layout.
     */
    ProgressBar pd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_core_marks_entry, container, false);
        // Looked up on the activity rather than on rootview because the progress bar and the date
        // label live in the host's toolbar; the bar stays hidden until a request starts.
        pd = getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.GONE);
        text_date = getActivity().findViewById(R.id.text_date);
        text_date.setVisibility(View.VISIBLE);

        ((MainActivity) getActivity()).setTitle("Core Marks Entry");

        spiClass = rootview.findViewById(R.id.spiClass);
        spiTerm = rootview.findViewById(R.id.spiTerm);
        spiExam = rootview.findViewById(R.id.spiExam);
        spiSubject = rootview.findViewById(R.id.spiSubject);
        rvCoreMarksEntry = rootview.findViewById(R.id.rvCoremarksEntry);

        rvCoreMarksEntry.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The class request starts the chain, so when offline nothing is requested, the pickers
        // stay empty, and only the toast tells the user why.
        if (new ConnectionDetector(getActivity()).ISCONNECTED) {
            try {
                postRequestClass();
            } catch (Exception E) {
            }
        } else {
            Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
        }

        return rootview;
    }

    /**
     * Posts the client, faculty member and user ids to ProgressReportClassDetail; the reply is
     * handed to responceClass on the main thread.
     */
    public void postRequestClass() throws IOException {

        pd.setVisibility(View.VISIBLE);

        String postUrl = AppConstant.BaseUrl + "ProgressReportClassDetail";

        OkHttpClient client = new OkHttpClient();

        // UserId sends only the part before the first '@', e.g. "t01@school" becomes "t01"; a
        // value without '@' is sent whole.
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("FacultyCommmem_id", new SharedPref(getActivity()).getComemberid())
                .addFormDataPart("UserId", new SharedPref(getActivity()).getUserid().split("@")[0])
                .build();

        Request request = new Request.Builder()
                .url(postUrl)
                .post(formBody)
                .build();

        // enqueue runs the call on an OkHttp worker thread, so both callbacks run off the main
        // thread and must not touch views directly.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only transport-level failures land here; HTTP error statuses arrive in
                // onResponse instead.
                showRequestFailure("Unable to load classes. Please try again.");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read here on the worker thread because string() blocks and can
                // consume the body only once. The status code is not checked, so an error page is
                // passed on and fails later in the JSON parse.
                final String mMessage = response.body().string();

                // A detached fragment has no activity, so the reply is dropped instead of
                // dereferencing null.
                if (getActivity() == null)
                    return;
                try {
                    // Views may only be changed on the main thread, so the parsing and picker
                    // updates are posted there.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            responceClass(mMessage);
                        }
                    });
                } catch (Exception E) {
                    System.out.println("data--33-" + E);
                }
            }
        });
    }

    /**
     * Parses the class reply, builds the class picker from the class names in reply order, and
     * then chains into the term request.
     */
    public void responceClass(final String mMessage) {

        pd.setVisibility(View.GONE);
        try {
            JSONObject json = new JSONObject(mMessage);
            Gson gson = new Gson();
            // Going through JSONObject first makes a non-JSON body throw here, which lands in the
            // catch below.
            final ComposeClass_Resp respClass = gson.fromJson(json.toString(), ComposeClass_Resp.class);

            List<String> list = new ArrayList<String>();

            // List index i matches reply index i; the click listener relies on this to map a
            // picked row back to its class id.
            for (int i = 0; i < respClass.getResponces().size(); i++) {
                list.add(respClass.getResponces().get(i).getClassName());
            }

            final ArrayAdapter dataAdapter = new ArrayAdapter(getContext(), R.layout.spinner_list_item, list);
            spiClass.setAdapter(dataAdapter);
            // setText with filter false shows the name without opening or filtering the dropdown.
            // An empty reply makes getItem(0) throw, so the toast shows and no term request is
            // made.
            spiClass.setText((CharSequence) dataAdapter.getItem(0), false);
            classId = respClass.getResponces().get(0).getClassId();

            spiClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    adapterView.getItemAtPosition(i);
                    // Example: picking the third row (i = 2) stores the id of the third class in
                    // the reply.
                    classId = respClass.getResponces().get(i).getClassId();
                    if (new ConnectionDetector(getActivity()).ISCONNECTED) {
                    }
                }
            });

        } catch (Exception E) {
            // Returning here stops the chain, so the terms stay unloaded when the classes fail.
            Toast.makeText(getContext(), "No classes could be loaded.", Toast.LENGTH_LONG).show();
            return;
        }
        // Terms are requested only after the class reply was parsed and a class preselected, so
        // ClassName carries the class shown in the picker.
        if (new ConnectionDetector(getActivity()).ISCONNECTED) {
            try {
                postRequestTerm();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the session, the class name as shown in the class picker and the client id to
     * ProgressReportTermDetail; responceTerm receives the reply on the main thread.
     */
    public void postRequestTerm() throws IOException {

        pd.setVisibility(View.VISIBLE);

        String postUrl = AppConstant.BaseUrl + "ProgressReportTermDetail";

        OkHttpClient client = new OkHttpClient();

        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("SessionId", new SharedPref(getActivity()).getSessionId())
                .addFormDataPart("ClassName", spiClass.getText().toString())
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .build();

        Request request = new Request.Builder()
                .url(postUrl)
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showRequestFailure("Unable to load terms. Please try again.");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Same worker-thread read and detach check as the class request.
                final String mMessage = response.body().string();

                if (getActivity() == null)
                    return;
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            responceTerm(mMessage);
                        }
                    });
                } catch (Exception E) {
                    System.out.println("data--33-" + E);
                }
            }
        });
    }

    /**
     * Fills the term picker with term names in reply order and preselects the first. A parse
     * failure or an empty reply is swallowed with no message, so the term picker may stay empty.
     */
    public void responceTerm(final String mMessage) {

        pd.setVisibility(View.GONE);
        try {
            JSONObject json = new JSONObject(mMessage);
            Gson gson = new Gson();
            final ExamScheduleTermResp resp = gson.fromJson(json.toString(), ExamScheduleTermResp.class);

            List<String> list = new ArrayList<String>();

            for (int i = 0; i < resp.getResponses().size(); i++) {
                list.add(resp.getResponses().get(i).getTerm());
            }


            final ArrayAdapter dataAdapter = new ArrayAdapter(getContext(), R.layout.spinner_list_item, list);
            spiTerm.setAdapter(dataAdapter);
            // The text set here is what postRequestExam later sends as Term.
            spiTerm.setText((CharSequence) dataAdapter.getItem(0), false);

            spiTerm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    adapterView.getItemAtPosition(i);
                    if (new ConnectionDetector(getActivity()).ISCONNECTED) {

                    }
                }
            });

        } catch (Exception E) {

        }
        if (new ConnectionDetector(getActivity()).ISCONNECTED) {
        }
    }

    /**
     * Posts the session, class name, client id, the fixed CoreAssement value "core" and the
     * current term text to ProgressReportExamNameDetail; the reply goes to responceExam. Both
     * picker texts are read at call time, so the class and term pickers should already hold
     * values.
     */
    public void postRequestExam() throws IOException {

        pd.setVisibility(View.VISIBLE);

        String postUrl = AppConstant.BaseUrl + "ProgressReportExamNameDetail";

        OkHttpClient client = new OkHttpClient();

        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("SessionId", new SharedPref(getActivity()).getSessionId())
                .addFormDataPart("ClassName", spiClass.getText().toString())
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("CoreAssement", "core")
                .addFormDataPart("Term", spiTerm.getText().toString())

                .build();

        Request request = new Request.Builder()
                .url(postUrl)
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showRequestFailure("Unable to load exams. Please try again.");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String mMessage = response.body().string();

                if (getActivity() == null)
                    return;
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            responceExam(mMessage);
                        }
                    });
                } catch (Exception E) {
                    System.out.println("data--33-" + E);
                }
            }
        });
    }

    /**
     * Fills the exam picker with exam names in reply order and preselects the first; parse errors
     * and an empty list are ignored without a message.
     */
    public void responceExam(final String mMessage) {

        pd.setVisibility(View.GONE);
        try {
            JSONObject json = new JSONObject(mMessage);
            Gson gson = new Gson();
            final ExamResp resp = gson.fromJson(json.toString(), ExamResp.class);

            List<String> list = new ArrayList<String>();

            for (int i = 0; i < resp.getResponses().size(); i++) {
                list.add(resp.getResponses().get(i).getExamName());
            }

            final ArrayAdapter dataAdapter = new ArrayAdapter(getContext(), R.layout.spinner_list_item, list);
            spiExam.setAdapter(dataAdapter);
            spiExam.setText((CharSequence) dataAdapter.getItem(0), false);

            spiExam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    adapterView.getItemAtPosition(i);

                    if (new ConnectionDetector(getActivity()).ISCONNECTED) {

                    }
                }
            });

        } catch (Exception E) {

        }
        if (new ConnectionDetector(getActivity()).ISCONNECTED) {
        }
    }

    /**
     * Posts the user id (the part before '@'), class name, classId, client id, member id and an
     * empty ExamId to ProgressReportSubjectNameDetail; the reply goes to responceSubject. classId
     * is sent empty unless responceClass or a click has already set it.
     */
    public void postRequestSubject() throws IOException {

        pd.setVisibility(View.VISIBLE);

        String postUrl = AppConstant.BaseUrl + "ProgressReportSubjectNameDetail";

        OkHttpClient client = new OkHttpClient();

        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("UserId", new SharedPref(getActivity()).getUserid().split("@")[0])
                .addFormDataPart("ClassName", spiClass.getText().toString())
                .addFormDataPart("ClassId", classId)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("CommMem_id", new SharedPref(getActivity()).getComemberid())
                .addFormDataPart("ExamId","")

                .build();

        Request request = new Request.Builder()
                .url(postUrl)
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showRequestFailure("Unable to load subjects. Please try again.");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String mMessage = response.body().string();

                if (getActivity() == null)
                    return;
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            responceSubject(mMessage);
                        }
                    });
                } catch (Exception E) {
                    System.out.println("data--33-" + E);
                }
            }
        });
    }

    /**
     * Fills the subject picker with subject names in reply order and preselects the first;
     * failures are ignored in the same way as the term and exam replies.
     */
    public void responceSubject(final String mMessage) {

        pd.setVisibility(View.GONE);
        try {
            JSONObject json = new JSONObject(mMessage);
            Gson gson = new Gson();
            final SubjectResp resp = gson.fromJson(json.toString(), SubjectResp.class);

            List<String> list = new ArrayList<String>();

            for (int i = 0; i < resp.getResponses().size(); i++) {
                list.add(resp.getResponses().get(i).getSubject());
            }

            final ArrayAdapter dataAdapter = new ArrayAdapter(getContext(), R.layout.spinner_list_item, list);
            spiSubject.setAdapter(dataAdapter);
            spiSubject.setText((CharSequence) dataAdapter.getItem(0), false);

            spiSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    adapterView.getItemAtPosition(i);

                    if (new ConnectionDetector(getActivity()).ISCONNECTED) {

                    }
                }
            });

        } catch (Exception E) {

        }
        if (new ConnectionDetector(getActivity()).ISCONNECTED) {
        }
    }

    /**
     * Shared failure path for all four requests: passes the activity, the toolbar progress bar and
     * the message to RequestFailure.show with a long toast duration.
     */
    private void showRequestFailure(final String msg) {
        RequestFailure.show(getActivity(), pd, msg, Toast.LENGTH_LONG);
    }
}
