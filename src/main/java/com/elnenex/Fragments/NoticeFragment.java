/*
 * Shows the notices and circulars for the signed-in member in a list, drawing first from a local
 * database copy and then from a server reply that also replaces that copy. onCreateView picks the
 * member id from SharedPref, and postrequest posts it with the client id. Response_Data parses the
 * JSON into NoticeResp and rebuilds six parallel lists on the UI thread, which NoticeAdapter
 * renders row by row. Tapping a row posts its read status and then opens the notice's file URL in
 * another app; the onclick flag makes onResume reload the list once afterwards. A download task
 * saves a file under the app's external files directory while showDialog shows a progress dialog,
 * and the two share the status counter.
 */
package com.elnenex.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.DbHelper.Notice_Database;
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.OpenDownloadFile;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.elnenex.Responce.NoticeResp;
import com.elnenex.entities.NoticeResponce;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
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
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class NoticeFragment extends Fragment {

    /**
     * Chosen once in onCreateView and sent with every request, and used as the database key for
     * the cached reply.
     */
    String memberid="";
    RecyclerView recyclerView_notice;
    ProgressBar pd;
    LayoutAnimationController controller;
    TextView text_date;
    Dialog dialog;
    NoticeResp resp;
    String filepath_ID;
    ProgressBar progressBar;
    TextView text2;
    /**
     * Progress value from 0 to 100. It is written by showDialog's worker thread, by the handler
     * runnable that resets it, and by the download task's onProgressUpdate.
     */
    int status = 0;
    String fileshow;
    Notice_Database notice_db;
    /**
     * Set to 1 just before a notice file is opened; onResume clears it and reloads the list once.
     */
    int onclick=0;
    private NoticeAdapter recyclerAdapter;
    /**
     * Parallel lists: entry i of each describes row i, and Response_Data rebuilds all six
     * together. The adapter is handed three of them and reads read status, message id and file URL
     * from these fields by position.
     */
    private ArrayList<String> arrayList_notice, arrayList_date, arrayList_FilepathUrl,arrayList_firstletter,
            arrayList_readstatus,arrayList_mesageid;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * showDialog's worker posts its view updates there.
     */
    Handler handler = new Handler();
    private View rootview;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_notice, container, false);
        ((MainActivity)getActivity()).setTitle("Notice/Circular");
        // The progress bar and the date label belong to the activity's toolbar rather than this
        // fragment's layout, so they are looked up through getActivity().
        pd=(ProgressBar)getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.VISIBLE);

        text_date=(TextView) getActivity().findViewById(R.id.text_date);
        text_date.setVisibility(View.VISIBLE);

        recyclerView_notice=(RecyclerView)rootview.findViewById(R.id.recyclerview_notice);
        recyclerView_notice.setLayoutManager(new LinearLayoutManager(getActivity()));

        controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_from_right);
        recyclerView_notice.setLayoutAnimation(controller);
        // Parents are identified by the student code and every other member type by the comember
        // id.
        if (new SharedPref(getActivity()).getMemberType().equalsIgnoreCase("Parent"))
        {
            if (Integer.parseInt(new SharedPref(getActivity()).getTotalChild()) > 1) {
                memberid = new SharedPref(getActivity()).getStudentCode();
            } else {
                memberid = new SharedPref(getActivity()).getStudentCode();
            }
        }
        else
        {
            memberid = new SharedPref(getActivity()).getComemberid();
        }
        notice_db=new Notice_Database(getActivity());
        if(new ConnectionDetector(getActivity()).ISCONNECTED)
        {
            // When online, the cached copy is drawn at once with an empty status type, so an empty
            // or unreadable cache raises no dialog or error; the server reply then redraws the
            // list.
            Response_Data(notice_db.GetNoticeDetails(memberid,new SharedPref(getActivity()).getClientId()),"");
            try {
                postrequest();
            }catch (Exception e){ }

        }
        else {
            pd.setVisibility(View.GONE);
            Toast.makeText(getActivity(),"Please make sure that you are connected to internet.",Toast.LENGTH_LONG).show();
            Response_Data(notice_db.GetNoticeDetails(memberid,new SharedPref(getActivity()).getClientId()),"");
        }
        return rootview;
    }

    /**
     * Fetches the whole notice list as a multipart form POST. enqueue makes the call asynchronous,
     * so this returns at once and the reply arrives on an OkHttp worker thread.
     */
    private void postrequest() throws IOException {
        pd.setVisibility(View.VISIBLE);
        String postUrllogin =   AppConstant.BaseUrl+"NoticeAndCircular";
        // Allows 10 seconds to connect and to send, and 30 seconds to read the reply.
        OkHttpClient client  =new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        RequestBody postData = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("clientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("MemberId", memberid)
                .build();

        Request request = new Request.Builder()
                .url(postUrllogin)
                .post(postData)
                .build();


        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showLoadFailed("Please make sure that you are connected to internet.");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it. This happens before the attachment
                // check, so the response is consumed even when the reply is then dropped.
                final String data2 = response.body().string();
                System.out.println("data---"+data2);
                // A detached fragment has a null activity, and the SharedPref and view calls below
                // would fail, so the reply is dropped.
                if (getActivity()==null)
                {
                    return;
                }
                // Only a successful reply replaces the cache. The stored records are cleared
                // first, then the raw JSON is stored under the same client and member ids that
                // onCreateView queries GetNoticeDetails with.
                if (response.isSuccessful()) {
                    notice_db.DeleteRecord();
                    notice_db.Insert(data2,new SharedPref(getActivity()).getClientId(),memberid);
                }
                // An unsuccessful reply is still parsed as online data: if its JSON parses with an
                // empty list, its message is shown in a dialog, and if it is not JSON,
                // showLoadFailed reports it.
                Response_Data(data2,"online");
            }
        });

    }
    /**
     * Parses a JSON reply, from the server or from the cache, and redraws the list. Only
     * statustype "online" triggers the empty-list dialog and the failure message. It is called
     * from both the UI thread and OkHttp threads, so all view work goes through runOnUiThread.
     */
    public void Response_Data(String data, final String statustype){
        arrayList_notice = new ArrayList<>();
        arrayList_date = new ArrayList<>();
        arrayList_FilepathUrl = new ArrayList<>();
        arrayList_firstletter = new ArrayList<>();
        arrayList_readstatus = new ArrayList<>();
        arrayList_mesageid = new ArrayList<>();
        System.out.println("data--notice-");
        try {
            // Malformed JSON throws here, before Gson runs, and is caught below, so the list on
            // screen is left as it was; for the online reply the user is told.
            JSONObject jObject = new JSONObject(data);
            resp = new Gson().fromJson(jObject.toString(), NoticeResp.class);
            final int count = resp.getnoticeResponse().size();
            // The fragment can detach while parsing runs on a worker thread; without this check,
            // runOnUiThread would be called on null.
            if (getActivity()==null)
            {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pd.setVisibility(View.GONE);
                    // The label is AppConstant.lastupdates followed by the date the database
                    // reports, refreshed for cached and server data alike.
                    text_date.setText(AppConstant.lastupdates+notice_db.GetLastDate());
                    // An empty server list shows the server's message and keeps the current
                    // adapter. An empty cached list falls through and sets an adapter with no
                    // rows.
                    if(count==0 && statustype.equalsIgnoreCase("online")){
                        pd.setVisibility(View.GONE);
                        AlertDialog(resp.getMessage());
                        return;

                    }
                    for (int i = 0; i < count; i++) {
                        arrayList_notice
                                .add(resp.getnoticeResponse().get(i).getSubject());
                        arrayList_date
                                .add(resp.getnoticeResponse().get(i).getCreatedDate());
                        arrayList_FilepathUrl
                                .add(resp.getnoticeResponse().get(i).getFileUrl());
                        // The first character of the subject becomes the round initial shown in
                        // the row; an empty subject gets none.
                        String subject=resp.getnoticeResponse().get(i).getSubject();
                        arrayList_firstletter.add(subject.isEmpty() ? "" : subject.substring(0,1));
                        arrayList_readstatus.add(resp.getnoticeResponse().get(i).getReadStatus());
                        arrayList_mesageid.add(resp.getnoticeResponse().get(i).getMessageId());
                    }

                    // The adapter reads the read-status and message-id fields by position, so all
                    // six lists must keep the same length and order.
                    recyclerAdapter = new NoticeAdapter(getActivity(), arrayList_notice, arrayList_date,arrayList_firstletter);

                    recyclerView_notice.setAdapter(recyclerAdapter);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (statustype.equalsIgnoreCase("online")) {
                showLoadFailed("Unable to load data. Please try again.");
            }
        }
    }

    /**
     * Shared failure path for a network error and for an online reply that cannot be parsed; the
     * toolbar progress bar is passed along with the message.
     */
    private void showLoadFailed(final String message) {
        RequestFailure.show(getActivity(), pd, message, Toast.LENGTH_LONG);
    }
    /**
     * One row per notice; the row count comes from the subject list.
     */
    private class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.myViewAdapter> {
        Context context;
        List<String> mData,datadate,data_firstletter;


        public NoticeAdapter(Context context, List<String> Data,List<String> datadate,List<String> firstletters) {
            this.context = context;
            mData = Data;
            this.datadate=datadate;
            data_firstletter=firstletters;
        }

        @NonNull
        @Override
        public myViewAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.news_adapter, parent, false);
            return new myViewAdapter(view);
        }

        @Override
        public void onBindViewHolder(@NonNull myViewAdapter holder, int position) {
            holder.text_subject.setText(mData.get(position));
            holder.text_date.setText(datadate.get(position));
            holder.text_firstletter.setText(data_firstletter.get(position));
            // A status of "UnRead", compared ignoring case, gives a highlighted background and a
            // bold subject, and any other value gives a plain row. Both branches set the colour
            // and the typeface because a recycled holder keeps the styling of the row it showed
            // before.
            if (arrayList_readstatus.get(position).equalsIgnoreCase("UnRead"))
            {
                holder.parent_card.setBackgroundColor(getActivity().getResources().getColor(R.color.lightbold));
                holder.text_subject.setTypeface(Typeface.DEFAULT_BOLD);
            }
            else {
                holder.parent_card.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                holder.text_subject.setTypeface(Typeface.DEFAULT);
            }
            // Each bind installs a new listener that captures this bind's position. The tap only
            // records the read status; the file opens after the server answers.
            holder.parent_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (new ConnectionDetector(getActivity()).ISCONNECTED) {
                            postrequestInsertReadStatus(arrayList_mesageid.get(position), position);
                        }
                        else
                        {
                            Toast.makeText(getActivity(),"Please make sure that you are connected to internet.",Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e){
                    }

                }
            });

            // Cards reuse the same layout animation controller as the list.
            holder.parent_card.setLayoutAnimation(controller);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        private class myViewAdapter extends RecyclerView.ViewHolder {
            TextView  text_subject,text_firstletter, text_date;
            LinearLayout parent_layout;
            CardView parent_card;

            public myViewAdapter(@NonNull View itemView) {
                super(itemView);
                text_subject = itemView.findViewById(R.id.textview_news);
                text_date = itemView.findViewById(R.id.textview_date);
                text_firstletter=itemView.findViewById(R.id.textview_firstletter);
                parent_layout=itemView.findViewById(R.id.parent_layout_news);
                parent_card=itemView.findViewById(R.id.card_news);
            }
        }
    }
    /**
     * Builds a non-cancelable dialog with a blank title around the given message. Its Ok button
     * pops the fragment back stack, so an empty online list returns the user to the previous
     * screen.
     */
    public void AlertDialog(String data){
        final MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(getActivity());
        dialogBuilder.setTitle("").setCancelable(false)
                .setMessage(data)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialogBuilder.setCancelable(true);
                        try {
                            // Any failure to pop the back stack, including a detached fragment, is
                            // swallowed and the dialog simply closes.
                            getActivity().getSupportFragmentManager().popBackStack();
                        }catch (Exception e){}
                    }
                });
        // The dialog is shown only while the fragment is attached.
        if (getActivity()!=null)
        {
            dialogBuilder.show();
        }
    }
    /**
     * Reports one notice as read, sending the message id as NewsId, and then opens its file. This
     * call uses a default OkHttpClient with the library's default timeouts, unlike postrequest.
     */
    private void postrequestInsertReadStatus(String id, final int position) throws IOException {
        pd.setVisibility(View.VISIBLE);
        String postUrllogin =   AppConstant.BaseUrl+"InsertNoticeCircular";
        OkHttpClient client = new OkHttpClient();
        RequestBody postData = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("MemberId", memberid)
                .addFormDataPart("NewsId", id)
                .build();
        System.out.println("data--nn--"+new SharedPref(getActivity()).getClientId()+" "+new SharedPref(getActivity()).getComemberid()+" "+id);
        Request request = new Request.Builder()
                .url(postUrllogin)
                .post(postData)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Toasts must be shown from the UI thread
                RequestFailure.show(getActivity(), pd, "Please make sure that you are connected to internet.", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and discarded, so any reply, successful or not, leads on to
                // opening the file.
                response.body().string();
                if (getActivity()==null)
                {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setVisibility(View.GONE);
                        // Lets the next onResume, after the viewer returns, reload the list so the
                        // row shows its new read state.
                        onclick=1;
                        // The file URL comes from the parallel list at the tapped position.
                        // ACTION_VIEW leaves the choice of app to the system.
                        Uri uri = Uri.parse(arrayList_FilepathUrl.get(position));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs on first display, when the flag is still 0, so only the onCreateView
        // request runs then.
        if(onclick==1){
            onclick=0;
            try {
                postrequest();
            }catch (Exception e){
            }
        }
    }

    /**
     * Downloads the URL in filepath_ID into a file named by fileshow, showing showDialog's
     * progress dialog. Both fields must be set before execute; the execute arguments are not read.
     */
    private class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showDialog(getActivity(), "");
        }
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(filepath_ID);
                System.out.println("filepath_ID&&&&&&&=" + filepath_ID);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getContentLength gives -1 when the server sends no length.
                int lenghtOfFile = conection.getContentLength();
                System.out.println("lenghtOfFile&&&&&&&=" + lenghtOfFile);
                try {
                    // openStream opens a second connection; the first one only supplied the
                    // length.
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    // mkdirs leaves an existing folder as it is, so repeated downloads go to the
                    // same directory.
                    final File folder = new File(getActivity().getExternalFilesDir(null) + "/Digital School/Notice/");
                    folder.mkdirs();
                    File file = new File(folder, fileshow);
                    OutputStream output = new FileOutputStream(file);
                    System.out.println("fileshow&&&&&&&=" + fileshow);

                    byte data[] = new byte[1024];
                    long total = 0;
                    while ((count = input.read(data)) != -1) {
                        total += count;

                        // total is a long, so total*100 cannot overflow int for large files. For
                        // example, a 2048-byte file gives "50" after the first 1024-byte read and
                        // "100" after the second.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        System.out.println("total&&&&&&&=" + total);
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
                    System.out.println("Exception first=" + e);
                }
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
            }
            return null;
        }
        protected void onProgressUpdate(String... progress) {
            // The real percentage overwrites the counter, which the dialog thread also keeps
            // increasing.
            status = Integer.parseInt(progress[0]);
        }
        @Override
        protected void onPostExecute(String file_url) {
            // Closes the dialog that showDialog created in onPreExecute.
            dialog.dismiss();
            System.out.println("download");
            new MaterialAlertDialogBuilder(getActivity())
                    .setMessage("File downloaded.")
                    .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Rebuilds the same path that doInBackground wrote to, from the same
                            // directory and fileshow.
                            String path = getActivity().getExternalFilesDir(null) + "/Digital School/Notice/"+fileshow;
                            File file = new File(path);
                            file.exists();

                            new OpenDownloadFile(getActivity(), file);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .show();

        }
    }

    /**
     * Creates the non-cancelable download dialog and stores it, its progress bar and its text
     * label in fields, so the task and the worker thread can reach them.
     */
    public void showDialog(Activity activity, String msg) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.downloaddailog);
        progressBar = dialog.findViewById(R.id.progress_horizontal);
        text2 = dialog.findViewById(R.id.value123);
        dialog.show();
        // Stretches the dialog to the screen width and wraps its height to the content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The worker raises status by one every 200 ms while it is below 100, so starting from 0
        // it reaches 100 in about 20 seconds. Each value is posted to the handler, because only
        // that thread may touch the views.
        new Thread(new Runnable() {
            public void run() {
                while (status < 100) {
                    status += 1;
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();

                    }
                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(status);
                            text2.setText(String.valueOf(status));
                            // Once the posted runnable sees 100, it resets the counter to 0 so the
                            // next dialog starts from zero.
                            if (status == 100) {
                                status = 0;
                            }
                        }
                    });
                }
            }
        }).start();
    }


}
