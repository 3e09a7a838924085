/*
 * Drives the exam syllabus screen as a chain: each *_responce handler parses a JSON body with
 * Gson, fills one dropdown, selects its first item and then calls the next step, so data moves
 * from class to subject to exam to syllabus rows. When connected the chain starts at
 * postrequest_class; when not, it starts at session_responce with the stored copy. class_id,
 * subject_id and exam_id are shared state, set by the handlers and by item clicks and read by the
 * syllabus request and the offline lookups. Network callbacks switch to the UI thread before
 * touching views or the database.
 */
package com.elnenex.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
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

import com.elnenex.DbHelper.ExamSyllabus_Database;
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.R;
import com.elnenex.Responce.ComposeClass_Resp;
import com.elnenex.Responce.ExamResp;
import com.elnenex.Responce.ExamSyllabusDetailsResp;
import com.elnenex.Responce.SessionLessionPlanResp;
import com.elnenex.Responce.SyllabusSubject_Resp;
import com.elnenex.entities.ComposeClass_Responce;
import com.elnenex.entities.ExamResponse;
import com.elnenex.entities.ExamSyllabusDetailsResponse;
import com.elnenex.entities.SessionLessionPlanResponse;
import com.elnenex.entities.SyllabusSubject_Responce;
import com.google.android.material.button.MaterialButton;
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

/**
 * Screen that walks a cascade of session, class, subject, exam and then syllabus details. Online,
 * each step posts a form request, stores the raw JSON in ExamSyllabus_Database and renders it.
 * Offline, or when a request fails, each step renders the JSON last stored for the same key
 * instead. Each handler ends by starting the next step, so one load runs the whole chain.
 */
public class ExamsyllabusFragment extends Fragment {
    /**
     * Inflated once and then reused, so later onCreateView calls return the same view without
     * running the load chain again.
     */
    private View rootview;
    /**
     * The progress bar lives in the activity's toolbar, not in this fragment's layout; each
     * request shows it and the handlers hide it.
     */
    private ProgressBar pd;
    /**
     * Last parsed class response; the class dropdown's click listener reads class ids from it by
     * position, so it must match the adapter built from it.
     */
    ComposeClass_Resp composeClass_resp;
    SessionLessionPlanResp sessionLessionPlanResp;
    SyllabusSubject_Resp syllabusSubject_resp;
    ExamResp examResp;
    AutoCompleteTextView spi_session;
    AutoCompleteTextView spi_class;
    AutoCompleteTextView spi_subject;
    AutoCompleteTextView spi_exam;
    RecyclerView recyclerView;
    /**
     * Last parsed syllabus response. DetailsAdapter reads topic, sub-topic and remark from it by
     * the same row position it uses for chapter names.
     */
    ExamSyllabusDetailsResp examSyllabusDetailsResp;
    DetailsAdapter detailsAdapter;

    /**
     * Selected ids start empty and are set to the first item whenever a list loads. They are
     * cleared again when a list comes back empty, and are sent as-is by the syllabus request.
     */
    String class_id = "";
    String subject_id = "";
    String exam_id = "";
    /**
     * Member id sent as CommMem_id with the class and subject requests.
     */
    String comemberid = "";
    ExamSyllabus_Database exam_db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The whole setup sits inside this null check, so the requests and listeners run only on
        // the first creation of the view.
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.fragment_examsyllabus, container, false);
            getActivity().setTitle("Exam Syllabus");
            pd = getActivity().findViewById(R.id.toolbar_progress_bar);
            pd.setVisibility(View.GONE);

            spi_session = rootview.findViewById(R.id.spi_session);
            spi_class = rootview.findViewById(R.id.spi_class);
            spi_subject = rootview.findViewById(R.id.spi_subject);
            spi_exam = rootview.findViewById(R.id.spi_exam);
            recyclerView = rootview.findViewById(R.id.recycler_View);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            // Parents use the stored student code, in both branches of the child-count check;
            // every other member type uses its own comember id. getTotalChild must parse as an
            // integer here, or parseInt throws.
            if (new SharedPref(getActivity()).getMemberType().equals("Parent")) {
                if (Integer.parseInt(new SharedPref(getActivity()).getTotalChild()) < 2) {
                    comemberid = new SharedPref(getActivity()).getStudentCode();
                } else {
                    comemberid = new SharedPref(getActivity()).getStudentCode();
                }
            } else {
                comemberid = new SharedPref(getActivity()).getComemberid();
            }

            // Local store of the raw JSON of each step, read whenever the device is offline or a
            // request fails.
            exam_db = new ExamSyllabus_Database(getActivity());

            ConnectionDetector cd = new ConnectionDetector(getActivity());
            // Online, the chain starts at the class request. Offline, it starts by rendering the
            // stored sessions, and session_responce then continues with the stored classes.
            if (cd.ISCONNECTED) {
                try {
                    postrequest_class();
                } catch (Exception e) {
                }
            } else {
                Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                session_responce(exam_db.Get_session());
            }


            MaterialButton btnget = rootview.findViewById(R.id.btn_get);
            btnget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button re-requests syllabus rows for the ids selected at the time of the
                    // click; offline it only shows a toast and leaves the list as it is.
                    if (cd.ISCONNECTED) {
                        try {
                            postrequest_exam_syllabusDetails();
                        } catch (Exception e) {

                        }
                    } else {
                        Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        return rootview;

    }


    /**
     * Posts only the client id. The response body is stored as the session JSON and rendered
     * whether or not the request succeeded; a failure does nothing.
     */
    private void postrequest_session() throws IOException {
        pd.setVisibility(View.VISIBLE);
        String path = AppConstant.BaseUrl + "SessionForLessonPlanAll";
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .build();
        Request request = new Request.Builder().url(path).post(formBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body must be read here, on OkHttp's background thread, before switching to
                // the UI thread to update the store and the views.
                final String mMessage = response.body().string();
                System.out.println("data--111--" + mMessage);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        exam_db.Deletesession();
                        exam_db.Insert_examsession(mMessage);
                        session_responce(mMessage);
                    }
                });

            }
        });

    }

    /**
     * Fills the session dropdown with session ids and shows the first one. Selecting a session has
     * no further effect. An empty list returns early and stops the chain, while a parse error is
     * swallowed and the chain still continues to classes.
     */
    public void session_responce(String message) {
        pd.setVisibility(View.GONE);
        try {
            JSONObject jsonObject = new JSONObject(message);
            sessionLessionPlanResp = new Gson().fromJson(jsonObject.toString(), SessionLessionPlanResp.class);
            ArrayList<String> sessionlist = new ArrayList<>();
            if (sessionLessionPlanResp.getResponses().size() == 0) {
                return;
            }
            for (int i = 0; i < sessionLessionPlanResp.getResponses().size(); i++) {
                sessionlist.add(sessionLessionPlanResp.getResponses().get(i).getSessionId());
            }
            ArrayAdapter<String> adapter_session = new ArrayAdapter<String>(getContext(),
                    R.layout.spinner_list_item,
                    sessionlist);

            spi_session.setAdapter(adapter_session);
            spi_session.setText(adapter_session.getItem(0), false);

            spi_session.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    parent.getItemAtPosition(position);

                }
            });

        } catch (Exception ex) {
        }

        // Connectivity is checked again at each step, so a chain that starts offline keeps reading
        // stored JSON, and one that starts online keeps requesting.
        if (new ConnectionDetector(getActivity()).ISCONNECTED) {
            try {
                postrequest_class();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            class_responce(exam_db.Get_class());
        }
    }

    /**
     * Requests the classes for this client and member. A failure hands RequestFailure a fallback
     * that renders the stored class JSON instead.
     */
    private void postrequest_class() throws IOException {
        pd.setVisibility(View.VISIBLE);
        String path = AppConstant.BaseUrl + "ClassForExamWiseSyllabus";
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("CommMem_id", comemberid)
                .build();
        Request request = new Request.Builder().url(path).post(formBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                RequestFailure.show(getActivity(), null, "Please make sure that you are connected to internet.", Toast.LENGTH_LONG,
                        () -> class_responce(exam_db.Get_class()));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String mMessage = response.body().string();
                System.out.println("data--111--" + mMessage);
                // The fragment may be detached by the time the response arrives; getActivity()
                // would then be null and runOnUiThread would throw, so the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a successful response replaces the stored class JSON, so an error
                        // body never overwrites the offline copy. It is still passed to
                        // class_responce, which may fail to parse it.
                        if (response.isSuccessful()) {
                            exam_db.Delete_class();
                            exam_db.Insert_examclass(mMessage);
                        }
                        class_responce(mMessage);
                    }
                });
            }
        });
    }

    /**
     * Lists class names and takes the first class's id as class_id. Picking another class updates
     * class_id and restarts the chain from subjects, which cascades down to exams and syllabus. An
     * empty list returns early, so subjects are not refreshed.
     */
    public void class_responce(String message) {
        pd.setVisibility(View.GONE);
        try {
            JSONObject jsonObject = new JSONObject(message);
            composeClass_resp = new Gson().fromJson(jsonObject.toString(), ComposeClass_Resp.class);
            ArrayList<String> class_list = new ArrayList<>();
            if (composeClass_resp.getResponces().size() == 0) {
                return;
            }
            for (int i = 0; i < composeClass_resp.getResponces().size(); i++) {
                class_list.add(composeClass_resp.getResponces().get(i).getClassName());
            }
            ArrayAdapter<String> adapter_classname = new ArrayAdapter<String>(getContext(),
                    R.layout.spinner_list_item,
                    class_list);

            spi_class.setAdapter(adapter_classname);
            spi_class.setText(adapter_classname.getItem(0), false);
            class_id = composeClass_resp.getResponces().get(0).getClassId();
            spi_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    parent.getItemAtPosition(position);

                    class_id = composeClass_resp.getResponces().get(position).getClassId();

                    if (new ConnectionDetector(getActivity()).ISCONNECTED) {
                        try {
                            postrequest_subject();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                        // Offline, subjects are looked up by the class name now shown, the same
                        // key postrequest_subject stores them under.
                        subject_responce(exam_db.Get_subject(spi_class.getText().toString()));
                    }
                }
            });

        } catch (Exception ex) {
        }
        if (new ConnectionDetector(getActivity()).ISCONNECTED) {
            try {
                postrequest_subject();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Runs even after a parse error, in which case the class field keeps whatever text it
            // had and subjects are loaded for that.
            subject_responce(exam_db.Get_subject(spi_class.getText().toString()));
        }
    }

    private void postrequest_subject() throws IOException {
        pd.setVisibility(View.VISIBLE);
        // Captured before the async call so that the stored entry and the failure fallback use the
        // class that was actually requested, even if the user picks another class first.
        final String className = spi_class.getText().toString();
        String path = AppConstant.BaseUrl + "SubjectForExamWiseSyllabus";
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("CommMem_id", comemberid)
                .addFormDataPart("ClassName", spi_class.getText().toString())
                .build();
        Request request = new Request.Builder().url(path).post(formBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                RequestFailure.show(getActivity(), null, "Please make sure that you are connected to internet.", Toast.LENGTH_LONG,
                        () -> subject_responce(exam_db.Get_subject(className)));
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
                        // The cache key is the class name the request was sent with, matching
                        // the key used for offline reads.
                        if (response.isSuccessful()) {
                            exam_db.Delete_subject(className);
                            exam_db.Insert_examsubject(className, mMessage);
                        }
                        subject_responce(mMessage);
                    }
                });
            }
        });
    }

    /**
     * Lists subject names and takes the first subject's id. Picking a subject updates subject_id
     * and re-requests exams, which in turn requests syllabus rows with the new subject_id.
     */
    public void subject_responce(String message) {
        pd.setVisibility(View.GONE);
        try {
            JSONObject jsonObject = new JSONObject(message);
            syllabusSubject_resp = new Gson().fromJson(jsonObject.toString(), SyllabusSubject_Resp.class);
            ArrayList<String> subject_list = new ArrayList<>();
            if (syllabusSubject_resp.getResponces().size() == 0) {
                // The previous class's subjects and subject id do not stay for this one, nor its exams.
                spi_subject.setAdapter(null);
                spi_subject.setText("", false);
                subject_id = "";
                clearExams();
                return;
            }
            for (int i = 0; i < syllabusSubject_resp.getResponces().size(); i++) {
                subject_list.add(syllabusSubject_resp.getResponces().get(i).getSubjectName());
            }
            ArrayAdapter<String> adapter_subjectname = new ArrayAdapter<String>(getContext(),
                    R.layout.spinner_list_item,
                    subject_list);

            spi_subject.setAdapter(adapter_subjectname);
            spi_subject.setText(adapter_subjectname.getItem(0), false);
            subject_id = syllabusSubject_resp.getResponces().get(0).getSubjectId();
            spi_subject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    parent.getItemAtPosition(position);
                    subject_id = syllabusSubject_resp.getResponces().get(position).getSubjectId();

                    if (new ConnectionDetector(getActivity()).ISCONNECTED) {
                        try {
                            postrequest_exam();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                        // Stored exams are keyed by the session and class texts only, so every
                        // subject of one class reads the same exam list.
                        exam_responce(exam_db.Get_exam_details(spi_session.getText().toString(), spi_class.getText().toString()));
                    }
                }
            });
        } catch (Exception ex) {
        }
        if (new ConnectionDetector(getActivity()).ISCONNECTED) {
            try {
                postrequest_exam();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Offline, this is the path that continues the chain after subjects have loaded.
            exam_responce(exam_db.Get_exam_details(spi_session.getText().toString(), spi_class.getText().toString()));
        }
    }


    /**
     * Requests the exam names for a class. The form sends AppConstant.session, while the cache key
     * uses the session dropdown's text captured below; subject_id is not sent.
     */
    private void postrequest_exam() throws IOException {
        pd.setVisibility(View.VISIBLE);
        // Both keys are captured before the call so that the cache write and the failure fallback
        // use the values from the time of sending.
        final String session = spi_session.getText().toString(), className = spi_class.getText().toString();
        String path = AppConstant.BaseUrl + "ExamName_Syllabus";
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("Session", AppConstant.session)
                .addFormDataPart("ClassName", spi_class.getText().toString())
                .build();
        Request request = new Request.Builder().url(path).post(formBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                RequestFailure.show(getActivity(), null, "Please make sure that you are connected to internet.", Toast.LENGTH_LONG,
                        () -> exam_responce(exam_db.Get_exam_details(session, className)));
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
                        if (response.isSuccessful()) {
                            exam_db.Delete_Exam(session, className);
                            exam_db.Insert_exams_details(session, className, mMessage);
                        }
                        exam_responce(mMessage);
                    }
                });
            }
        });
    }

    /**
     * Empties the exam field, exam_id and the syllabus rows, so a class without exams keeps none of
     * the previous class's.
     */
    private void clearExams() {
        spi_exam.setAdapter(null);
        spi_exam.setText("", false);
        exam_id = "";
        recyclerView.setAdapter(null);
    }

    /**
     * Lists exam names and takes the first exam id, then requests the syllabus for the current
     * class, subject and exam. An empty list clears the exams and returns before the syllabus
     * step.
     */
    public void exam_responce(String message) {
        pd.setVisibility(View.GONE);
        try {
            JSONObject jsonObject = new JSONObject(message);
            examResp = new Gson().fromJson(jsonObject.toString(), ExamResp.class);
            ArrayList<String> exam_list = new ArrayList<>();
            if (examResp.getResponses().size() == 0) {
                clearExams();
                return;
            }
            for (int i = 0; i < examResp.getResponses().size(); i++) {
                exam_list.add(examResp.getResponses().get(i).getExamName());
            }
            ArrayAdapter<String> adapter_examname = new ArrayAdapter<String>(getContext(),
                    R.layout.spinner_list_item,
                    exam_list);

            spi_exam.setAdapter(adapter_examname);
            spi_exam.setText(adapter_examname.getItem(0), false);
            exam_id = examResp.getResponses().get(0).getExamId();
            spi_exam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    parent.getItemAtPosition(position);
                    exam_id = examResp.getResponses().get(position).getExamId();
                    if (new ConnectionDetector(getActivity()).ISCONNECTED) {
                        try {
                            postrequest_exam_syllabusDetails();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                        // Offline, the stored syllabus key is the session text plus the three
                        // selected ids, matching the key postrequest_exam_syllabusDetails stores
                        // under.
                        details_response(exam_db.Get_exam_Syllabus(spi_session.getText().toString(), class_id, subject_id, exam_id));
                    }


                }
            });
        } catch (Exception ex) {
        }
        if (new ConnectionDetector(getActivity()).ISCONNECTED) {
            try {
                postrequest_exam_syllabusDetails();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            details_response(exam_db.Get_exam_Syllabus(spi_session.getText().toString(), class_id, subject_id, exam_id));
        }
    }

    /**
     * Last step of the chain. This is the only failure path that passes the progress bar to
     * RequestFailure, and the only response path that hides it itself, because details_response
     * does not.
     */
    private void postrequest_exam_syllabusDetails() throws IOException {
        pd.setVisibility(View.VISIBLE);
        // Snapshot of the four keys. The class fields can change while the request is in flight,
        // and the cache write must match what was sent. For example, with class_id "5" at send
        // time and "6" by the time the response arrives, the rows are still stored under "5".
        final String session = spi_session.getText().toString(), classId = class_id, subjectId = subject_id, examId = exam_id;

        String path = AppConstant.BaseUrl + "ExamWiseSyllabusDetails";
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("Session", AppConstant.session)
                .addFormDataPart("ClassId", class_id)
                .addFormDataPart("SubjectId", subject_id)
                .addFormDataPart("ExamId", exam_id)
                .build();
        Request request = new Request.Builder().url(path).post(formBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                RequestFailure.show(getActivity(), pd, "Please make sure that you are connected to internet.", Toast.LENGTH_LONG,
                        () -> details_response(exam_db.Get_exam_Syllabus(session, classId, subjectId, examId)));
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
                        if (response.isSuccessful()) {
                            exam_db.Delete_ExamSyllabus(session, classId, subjectId, examId);
                            exam_db.Insert_exams_Syllabus(session, classId, subjectId, examId, mMessage);
                        }
                        details_response(mMessage);
                    }
                });

            }
        });

    }


    /**
     * Builds one row per syllabus entry. An empty list shows the server's message in a dialog and
     * clears the rows. Parse errors are swallowed and leave the previous rows on screen.
     */
    private void details_response(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            examSyllabusDetailsResp = new Gson().fromJson(jsonObject.toString(), ExamSyllabusDetailsResp.class);
            ArrayList<String> chapter_list = new ArrayList<>();
            if (examSyllabusDetailsResp.getResponses().size() == 0) {
                AlertDialog(examSyllabusDetailsResp.getMessage());
                recyclerView.setAdapter(null);
                return;
            }
            for (int i = 0; i < examSyllabusDetailsResp.getResponses().size(); i++) {
                chapter_list.add(examSyllabusDetailsResp.getResponses().get(i).getChapterName());
            }
            // A new adapter is made for each result, so the chapter list and
            // examSyllabusDetailsResp stay the same length and stay aligned by position.
            detailsAdapter = new DetailsAdapter(getActivity(), chapter_list);
            recyclerView.setAdapter(detailsAdapter);
        } catch (Exception ex) {
        }
    }

    /**
     * Shows a non-cancelable message dialog with an empty title; the Ok button is the way to close
     * it.
     */
    public void AlertDialog(String message) {

        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(getActivity());
        dialog.setTitle("").setCancelable(false).setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog_btn, int which) {
                        dialog.setCancelable(true);
                    }
                }).show();
    }

    /**
     * Adapter whose row count is the chapter list's size, while the other three fields of each row
     * come from examSyllabusDetailsResp at the same index.
     */
    private class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.myViewAdapter> {
        List<String> mData;
        List<String> datadate;
        Context context;

        public DetailsAdapter(Context context, ArrayList<String> list) {
            this.context = context;
            this.mData = list;
        }

        @Override
        public DetailsAdapter.myViewAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_examsyllabusdetails, parent, false);
            return new myViewAdapter(view);
        }

        @Override
        public void onBindViewHolder(myViewAdapter myViewAdapter, int position) {

            // one bold span shared by every label prefix
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);

            String chapter = "Chapter:  " + mData.get(position);
            Spannable wordtoSpan = new SpannableString(chapter);
            // The bold span covers just the label: "Chapter:" is 8 characters, so indices 0 to 8,
            // leaving the two spaces and the value in normal type.
            wordtoSpan.setSpan(boldSpan, 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            myViewAdapter.text_chapter.setText(wordtoSpan);

            String topic = "Topic:  " + examSyllabusDetailsResp.getResponses().get(position).getTopicName();
            Spannable wordtoSpan1 = new SpannableString(topic);
            // "Topic:" is 6 characters, so the bold span is 0 to 6.
            wordtoSpan1.setSpan(boldSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            myViewAdapter.text_topic.setText(wordtoSpan1);

            String subTopic = "Sub-Topic:  " + examSyllabusDetailsResp.getResponses().get(position).getSubTopicName();
            Spannable wordtoSpan2 = new SpannableString(subTopic);
            // "Sub-Topic:" is 10 characters, counting the hyphen, so the bold span is 0 to 10.
            wordtoSpan2.setSpan(boldSpan, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            myViewAdapter.text_subtopic.setText(wordtoSpan2);

            String remark = "Remarks:  " + examSyllabusDetailsResp.getResponses().get(position).getRemark();
            Spannable wordtoSpan3 = new SpannableString(remark);
            // "Remarks:" is 8 characters, the same length as "Chapter:", so the bold span is again
            // 0 to 8.
            wordtoSpan3.setSpan(boldSpan, 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            myViewAdapter.text_remarks.setText(wordtoSpan3);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        /**
         * Holds the four text views of one syllabus row, looked up once when the row is created.
         */
        private class myViewAdapter extends RecyclerView.ViewHolder {
            TextView text_chapter, text_topic, text_subtopic, text_remarks;

            public myViewAdapter(View view) {
                super(view);
                text_chapter = view.findViewById(R.id.text_chapter);
                text_topic = view.findViewById(R.id.text_topic);
                text_subtopic = view.findViewById(R.id.text_sub_topic);
                text_remarks = view.findViewById(R.id.text_remarks);
            }
        }
    }
}
