/*
 * Shows a class's syllabus through three chained server lookups: first the subjects for the class,
 * then the months, then the syllabus entries for the chosen subject and month, listed in a
 * RecyclerView. Each step posts a multipart form with OkHttp when the device is connected. On a
 * successful response it replaces the cached JSON in Syllabus_Database, and it renders the body on
 * the UI thread. When offline, or through the fallback given to RequestFailure.show on a network
 * failure, it renders the cached JSON instead. Subject_responce starts the month step and
 * Month_responce starts the details step, so subject_id and month_id are always set by an earlier
 * step before a later one reads them.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.DbHelper.Syllabus_Database;
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.elnenex.Responce.SyllabusDetails_Resp;
import com.elnenex.Responce.SyllabusMonth_Resp;
import com.elnenex.Responce.SyllabusSubject_Resp;
import com.elnenex.entities.SyllabusDetails_Responce;
import com.elnenex.entities.SyllabusMonth_Responce;
import com.elnenex.entities.SyllabusSubject_Responce;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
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

public class SyllabusFragment extends Fragment {

    /**
     * Kept so the inflated layout can be returned from onCreateView after its views are looked up.
     */
    private View rootview;
    AutoCompleteTextView spin_month,spin_subject;
    /**
     * Read once from SharedPref in onCreateView; used both as request form fields and as cache
     * keys.
     */
    String class_id,class_name,class_section_id;
    /**
     * Held as a field because the month click listener looks up the clicked month number in it by
     * position.
     */
    SyllabusMonth_Resp respmonth;
    SyllabusDetails_Resp syllabus_resp;
    RecyclerView recyclerView_syllabus;
    SyllabusAdapter recyclerAdapter;
    ArrayList<String> res_details;
    ProgressBar pd;
    TextView text_date;
    Syllabus_Database db_syllabus;
    /**
     * The current selection. Each is reset to the first entry whenever its list loads and updated
     * on click; the details request and offline cache lookups read both.
     */
    String subject_id,month_id;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_syllabus, container, false);

        ((MainActivity)getActivity()).setTitle("Syllabus");

        spin_month=rootview.findViewById(R.id.spi_month);
        spin_subject=rootview.findViewById(R.id.spi_subject);
        // The progress bar and date text live in the activity's layout, not in this fragment's
        // view, so they are found through getActivity() and shared with the toolbar.
        pd=getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.VISIBLE);
        text_date = getActivity().findViewById(R.id.text_date);
        text_date.setVisibility(View.VISIBLE);
        recyclerView_syllabus=rootview.findViewById(R.id.recyclerview_syllabus);
        recyclerView_syllabus.setLayoutManager(new LinearLayoutManager(getActivity()));

        class_id=new SharedPref(getActivity()).getClassId();
        class_section_id=new SharedPref(getActivity()).getClassSectionId();
        class_name=new SharedPref(getActivity()).getClassName();

        db_syllabus=new Syllabus_Database(getActivity());
        // Connectivity is checked before each step. Offline, the subject list comes from the cache
        // under the same keys postRequest writes it with.
        if(new ConnectionDetector(getActivity()).ISCONNECTED){
            try {
                postRequest();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {
            Toast.makeText(getActivity(),"Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
            Subject_responce(db_syllabus.Get_Subject(class_name,""));
        }
        return rootview;
    }

    //Subject
    public void postRequest() throws IOException {
        pd.setVisibility(View.VISIBLE);
        final String mURL = AppConstant.BaseUrl+"StudentSyllabusSubject";

        // A new client is built for every request; nothing is shared between the calls in this
        // class.
        OkHttpClient mOkHttpClient = new OkHttpClient();

        MultipartBody formBody =new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("ClassName", class_name)
                .build();

        Request request = new Request.Builder()
                .url(mURL)
                .post(formBody)
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // Runs on an OkHttp background thread; the lambda is the fallback that re-renders
                // the cached subject list.
                RequestFailure.show(getActivity(), pd, "Please make sure that you are connected to internet.", Toast.LENGTH_LONG,
                        () -> Subject_responce(db_syllabus.Get_Subject(class_name,"")));
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // string() reads and consumes the whole body, so it is called once and the result
                // reused. The body is rendered even for an unsuccessful status, but it is cached
                // only on success.
                final String mMessage = response.body().string();
                if (response.isSuccessful()) {
                    // Delete before insert keeps a single cached subject entry per class name.
                    db_syllabus.DeleteSubject(class_name,"");
                    db_syllabus.Insert_Subject(class_name,"",mMessage);
                }
                // getActivity() is null once the fragment is detached. The cache has already been
                // written, but there is no window left to update, so UI work is skipped.
                if(getActivity() == null)
                    return;
                try {
                    // onResponse is not on the main thread, so view changes are posted through
                    // runOnUiThread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);

                            Subject_responce(mMessage);
                        }
                    });
                }catch (Exception e){
                    System.out.println("data--33-"+e);
                }
            }
        });


    }

    //Month
    public void postRequest_Month() throws IOException {
        pd.setVisibility(View.VISIBLE);
        final String mURL = AppConstant.BaseUrl+"StudentSyllabusMonth";

        OkHttpClient mOkHttpClient = new OkHttpClient();

        MultipartBody formBody =new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("ClassId", class_id)
                .build();

        Request request = new Request.Builder()
                .url(mURL)
                .post(formBody)
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                RequestFailure.show(getActivity(), pd, "Please make sure that you are connected to internet.", Toast.LENGTH_LONG,
                        () -> Month_responce(db_syllabus.Get_Month(class_id,class_name)));
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String mMessage = response.body().string();
                if (response.isSuccessful()) {
                    // Replaces the cached month JSON under the class id and name that Get_Month
                    // reads it back with.
                    db_syllabus.DeleteMonth(class_id,class_name);
                    db_syllabus.Insert_Month(class_name,class_id,mMessage);
                }
                if(getActivity() == null)
                    return;
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            Month_responce(mMessage);
                        }
                    });
                }catch (Exception e){
                    System.out.println("data--33-"+e);
                }
            }
        });


    }

    /**
     * Parses the subject JSON and fills the subject dropdown with subject names in server order.
     * It selects the first subject, then loads months online or from cache. Any exception, such as
     * a malformed body or an empty list making get(0) fail, ends the method without changing the
     * dropdowns further.
     */
    public void Subject_responce(String mMessage) {
        // Shows the stored last-update date from the cache next to the fixed prefix.
        text_date.setText(AppConstant.lastupdates+db_syllabus.GetLastDate(class_id,class_name));
        pd.setVisibility(View.GONE);
        try{
            Gson gson = new Gson();
            // Going through JSONObject first means a body that is not a top-level JSON object
            // throws here and ends the method in the catch.
            JSONObject jo = new JSONObject(mMessage);
            final SyllabusSubject_Resp resp = gson.fromJson(jo.toString(), SyllabusSubject_Resp.class);
            // Names are added in the order of getResponces(), so dropdown position i matches
            // getResponces().get(i) in the click listener.
            final ArrayList<String> res = new ArrayList<String>();
            for(int i=0 ; i<resp.getResponces().size();i++){
                res.add(resp.getResponces().get(i).getSubjectName());
            }

            final ArrayAdapter<String> adapterLevels = new ArrayAdapter<String>(getContext(), R.layout.spinner_list_item, res);
            spin_subject.setAdapter(adapterLevels);
            // Passing false stops AutoCompleteTextView from filtering the dropdown down to the
            // entries that match the preset text.
            spin_subject.setText(adapterLevels.getItem(0),false);
            subject_id = resp.getResponces().get(0).getSubjectId();

            spin_subject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent,View view, int i, long id) {
                    parent.getItemAtPosition(i);
                    // Position maps straight back to the response list: clicking the third name (i
                    // = 2) takes the id of the third subject.
                    subject_id = resp.getResponces().get(i).getSubjectId();
                    // Online, a subject change reloads the months, and Month_responce then reloads
                    // the details. Offline, the details come from the cache using the month
                    // already selected.
                    if(new ConnectionDetector(getActivity()).ISCONNECTED) {
                        try {
                            postRequest_Month();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {

                        Syllabus_Data(db_syllabus.Get_Syllabus_Dotnet(class_id,subject_id,month_id,class_section_id));
                    }
                }
            });


            text_date.setText(AppConstant.lastupdates+db_syllabus.GetLastDate(class_id,class_name));

            // Chains to the month step whenever the subject list renders, so a fresh subject list
            // always refreshes months and details.
            if(new ConnectionDetector(getActivity()).ISCONNECTED){
                try {
                    postRequest_Month();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else {
                Month_responce(db_syllabus.Get_Month(class_id,class_name));
            }
        }catch (Exception e){

        }
    }

    //Month response
    public void Month_responce(String mMessage) {

        try{
            Gson gson = new Gson();
            JSONObject jo = new JSONObject(mMessage);
            respmonth = gson.fromJson(jo.toString(), SyllabusMonth_Resp.class);

            final ArrayList<String> month_names = new ArrayList<String>();
            for(int i=0 ; i<respmonth.getResponce().size();i++){
                month_names.add(respmonth.getResponce().get(i).getMonthName());
            }

            final ArrayAdapter<String> adapterLevels = new ArrayAdapter<String>(getContext(), R.layout.spinner_list_item, month_names);
            spin_month.setAdapter(adapterLevels);
            // Without filtering, as in the subject dropdown; an empty month list makes getItem(0)
            // throw and skips the details step.
            spin_month.setText(adapterLevels.getItem(0),false);
            month_id = respmonth.getResponce().get(0).getMonthNo();

            spin_month.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    parent.getItemAtPosition(i);
                    // respmonth is the field, so the click always indexes the most recently parsed
                    // month list.
                    month_id = respmonth.getResponce().get(i).getMonthNo();

                    if(new ConnectionDetector(getActivity()).ISCONNECTED) {
                        try {
                            postRequest_Details();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {

                        Syllabus_Data(db_syllabus.Get_Syllabus_Dotnet(class_id,subject_id,month_id,class_section_id));
                    }



                }
            });

            // Loads details for the default first month and whatever subject_id is current.
            if(new ConnectionDetector(getActivity()).ISCONNECTED){
                try {
                    postRequest_Details();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else {
                Syllabus_Data(db_syllabus.Get_Syllabus_Dotnet(class_id,subject_id,month_id,class_section_id));
            }
        }catch (Exception e){

        }
    }


        /**
         * Posts the current class, subject, month and section and renders the returned syllabus
         * through Syllabus_Data.
         */
        public void postRequest_Details() throws IOException {
        pd.setVisibility(View.VISIBLE);
        // The ids are copied into finals because the fields can change on a click while the
        // request is in flight. The failure fallback and the cache writes must use the values that
        // were actually sent.
        final String subjectId = subject_id, monthId = month_id;
        final String mURL = AppConstant.BaseUrl+"StudentSubjectSyllabus";

        OkHttpClient mOkHttpClient = new OkHttpClient();

        MultipartBody formBody =new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("ClassId", class_id)
                .addFormDataPart("SubjectId", subject_id)
                .addFormDataPart("MonthId", month_id)
                .addFormDataPart("ClassSectionId", class_section_id)
                .build();

        System.out.println("data---"+class_id+" "+subject_id+" "+month_id+" "+class_section_id);

        Request request = new Request.Builder()
                .url(mURL)
                .post(formBody)
                .build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // The offline fallback looks up cached details with the sent ids, not the possibly
                // changed fields.
                RequestFailure.show(getActivity(), pd, "Please make sure that you are connected to internet.", Toast.LENGTH_LONG,
                        () -> Syllabus_Data(db_syllabus.Get_Syllabus_Dotnet(class_id,subjectId,monthId,class_section_id)));
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String mMessage = response.body().string();
                // Stored under the subject and month the request was sent with.
                if (response.isSuccessful()) {
                    // Delete then insert keeps one cached entry per class, subject, month and
                    // section combination.
                    db_syllabus.Delete_Syllabus_DotNet(class_id,subjectId,monthId,class_section_id);
                    db_syllabus.Insert_Syllabus(class_name,class_id,class_section_id,subjectId,monthId,mMessage);
                }
                if(getActivity() == null)
                    return;
                // Syllabus_Data may touch views directly, so it has to run on the UI thread
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Syllabus_Data(mMessage);
                    }
                });
            }
        });


    }

    /**
     * Renders syllabus JSON. Input of at most one character skips parsing and clears the list.
     * Otherwise, chapter names are collected and, on the UI thread, either a new adapter is
     * installed or, when the list is empty, the server's message is shown in a dialog.
     */
    public void Syllabus_Data(String mMessage) {
        if(mMessage.length()>1){
            try{
                Gson gson = new Gson();
                JSONObject jo = new JSONObject(mMessage);
                // The field must stay the response that built res_details, so both are replaced
                // together below. The adapter reads topic and subtopic from it by the same position.
                final SyllabusDetails_Resp details_resp = gson.fromJson(jo.toString(), SyllabusDetails_Resp.class);
                final ArrayList<String> details=new ArrayList<>();

                // Chapter names come from the same response object the adapter later reads topics
                // from, in the same order.
                for(int i=0 ; i<details_resp.getResponce().size();i++){
                    details.add(details_resp.getResponce().get(i).getChapterName());
                }

                // Callers may already be on the UI thread (click listeners, response runnables).
                // runOnUiThread then runs the block immediately instead of posting it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setVisibility(View.GONE);
                        if(details.size()>0){
                            syllabus_resp = details_resp;
                            res_details = details;
                            // A new adapter replaces the old one rather than updating it, so the
                            // list always reflects this response alone.
                            recyclerAdapter=new SyllabusAdapter(getActivity(),res_details);
                            recyclerView_syllabus.setAdapter(recyclerAdapter);
                        }else {
                            // On an empty result the previous list stays on screen and only the
                            // dialog is shown.
                            AlertDialog(details_resp.getMessage());
                        }
                    }
                });

            }catch (Exception e){
                System.out.println("data--33-"+e);
                // Parse failure hides the progress bar and reports a generic error; the current
                // list is left as is.
                pd.setVisibility(View.GONE);
                Toast.makeText(pd.getContext(), "Unable to load data. Please try again.", Toast.LENGTH_LONG).show();
            }
        }else {
            // Clearing the adapter empties the list for blank or near-blank input.
            recyclerView_syllabus.setAdapter(null);
        }
    }

    /**
     * An inner, non-static class, so it reads the fragment's syllabus_resp directly. Each row
     * takes its chapter from mData and its topic and subtopic from syllabus_resp at the same
     * position. This relies on both being assigned together in Syllabus_Data.
     */
    private class SyllabusAdapter extends RecyclerView.Adapter<SyllabusAdapter.myViewAdapter> {
        ArrayList<String> mData;
        Context context;


        public SyllabusAdapter(Context context, ArrayList<String> mData) {
            this.context=context;
            this.mData=mData;
        }

        @Override
        public myViewAdapter onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.syllabus_adapter,parent,false);
            return new myViewAdapter(view);
        }

        @Override
        public void onBindViewHolder(myViewAdapter holder, int position) {
            holder.text_chapter.setText(mData.get(position));
            holder.text_topic.setText(syllabus_resp.getResponce().get(position).getTopicName());
            holder.text_subtopic.setText(syllabus_resp.getResponce().get(position).getSubTopicName());

            // The row header labels depend on the stored client id. "48" and "66" each get their
            // own set, and every other id gets the default labels.
            if(new SharedPref(getActivity()).getClientId().equals("48")) {
                holder.head_chapter.setText("Unit Name:");
                holder.head_topic.setText("Topic Name:");
                holder.head_subtopic.setText("Sub-Topic:");
            }else if(new SharedPref(getActivity()).getClientId().equals("66")) {
                holder.head_chapter.setText("Unit Name:");
                holder.head_topic.setText("Chapter Name:");
                holder.head_subtopic.setText("Topic Name:");
            }
            else {
                holder.head_chapter.setText("Chapter:");
                holder.head_topic.setText("Topic Name:");
                holder.head_subtopic.setText("Subtopic Name:");
            }

        }

        @Override
        public int getItemCount() {
            // The row count comes from mData; syllabus_resp must have at least as many entries or
            // the topic lookup in bind fails.
            return mData.size();
        }

        /**
         * Looks up every label and value view once per inflated row, so binding only sets text.
         */
        private class myViewAdapter extends RecyclerView.ViewHolder {
            TextView text_chapter,text_topic,text_subtopic,head_chapter,head_topic,head_subtopic;
            MaterialCardView cardView;
            public myViewAdapter(View view) {
                super(view);
                text_chapter=view.findViewById(R.id.text_chapter);
                text_topic=view.findViewById(R.id.text_topic);
                text_subtopic=view.findViewById(R.id.text_subtopic);



                head_chapter=view.findViewById(R.id.head_chapter);
                head_topic=view.findViewById(R.id.head_topic);
                head_subtopic=view.findViewById(R.id.head_subtopic);

                cardView=view.findViewById(R.id.cardview);

            }
        }
    }
    /**
     * Shows a message with a single Ok button and no title. setCancelable(false) means back
     * presses and outside touches do not dismiss it; the positive button dismisses it by the
     * standard AlertDialog behaviour.
     */
    public void AlertDialog(String message){
        final MaterialAlertDialogBuilder dialogBuilder =new MaterialAlertDialogBuilder(getActivity());
        dialogBuilder.setTitle("")
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogBuilder.setCancelable(true);
                    }
                }).show();

    }
}
