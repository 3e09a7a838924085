/*
 * Shows the member's urgent news as a list and opens an item when it is tapped. On creation with a
 * connection it posts the member id to the UrgentNewsInfo endpoint. Otherwise, or when that
 * request fails, it uses the string saved by News_Database. Response_Data parses either source
 * into six parallel lists that share one index per item, keeps the parsed reply in resp, and hands
 * the lists to NewsAdapter. A tap posts the read status first, then opens the item at the same
 * index of resp: a document in an outside viewer, or a link in News_webview. A progress dialog and
 * DownloadFileFromURL share the status field to show download progress.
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
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.DbHelper.News_Database;
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.OpenDownloadFile;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.elnenex.Responce.NewsResp;
import com.elnenex.entities.NewsResponce;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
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

import org.json.JSONObject;

/**
 * Fragment whose list, tap handling and refresh on return all work off the shared fields below, so
 * resp and the six lists must always come from the same reply.
 */
public class UrgentInfoFragment extends Fragment {
    private View rootview;
    private RecyclerView recyclerviw_news;
    private NewsAdapter recyclerAdapter;
    /**
     * Filled in step by Response_Data, so index i in every list describes the same news item.
     */
    ArrayList<String> arrayList_news;
    ArrayList<String> arrayList_date;
    ArrayList<String> arrayList_Url;
    ArrayList<String> arrayList_firstletter;
    ArrayList<String> arrayList_readstatus;
    ArrayList<String> arrayList_newsid;
    ProgressBar pd;
    TextView text_date;
    Dialog dialog;
    ProgressBar progressBar;
    /**
     * Progress percentage shared by three parties: the dialog thread increments it,
     * onProgressUpdate overwrites it, and the posted UI runnable displays it.
     */
    int status = 0;
    TextView text2;
    /**
     * File name of the download inside the Digital School/Notice folder; read both when saving and
     * when opening the file.
     */
    String fileshow;
    /**
     * URL that DownloadFileFromURL reads from; it must be set before the task is executed.
     */
    String filepath_ID;
    ConnectionDetector cd;
    NewsResp resp;
    /**
     * Set to 1 when a document is handed to an outside viewer, so onResume fetches the list once
     * more on return.
     */
    int onclick = 0;
    /**
     * The no-argument constructor binds this Handler to the looper of the thread that creates the
     * fragment; showDialog's worker posts its view updates through it.
     */
    Handler handler = new Handler();
    News_Database news_db;
    String Filetype = "";
    String memberid = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_news, container, false);
        SharedPref pref1=new SharedPref(getActivity());
        // The toolbar title changes only when a user id is saved and the login flag is set.
        if (pref1.getUserid().length() != 0) {
            if (AppConstant.loginStatus) {
                ((MainActivity)getActivity()).setTitle("Urgent Info");
            }
        }
        // text_date lives in the host activity's layout, not in this fragment's view, and later
        // shows the last update date.
        text_date = (TextView) getActivity().findViewById(R.id.text_date);
        text_date.setVisibility(View.VISIBLE);
        recyclerviw_news = (RecyclerView) rootview.findViewById(R.id.recyclerview_news);
        recyclerviw_news.setLayoutManager(new LinearLayoutManager(getActivity()));
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        recyclerviw_news.setLayoutAnimation(animation);
        // The toolbar progress bar also belongs to the activity; every request path hides it again
        // when it finishes.
        pd = (ProgressBar) getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.VISIBLE);
        memberid = new SharedPref(getActivity()).getComemberid();
        news_db = new News_Database(getActivity());
        cd = new ConnectionDetector(getActivity());

        // The online branch fetches fresh data, while the offline branch shows saved data right
        // away.
        if (cd.ISCONNECTED) {
            String response_data = news_db.GetNewsDetails();
            int len = response_data.length();

            try {
                postrequest();

            } catch (Exception e) {

            }
        } else {
            pd.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
            // alertype 0 marks saved data, so an empty list opens no dialog and a parse error
            // shows no message.
            Response_Data(news_db.GetNewsDetails(), 0);
        }
        return rootview;
    }

    /**
     * Posts commMem_Id and passes the reply to Response_Data; onResume calls it again after an
     * outside viewer returns.
     */
    private void postrequest() throws IOException {
        pd.setVisibility(View.VISIBLE);
        String URL = AppConstant.BaseUrl + "UrgentNewsInfo";
        OkHttpClient client = new OkHttpClient();
        //What to send in the body
        MultipartBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("commMem_Id", memberid)
                .build();

        //Make a request
        Request request = new Request.Builder()
                .url(URL)
                .post(formBody)
                .build();

        // enqueue runs the callbacks on an OkHttp worker thread, so every view change below is
        // moved to the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The fragment may already be detached when the callback arrives; then there is no
                // activity to update.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(() -> pd.setVisibility(View.GONE));
                // A failed request falls back to the saved news string, again with alertype 0.
                Response_Data(news_db.GetNewsDetails(), 0);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // The body is read on the worker thread; Response_Data moves its own UI work to
                // the UI thread.
                final String data = response.body().string();
                Response_Data(data, 1);
            }
        });

    }


    /**
     * Records that the item was read, then opens the item at position in resp. position must index
     * the same reply the adapter was built from, which is why Response_Data keeps the old resp
     * when a new reply fails to parse.
     */
    private void postrequestInsertReadStatus(String newsid, final int position) throws IOException {
        pd.setVisibility(View.VISIBLE);
        String URL = AppConstant.BaseUrl + "InsertReadStatusNews";
        OkHttpClient client = new OkHttpClient();
        //What to send in the body
        MultipartBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("MemberId", memberid)
                .addFormDataPart("NewsId", newsid)
                .build();
        System.out.println("data--nn--" + new SharedPref(getActivity()).getClientId() + " " + new SharedPref(getActivity()).getComemberid() + " " + newsid);
        //Make a request
        Request request = new Request.Builder()
                .url(URL)
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the connection message is shown through RequestFailure, and
                // the item is not opened.
                RequestFailure.show(getActivity(), pd, "Please make sure that you are connected to internet.", Toast.LENGTH_LONG);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String data = response.body().string();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setVisibility(View.GONE);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        System.out.println("datap--" + position);
                        // The file type picks the action, ignoring case. For example, "PDF" opens
                        // with application/pdf, "doc" or "DOCX" opens with application/msword, and
                        // any other type falls through to the link check.
                        if (resp.getnewsResponse().get(position).getFileType().equalsIgnoreCase("pdf")) {
                            // Marks that an outside app took over, so the list reloads in onResume
                            // and shows the new read state.
                            onclick = 1;
                            intent.setDataAndType(Uri.parse(resp.getnewsResponse().get(position).getFilePath()), "application/pdf");
                            startActivity(intent);
                        }
                        else if (resp.getnewsResponse().get(position).getFileType().equalsIgnoreCase("doc") || resp.getnewsResponse().get(position).getFileType().equalsIgnoreCase("docx")) {
                            onclick = 1;
                            intent.setDataAndType(Uri.parse(resp.getnewsResponse().get(position).getFilePath()), "application/msword");
                            startActivity(intent);
                        }
                        else {

                            // Only a URL longer than one character opens the web view; for
                            // anything shorter, the tap only records the read.
                            if (resp.getnewsResponse().get(position).getURL().length() > 1) {
                                Bundle bn = new Bundle();
                                FragmentTransaction transaction1 = getActivity().getSupportFragmentManager().beginTransaction();
                                Fragment fragment = new News_webview();
                                bn.putString("url", resp.getnewsResponse().get(position).getURL());
                                fragment.setArguments(bn);
                                transaction1.replace(R.id.frame, fragment);
                                // The transaction goes on the back stack, so Back returns from
                                // News_webview to this list.
                                transaction1.addToBackStack("fcapture");
                                transaction1.commit();
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * Shows a non-cancelable dialog with a horizontal bar and a number. A worker thread then
     * raises status by 1 every 200 ms until it reaches 100. With no real progress updates this
     * takes 100 steps, about 20 seconds.
     */
    public void showDialog(final Activity activity, String msg) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.downloaddailog);

        progressBar = (ProgressBar) dialog.findViewById(R.id.progress_horizontal);

        text2 = (TextView) dialog.findViewById(R.id.value123);

        dialog.show();

        //This makes the dialog take up the full width
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        new Thread(new Runnable() {

            public void run() {

                // Download updates can push status up faster. Once status reaches 100, from either
                // source, the loop ends.
                while (status < 100) {

                    status += 1;

                    try {
                        // Thread will sleep for 200 milliseconds

                        Thread.sleep(200);

                    } catch (InterruptedException e) {

                        e.printStackTrace();

                    }


                    // progressBar and text2 are views, so the values are set through the handler
                    // instead of on this worker thread.
                    handler.post(new Runnable() {

                        public void run() {

                            progressBar.setProgress(status);

                            text2.setText(String.valueOf(status));

                            // Resetting to 0 makes the next dialog start counting from zero again.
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
     * Downloads filepath_ID into the app's external files folder under Digital School/Notice,
     * named fileshow. It reports the percentage through status, then offers to open the file.
     */
    private class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // onPreExecute runs on the UI thread before the download starts, so the dialog and the
            // dialog field exist by the time onPostExecute dismisses it.
            showDialog(getActivity(), "");

        }

        @Override
        protected String doInBackground(String... f_url) {

            int count;

            try {

                URL url = new URL(filepath_ID);
                URLConnection conection = url.openConnection();
                conection.connect();
                // The content length is the divisor for the progress percentage below.
                int lenghtOfFile = conection.getContentLength();
                // input stream to read file - with 8k buffer

                try {

                    // Reads through an 8192-byte buffered stream opened from the same URL.
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    String path = getActivity().getExternalFilesDir(null) + "/Digital School/" +
                            "Notice/";
                    File file = new File(path);
                    // Creates any missing folders along the path before the output file is opened.
                    file.mkdirs();
                    File outputFile = new File(file, fileshow);
                    FileOutputStream output = new FileOutputStream(outputFile);
                    // Copies in 1024-byte chunks and publishes the percentage after each one. For
                    // example, 512 of 2048 bytes gives (512*100)/2048 = 25.
                    byte data[] = new byte[1024];

                    long total = 0;
                    while ((count = input.read(data)) != -1) {

                        total += count;
                        // publishing the progress....
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                        // writing data to file

                        output.write(data, 0, count);

                    }

                    // flushing output
                    output.flush();
                    // closing streams
                    output.close();
                    input.close();
                } catch (Exception e) {
                    // Any failure here or in the outer block is only printed. doInBackground still
                    // returns null, so onPostExecute runs as it does after a success.
                    System.out.println("Exception first=" + e);
                }

            } catch (Exception e) {

                Log.e("Error: ", e.getMessage());

            }

            return null;

        }

        /**
         * Runs on the UI thread. The value replaces status, which the dialog thread keeps
         * incrementing from there.
         */
        @Override
        protected void onProgressUpdate(String... progress) {

            // setting progress percentage
            status = Integer.parseInt(progress[0]);

        }


        @Override

        protected void onPostExecute(String file_url) {


            // Closes the dialog that onPreExecute opened through showDialog.
            dialog.dismiss();
            System.out.println("download");
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity())
                    .setMessage("File downloaded.")
                    .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Must build the same path that doInBackground wrote to, or the Open
                            // button will point at a different file.
                            String fname = getActivity().getExternalFilesDir(null) + "/Digital School/"
                                    + "Notice/" + fileshow;

                            File file = new File(fname);
                            file.exists();
                            // Hands the file to OpenDownloadFile, which opens it.
                            new OpenDownloadFile(getActivity(), file);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
            // Cancel only closes this dialog and leaves the file in place.
            builder.show();

        }

    }


    /**
     * Rebuilds every list from scratch on each call, so the lists always share one index per news
     * item. alertype 1 means live data and 0 means cached data. Any parse error is caught here and
     * leaves the current adapter and the reply it was built from in place; an unreadable live
     * reply also hides the progress bar and tells the user.
     */
    public void Response_Data(String response_data, int alertype) {

        // New lists on each call, so an adapter built earlier keeps its own lists until it is
        // replaced.
        arrayList_news = new ArrayList<>();
        arrayList_date = new ArrayList<>();
        arrayList_Url = new ArrayList<>();
        arrayList_firstletter = new ArrayList<>();
        arrayList_readstatus = new ArrayList<>();
        arrayList_newsid = new ArrayList<>();
        NewsResp previous = resp;
        try {
            Gson gson = new Gson();
            // Parsing into a JSONObject first makes any text that is not a JSON object throw into
            // the catch before Gson runs.
            JSONObject returnedData = new JSONObject(response_data);
            System.out.println("data-news-" + response_data);
            resp = gson.fromJson(returnedData.toString(), NewsResp.class);
            int totalCount = resp.getnewsResponse().size();
            for (int j = 0; j < totalCount; j++) {
                arrayList_news.add(resp.getnewsResponse().get(j).getSubject());
                arrayList_date.add(resp.getnewsResponse().get(j).getDate());
                arrayList_Url.add(resp.getnewsResponse().get(j).getURL());
                arrayList_readstatus.add(resp.getnewsResponse().get(j).getReadUnreadStatus());
                arrayList_newsid.add(resp.getnewsResponse().get(j).getNewsId());
                String content = resp.getnewsResponse().get(j).getSubject();
                // An empty subject gives an empty badge. For example, the subject "\"Exam\""
                // starts with a quote, so the next check replaces it with substring(1, 2), which
                // is "E".
                String frstletter = content.isEmpty() ? "" : content.substring(0, 1);
                String ss = "\"";
                // Skip a leading quote character so the badge shows the first real letter
                if (frstletter.equalsIgnoreCase(ss) || frstletter.equals("'") || frstletter.equals("''") || frstletter.equals("\u201c")) {
                    frstletter = resp.getnewsResponse().get(j).getSubject().substring(1, 2);
                }
                arrayList_firstletter.add(frstletter);
            }
            // The views are touched only on the UI thread, because this method is also called from
            // OkHttp callbacks.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pd.setVisibility(View.GONE);
                    // The label joins the fixed lastupdates prefix with the date from
                    // News_Database.
                    text_date.setText(AppConstant.lastupdates + news_db.GetLastDate());
                    // An empty list from live data shows the server's message, and its OK button
                    // leaves this screen. Saved data that is empty just shows an empty list.
                    if (resp.getnewsResponse().size() == 0){
                        if (alertype==1) {
                            AlertDialog_new(resp.getMessage());
                        }
                    }

                    // The adapter keeps references to these lists, so its rows follow the indexes
                    // of the resp set just above.
                    recyclerAdapter = new NewsAdapter(getActivity(), arrayList_news, arrayList_date, arrayList_firstletter, arrayList_readstatus, arrayList_newsid);
                    recyclerviw_news.setAdapter(recyclerAdapter);
                    recyclerviw_news.scheduleLayoutAnimation();

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            resp = previous;
            if (alertype == 1) {
                RequestFailure.show(getActivity(), pd, "Unable to load data. Please try again.", Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request, so each return from a viewer reloads only once.
        if (onclick == 1){
            onclick = 0;
            try {
                postrequest();

            } catch (Exception e) {

            }
        }
    }

    /**
     * Binds the parallel lists by position, and passes a row tap to postrequestInsertReadStatus
     * with that row's news id and position.
     */
    private class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.myViewAdapter> {

        List<String> mData;
        List<String> datadate, data_firstletter, data__readstatus, data_newsid;
        Context context;


        public NewsAdapter(Context context, List<String> mData, List<String> datadate, List<String> data_firstletter, List<String> data__readstatus, List<String> data_newsid) {

            this.context = context;
            this.mData = mData;
            this.datadate = datadate;
            this.data_firstletter = data_firstletter;
            this.data__readstatus = data__readstatus;
            this.data_newsid = arrayList_newsid;
        }

        @Override
        public myViewAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.news_adapter, parent, false);
            return new myViewAdapter(view);
        }


        @Override
        public void onBindViewHolder(myViewAdapter holder, final int position) {

            holder.text_news.setText(mData.get(position));
            holder.text_date.setText(datadate.get(position));
            // An unread item is highlighted and bold only while logged in. Both branches set the
            // color and font, so a recycled row never keeps another item's style.
            if (data__readstatus.get(position).equalsIgnoreCase("UnRead") && AppConstant.loginStatus) {
                holder.parent_card.setBackgroundColor(getActivity().getResources().getColor(R.color.lightbold));
                holder.text_news.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                holder.parent_card.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                holder.text_news.setTypeface(Typeface.DEFAULT);
            }
            holder.text_firstletter.setText(data_firstletter.get(position));
            holder.parent_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        System.out.println("data-p-" + position + " ");
                        // The position bound to this row indexes both the id list and resp in the
                        // request callback.
                        postrequestInsertReadStatus(data_newsid.get(position), position);

                    } catch (Exception e) {

                    }

                }
            });


        }


        @Override
        public int getItemCount() {
            // The row count comes from the subject list, which has the same size as every other
            // list.
            return mData.size();
        }

        /**
         * Holds the row's views, looked up once when the row is inflated.
         */
        private class myViewAdapter extends RecyclerView.ViewHolder {
            TextView text_news, text_date, text_firstletter;
            LinearLayout parent_layout;
            CardView parent_card;

            public myViewAdapter(View itemView) {
                super(itemView);
                text_news = (TextView) itemView.findViewById(R.id.textview_news);
                text_date = (TextView) itemView.findViewById(R.id.textview_date);
                text_firstletter = (TextView) itemView.findViewById(R.id.textview_firstletter);
                parent_layout = (LinearLayout) itemView.findViewById(R.id.parent_layout_news);
                parent_card = (CardView) itemView.findViewById(R.id.card_news);
            }
        }

    }

    /**
     * Shows the server message on the UI thread and hides the toolbar progress bar. OK pops the
     * back stack, leaving the list screen.
     */
    private void AlertDialog_new(String data) {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                pd.setVisibility(View.GONE);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity())
                        .setMessage(data)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        });
                builder.show();
            }

        });
    }
}
