/*
 * Shows one day's timetable: period number, subject, start and end times, and either the class
 * (for faculty) or the faculty name (for other member types). The day comes from the fragment's
 * arguments and keys a local cache. When online, the cached copy is shown at once and then
 * refreshed from the faculty or parent/student endpoint, chosen by the member type in SharedPref.
 * When offline, only the cache is shown. Each successful JSON reply replaces the cached copy for
 * that day, and every reply, cached or fresh, goes through Response_Data into TimeTableAdapter.
 */
package com.elnenex.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.DbHelper.TimeTable_Database;
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.JsonText;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.R;
import com.elnenex.Responce.TimeTableViewpager_Resp;
import com.elnenex.entities.TimeTableViewpager_Responce;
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

public class TimetableViewpagerFragment extends Fragment {

    private String day;
    RecyclerView recyclerView;
    private View rootview;
    ConnectionDetector cd;
    TimeTableViewpager_Resp resp;
    /**
     * Five parallel lists with one entry per period at the same index; they are rebuilt on each
     * Response_Data call and handed to the adapter by reference.
     */
    private ArrayList<String> arrayList_period,arrayList_subjectname, arrayList_from ,arrayList_to ,arrayList_classname;
    TimeTableAdapter adapter;
    LayoutAnimationController controller;
    TextView text_date;
    /**
     * comember_id holds the student code for parents and the co-member id for everyone else; only
     * the parent/student request sends it, as StudentCode. Category is the member type, read once
     * at creation.
     */
    String comember_id="",Category;
    private ProgressBar pd;
    private TimeTable_Database timeTable_database;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview=inflater.inflate(R.layout.fragment_timetable_viewpager, container, false);

        pd=(ProgressBar)getActivity().findViewById(R.id.toolbar_progress_bar);
        // The progress bar starts visible here; it is hidden by Response_Data, by a load failure,
        // or at once when offline.
        pd.setVisibility(View.VISIBLE);

        text_date=(TextView) getActivity().findViewById(R.id.text_date);
        text_date.setVisibility(View.VISIBLE);

        cd=new ConnectionDetector(getActivity());
        timeTable_database=new TimeTable_Database(getActivity());

        recyclerView=(RecyclerView)rootview.findViewById(R.id.recyclerview_timetableviewpager);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        recyclerView.setLayoutAnimation(controller);

        Category=new SharedPref(getActivity()).getMemberType();

        Bundle args = getArguments();
        if(args!=null){
            day =args.getString("day");
        }

        // The comparison ignores case, and any type other than "Parent" uses the co-member id.
        if(Category.equalsIgnoreCase("Parent")){
            comember_id=new SharedPref(getActivity()).getStudentCode();
        }else {
            comember_id=new SharedPref(getActivity()).getComemberid();
        }

        if(cd.ISCONNECTED){
            // Showing the cache before the request gives an immediate list, which the reply then
            // replaces through Response_Data.
            if(timeTable_database.GetTimetableDetails(day).length()>0) {
                Response_Data(timeTable_database.GetTimetableDetails(day));
            }
            // Only "Faculty" uses the faculty endpoint; every other member type, parents included,
            // goes through postrequestparentstudent.
            if(Category.equalsIgnoreCase("Faculty")){
                postrequestfaculty();
            }else {
                postrequestparentstudent();
            }
        }else{
            pd.setVisibility(View.GONE);
            // Offline with no cached copy, the progress bar is hidden and the list stays empty
            // with no message.
            if(timeTable_database.GetTimetableDetails(day).length()>0){
                text_date.setText(AppConstant.lastupdates + timeTable_database.GetLastDate());
                Toast.makeText(getActivity(),"Please check your Internet",Toast.LENGTH_SHORT).show();
                Response_Data(timeTable_database.GetTimetableDetails(day));
            }
        }
        return rootview;
    }

    private void postrequestparentstudent() {

        pd.setVisibility(View.VISIBLE);

        String url= AppConstant.BaseUrl+"TimeTableParentStudent";
        OkHttpClient client = new OkHttpClient();
        // The member type is read from SharedPref again here rather than taken from Category; both
        // come from the same getter.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("UserId", new SharedPref(getActivity()).getUserid())
                .addFormDataPart("Category", new SharedPref(getActivity()).getMemberType())
                .addFormDataPart("Day",day)
                .addFormDataPart("StudentCode",comember_id)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showLoadFailed();
            }

            // Runs on an OkHttp worker thread; Response_Data builds its lists on this thread and
            // posts the view changes itself.
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responce=response.body().string();
                // A successful JSON reply replaces the cache before the detached check, so one that
                // arrives after the page is gone still updates the stored timetable.
                if(response.isSuccessful() && JsonText.isObject(responce)){
                    timeTable_database.DeleteParticularRecord(day);
                    timeTable_database.Insert(responce,day);
                }

                if(getActivity()==null){
                    return;
                }
                // A reply that was not cached, such as one with an error status, still goes to
                // Response_Data for parsing.
                Response_Data(responce);
            }
        });

    }

    private void postrequestfaculty() {

        pd.setVisibility(View.VISIBLE);

        String url= AppConstant.BaseUrl+"TimeTableFaculty";
        OkHttpClient client = new OkHttpClient();
        // Unlike the parent/student request, this form omits Category and StudentCode and sends
        // only UserId and Day.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("UserId", new SharedPref(getActivity()).getUserid())
                .addFormDataPart("Day",day)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showLoadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String responce=response.body().string();

                // The caching rule matches the parent/student request: only a successful reply
                // whose body is a JSON object replaces the stored copy for this day, even if the
                // fragment has already detached.
                if(response.isSuccessful() && JsonText.isObject(responce)){
                    timeTable_database.DeleteParticularRecord(day);
                    timeTable_database.Insert(responce,day);
                }

                if(getActivity()==null){

                    return;
                }

                Response_Data(responce);
            }
        });

    }

    /**
     * Parses a timetable response into five parallel lists, one entry per period, and shows them.
     * It may be called from the UI thread or a worker thread: the lists are built on the caller's
     * thread and view changes go through runOnUiThread. A parse failure hides the progress bar
     * and shows a message, and the list already shown stays.
     */
    public void Response_Data(final String response) {

        arrayList_subjectname=new ArrayList<>();
        arrayList_from =new ArrayList<>();
        arrayList_to =new ArrayList<>();
        arrayList_classname=new ArrayList<>();
        arrayList_period=new ArrayList<>();

        try {

            resp = new Gson().fromJson(new JSONObject(response).toString(), TimeTableViewpager_Resp.class);
            // The size is read once, and each iteration appends one item to every list, so all
            // five stay the same length.
            int size = resp.gettimetableResponse().size();
            for(int i=0; i<size; i++){

                arrayList_subjectname.add(resp.gettimetableResponse().get(i).getSubject());
                arrayList_from.add(resp.gettimetableResponse().get(i).getStartTime());
                arrayList_to.add(resp.gettimetableResponse().get(i).getEndTime());

                // For a faculty user the third column shows the class taught, and for others the
                // teacher's name; a period value of 3 becomes the label "Period 3:".
                if(Category.equalsIgnoreCase("Faculty")){
                    arrayList_classname.add(resp.gettimetableResponse().get(i).getClass_());
                }else {
                    arrayList_classname.add(resp.gettimetableResponse().get(i).getFaculty());
                }

                arrayList_period.add( "Period " + resp.gettimetableResponse().get(i).getPeriod() + ":");
            }

            // Both network callers check getActivity() before calling; the cache path in
            // onCreateView calls from the UI thread, where runOnUiThread runs the block at once.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    pd.setVisibility(View.GONE);
                    // The last-update label is taken from the database, not from the reply.
                    text_date.setText(AppConstant.lastupdates + timeTable_database.GetLastDate());
                    // The adapter gets the list objects themselves; the next Response_Data call
                    // assigns new lists to the fields rather than clearing these, so a shown
                    // adapter's data is not altered by a later call.
                    adapter = new TimeTableAdapter(getActivity(),arrayList_subjectname,arrayList_from ,arrayList_to
                            ,arrayList_classname,arrayList_period);
                    recyclerView.setAdapter(adapter);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            showLoadFailed();
        }
    }

    private void showLoadFailed() {
        RequestFailure.show(getActivity(), pd, "failed to load", Toast.LENGTH_SHORT);
    }

    private class TimeTableAdapter extends RecyclerView.Adapter<TimeTableAdapter.myViewAdapter> {

        Context context;
        List<String> mData;
        List<String> datato;
        List<String> datafrom;
        List<String> dataclassname;
        List<String> dataperiod;

        public TimeTableAdapter(Context activity,List<String> arrayList_subjectname, List<String> arrayList_from,
                                List<String> arrayList_to, List<String> arrayList_classname,List<String> arrayList_period) {
            this.context = activity;
            this.mData = arrayList_subjectname;
            this.datato = arrayList_to;
            this.datafrom = arrayList_from;
            this.dataclassname = arrayList_classname;
            this.dataperiod = arrayList_period;
        }


        @Override
        public TimeTableAdapter.myViewAdapter onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.timetableviewpager_adapter, parent, false);
            return new TimeTableAdapter.myViewAdapter(view);
        }

        @Override
        public void onBindViewHolder(TimeTableAdapter.myViewAdapter holder, int position) {

            // The lists are filled together, so whenever a row is bound datafrom has entries and
            // the separator line is made visible.
            if(datafrom.size()!=0){
                holder.textview_line.setVisibility(View.VISIBLE);
            }

            holder.text_subject.setText(mData.get(position));
            holder.text_from.setText(datafrom.get(position));
            holder.text_to.setText(datato.get(position));
            holder.text_classname.setText(dataclassname.get(position));
            holder.text_period.setText(dataperiod.get(position));
        }

        @Override
        public int getItemCount() {
            // mData's size is the row count; the other four lists have the same length because
            // they are filled in the same loop.
            return mData.size();
        }

        private class myViewAdapter extends RecyclerView.ViewHolder {

            TextView text_subject, text_from, text_to,text_classname,text_period,textview_line;

            public myViewAdapter(View itemView) {
                super(itemView);

                text_subject = (TextView) itemView.findViewById(R.id.textview_subject);
                text_from = (TextView) itemView.findViewById(R.id.textview_from);
                text_to = (TextView) itemView.findViewById(R.id.textview_to);
                text_classname = (TextView) itemView.findViewById(R.id.textview_classname_viewpagere);
                text_period = (TextView) itemView.findViewById(R.id.textview_period);
                textview_line= (TextView) itemView.findViewById(R.id.textview_line);

            }
        }
    }
}
