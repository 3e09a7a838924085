/*
 * Loads today's absentee names for the class section stored in SharedPref and lists them, and lets
 * the user ask the server to send the absence SMS for the same day. onCreateView sets up the views
 * through initialization, starts the absentee request if connected, and attaches the send button.
 * Both requests run on OkHttp worker threads, parse the JSON body with Gson and switch to the UI
 * thread before touching views. The activity's toolbar progress bar is shared state: each request
 * shows it, success hides it, and failures hand it to showRequestError.
 */
package com.elnenex.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.elnenex.Responce.AttendanceAbsenteesDetails_Resp;
import com.elnenex.Responce.AttendanceSubmit_andSendSMS_Resp;
import com.elnenex.entities.AttendanceAbsenteesDetails_Responce;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class AttendanceAbsentFragment extends Fragment
{

    private View rootview;
    private RecyclerView recyclerView;
    private Button btn_sendsms;
    /**
     * Last parsed SMS reply, overwritten by each send callback on the OkHttp thread.
     */
    private AttendanceSubmit_andSendSMS_Resp sendresp;
    private AttendanceAbsenteesDetails_Resp absentresp;
    private AttendanceAdapter recyclerAdapter;
    /**
     * Filled on the OkHttp worker thread in the absentee callback, then given to the adapter on
     * the UI thread; initialization recreates it empty.
     */
    private ArrayList<String> arrayList_absentees;

    /**
     * Looked up in the hosting activity, not in this fragment's layout, so the bar is shared with
     * whatever else the activity shows.
     */
    ProgressBar pd;
    ConnectionDetector cd;

    public AttendanceAbsentFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootview = inflater.inflate(R.layout.fragment_attendance_absent, container, false);
        ((MainActivity)getActivity()).setTitle("Daily Attendance");
        // The progress bar belongs to the activity toolbar. It stays visible until the request
        // finishes.
        pd=getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.VISIBLE);

        // Must run before the connectivity check and the click listener below, because it creates
        // cd and finds btn_sendsms; both would still be null otherwise.
        initialization();

        if (cd.ISCONNECTED)
        {
            postrequest_AttendanceAbsentees();
        }
        else
        {
            // No request will start, so the bar shown just above is hidden here; nothing else
            // would hide it.
            pd.setVisibility(View.GONE);
            Toast.makeText(getActivity(), R.string.Checkinternet,Toast.LENGTH_SHORT).show();
        }

        btn_sendsms.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Connectivity is checked on each click, and the SMS request does not depend on
                // the absentee list having loaded.
                if (cd.ISCONNECTED)
                {
                    postrequest_AttendanceAbsentees_sendsms();
                }
                else
                {
                    Toast.makeText(getActivity(), R.string.Checkinternet,Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootview;
    }

    private void initialization()
    {
        cd=new ConnectionDetector(getActivity());
        arrayList_absentees=new ArrayList<>();

        btn_sendsms=(Button) rootview.findViewById(R.id.btn_sendsms);

        recyclerView=(RecyclerView) rootview.findViewById(R.id.recyclerview_absenteeslist);
        // Without a layout manager the RecyclerView lays out no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Posts ClientId, ClassSectionId and today's date as DType, then fills arrayList_absentees
     * with each entry's student name in server order and shows them.
     */
    private void postrequest_AttendanceAbsentees()
    {
        String url=AppConstant.BaseUrl+"ViewAbsentStudentDigital";
        pd.setVisibility(View.VISIBLE);

        OkHttpClient client = new OkHttpClient();
        // DType is the device's current date as day, month and four-digit year joined by hyphens;
        // Locale.US keeps the digits ASCII whatever the device locale is.
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId",new SharedPref(getActivity()).getClientId())
                .addFormDataPart("ClassSectionId",new SharedPref(getActivity()).getClassSectionId())
                .addFormDataPart("DType",new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()))
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showRequestError("Unable to load absentees");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on the worker thread; the body can only be consumed once.
                final String myResponse = response.body().string();

                // When the fragment is no longer attached there is no activity to post UI work to,
                // so the result is dropped.
                if (getActivity() == null)
                {
                    // Do nothing.
                }
                else
                {
                    try
                    {
                        Gson gson = new Gson();
                        // Parsing into a JSONObject first makes any body that is not a JSON object
                        // throw here and land in the catch, which reports the load error.
                        JSONObject jsonObject1 = new JSONObject(myResponse);
                        absentresp = gson.fromJson(jsonObject1.toString(), AttendanceAbsenteesDetails_Resp.class);

                        // A null absentee list throws here and is handled by the catch just like
                        // bad JSON; an empty list gives an empty RecyclerView.
                        int size=absentresp.getAttendanceAbsenteesResponse().size();
                        for (int i=0;i<size;i++)
                        {
                            arrayList_absentees.add(absentresp.getAttendanceAbsenteesResponse().get(i).getStudentName());
                        }
                        getActivity().runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run() {
                                pd.setVisibility(View.GONE);
                                // A new adapter is built for each load rather than notifying an
                                // existing one.
                                recyclerAdapter=new AttendanceAdapter(getActivity(),arrayList_absentees);
                                recyclerView.setAdapter(recyclerAdapter);
                            }
                        });
                    }
                    catch (Exception e)
                    {
                        // Any parse or mapping failure is printed and then reported through
                        // showRequestError, which also receives the progress bar.
                        System.out.println("data--33-"+e);
                        showRequestError("Unable to load absentees");
                    }
                }
            }
        });
    }

    /**
     * Called from worker-thread callbacks; it passes the activity (null after detach), the shared
     * progress bar and the message on to RequestFailure.show.
     */
    private void showRequestError(final String message)
    {
        RequestFailure.show(getActivity(), pd, message, Toast.LENGTH_SHORT);
    }

    /**
     * Binds each string to the textview of spinner_list_item; the list passed in is kept by
     * reference, so the adapter sees the caller's list.
     */
    private class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.myViewAdapter>
    {
        Context context;
        List<String> mData;
        public AttendanceAdapter(Context context, List<String> data)
        {
            this.context = context;
            this.mData = data;
        }
        @Override
        public myViewAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.spinner_list_item, parent, false);
            return new myViewAdapter(view);
        }
        @Override
        public void onBindViewHolder(myViewAdapter holder, final int position)
        {
            holder.studentname.setText(mData.get(position));

        }
        @Override
        public int getItemCount() {
            return mData.size();
        }

        @Override
        public int getItemViewType(int position)
        {
            // Returning the position gives every row its own view type, so RecyclerView does not
            // reuse one row's holder at another position.
            return position;
        }
        private class myViewAdapter extends RecyclerView.ViewHolder
        {
            TextView studentname;
            public myViewAdapter(View itemView)
            {
                super(itemView);
                studentname = itemView.findViewById(R.id.textview);
            }
        }
    }

    /**
     * Asks the server to send the absent SMS and shows its message as a toast. The form fields
     * come from SharedPref and the current date.
     */
    private void postrequest_AttendanceAbsentees_sendsms()
    {
        String url=AppConstant.BaseUrl+"SendAbsentSMS";
        pd.setVisibility(View.VISIBLE);

        OkHttpClient client = new OkHttpClient();
        // Same fields as the load request, except that the date goes under AttendanceDate instead
        // of DType.
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId",new SharedPref(getActivity()).getClientId())
                .addFormDataPart("ClassSectionId",new SharedPref(getActivity()).getClassSectionId())
                .addFormDataPart("AttendanceDate",new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()))
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showRequestError("Unable to send SMS");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String myResponse = response.body().string();

                    try
                    {
                        Gson gson = new Gson();
                        JSONObject jsonObject1 = new JSONObject(myResponse);
                        // Only the message field of the reply is used.
                        sendresp = gson.fromJson(jsonObject1.toString(), AttendanceSubmit_andSendSMS_Resp.class);

                        final String messagetoshow=sendresp.getMessage();
                        // A reply with no message becomes an IOException, so the catch below shows
                        // "Unable to send SMS". For example, an empty JSON object body ends here.
                        if (messagetoshow == null)
                        {
                            throw new IOException("No message in response");
                        }
                        // Here the detach check comes after parsing. A detached fragment still
                        // parses the reply but shows nothing, and the bar is not hidden.
                        if (getActivity() == null)
                        {
                            // Do nothing.
                        }
                        else
                        {
                            getActivity().runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    pd.setVisibility(View.GONE);

                                    // Shows the server's own message text, whatever outcome it
                                    // reports.
                                    Toast.makeText(getActivity(), messagetoshow,Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }
                    catch (Exception e)
                    {
                        System.out.println("data--33-"+e);
                        showRequestError("Unable to send SMS");
                    }
            }
        });
    }

}
