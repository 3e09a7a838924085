/*
 * Lists a member's notes and assignments by class and subject, fetched from the server or, when
 * offline, read from the JSON cached in Assignment_Database. Loading runs as a chain: faculty
 * first get a class list, then everyone gets a subject list, then the assignment list for the
 * chosen subject. Each step's response both refills a dropdown and starts the next step, and
 * picking a new class or subject restarts the chain from that point. Tapping a row reports it as
 * read, then opens its file in Lmsfileopen_Activity. On returning, onResume reloads the list so
 * read highlighting is current.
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
import android.view.WindowManager;
import android.view.animation.Animation;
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
import androidx.annotation.Nullable;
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
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Selections are kept in classname, subjectstr, comemberid and Category. Every request and cache
 * lookup reads them, so they must be set before the chain that uses them starts.
 */
public class AssigmentFragment extends Fragment {
    /**
     * Latest parsed assignment response, replaced only on the UI thread. The adapter reads read
     * status and content ids from it by row position, so it must stay aligned with the row lists
     * built from the same response.
     */
    private AssignmentResp resp ;
    private AssignmentAdapter assignmentAdapter;
    TextView text_date;
    AutoCompleteTextView spi_subject,spi_class;
    private RecyclerView recyclerView_assignment;
    private ArrayList<String> arrayList_subject;
    private ArrayList<String> arrayList_date;
    private ArrayList<String> arrayList_PaperName;
    private ArrayList<String> arrayList_type;
    private ArrayList<String> arrayList_FilepathUrl;
    LayoutAnimationController controller;
    String filepath_ID,fileshow;
    Dialog dialog;
    ProgressBar progressBar;
     private View rootview;
    Assignment_Database assignment_database;
    TextView text2;
     TextInputLayout text_class;
    AssigmentClassResp assigmentClassResp;
    /**
     * Progress value in the range 0 to 100. It is shared by the timer thread in showDialog, the
     * handler posts that draw it, and the download task's progress updates.
     */
    int status=0;
    /**
     * Created with the fragment, so its posts run on the main thread where the dialog's views may
     * be touched.
     */
    Handler handler=new Handler();
    private String classname,Category,comemberid="",subjectstr="";
    private ProgressBar pd;
    /**
     * Set to 1 when a file is opened from a row, so that onResume knows to refresh the list once
     * on return.
     */
    int onclick=0;
    /**
     * Binds the views and reads the class name and member type from SharedPref. It then picks the
     * first step of the chain by member type and by whether a connection is present. Toolbar views
     * are looked up on the activity, not the fragment, because they live outside this layout.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_assignment, container, false);

        // The activity's shared toolbar spinner starts hidden and is shown only while a request is
        // running.
        getActivity().setTitle("Notes/Assignment");
        pd=(ProgressBar)getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.GONE);
        text_date=(TextView) getActivity().findViewById(R.id.text_date);
        text_date.setVisibility(View.VISIBLE);
        spi_class=(AutoCompleteTextView)rootview.findViewById(R.id.spi_class);
        spi_subject=(AutoCompleteTextView)rootview.findViewById(R.id.spi_subject);
        text_class=(TextInputLayout)rootview.findViewById(R.id.text_class);
        arrayList_subject = new ArrayList<>();
        arrayList_date = new ArrayList<>();
        arrayList_PaperName = new ArrayList<>();
        arrayList_type = new ArrayList<>();
        arrayList_FilepathUrl = new ArrayList<>();
        // Cache of earlier server responses. It is read only on the offline paths and refreshed
        // after each successful request.
        assignment_database=new Assignment_Database(getActivity());

        ConnectionDetector connectionDetector=new ConnectionDetector(getActivity());

        classname=new SharedPref(getActivity()).getClassName();
        Category=new SharedPref(getActivity()).getMemberType();

        recyclerView_assignment=(RecyclerView) rootview.findViewById(R.id.recyclerview_assignment);
        recyclerView_assignment.setLayoutManager(new LinearLayoutManager(getActivity()));


        // Online: faculty begin at the class list, and every other member type skips the class
        // dropdown and starts at the subject list for the stored class name.
        if(connectionDetector.ISCONNECTED){
            try {
                // Category is compared without case, so "faculty" and "FACULTY" take this branch
                // too.
                if(Category.equalsIgnoreCase("Faculty")){
                    comemberid=new SharedPref(getActivity()).getComemberid();
                    postrequest_class();
                }else{
                    // Students send their member id. Any other non-faculty type sends the stored
                    // student code in the CommMem_Id field instead.
                    if (Category.equalsIgnoreCase("Student")) {
                        comemberid = new SharedPref(getActivity()).getComemberid();
                    } else {
                        comemberid = new SharedPref(getActivity()).getStudentCode();
                    }
                    text_class.setVisibility(View.GONE);
                    postrequest_subject();
                }


            } catch (Exception e) {

            }
        }else {
            // Offline: the same branching runs, but the response handlers are fed cached JSON
            // rather than the network.
            Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
            if(Category.equalsIgnoreCase("Faculty")){
                comemberid=new SharedPref(getActivity()).getComemberid();
                 // The offline faculty path enters at class_responce with cached class JSON, so
                 // the rest of the chain continues exactly as it would after a live class
                 // response.
                 class_responce(assignment_database.GetClassDetails());
            }else{
                if (Category.equalsIgnoreCase("Student")) {
                    comemberid = new SharedPref(getActivity()).getComemberid();
                } else {
                    comemberid = new SharedPref(getActivity()).getStudentCode();
                }
                text_class.setVisibility(View.GONE);
                subject_responce(assignment_database.GetSubjectDetails(classname));
            }
        }


        return rootview;
    }
    /**
     * Posts the member's identity to the class-list endpoint on an OkHttp worker thread. A
     * successful body replaces the cached class data before the UI thread parses it in
     * class_responce.
     */
    private void postrequest_class() throws IOException {
        pd.setVisibility(View.VISIBLE);
        String postUrl=AppConstant.BaseUrl+"AssignmentDetailNewStudentFacultyClass";

        OkHttpClient client=new OkHttpClient();
        MultipartBody multipartBody=null;

        // The UserId field keeps only the part before the first "@", so "abc@site" is sent as
        // "abc". A value with no "@" is sent whole.
        multipartBody=new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("ClientId",new SharedPref(getActivity()).getClientId())
                .addFormDataPart("UserId",new SharedPref(getActivity()).getUserid().split("@")[0])
                .addFormDataPart("CommMem_Id",comemberid)
                .addFormDataPart("Category",Category)
                .build();
        Request request=new Request.Builder()
                .url(postUrl)
                .post(multipartBody)
                .build();
        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, not the UI
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showRequestFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in a final local for both the
                // cache write and the UI callback.
                final String mMessage = response.body().string();
                System.out.println("data--111--"+  mMessage);
                if (response.isSuccessful()) {
                    // The cache is replaced only on a 2xx status. A non-2xx body is still handed
                    // to class_responce, so its message can be shown without being cached.
                    assignment_database.DeleteclassRecord();
                    assignment_database.Insert_classdata(mMessage);
                }

                // A fragment detached while the request ran has no activity, so the UI step is
                // dropped instead of dereferencing null.
                if(getActivity() == null){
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
     * Parses class JSON through Gson, fills the class dropdown, and selects the first class. It
     * then loads subjects for that class from the network or the cache.
     */
    public void class_responce(String mMessage) {
        pd.setVisibility(View.GONE);
        try {
            assigmentClassResp =  new Gson().fromJson(new JSONObject(mMessage).toString(),
                    AssigmentClassResp.class);
            ArrayList<String>arrayList_class=new ArrayList<>();
            // With no classes it clears the list, shows a dialog whose Ok pops this fragment, and
            // returns before any subject request.
            if(assigmentClassResp.getResponces().size()==0) {
                recyclerView_assignment.setAdapter(null);
                AlertDialog_back(assigmentClassResp.getMessage());
                return;
            }else{
                for(int i=0;i<assigmentClassResp.getResponces().size();i++){
                        arrayList_class.add(assigmentClassResp.getResponces().get(i).getClassName());
                }
                final ArrayAdapter<String> arrayAdapter=new ArrayAdapter<String>(getContext(),R.layout.spinner_list_item, arrayList_class);
                spi_class.setAdapter(arrayAdapter);
                // Passing false sets the text without filtering, so the dropdown keeps offering
                // every class.
                spi_class.setText(arrayAdapter.getItem(0),false);
                classname=assigmentClassResp.getResponces().get(0).getClassName();
                // Dropdown positions match response indices because the adapter list was built in
                // response order. Picking class 2 sets classname to the third entry's name and
                // reloads its subjects.
                spi_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        parent.getItemAtPosition(position);
                        classname=assigmentClassResp.getResponces().get(position).getClassName();
                        ConnectionDetector connectionDetector=new ConnectionDetector(getActivity());
                        if(connectionDetector.ISCONNECTED){
                            try {

                                postrequest_subject();

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }else{
                            Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                            subject_responce(assignment_database.GetSubjectDetails(classname));
                        }

                    }
                });

            }
        } catch (Exception e) {

        }
        // Reached after a non-empty response, or after a parse exception was swallowed. In the
        // exception case subjects load for whatever classname already holds.
        ConnectionDetector connectionDetector=new ConnectionDetector(getActivity());
        if(connectionDetector.ISCONNECTED){
            try {

                postrequest_subject();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            subject_responce(assignment_database.GetSubjectDetails(classname));
        }
    }
    /**
     * Posts the current class to the subject endpoint. It caches the body under that class on
     * success, then hands it to subject_responce on the UI thread.
     */
    private void postrequest_subject() throws IOException {

        pd.setVisibility(View.VISIBLE);
        String postUrl=AppConstant.BaseUrl+"AssignmentDetailNewStudentFacultySubject";
        // The class is captured at send time, so the cache entry is keyed to the class actually
        // requested even if the user picks another before the reply arrives.
        final String requestClassname = classname;

        OkHttpClient client=new OkHttpClient();
        MultipartBody multipartBody=null;

        multipartBody=new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("ClientId",new SharedPref(getActivity()).getClientId())
                .addFormDataPart("UserId",new SharedPref(getActivity()).getUserid().split("@")[0])
                .addFormDataPart("ClassName",classname)
                .addFormDataPart("CommMem_Id",comemberid)
                .addFormDataPart("Category",Category)
                .build();
        System.out.println("data--111--"+  new SharedPref(getActivity()).getClientId()+" "+new SharedPref(getActivity()).getClassName() +" "+new SharedPref(getActivity()).getStudentCode());
        Request request=new Request.Builder()
                .url(postUrl)
                .post(multipartBody)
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
                    // Delete-then-insert keeps at most one cached subject response per class name.
                    assignment_database.DeleteSubjectRecord(requestClassname);
                    assignment_database.Insert_subjectdata(mMessage,requestClassname);
                }

                if(getActivity() == null){
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setVisibility(View.GONE);
                        subject_responce(mMessage);
                    }
                });
            }
        });
    }
     /**
      * Reads the "Response" array's "Subject" strings into the subject dropdown and selects the
      * first one. It then fetches assignments for it, or reads them from the cache when offline.
      * Parse errors are swallowed, which leaves the previous list on screen.
      */
     public void subject_responce(String mMessage) {

        try {
            // This local list shadows the field of the same name. It backs the dropdown and its
            // click listener, while the field holds the per-row subjects of the assignment list.
            ArrayList<String>arrayList_subject=new ArrayList<>();
            JSONObject object = new JSONObject(mMessage);
            JSONArray jsonArray=object.getJSONArray("Response");
            // With no subjects, parents and students get a dialog that leaves the screen, since
            // they have no class to switch. Other member types get a plain dialog so they can pick
            // another class.
            if(jsonArray.length()==0) {
                recyclerView_assignment.setAdapter(null);
                if(new SharedPref(getActivity()).getMemberType().equalsIgnoreCase("Parent") || new SharedPref(getActivity()).getMemberType().equalsIgnoreCase("Student")) {
                    AlertDialog_back(object.getString("message"));
                }else{
                    AlertDialog(object.getString("message"));
                }
                return;
            }else{
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    arrayList_subject.add(jsonObject.getString("Subject").toString());

                }
                final ArrayAdapter<String> arrayAdapter=new ArrayAdapter<String>(getContext(),R.layout.spinner_list_item, arrayList_subject);
                spi_subject.setAdapter(arrayAdapter);
                spi_subject.setText(arrayAdapter.getItem(0),false);
                // The first subject is stored here as well as shown, because the assignment
                // request and the cache key read subjectstr, not the dropdown text.
                subjectstr=arrayList_subject.get(0);
                // Selecting a subject refetches only the assignment list. The class and subject
                // dropdowns keep their contents.
                spi_subject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        parent.getItemAtPosition(position);
                        subjectstr=arrayList_subject.get(position);
                        ConnectionDetector connectionDetector=new ConnectionDetector(getActivity());
                        if(connectionDetector.ISCONNECTED){
                            try {
                                postrequestStudent();
                            } catch (Exception e) {

                            }
                        }else{

                            AssigmentResponce(assignment_database.GetAssignmentDetails(subjectstr,comemberid,classname));
                        }

                    }
                });
            }
            // Runs only on the non-empty path, because the empty case returned above.
            ConnectionDetector connectionDetector=new ConnectionDetector(getActivity());
            if(connectionDetector.ISCONNECTED){
                postrequestStudent();
            }else{

                AssigmentResponce(assignment_database.GetAssignmentDetails(subjectstr,comemberid,classname));
            }
        } catch (Exception e) {

        }

    }

    /**
     * Posts class, subject and member to the assignment endpoint. On success it replaces the cache
     * row keyed by subject, member and class, then passes the body to AssigmentResponce. onResume
     * also calls it to refresh read status.
     */
    private void postrequestStudent() throws IOException {
        pd.setVisibility(View.VISIBLE);
        String postUrl=AppConstant.BaseUrl+"AssignmentDetailNewStudentFaculty";
        // Subject and class are captured at send time, so the cache key matches the request even
        // if the selection changes before the reply.
        final String requestSubject = subjectstr, requestClassname = classname;

        OkHttpClient client=new OkHttpClient();
        MultipartBody multipartBody=null;

        multipartBody=new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("ClientId",new SharedPref(getActivity()).getClientId())
                .addFormDataPart("UserId",new SharedPref(getActivity()).getUserid().split("@")[0])
                .addFormDataPart("ClassName",classname)
                .addFormDataPart("CommMem_Id",comemberid)
                .addFormDataPart("Subject",subjectstr)
                .addFormDataPart("Category",Category)
                .build();
        System.out.println("data--111--"+  new SharedPref(getActivity()).getClientId()+" "+new SharedPref(getActivity()).getClassName() +" "+new SharedPref(getActivity()).getStudentCode());
        Request request=new Request.Builder()
                .url(postUrl)
                .post(multipartBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showRequestFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String mMessage = response.body().string();
                System.out.println("data--111--"+  mMessage);
                if (response.isSuccessful()) {
                    // comemberid is read when the reply arrives, not captured. It is set once in
                    // onCreateView and not reassigned afterwards.
                    assignment_database.DeleteRecord(requestSubject,comemberid,requestClassname);
                    assignment_database.Insert(mMessage,requestSubject,comemberid,requestClassname);
                }

                if(getActivity() == null){
                    return;
                }
                // AssigmentResponce is called from this worker thread. It parses here and moves
                // only the view work onto the UI thread.
                if(mMessage!=null){
                    AssigmentResponce(mMessage);
                }


            }
        });
    }

    /**
     * Turns assignment JSON into the per-row lists and a new adapter. It also shows the
     * last-update date that Assignment_Database holds for the current subject, member and class.
     */
    private void AssigmentResponce(String mMessage) {
        try {
            JSONObject object = new JSONObject(mMessage);
            // Parsing runs off the UI thread, and the result is published to resp only inside the
            // UI runnable. The adapter and click handlers therefore never see a response that does
            // not match the lists they were given.
            final AssignmentResp newResp=new Gson().fromJson(object.toString(),AssignmentResp.class);
            final int size=newResp.getAssignmentResponse().size();

            // getActivity is not null-checked here. Callers must make sure the fragment is still
            // attached.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Setting resp and rebuilding every list together keeps row positions
                    // consistent across mData, data_type, data_subject, datadate,
                    // arrayList_FilepathUrl and resp.
                    resp=newResp;
                    pd.setVisibility(View.GONE);
                    // The date comes from the cache, not the response, so it reflects the last
                    // successful save for this subject, member and class.
                    text_date.setText(AppConstant.lastupdates+assignment_database.GetLastDate(subjectstr,comemberid,classname));
                    if(resp.getAssignmentResponse().size()==0) {
                        recyclerView_assignment.setAdapter(null);
                        AlertDialog(resp.getMessage());
                    }else{
                        arrayList_subject = new ArrayList<>();
                        arrayList_date = new ArrayList<>();
                        arrayList_PaperName = new ArrayList<>();
                        arrayList_type = new ArrayList<>();
                        arrayList_FilepathUrl = new ArrayList<>();

                        for(int i=0;i<size;i++){

                            arrayList_subject.add(resp.getAssignmentResponse().get(i).getSubject());
                            // The date range is joined into one string, so a range from 01-04 to
                            // 05-04 shows as "01-04 To 05-04".
                            arrayList_date.add(resp.getAssignmentResponse().get(i).getDateFrom()+" "+"To"+" "+resp.getAssignmentResponse().get(i).getDateTo());
                            // The type list holds each item's Type, and that is what the
                            // second column shows.
                            arrayList_type.add(resp.getAssignmentResponse().get(i).getType());
                            arrayList_PaperName.add(resp.getAssignmentResponse().get(i).getPaperName());
                            arrayList_FilepathUrl.add(resp.getAssignmentResponse().get(i).getFilePath());
                        }

                        // Argument order matches the constructor: paper names, types
                        // (data_type), subjects, dates.
                        assignmentAdapter=new AssignmentAdapter(getActivity(),arrayList_PaperName,arrayList_type,arrayList_subject,arrayList_date);
                        recyclerView_assignment.setAdapter(assignmentAdapter);
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one card per assignment from parallel string lists. Each row's click and highlight
     * also index into resp by position, so every list and resp must have the same length.
     */
    private class AssignmentAdapter extends RecyclerView.Adapter<AssignmentAdapter.myViewAdapter>{
        Context context;
        List<String> mData;
        List<String> datadate;
        List<String> data_subject;
        List<String> data_type;

        /**
         * The lists are stored by reference, not copied. AssigmentResponce therefore builds new
         * lists for each adapter instead of clearing old ones.
         */
        public AssignmentAdapter(Context context, List<String> mData,List<String> data_type,List<String> data_subject,List<String> datadate) {
            this.context = context;
            this.mData = mData;
            this.datadate=datadate;
            this.data_subject=data_subject;
            this.data_type=data_type;

        }
        @Override
        public myViewAdapter onCreateViewHolder(ViewGroup parent, int i) {
            LayoutInflater inflater=LayoutInflater.from(context);
            View v= inflater.inflate(R.layout.assignment_adapter,parent,false);
            return new myViewAdapter(v);
        }

        @Override
        public void onBindViewHolder(final myViewAdapter holder, final int position) {
            // Each view is reset on every bind, because recycled holders still carry the previous
            // row's text, listeners and colours.
            holder.text_assignment.setText(mData.get(position));
            holder.text_date.setText(datadate.get(position));
            holder.text_classname.setText(data_type.get(position));
            holder.text_subject.setText(data_subject.get(position));
            // Tapping a card sends the row's content id to the read-status endpoint. That
            // request's reply opens the file at the same position.
            holder.materialCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        postrequestInsertReadStatus(resp.getAssignmentResponse().get(position).getContentId(),position);

                    } catch (Exception e) {

                    }
                }
            });
            // Taps on the inner layout are forwarded, so the whole card opens the file the same
            // way.
            holder.parent_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.materialCardView.performClick();
                }
            });

            // Unread rows get the lightbold background and read rows get white. Both set a
            // background explicitly, so a recycled holder never keeps the other state's colour.
            if(resp.getAssignmentResponse().get(position).getReadStatus().equalsIgnoreCase("UnRead")){
                holder.materialCardView.setBackgroundColor(getActivity().getResources().getColor(R.color.lightbold));
                holder.text_assignment.setTypeface(Typeface.DEFAULT_BOLD);
            }
            else {
                holder.materialCardView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                holder.text_assignment.setTypeface(Typeface.DEFAULT_BOLD);
            }
            final Animation animation = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.item_animation_scale);
            // Each row's scale animation is delayed 100 ms per position, so row 3 starts 300 ms
            // after row 0.
            animation.setStartOffset(position*100);
            holder.parent_layout.setAnimation(animation);
            animation.start();

        }

        @Override
        public int getItemCount() {
            // Row count comes from the paper-name list, which has one entry per response item.
            return mData.size();
        }

        /**
         * Caches the row's views once, when the row is inflated, so binding does not repeat
         * findViewById.
         */
        private class myViewAdapter extends RecyclerView.ViewHolder{
            TextView text_assignment,text_date,text_subject,text_classname;
            CardView materialCardView;
             LinearLayout parent_layout;
            public myViewAdapter(View itemView) {
                super(itemView);
                text_assignment=(TextView)itemView.findViewById(R.id.textview_papername);
                text_date=(TextView)itemView.findViewById(R.id.textview_date_from_to);
                text_subject=(TextView)itemView.findViewById(R.id.textview_subject);
                text_classname=(TextView)itemView.findViewById(R.id.textview_classname);
                parent_layout=(LinearLayout)itemView.findViewById(R.id.parent_layout_assignment);
                materialCardView =(CardView) itemView.findViewById(R.id.card_assignment);
            }
        }
    }

    /**
     * Reports the row's content as read for this member. On any reply, it opens the row's file URL
     * in Lmsfileopen_Activity when a connection is present.
     */
    private void postrequestInsertReadStatus(String contentId, final int position) throws IOException {

        pd.setVisibility(View.VISIBLE);
        String postUrl=AppConstant.BaseUrl+"InsertReadStatusAssignment";

        OkHttpClient client=new OkHttpClient();
        MultipartBody multipartBody=null;

        // Unlike the list requests, this sends MemberId and ContentId and no UserId or Category.
        multipartBody=new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("ClientId",new SharedPref(getActivity()).getClientId())
                .addFormDataPart("MemberId",comemberid)
                .addFormDataPart("ContentId",contentId)
                .build();
        Request request=new Request.Builder()
                .url(postUrl)
                .post(multipartBody)
                .build();
        // Both callbacks hide the toolbar spinner on the UI thread. The file opens only on the
        // response path, whatever its status code.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if(getActivity() == null){
                    return;
                }
                // Toasts must be shown from the UI thread
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and discarded, so the reply's content does not affect what
                // happens next.
                response.body().string();
                if(getActivity() == null){
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setVisibility(View.GONE);
                        // Setting the flag before starting the activity makes onResume refetch the
                        // list when the user returns, which updates the read highlighting.
                        onclick=1;
                        filepath_ID=arrayList_FilepathUrl.get(position);
                        // The file name is the text after the last "/", so "docs/week1/notes.pdf"
                        // gives "notes.pdf". That name is what the download task saves the file
                        // under.
                        String[] book__nameSPLITER = filepath_ID.split("/");
                        fileshow = book__nameSPLITER[(book__nameSPLITER.length - 1)];
                        ConnectionDetector connectionDetector=new ConnectionDetector(getActivity());
                        // Connectivity is checked again here because it may have dropped while the
                        // read-status request was in flight.
                        if(connectionDetector.ISCONNECTED){
                            Intent i=new Intent(getActivity(),Lmsfileopen_Activity.class);
                            i.putExtra("url",filepath_ID);
                            i.putExtra("module","Assignment");
                            startActivity(i);
                        }else{
                            Toast.makeText(getActivity(),
                                    "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                        }
                    }
                });


            }
        });
    }


    /**
     * Shows a non-cancellable progress dialog, then starts a thread that steps status from its
     * current value to 100. Each 200 ms step posts the new value to the bar and label, so starting
     * from 0 takes about 20 seconds.
     */
    public  void showDialog(Activity activity, String msg){
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.downloaddailog);
        progressBar = (ProgressBar)dialog.findViewById(R.id.progress_horizontal);
        text2 = (TextView) dialog.findViewById(R.id.value123);
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The loop reads and writes the shared status field, so download progress written to
        // status moves the timer forward and shortens the remaining wait.
        new Thread(new Runnable() {
            public void run() {
                while (status < 100) {

                    status++;
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // Views may only be touched on the main thread, so each step is posted through
                    // the handler instead of updating them from this thread.
                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(status);
                            text2.setText(String.valueOf(status));
                            // After the bar shows 100, status is reset to 0 so the next dialog
                            // starts from empty.
                            if (status == 100) {
                                status = 0;
                            }
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * Downloads the file at filepath_ID into the app's external files directory under the name in
     * fileshow. It shows the progress dialog while running and then offers to open the file.
     */
    private class DownloadFileFromURL extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(getActivity(),"");
        }

        @Override
        protected String doInBackground(String... params) {
            int count;
            try {
                // The URL and file name come from fields set when a row was tapped, not from
                // execute's parameters.
                URL url= new URL(filepath_ID);
                System.out.println("filepath_ID&&&&&&&="+filepath_ID);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                int lenghtOfFile = conexion.getContentLength();
                System.out.println("lenghtOfFile&&&&&&&="+lenghtOfFile);
                try {
                    InputStream input = new BufferedInputStream(url.openStream(), 8192); //InputStream
                    // mkdirs creates any missing parent folders. It does nothing when they already
                    // exist.
                    File newFilePath=new File(getActivity().getExternalFilesDir(null) + "/Digital School/Assignment/");
                    newFilePath.mkdirs();
                    File outputFile = new File(newFilePath, fileshow);  //Make an object of File
                    FileOutputStream output = new FileOutputStream(outputFile); //OutPut Stream
                    System.out.println("fileshow&&&&&&&="+fileshow);
                    byte data[] = new byte[1024];
                    long total = 0;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // Progress is bytes read out of the content length, so 512 of 2048 bytes
                        // publishes "25".
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        System.out.println("total&&&&&&&="+total);
                        output.write(data, 0, count);
                    }
                    System.out.println("fileshow&&&&&&&=");
                    output.flush();
                    System.out.println("fileshow&&&&&&&=");
                    output.close();
                    System.out.println("fileshow&&&&&&&=");
                    input.close();
                    System.out.println("fileshow&&&&&&&=");
                } catch (Exception e) {
                    System.out.println("Exception first="+e);

                }

            } catch (Exception e) {Log.e("Error: ", e.getMessage());}
            // The result is always null. onPostExecute ignores it and shows the "File downloaded."
            // dialog even when the download failed.
            return null;
        }

        protected void onProgressUpdate(String... progress) {

            // Runs on the UI thread and overwrites the shared status with the real download
            // percentage.
            status = (Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String unused) {
            // The dialog is dismissed here, before the timer thread's loop has necessarily ended.
            dialog.dismiss();
            System.out.println("download");
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
            builder.setMessage("File downloaded.");
            builder.setPositiveButton("Open", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Rebuilds the same path the download wrote to, from the same directory and
                    // fileshow, and hands it to OpenDownloadFile.
                    String data=getActivity().getExternalFilesDir(null) + "/Digital School/Assignment/" + fileshow;
                    final File file = new File(data);
                    file.exists();
                    new OpenDownloadFile(getActivity(), file);

                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();

        }
    }
    /**
     * Shows a non-cancellable message dialog. Ok closes it and leaves the user on this screen, so
     * another class or subject can be picked.
     */
    public  void AlertDialog(String msg){

        final MaterialAlertDialogBuilder dialog=new MaterialAlertDialogBuilder(getActivity());
        dialog.setTitle("").setCancelable(false)
                .setMessage(msg)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dia, int which) {
                        dialog.setCancelable(true);
                    }
                })
                .show();
    }

    /**
     * Same dialog as AlertDialog, except Ok also pops the fragment back stack, taking the user off
     * this screen.
     */
    public  void AlertDialog_back(String msg){

        final MaterialAlertDialogBuilder dialog=new MaterialAlertDialogBuilder(getActivity());
        dialog.setTitle("").setCancelable(false)
                .setMessage(msg)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dia, int which) {
                        dialog.setCancelable(true);
                        // Popping the back stack leaves this fragment when there is nothing to
                        // list.
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                })
                .show();
    }

    /**
     * Can be called from any thread, since it moves itself onto the UI thread. It hides the
     * spinner, shows the message, and pops back on OK.
     */
    private void AlertDialog_new(final String msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pd.setVisibility(View.GONE);

                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
                builder.setMessage(msg);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                });

                builder.show();
            }
        });
    }

    /**
     * Refreshes the assignment list once after returning from a file opened through a row tap.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request, so later resumes that did not open a file do not
        // refetch.
        if(onclick==1){
            onclick=0;
            try {
                postrequestStudent();
            } catch (Exception e) {

            }
        }

    }

    /**
     * Shared failure path for the three list requests. It hands the activity, the toolbar spinner
     * and the connectivity message to RequestFailure.
     */
    private void showRequestFailed() {
        RequestFailure.show(getActivity(), pd, "Please make sure that you are connected to internet.", Toast.LENGTH_LONG);
    }
}
