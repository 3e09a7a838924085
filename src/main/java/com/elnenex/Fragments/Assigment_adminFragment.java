/*
 * Shows an assignment and notes list through three chained choices: classes, then subjects for the
 * chosen class, then assignments for that class and subject. Each level is fetched by an OkHttp
 * multipart POST to an AppConstant.BaseUrl endpoint when the connection detector reports a
 * connection, or read back from Assignment_Database when it does not. Control runs onCreateView,
 * postrequest_class, class_responce, postrequest_subject, subject_responce, postrequestStudent,
 * AssigmentResponce and then the adapter, with classname, subjectstr and comemberid shared as the
 * current selection. Successful replies overwrite the matching cache rows so the offline path can
 * replay them through the same parsers. Tapping a row posts a read status and then opens the file
 * in Lmsfileopen_Activity, and the onclick flag makes onResume reload the list once on return.
 */
package com.elnenex.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.DbHelper.Assignment_Database;
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.OpenDownloadFile;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.Lmsfileopen_Activity;
import com.elnenex.R;
import com.elnenex.Responce.AssigmentClassResp;
import com.elnenex.Responce.AssignmentResp;
import com.elnenex.entities.AssigmentClassResponce;
import com.elnenex.entities.AssignmentResponce;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Assigment_adminFragment extends Fragment {
    private View rootview;
    /**
     * Five parallel lists that AssigmentResponce rebuilds together, so index i of each describes
     * the same assignment; arrayList_classname holds each item's type, not a class name.
     */
    private ArrayList<String> arrayList_subject;
    private ArrayList<String> arrayList_date;
    private ArrayList<String> arrayList_PaperName;
    private ArrayList<String> arrayList_classname;
    private ArrayList<String> arrayList_FilepathUrl;
    private RecyclerView recyclerView_assignment;
    private AssignmentAdapter assignmentAdapter;
    /**
     * classname starts as the class name stored in prefs and is replaced by the first class in the
     * class reply, then by the user's pick; Category is the member type sent with every list
     * request.
     */
    private String classname, Category;
    TextInputLayout text_class;
    LayoutAnimationController controller;
    private ProgressBar pd;
    AutoCompleteTextView spi_class, spi_subject;
    /**
     * Empty until onCreateView reads it from prefs; it is sent as CommMem_Id or MemberId and is
     * part of the assignment cache key.
     */
    private String comemberid = "";
    AssigmentClassResp assigmentClassResp;
    /**
     * Current subject, set from the subject reply or the subject dropdown and sent with the
     * assignment request.
     */
    private String subjectstr = "";
    /**
     * Last parsed assignment reply; the adapter reads ContentId and ReadStatus from it by row
     * position, so it is swapped in the same UI-thread step that rebuilds the lists.
     */
    private AssignmentResp resp;
    TextView text_date;
    /**
     * Set when a row is opened: filepath_ID is that row's FilePath, and fileshow is its last path
     * segment, used as the name of the downloaded file.
     */
    String filepath_ID, fileshow;
    Assignment_Database assignment_database;
    Dialog dialog;
    ProgressBar progressBar;
    TextView text2;
    /**
     * Progress value from 0 to 100, shared by the showDialog counter thread and onProgressUpdate.
     */
    int status = 0;
    /**
     * Posts progress updates back to the looper of the thread that created the fragment.
     */
    Handler handler = new Handler();
    /**
     * Set to 1 when a file is opened so onResume reloads the assignment list exactly once on
     * return.
     */
    int onclick = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_assignment, container, false);
        getActivity().setTitle("Notes/Assignment");
        // The toolbar progress bar and the last-update label belong to the host activity, so they
        // are looked up through getActivity() rather than in rootview.
        pd = getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.GONE);
        text_date = getActivity().findViewById(R.id.text_date);
        text_date.setVisibility(View.VISIBLE);
        spi_class = (AutoCompleteTextView) rootview.findViewById(R.id.spi_class);
        spi_subject = (AutoCompleteTextView) rootview.findViewById(R.id.spi_subject);
        text_class = (TextInputLayout) rootview.findViewById(R.id.text_class);

        arrayList_subject = new ArrayList<String>();
        arrayList_date = new ArrayList<String>();
        arrayList_PaperName = new ArrayList<String>();
        arrayList_classname = new ArrayList<String>();
        arrayList_FilepathUrl = new ArrayList<String>();
        assignment_database = new Assignment_Database(getActivity());
        ConnectionDetector cd = new ConnectionDetector(getActivity());
        // Only a placeholder until class_responce takes the first class from the reply.
        classname = new SharedPref(getActivity()).getClassName();
        Category = new SharedPref(getActivity()).getMemberType();

        recyclerView_assignment = (RecyclerView) rootview.findViewById(R.id.recyclerview_assignment);
        recyclerView_assignment.setLayoutManager(new LinearLayoutManager(getActivity()));
        controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_from_right);
        recyclerView_assignment.setLayoutAnimation(controller);

        // Both branches enter the same chain: online fetches the classes, offline toasts and
        // replays the cached class reply through class_responce.
        if (cd.ISCONNECTED) {

            // Any exception while building the class request is dropped, leaving the dropdowns and
            // list empty.
            try {
                comemberid = new SharedPref(getActivity()).getComemberid();
                postrequest_class();
            } catch (Exception e) {
            }

        } else {
            Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
            comemberid = new SharedPref(getActivity()).getComemberid();
            class_responce(assignment_database.GetClassDetails());

        }
        return rootview;

    }

    /**
     * Shows the toolbar progress and posts ClientId, UserId, CommMem_Id and Category; the reply is
     * cached and then parsed on the UI thread by class_responce.
     */
    private void postrequest_class() throws IOException {

        pd.setVisibility(View.VISIBLE);
        String postUrl = AppConstant.BaseUrl + "AssignmentDetailNewStudentFacultyClass";
        OkHttpClient client = new OkHttpClient();
        // UserId sends only the text before the first "@": "ann@school" becomes "ann", and an id
        // with no "@" is sent whole.
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM).
                        addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("UserId", new SharedPref(getActivity()).getUserid().split("@")[0])
                .addFormDataPart("CommMem_Id", comemberid)
                .addFormDataPart("Category", Category)
                .build();
        Request request = new Request.Builder()
                .url(postUrl)
                .post(formBody)
                .build();

        // enqueue runs the call on an OkHttp worker thread, so both callbacks must hop to the UI
        // thread before touching views.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showRequestFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the body and is read even for error statuses, so
                // class_responce may receive error text that its catch then swallows.
                final String mMessage = response.body().string();
                System.out.println("data--111--" + mMessage);
                // Delete then insert, so the cache holds only the latest successful class reply. This runs
                // before the detach check, so the cache is refreshed even if the fragment is gone.
                if (response.isSuccessful()) {
                    assignment_database.DeleteclassRecord();
                    assignment_database.Insert_classdata(mMessage);
                }

                // A detached fragment stops after the cache write, so no view is touched without
                // an activity.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        class_responce(mMessage);
                    }
                });
            }
        });
    }


    /**
     * Parses the class reply into the class dropdown, preselects the first class and then always
     * starts the subject load, even when parsing failed. For example, a reply with classes 6A and
     * 7B shows 6A, sets classname to 6A and requests subjects for 6A.
     */
    public void class_responce(String responce) {
        // Called on the UI thread from both the online callback and the offline path, so the
        // progress bar can be hidden directly.
        pd.setVisibility(View.GONE);
        try {

            JSONObject jsonObject = new JSONObject(responce);
            Gson gson = new Gson();
            assigmentClassResp = gson.fromJson(jsonObject.toString(), AssigmentClassResp.class);
            ArrayList<String> classnamestr = new ArrayList<>();
            for (int i = 0; i < assigmentClassResp.getResponces().size(); i++) {
                classnamestr.add(assigmentClassResp.getResponces().get(i).getClassName());
            }

            ArrayAdapter<String> classAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_list_item, classnamestr);
            spi_class.setAdapter(classAdapter);
            // Passing false sets the text without running the dropdown filter. An empty class list
            // throws here, so the catch skips the listener and the subject load below runs with
            // the earlier classname.
            spi_class.setText(classAdapter.getItem(0), false);

            classname = assigmentClassResp.getResponces().get(0).getClassName();

            spi_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    adapterView.getItemAtPosition(i);
                    // Position i indexes the reply's list because the adapter was built from it in
                    // the same order.
                    classname = assigmentClassResp.getResponces().get(i).getClassName();
                    ConnectionDetector cd = new ConnectionDetector(getActivity());
                    // Online, a new class fetches its subjects; offline, the cached subjects for
                    // that class are replayed.
                    if (cd.ISCONNECTED) {
                        try {
                            postrequest_subject();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                        subject_responce(assignment_database.GetSubjectDetails(classname));
                    }
                }
            });
        } catch (Exception e) {

        }
        // Outside the try, so the first subject load runs whether or not the class reply parsed.
        ConnectionDetector cd = new ConnectionDetector(getActivity());
        if (cd.ISCONNECTED) {
            try {
                postrequest_subject();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            subject_responce(assignment_database.GetSubjectDetails(classname));
        }

    }

    /**
     * Posts the current class with the client, user, member and category fields; a successful
     * reply replaces that class's cached subjects before subject_responce parses it on the UI
     * thread.
     */
    private void postrequest_subject() throws IOException {

        pd.setVisibility(View.VISIBLE);
        String postUrl = AppConstant.BaseUrl + "AssignmentDetailNewStudentFacultySubject";
        // Captured so the cache rows are keyed by the class this request was sent for, even if
        // classname changes before the reply arrives.
        final String requestClassname = classname;
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM).
                        addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("UserId", new SharedPref(getActivity()).getUserid().split("@")[0])
                .addFormDataPart("ClassName", classname)
                .addFormDataPart("CommMem_Id", comemberid)
                .addFormDataPart("Category", Category)
                .build();
        // Logs the prefs values, not the class name being sent.
        System.out.println("data--111--" + new SharedPref(getActivity()).getClientId() + " " + new SharedPref(getActivity()).getClassName() + " " + new SharedPref(getActivity()).getStudentCode());


        Request request = new Request.Builder()
                .url(postUrl)
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showRequestFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String mMessage = response.body().string();
                if (response.isSuccessful()) {
                    assignment_database.DeleteSubjectRecord(requestClassname);
                    assignment_database.Insert_subjectdata(mMessage, requestClassname);
                }

                if (getActivity() == null) {
                    return;
                }


                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread, so the progress bar and dropdown can be updated
                        // here.
                        pd.setVisibility(View.GONE);
                        subject_responce(mMessage);
                    }
                });
            }
        });
    }

    /**
     * Reads the "Response" array and takes each object's "Subject" string; an empty array shows
     * the reply's "message" in a dialog and stops, leaving any earlier assignment list on screen.
     */
    public void subject_responce(String responce) {

        try {
            ArrayList<String> subject = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(responce);
            JSONArray array = jsonObject.getJSONArray("Response");
            if (array.length() == 0) {
                AlertDialog(jsonObject.getString("message"));
                return;
            }

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                subject.add(object.getString("Subject").toString());
            }

            ArrayAdapter<String> subjectAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_list_item, subject);
            spi_subject.setAdapter(subjectAdapter);
            // Preselects the first subject without filtering, matching the class dropdown.
            spi_subject.setText(subjectAdapter.getItem(0), false);


            subjectstr = subject.get(0);

            spi_subject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    adapterView.getItemAtPosition(i);

                    // The listener holds this reply's subject list, so position i matches the
                    // displayed item.
                    subjectstr = subject.get(i);

                    ConnectionDetector cd = new ConnectionDetector(getActivity());

                    if (cd.ISCONNECTED) {

                        try {
                            postrequestStudent();
                        } catch (Exception e) {
                        }

                    } else {

                        // Offline, the cached assignments for subject, member and class are
                        // replayed through the same parser.
                        AssigmentResponce(assignment_database.GetAssignmentDetails(subjectstr, comemberid, classname));
                    }


                }
            });
            // Loads assignments for the preselected first subject as soon as the subjects are
            // shown.
            ConnectionDetector cd = new ConnectionDetector(getActivity());

            if (cd.ISCONNECTED) {
                postrequestStudent();
            } else {
                AssigmentResponce(assignment_database.GetAssignmentDetails(subjectstr, comemberid, classname));
            }

        } catch (Exception e) {
        }
    }


    /**
     * Posts class, member, subject and category; successful replies replace the cache rows for
     * that subject, member and class, and AssigmentResponce is then called on the OkHttp thread.
     */
    private void postrequestStudent() throws IOException {

        pd.setVisibility(View.VISIBLE);
        String postUrl = AppConstant.BaseUrl + "AssignmentDetailNewStudentFaculty";
        // Captured so the cache key matches what this request sent, even if the user changes the
        // selection meanwhile.
        final String requestSubject = subjectstr, requestClassname = classname;
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM).
                        addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("UserId", new SharedPref(getActivity()).getUserid().split("@")[0])
                .addFormDataPart("ClassName", classname)
                .addFormDataPart("CommMem_Id", comemberid)
                .addFormDataPart("Subject", subjectstr)
                .addFormDataPart("Category", Category)
                .build();
        System.out.println("data--111--" + new SharedPref(getActivity()).getClientId() + " " + new SharedPref(getActivity()).getClassName() + " " + new SharedPref(getActivity()).getStudentCode());


        Request request = new Request.Builder()
                .url(postUrl)
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showRequestFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String mMessage = response.body().string();
                System.out.println("data--111--" + mMessage);
                if (response.isSuccessful()) {
                    // comemberid is not captured, but it is only assigned in onCreateView.
                    assignment_database.DeleteRecord(requestSubject, comemberid, requestClassname);
                    assignment_database.Insert(mMessage, requestSubject, comemberid, requestClassname);
                }
                if (getActivity() == null) {
                    return;
                }
                if (mMessage != null) {

                    // AssigmentResponce does its own hop to the UI thread, so it is called here
                    // directly.
                    AssigmentResponce(mMessage);

                }
            }
        });

    }


    /**
     * Parses the reply on the calling thread, then swaps resp and rebuilds the five lists and a
     * new adapter on the UI thread, or clears the list and shows the reply's message when it has
     * no items.
     */
    private void AssigmentResponce(String string) {

        int count = 0;
        try {
            JSONObject jsonObject = new JSONObject(string);
            Gson gson = new Gson();
            final AssignmentResp newResp = gson.fromJson(jsonObject.toString(), AssignmentResp.class);
            // Fixed before the hop; finalCount is an effectively final copy the Runnable can
            // capture.
            count = newResp.getAssignmentResponse().size();
            int finalCount = count;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resp = newResp;
                    pd.setVisibility(View.GONE);
                    // subjectstr and classname are read when the Runnable runs, not when the reply
                    // arrived.
                    text_date.setText(AppConstant.lastupdates + assignment_database.GetLastDate(subjectstr, comemberid, classname));
                    if (resp.getAssignmentResponse().size() == 0) {
                        // Removing the adapter clears rows from the previous selection before the
                        // message dialog appears.
                        recyclerView_assignment.setAdapter(null);
                        AlertDialog(resp.getMessage());
                        return;
                    }
                    // New lists are created rather than cleared, so an adapter already on screen
                    // keeps its own references until it is replaced below.
                    arrayList_subject = new ArrayList<String>();
                    arrayList_date = new ArrayList<String>();

                    arrayList_PaperName = new ArrayList<String>();
                    arrayList_classname = new ArrayList<String>();
                    arrayList_FilepathUrl = new ArrayList<String>();

                    for (int i = 0; i < finalCount; i++) {
                        arrayList_subject.add(resp.getAssignmentResponse().get(i).getSubject());
                        // A row with DateFrom A and DateTo B shows "A To B".
                        arrayList_date.add(resp.getAssignmentResponse().get(i).getDateFrom() + " To " + resp.getAssignmentResponse().get(i).getDateTo());
                        arrayList_classname.add(resp.getAssignmentResponse().get(i).getType());
                        arrayList_PaperName.add(resp.getAssignmentResponse().get(i).getPaperName());
                        arrayList_FilepathUrl.add(resp.getAssignmentResponse().get(i).getFilePath());

                    }

                    // Argument order matches the constructor: paper names, types, subjects, then
                    // dates.
                    assignmentAdapter = new AssignmentAdapter(getActivity(), arrayList_PaperName, arrayList_classname, arrayList_subject, arrayList_date);
                    recyclerView_assignment.setAdapter(assignmentAdapter);
                }
            });


        } catch (JSONException e) {
            // Only JSON errors are caught here; other exceptions propagate to the caller's thread.
            e.printStackTrace();
        }

    }

    /**
     * Binds the four parallel lists into card rows; the click action and read styling read resp by
     * position, so resp must hold the reply the lists were built from.
     */
    private class AssignmentAdapter extends RecyclerView.Adapter<AssignmentAdapter.myViewAdapter> {
        Context context;
        List<String> mData;
        List<String> datadate;
        List<String> data_subject;
        List<String> data_classname;

        public AssignmentAdapter(Context context, List<String> mData, List<String> data_classname, List<String> data_subject, List<String> datadate) {
            this.context = context;
            this.mData = mData;
            this.datadate = datadate;
            this.data_subject = data_subject;
            this.data_classname = data_classname;
        }

        @NonNull
        @Override
        public myViewAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(context).inflate(R.layout.assignment_adapter, parent, false);
            return new myViewAdapter(view);
        }

        @Override
        public void onBindViewHolder(@NonNull myViewAdapter holder, int position) {
            holder.text_assignment.setText(mData.get(position));
            holder.text_date.setText(datadate.get(position));
            holder.text_classname.setText(data_classname.get(position));
            holder.text_subject.setText(data_subject.get(position));
            holder.materialCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // position is the one captured at bind time; the row's ContentId is sent
                        // as read before its file is opened.
                        postrequestInsertReadStatus(resp.getAssignmentResponse().get(position).getContentId(), position);


                    } catch (Exception e) {

                    }
                }
            });
            // UnRead rows get the lightbold background; both branches set a bold typeface, so only
            // the background differs.
            if (resp.getAssignmentResponse().get(position).getReadStatus().equalsIgnoreCase("UnRead")) {
                holder.materialCardView.setBackgroundColor(getActivity().getResources().getColor(R.color.lightbold));
                holder.text_assignment.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                holder.materialCardView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                holder.text_assignment.setTypeface(Typeface.DEFAULT_BOLD);
            }
            // Forwards taps on the inner layout to the card, so both start the same read-and-open
            // flow.
            holder.parent_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.materialCardView.performClick();
                }
            });
            // Every row shares the fragment's slide-in animation controller.
            holder.parent_layout.setLayoutAnimation(controller);
        }

        @Override
        public int getItemCount() {
            // The row count comes from the paper-name list; the other lists have the same length
            // because they are filled in one loop.
            return mData.size();
        }

        private class myViewAdapter extends RecyclerView.ViewHolder {
            TextView text_assignment, text_date, text_subject, text_classname;
            LinearLayout parent_layout;
            CardView materialCardView;

            public myViewAdapter(@NonNull View itemView) {
                super(itemView);
                text_assignment = itemView.findViewById(R.id.textview_papername);
                text_date = itemView.findViewById(R.id.textview_date_from_to);
                text_subject = itemView.findViewById(R.id.textview_subject);
                text_classname = itemView.findViewById(R.id.textview_classname);
                parent_layout = itemView.findViewById(R.id.parent_layout_assignment);
                materialCardView = itemView.findViewById(R.id.card_assignment);
            }
        }
    }

    /**
     * Posts ClientId, MemberId and ContentId; the reply body is read but not inspected, so any
     * HTTP response, success or not, goes on to open the row's file.
     */
    private void postrequestInsertReadStatus(String ContentId, int position) throws IOException {

        pd.setVisibility(View.VISIBLE);
        String postUrl = AppConstant.BaseUrl + "InsertReadStatusAssignment";
        OkHttpClient client = new OkHttpClient();

        RequestBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM).
                addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("MemberId", comemberid)
                .addFormDataPart("ContentId", ContentId)
                .build();

        Request request = new Request.Builder()
                .url(postUrl)
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showRequestFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String responseMessage = response.body().string();
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        pd.setVisibility(View.GONE);
                        // Makes onResume reload the list after the viewer returns, picking up the
                        // new read status.
                        onclick = 1;
                        filepath_ID = arrayList_FilepathUrl.get(position);
                        // The file name is the last "/" segment: ".../docs/hw1.pdf" gives
                        // "hw1.pdf".
                        String[] s = filepath_ID.split("/");
                        fileshow = s[s.length - 1];
                        ConnectionDetector cd = new ConnectionDetector(getActivity());
                        // Launches the viewer with the file URL and module "Assignment"; offline,
                        // only a toast is shown.
                        if (cd.ISCONNECTED) {
                            Intent i = new Intent(getActivity(), Lmsfileopen_Activity.class);
                            i.putExtra("url", filepath_ID);
                            i.putExtra("module", "Assignment");
                            startActivity(i);

                        } else {
                            Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }


    /**
     * Opens a non-cancelable dialog with a horizontal bar and a numeric label, then starts a
     * thread that raises status by 1 every 200 ms and posts each value through handler; counting
     * alone from 0, 100 steps take about 20 seconds.
     */
    public void showDialog(Activity activity, String msg) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.downloaddailog);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progress_horizontal);
        text2 = (TextView) dialog.findViewById(R.id.value123);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (status < 100) {
                    status++;
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(status);
                            text2.setText(String.valueOf(status));
                            // When the posted value is 100, status is reset to 0, ready for the
                            // next dialog.
                            if (status == 100) {
                                status = 0;
                            }
                        }
                    });
                }
            }
        });
        thread.start();
    }

    /**
     * Downloads the file at filepath_ID, not the execute argument, into the app's external files
     * folder under "Digital School/Assignment/" as fileshow, then offers to open it.
     */
    private class DownloadFileFromURL extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the progress dialog on the UI thread before the background copy starts.
            showDialog(getActivity(), "");
        }


        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(filepath_ID);
                System.out.println("filepath_ID&&&&&&&=" + filepath_ID);
                URLConnection connection = url.openConnection();
                connection.connect();
                // getting file length
                int lenghtOfFile = connection.getContentLength();
                System.out.println("lenghtOfFile&&&&&&&=" + lenghtOfFile);
                // The inner catch covers the copy and the outer one covers URL and connection
                // failures; both return null, so onPostExecute runs either way.
                try {
                    // input stream to read file - with 8k buffer
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    // Output stream to write file

                    File mediaStorageDir = new File(getActivity().getExternalFilesDir(null) + "/Digital School/Assignment/");
                    // Creates any missing folders and does nothing when they already exist.
                    mediaStorageDir.mkdirs();
                    File file = new File(mediaStorageDir, fileshow);

                    OutputStream output = new FileOutputStream(file);
                    System.out.println("fileshow&&&&&&&=" + fileshow);
                    byte data[] = new byte[1024];

                    long total = 0;

                    // Reads up to 1024 bytes per chunk until read returns -1; the percent is total
                    // * 100 / length, so 512 of 2048 bytes gives 25.
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        System.out.println("total&&&&&&&=" + total);
                        // writing data to file
                        output.write(data, 0, count);
                    }
                    System.out.println("fileshow&&&&&&&=");
                    // flushing output
                    output.flush();
                    System.out.println("fileshow&&&&&&&=");
                    // closing streams
                    output.close();
                    System.out.println("fileshow&&&&&&&=");
                    input.close();
                    System.out.println("fileshow&&&&&&&=");

                } catch (Exception e) {
                    System.out.println("Exception first=" + e);
                }

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
            }

            return null;
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            // Overwrites the shared status, which the dialog thread posts to the bar and label on
            // its next step.
            status = Integer.parseInt(progress[0]);
        }

        /**
         * After completing background task
         * Dismiss the progress dialog after the file was downloaded
         **/
        @Override
        protected void onPostExecute(String file_url) {

            // Runs on the UI thread after doInBackground returns.
            dialog.dismiss();
            System.out.println("download");
            new MaterialAlertDialogBuilder(getActivity())
                    .setMessage("File downloaded.")
                    .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Rebuilds the same path the download wrote to and hands the File to
                            // OpenDownloadFile; the constructor call is its only use.
                            String mediaStorageDir = getActivity().getExternalFilesDir(null) + "/Digital School/Assignment/" + fileshow;
                            File fileget = new File(mediaStorageDir);
                            boolean exists = fileget.exists();
                            OpenDownloadFile open = new OpenDownloadFile(getActivity(), fileget);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).show();
        }


    }

    /**
     * Called from OkHttp worker threads; passes the activity, the toolbar progress bar and the
     * message to RequestFailure.show.
     */
    private void showRequestFailed() {
        RequestFailure.show(getActivity(), pd, "Please make sure that you are connected to internet.", Toast.LENGTH_LONG);
    }

    /**
     * Shows a message on the UI thread; pressing OK pops the fragment back stack, leaving this
     * screen.
     */
    private void AlertDialog_new(String msg) {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                pd.setVisibility(View.GONE);
                new MaterialAlertDialogBuilder(getActivity())
                        .setMessage(msg)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                getActivity().getSupportFragmentManager().popBackStack();

                            }
                        }).show();
            }
        });
    }

    /**
     * Non-cancelable message dialog, called only from UI-thread code in subject_responce and
     * AssigmentResponce; the Ok button closes it.
     */
    public void AlertDialog(String msg) {
        final MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(getActivity());
        dialog.setTitle("")
                .setCancelable(false)
                .setMessage(msg)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialog.setCancelable(true);
                    }
                }).show();

    }

    /**
     * After the file viewer returns, reloads assignments for the current class and subject once; a
     * failed call goes to showRequestFailed.
     */
    @Override
    public void onResume() {

        super.onResume();
        if (onclick == 1) {
            onclick = 0;
            try {
                postrequestStudent();
            } catch (Exception e) {

            }
        }

    }

}
