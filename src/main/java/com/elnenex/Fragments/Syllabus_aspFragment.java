/*
 * Shows a syllabus by leading the user through three linked dropdowns (class, month, subject) and
 * then listing chapter, topic and subtopic rows. Each postRequest_* method sends a form POST with
 * OkHttp. Its response is handed back to the UI thread and passed to the matching *_responce
 * method. That method fills a dropdown, selects the first entry, stores that entry's id in a
 * shared field, and starts the next request. Picking a different entry restarts the chain from
 * that level. The requests must run in order, class then month then subject then syllabus, because
 * each one reads the class_name, class_id, month_id and subject_id fields set by the earlier
 * steps.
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

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.elnenex.Responce.AssigmentClassResp;
import com.elnenex.Responce.SyllabusMonth_Resp;
import com.elnenex.Responce.SyllabusSubject_Resp;
import com.elnenex.Responce.Syllabus_Asp_Resp;
import com.elnenex.entities.AssigmentClassResponce;
import com.elnenex.entities.SyllabusMonth_Responce;
import com.elnenex.entities.SyllabusSubject_Responce;
import com.elnenex.entities.Syllabus_Asp_Responce;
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
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class Syllabus_aspFragment extends Fragment {
    private View rootview;
    /**
     * This progress bar belongs to the host activity's toolbar, not to this fragment's layout.
     * Every request shows it, and every response handler hides it on the UI thread.
     */
    ProgressBar pd;
    /**
     * Held as a field because SyllabusAdapter reads each row's topic and subtopic from this
     * response by position.
     */
    Syllabus_Asp_Resp syllabus_resp;
    SyllabusMonth_Resp respmonth;
    /**
     * Held as a field so the class dropdown's click listener can map the clicked position back to
     * its class entry.
     */
    AssigmentClassResp assigmentClassResp;
    SyllabusAdapter recyclerAdapter;
    /**
     * Category picks which stored id goes into comemberid. That id is later sent as CommMemid with
     * the class and subject requests.
     */
    String Category="",comemberid="";

    /**
     * These start from SharedPref, but class_responce replaces them with the first class the
     * server returns.
     */
    String class_id,class_name;
    /**
     * Null until the month response arrives. subject_id likewise stays null until the subject
     * response arrives.
     */
    String month_id;
    String subject_id;

    RecyclerView recyclerView;
    TextView content_view;

    TextView text_compose;
    ArrayList<String> res_details;

    AutoCompleteTextView spin_class,spin_month,spin_subject;
    public Syllabus_aspFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_syllabus_asp, container, false);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        MainActivity activity = (MainActivity) getActivity();
        activity.setTitle("Syllabus");

        spin_month = (AutoCompleteTextView) rootview.findViewById(R.id.spi_month);
        spin_subject = (AutoCompleteTextView) rootview.findViewById(R.id.spi_subject);
        spin_class = (AutoCompleteTextView) rootview.findViewById(R.id.spi_class);

        recyclerView = (RecyclerView)rootview.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        pd = getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.VISIBLE);

        class_id = new SharedPref(getActivity()).getClassId();
        class_name = new SharedPref(getActivity()).getClassName();

        Category = new SharedPref(getActivity()).getMemberType();
        // Faculty and Student both use the stored community member id. Any other member type, for
        // example "Parent", sends the student code instead.
        if (Category.equalsIgnoreCase("Faculty")) {
            comemberid = new SharedPref(getActivity()).getComemberid();
        } else if (Category.equalsIgnoreCase("Student")) {
            comemberid = new SharedPref(getActivity()).getComemberid();
        } else {
            comemberid = new SharedPref(getActivity()).getStudentCode();
        }

        // With no connection, no request is made and the dropdowns stay empty; only the progress
        // bar is hidden.
        ConnectionDetector cd = new ConnectionDetector(getActivity());
        if (cd.ISCONNECTED) {
            try {
                postRequest_Class();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            pd.setVisibility(View.GONE);
        }
        return rootview;
    }

    public void postRequest_Class() throws IOException {
        pd.setVisibility(View.VISIBLE);
        // Asks the server for the classes available to this member, identified by ClientId and
        // CommMemid.
        String postUrl = AppConstant.BaseUrl + "SyllabusClass";
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("ClientId",new SharedPref(getActivity()).getClientId())
                .addFormDataPart("CommMemid", comemberid)
                .build();

        System.out.println("data-22---" + new SharedPref(getActivity()).getClientId() + " "
                +new SharedPref(getActivity()).getClassName());

        Request request = new Request.Builder().url(postUrl).post(formBody).build();

        // enqueue runs the call on an OkHttp background thread, so both callbacks below run off
        // the UI thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showRequestFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read in full on the background thread, before the detach check, so
                // the UI thread only receives a finished string.
                final String mMessage = response.body().string();
                System.out.println("data--ff-" + mMessage);

                // If the fragment has been detached, getActivity() is null and the response is
                // dropped without touching any views.
                if (getActivity() == null)
                    return;

                try {

                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            pd.setVisibility(View.GONE);
                            class_responce(mMessage);
                        }
                    });
                } catch (Exception e) {
                    System.out.println("data--33-" + e);
                }
            }
        });
    }

    public void class_responce(String val_resp) {
        pd.setVisibility(View.GONE);
        try {
            // Parsing with JSONObject first makes any text that is not a JSON object throw before
            // Gson runs. That exception is swallowed by the empty catch below.
            JSONObject jsonObject =new JSONObject(val_resp);
            assigmentClassResp =new Gson().fromJson(jsonObject.toString(),AssigmentClassResp.class);

            ArrayList<String> arrayList = new ArrayList<>();
            // An empty class list shows the server's message. Its OK button pops the back stack,
            // and the early return skips the month request.
            if (assigmentClassResp.getResponces().size()==0) {
                AlertDialog(assigmentClassResp.getMessage());
                return;
            }
            else
            {
                for (int i=0;i<assigmentClassResp.getResponces().size();i++) {
                    arrayList.add(assigmentClassResp.getResponces().get(i).getClassName());
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_list_item, arrayList);
                spin_class.setAdapter(adapter);
                // Passing false to setText shows the first class without filtering the list or
                // opening the dropdown.
                spin_class.setText(adapter.getItem(0),false);

                // The first class becomes the current selection, so the automatic month request
                // below asks for that class.
                class_name=assigmentClassResp.getResponces().get(0).getClassName();
                class_id=assigmentClassResp.getResponces().get(0).getClassId();

                // The clicked position matches the response index because the adapter was built
                // from the responses in the same order.
                spin_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        adapterView.getItemAtPosition(i);

                        class_name=assigmentClassResp.getResponces().get(i).getClassName();
                        class_id=assigmentClassResp.getResponces().get(i).getClassId();

                        ConnectionDetector cd = new ConnectionDetector(getActivity());
                        if (cd.ISCONNECTED) {
                            try {
                                postRequest_Month();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        }catch(Exception e){}

        // This runs after a successful fill, and also when parsing threw. In that case the month
        // request uses class_name as it was read from SharedPref.
        ConnectionDetector cd = new ConnectionDetector(getActivity());
        if (cd.ISCONNECTED) {
            try {
                postRequest_Month();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void postRequest_Month() throws IOException {
        pd.setVisibility(View.VISIBLE);
        String postUrl = AppConstant.BaseUrl + "SyllabusMonth";
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("ClientId",new SharedPref(getActivity()).getClientId())
                .addFormDataPart("ClassName", class_name)
                .build();

        System.out.println("data-22---" + new SharedPref(getActivity()).getClientId() + " "
                +new SharedPref(getActivity()).getClassName());

        Request request = new Request.Builder().url(postUrl).post(formBody).build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showRequestFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String mMessage = response.body().string();
                System.out.println("data--ff-" + mMessage);

                if (getActivity() == null)
                    return;

                try {

                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            pd.setVisibility(View.GONE);
                            Month_responce(mMessage);
                        }
                    });
                } catch (Exception e) {
                    System.out.println("data--33-" + e);
                }
            }
        });
    }

    public void Month_responce(String val_resp) {
        try {
            JSONObject jsonObject =new JSONObject(val_resp);
            respmonth =new Gson().fromJson(jsonObject.toString(),SyllabusMonth_Resp.class);

            ArrayList<String> arrayList = new ArrayList<>();
            // No months shows a dialog whose OK button also leaves the screen.
            if (respmonth.getResponce().size()==0) {
                AlertDialog("Month not available.");
            }
            else
            {
                for (int i=0;i<respmonth.getResponce().size();i++) {
                    arrayList.add(respmonth.getResponce().get(i).getMonthName());
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_list_item, arrayList);
                spin_month.setAdapter(adapter);
                spin_month.setText(adapter.getItem(0),false);

                // The first month's number becomes month_id, so the automatic subject request
                // below uses it.
                month_id=respmonth.getResponce().get(0).getMonthNo();

                // Unlike the class listener, this one does not check connectivity before
                // requesting subjects.
                spin_month.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        adapterView.getItemAtPosition(i);

                        month_id=respmonth.getResponce().get(i).getMonthNo();

                        try {
                            postRequest_Subject();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

                ConnectionDetector cd = new ConnectionDetector(getActivity());
                if (cd.ISCONNECTED) {
                    try {
                        postRequest_Subject();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }catch(Exception e){}
    }

    public void postRequest_Subject() throws IOException {
        pd.setVisibility(View.VISIBLE);
        String postUrl = AppConstant.BaseUrl + "SyllabusSubject";
        OkHttpClient okHttpClient = new OkHttpClient();
        // Subjects depend on every earlier choice: class name and id, month number, and the member
        // id.
        RequestBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("ClientId",new SharedPref(getActivity()).getClientId())
                .addFormDataPart("ClassName", class_name)
                .addFormDataPart("MonthNo", month_id)
                .addFormDataPart("CommMemid", comemberid)
                .addFormDataPart("ClassId", class_id)
                .build();

        System.out.println("data---"+month_id);

        Request request = new Request.Builder().url(postUrl).post(formBody).build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showRequestFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String mMessage = response.body().string();
                System.out.println("data---" + mMessage);

                if (getActivity() == null)
                    return;

                try {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            pd.setVisibility(View.GONE);
                            Subject_responce(mMessage);
                        }
                    });
                } catch (Exception e) {
                    System.out.println("data--33-" + e);
                }
            }
        });
    }

    public void Subject_responce(String val_resp) {
        try {
            JSONObject jsonObject =new JSONObject(val_resp);
            // resp stays local; the subject listener captures this instance.
            // setOnItemClickListener replaces any earlier listener, so a click always indexes into
            // the latest subject list.
            SyllabusSubject_Resp resp =new Gson().fromJson(jsonObject.toString(),SyllabusSubject_Resp.class);

            ArrayList<String> arrayList = new ArrayList<>();
            // No subjects keeps the screen open so another month can be chosen. The list and the
            // subject dropdown are cleared so the previous month's rows and subjects do not stay.
            if (resp.getResponces().size()==0) {
                AlertDialog_withoutback(resp.getMessage());
                recyclerView.setAdapter(null);
                spin_subject.setAdapter(null);
                spin_subject.setText("", false);
            } else {
                for (int i=0;i<resp.getResponces().size();i++) {
                    arrayList.add(resp.getResponces().get(i).getSubject());
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_list_item, arrayList);
                spin_subject.setAdapter(adapter);
                spin_subject.setText(adapter.getItem(0),false);

                // The first subject is preselected, and its id drives the automatic syllabus
                // request below.
                subject_id=resp.getResponces().get(0).getSubjectId();

                spin_subject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        adapterView.getItemAtPosition(i);

                        subject_id=resp.getResponces().get(i).getSubjectId();

                        try {
                            postRequest_Syllabus();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

                ConnectionDetector cd = new ConnectionDetector(getActivity());
                if (cd.ISCONNECTED) {
                    try {
                        postRequest_Syllabus();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }catch(Exception e){}
    }

    public void postRequest_Syllabus() throws IOException {
        pd.setVisibility(View.VISIBLE);
        // The final request combines the stored class, month and subject selections.
        String postUrl = AppConstant.BaseUrl + "SchoolSubjectSyllabus";
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("ClientId",new SharedPref(getActivity()).getClientId())
                .addFormDataPart("ClassName", class_name)
                .addFormDataPart("MonthNo", month_id)
                .addFormDataPart("Subject", subject_id)
                .addFormDataPart("ClassId", class_id)
                .build();

        System.out.println("data---" + new SharedPref(getActivity()).getClientId() + " "
                +new SharedPref(getActivity()).getClassName() + " " + month_id + " " + subject_id);

        Request request = new Request.Builder().url(postUrl).post(formBody).build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showRequestFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String mMessage = response.body().string();
                System.out.println("data--ss--" + mMessage);

                if (getActivity() == null)
                    return;

                try {

                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            pd.setVisibility(View.GONE);
                            Syllabus_responce(mMessage);
                        }
                    });
                } catch (Exception e) {
                    System.out.println("data--33-" + e);
                }
            }
        });
    }

    public void Syllabus_responce(String val_resp) {
        try {
            JSONObject jsonObject = new JSONObject((val_resp));
            // Assigned to the field before the adapter is built, so the adapter's position lookups
            // read this same response.
            syllabus_resp =new Gson().fromJson(jsonObject.toString(),Syllabus_Asp_Resp.class);
            if (syllabus_resp.getResponce().size()==0) {

                AlertDialog_withoutback(syllabus_resp.getMessage());
                recyclerView.setAdapter(null);

            } else {

                // Chapters go into a list parallel to the response entries. For example, entry 2's
                // chapter sits at index 2, and onBindViewHolder reads entry 2's topic at that same
                // index.
                res_details = new ArrayList<>();
                for (int i = 0; i < syllabus_resp.getResponce().size(); i++) {
                    res_details.add(syllabus_resp.getResponce().get(i).getChapter());
                }

                // This handler already runs on the UI thread, so runOnUiThread executes the
                // runnable immediately instead of queueing it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setVisibility(View.GONE);
                        if (res_details.size() > 0) {
                            recyclerAdapter = new SyllabusAdapter(getActivity(), res_details);
                            recyclerView.setAdapter(recyclerAdapter);
                        } else {
                            AlertDialog(syllabus_resp.getMessage());
                        }
                    }
                });
            }
        }catch(Exception e){
            // Any parse or mapping error clears the previous rows, so stale syllabus data is not
            // shown, and tells the user to retry.
            recyclerView.setAdapter(null);
            Toast.makeText(getActivity(), "Unable to load data. Please try again.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shared by every request's onFailure callback, which runs on the OkHttp background thread. It
     * passes the activity, the toolbar progress bar and a connectivity message to RequestFailure.
     */
    private void showRequestFailed() {
        RequestFailure.show(getActivity(), pd, "Please make sure that you are connected to internet.", Toast.LENGTH_LONG);
    }

    /**
     * Non-cancelable dialog used when a whole level has no data. Confirming it leaves this screen.
     */
    public void AlertDialog(String msg) {
        MaterialAlertDialogBuilder builder1 = new MaterialAlertDialogBuilder(getActivity());
        builder1.setTitle("")
                .setCancelable(false)
                .setMessage(msg)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        builder1.setCancelable(true);
                        // Popping the activity's back stack removes this fragment, returning to
                        // the previous screen.
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                })
                .show();
    }

    /**
     * Same dialog as AlertDialog, but confirming only dismisses it, so the user can pick another
     * month or subject.
     */
    public void AlertDialog_withoutback(String msg) {
        MaterialAlertDialogBuilder builder1 = new MaterialAlertDialogBuilder(getActivity());
        builder1.setTitle("")
                .setCancelable(false)
                .setMessage(msg)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        builder1.setCancelable(true);
                    }
                })
                .show();
    }

    /**
     * Lists one card per syllabus entry. Chapter text comes from mData; topic and subtopic come
     * from the fragment's syllabus_resp at the same position, so both must describe the same
     * response in the same order.
     */
    private class SyllabusAdapter extends RecyclerView.Adapter<SyllabusAdapter.myViewAdapter> {
        ArrayList<String> mData;
        Context context;
        public SyllabusAdapter(Context context, ArrayList<String> mData) {
            this.context = context;
            this.mData = mData;
        }

        @Override
        public myViewAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.syllabusasp_adapter,parent,false);
            return new myViewAdapter(view);
        }

        @Override
        public void onBindViewHolder(myViewAdapter holder, int position) {
            // position indexes both mData and syllabus_resp.getResponce(). A response with fewer
            // entries than mData would throw IndexOutOfBoundsException here.
            holder.text_chapter.setText(mData.get(position));
            holder.text_topic.setText(syllabus_resp.getResponce().get(position).getTopic());
            holder.text_subtopic.setText(syllabus_resp.getResponce().get(position).getSubTopic());
        }

        @Override
        public int getItemCount() {
            // The row count follows the chapter list, which Syllabus_responce builds with one
            // entry per response item.
            return mData.size();
        }

        /**
         * Caches the views of one card so binding does not repeat findViewById calls.
         */
        private class myViewAdapter extends RecyclerView.ViewHolder{

            MaterialCardView cardView;
            TextView text_chapter, text_topic, text_subtopic,head_chapter,head_topic,head_subtopic;

            public myViewAdapter(View itemView) {
                super(itemView);
                text_chapter = (TextView) itemView.findViewById(R.id.text_chapter);
                text_topic = (TextView) itemView.findViewById(R.id.text_topic);
                text_subtopic = (TextView) itemView.findViewById(R.id.text_subtopic);
                cardView = (MaterialCardView) itemView.findViewById(R.id.cardview);
            }
        }
    }
}
