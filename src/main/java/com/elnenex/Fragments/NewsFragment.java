/*
 * Shows a member's news list, fetched from the server's GetNewsEvent endpoint and cached as raw
 * JSON in a local database. When connected, onCreateView calls postrequest; offline or on a
 * network failure it renders the cached JSON instead, and every path ends in Response_Data, which
 * parses the reply into the shared resp field and index-aligned lists and builds the adapter on
 * the UI thread. Tapping a row posts a read-status call, and only its reply opens the item,
 * indexing resp by adapter position, so resp must always match the lists shown. Opening a pdf or
 * doc file sets onclick, so onResume refetches the list. showDialog and DownloadFileFromURL share
 * the status, dialog and progress fields for a download progress dialog.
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.DbHelper.News_Database;
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.JsonText;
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

public class NewsFragment extends Fragment {
    private View rootview;
    NewsResp resp;
    private RecyclerView recyclerviw_news;
    private NewsAdapter recyclerAdapter;
    TextView text_date;
    /**
     * Parallel lists filled by Response_Data, one entry per news item at the same index; each call
     * replaces them with new lists rather than clearing them.
     */
    ArrayList<String> arrayList_news, arrayList_date, arrayList_firstletter, arrayList_Url, arrayList_readstatus, arrayList_newsid;
    ProgressBar pd;
    ConnectionDetector cd;
    News_Database news_db;
    Dialog dialog;
    /**
     * status is a 0–100 percentage that the showDialog thread, its posted updates and
     * onProgressUpdate all read and write; onclick becomes 1 once an external viewer is launched.
     */
    int status = 0, onclick = 0;
    String filepath_ID, fileshow;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment, and it
     * carries progress updates from the showDialog thread.
     */
    Handler handler = new Handler();
    ProgressBar progressBar;
    TextView text2;
    String Filetype = "", memberid = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_news, container, false);
        // The title is changed only when a user id is stored and the login flag is set.
        if (new SharedPref(getActivity()).getUserid().length() != 0 && AppConstant.loginStatus) {
          ((MainActivity) getActivity()).setTitle("Latest News");
        }
        // text_date and pd belong to the activity layout, not this fragment's view, so they are
        // looked up through getActivity().
        text_date = getActivity().findViewById(R.id.text_date);
        text_date.setVisibility(View.VISIBLE);
        recyclerviw_news = rootview.findViewById(R.id.recyclerview_news);
        recyclerviw_news.setLayoutManager(new LinearLayoutManager(getActivity()));
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        recyclerviw_news.setLayoutAnimation(controller);

        pd = getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.VISIBLE);
        memberid = new SharedPref(getActivity()).getComemberid();
        news_db = new News_Database(getActivity());

        cd = new ConnectionDetector(getActivity());
        if (cd.ISCONNECTED) {
            // Because of the trailing true, a connected device always fetches fresh data; cached
            // data is shown only offline or when the request fails.
            if (news_db.GetNewsDetails().length() == 0 || true) {
                try {
                    postrequest();
                } catch (Exception e) {
                }
            }
        } else {
            pd.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
            // alerttype 0 keeps Response_Data from showing the empty-list dialog or the failure
            // message for cached data.
            Response_Data(news_db.GetNewsDetails(), 0);
        }
        return rootview;
    }

    /**
     * Sends a multipart form with the client id and member id, then handles the reply on an OkHttp
     * background thread.
     */
    private void postrequest() throws IOException {
        pd.setVisibility(View.VISIBLE);

        String url = AppConstant.BaseUrl + "GetNewsEvent";
        OkHttpClient client = new OkHttpClient();
        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("id", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("Memberid", memberid)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // After the fragment is detached there is no activity to post to, so the callback
                // stops.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(() -> pd.setVisibility(View.GONE));
                // Falls back to the cached JSON; Response_Data moves its own view work onto the UI
                // thread.
                Response_Data(news_db.GetNewsDetails(), 0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body can be read only once, so the same string is used both for caching and
                // for parsing.
                String resp = response.body().string();

                // Only a successful JSON reply replaces the cached response.
                if (response.isSuccessful() && JsonText.isObject(resp)) {
                    // The raw string stored here is what the offline and failure paths later pass
                    // to Response_Data.
                    news_db.DeleteRecord();
                    news_db.Insert(resp);
                }
                // Runs even for an unsuccessful or non-JSON reply; parsing then fails and, because
                // alerttype is 1, the user is told.
                Response_Data(resp, 1);
            }
        });
    }

    /**
     * Records the item as read on the server; the item is opened only after a reply arrives, so a
     * network failure leaves it unopened.
     */
    private void postrequestInsertReadStatus(String newsID, int position) throws IOException {
        pd.setVisibility(View.VISIBLE);

        String url = AppConstant.BaseUrl + "InsertReadStatusNews";
        OkHttpClient client = new OkHttpClient();
        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("MemberId", memberid)
                .addFormDataPart("NewsId", newsID)
                .build();
        System.out.println("data--nn--" + new SharedPref(getActivity()).getClientId() + " " + new SharedPref(getActivity()).getComemberid() + " " + newsID);
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();


        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // Toasts must be shown on the UI thread
                if (getActivity() == null)
                    return;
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

                // The body is drained but not inspected, so any HTTP reply, even an error status,
                // goes on to open the item.
                response.body().string();
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setVisibility(View.GONE);
                        Intent target = new Intent(Intent.ACTION_VIEW);
                        System.out.println("datap--" + position);
                        // position indexes resp.getnewsResponse(), which is the list the adapter
                        // was built from; the file type comparison ignores case, so "PDF" also
                        // matches.
                        if (resp.getnewsResponse().get(position).getFileType().equalsIgnoreCase("pdf")) {
                            // Setting the flag makes onResume refetch the list when the user
                            // returns, so the item's read style updates.
                            onclick = 1;

                            target.setDataAndType(Uri.parse(resp.getnewsResponse().get(position).getFilePath()), "application/pdf");
                            startActivity(target);
                        } else if (resp.getnewsResponse().get(position).getFileType().equalsIgnoreCase("doc") || resp.getnewsResponse().get(position).getFileType().equalsIgnoreCase("docx")) {
                            onclick = 1;
                            // Both doc and docx open with the application/msword type.
                            target.setDataAndType(Uri.parse(resp.getnewsResponse().get(position).getFilePath()), "application/msword");
                            startActivity(target);
                        } else {
                            // A URL of zero or one character opens nothing, so for example "#" is
                            // ignored.
                            if (resp.getnewsResponse().get(position).getURL().length() > 1) {
                                Bundle bundle1 = new Bundle();
                                FragmentTransaction transaction = null;
                                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                // News_webview reads the page address from the "url" argument.
                                Fragment fm = new News_webview();
                                bundle1.putString("url", resp.getnewsResponse().get(position).getURL());

                                fm.setArguments(bundle1);
                                transaction.replace(R.id.frame, fm);
                                // Adding to the back stack lets Back return to this list.
                                transaction.addToBackStack("fcapture");
                                transaction.commit();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens a non-cancelable dialog with a horizontal bar, then starts a thread that advances
     * status by one every 200 ms. Starting from 0, it takes about 20 seconds to reach 100 unless
     * onProgressUpdate moves status sooner.
     */
    public void showDialog(Activity activity, String msg) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.downloaddailog);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progress_horizontal);
        text2 = (TextView) dialog.findViewById(R.id.value123);
        dialog.show();

        // Widens the dialog window to the full screen width; its height wraps the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        new Thread(new Runnable() {
            public void run() {
                while (status < 100) {
                    status++;
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Views may only be touched on the UI thread, so each step is posted through
                    // the handler.
                    handler.post(new Runnable() {
                        public void run() {
                            progressBar.setProgress(status);
                            text2.setText(String.valueOf(status));
                            if (status == 100) {
                                // Setting status back to 0 lets a later call count from zero; the
                                // loop has already stopped, because it saw 100.
                                status = 0;

                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Parses a NewsResp and fills index-aligned lists, one entry per news item. It is called from
     * both the OkHttp thread and the main thread, so all view work goes through runOnUiThread.
     * alerttype 1 marks a fresh fetch; 0 marks cached data. On any exception, such as bad JSON, the
     * previous adapter and the reply it was built from stay; a fresh fetch also hides the progress
     * bar and tells the user.
     */
    public void Response_Data(String response, int alerttype) {
        // These are new lists, so the adapter currently on screen keeps its own lists until it is
        // replaced.
        arrayList_news = new ArrayList<>();
        arrayList_date = new ArrayList<>();
        arrayList_Url = new ArrayList<>();
        arrayList_firstletter = new ArrayList<>();
        arrayList_readstatus = new ArrayList<>();
        arrayList_newsid = new ArrayList<>();
        // Saved so that a parse failure restores the reply the visible adapter was built from.
        NewsResp previous = resp;

        try {
            Gson g = new Gson();
            // JSONObject rejects text that is not an object before Gson runs; for example "[]" or
            // an HTML error page throws and goes to the catch block.
            JSONObject jsonObject = new JSONObject(response);
            System.out.println("data-news-" + response);
            resp = g.fromJson(jsonObject.toString(), NewsResp.class);
            // A reply without a news list makes this call throw, which also leads to the catch
            // block.
            int listsize = resp.getnewsResponse().size();

            for (int i = 0; i < listsize; i++) {

                arrayList_news.add(resp.getnewsResponse().get(i).getSubject());
                arrayList_date.add(resp.getnewsResponse().get(i).getDate());
                arrayList_Url.add(resp.getnewsResponse().get(i).getURL());
                arrayList_readstatus.add(resp.getnewsResponse().get(i).getReadStatus());

                arrayList_newsid.add(resp.getnewsResponse().get(i).getNewsId());

                // The avatar letter skips one leading quote character, so "“Sports day" gives S.
                // An empty subject gets no letter; one that is only a quote still throws and aborts
                // the whole list.
                String subject = resp.getnewsResponse().get(i).getSubject();
                String start_letter = subject.isEmpty() ? "" : subject.substring(0, 1);
                if (start_letter.equalsIgnoreCase("\"") || start_letter.equals("'") || start_letter.equals("''") || start_letter.equals("“")) {

                    start_letter = resp.getnewsResponse().get(i).getSubject().substring(1, 2);
                }
                arrayList_firstletter.add(start_letter);
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pd.setVisibility(View.GONE);
                    // Shows the AppConstant.lastupdates prefix followed by the last date read from
                    // the news database.
                    text_date.setText(AppConstant.lastupdates + news_db.GetLastDate());
                    // An empty list still gets an empty adapter; the server's message is shown
                    // only for a fresh fetch.
                    if (resp.getnewsResponse().size() == 0) {
                        if (alerttype == 1)
                            AlertDialog_new(resp.getMessage());
                    }
                    // The adapter holds these lists by reference, which is why the next call
                    // builds new lists instead of changing these ones.
                    recyclerAdapter = new NewsAdapter(getActivity(), arrayList_news, arrayList_date, arrayList_firstletter, arrayList_readstatus, arrayList_newsid);
                    recyclerviw_news.setAdapter(recyclerAdapter);
                    // The fall-down animation runs again each time data arrives.
                    recyclerviw_news.scheduleLayoutAnimation();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            resp = previous;
            if (alerttype == 1) {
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
        // Clearing the flag first means each external view triggers only one refetch, which
        // updates the read status.
        if (onclick == 1) {
            onclick = 0;
            try {
                postrequest();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Shows the server's message; pressing OK pops the back stack, which leaves this screen.
     */
    private void AlertDialog_new(String message) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pd.setVisibility(View.GONE);
                new MaterialAlertDialogBuilder(getActivity())
                        .setMessage(message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Binds rows by position from the parallel lists, and the item count comes from the subject
     * list. All the lists are filled in the same loop, so they are the same length.
     */
    private class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.myViewAdapter> {

        Context context;
        List<String> mData, datadate, data_firstletter, data__readstatus, data_newsid;

        public NewsAdapter(Context context, List<String> mData, List<String> datadate, List<String> data_firstletter, List<String> data__readstatus, List<String> data_newsid) {
            this.context = context;
            this.mData = mData;
            this.datadate = datadate;
            this.data_firstletter = data_firstletter;
            this.data__readstatus = data__readstatus;
            this.data_newsid = arrayList_newsid;
        }

        @NonNull
        @Override
        public NewsAdapter.myViewAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.news_adapter, parent, false);
            return new NewsAdapter.myViewAdapter(view);
        }

        @Override
        public void onBindViewHolder(@NonNull NewsAdapter.myViewAdapter holder, final int position) {

            holder.text_news.setText(mData.get(position));
            holder.text_date.setText(datadate.get(position));
            // Both branches set the background and typeface, because recycled rows would otherwise
            // keep the bold style of an earlier item.
            if (data__readstatus.get(position).equalsIgnoreCase("UnRead") && AppConstant.loginStatus) {
                holder.parent_card.setBackgroundColor(getActivity().getResources().getColor(R.color.lightbold));
                holder.text_news.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                holder.parent_card.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                holder.text_news.setTypeface(Typeface.DEFAULT);
            }
            holder.text_firstletter.setText(data_firstletter.get(position));

            // The position is fixed when the row is bound; this holds because new data always
            // arrives as a new adapter.
            holder.parent_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        System.out.println("data-p-" + position + " ");
                        // The news id goes to the server, and the same position later selects the
                        // entry in resp to open.
                        postrequestInsertReadStatus(data_newsid.get(position), position);

                    } catch (Exception e) {
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        private class myViewAdapter extends RecyclerView.ViewHolder {
            TextView text_news, text_date, text_firstletter;
            LinearLayout parent_layout;
            CardView parent_card;

            public myViewAdapter(View itemView) {
                super(itemView);
                text_news = (TextView) itemView.findViewById(R.id.textview_news);
                text_date = (TextView) itemView.findViewById(R.id.textview_date);
                text_firstletter = (TextView) itemView.findViewById(R.id.textview_firstletter);
                parent_layout = itemView.findViewById(R.id.parent_layout_news);
                parent_card = itemView.findViewById(R.id.card_news);
            }
        }
    }

    /**
     * Downloads the file at filepath_ID into the app's external files directory under Digital
     * School/Notice, named fileshow, while showDialog displays progress. When it finishes, it
     * offers to open the file.
     */
    private class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog(getActivity(), "");
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                // The source address comes from the filepath_ID field; the arguments passed to
                // execute are not read.
                URL url = new URL(filepath_ID);
                URLConnection connection = url.openConnection();
                connection.connect();
                // getting file length
                int lengthOfFile = connection.getContentLength();
                // input stream to read file - with 8k buffer
                try {
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    // Output stream to write file

                    File root = new File(getActivity().getExternalFilesDir(null) + "/Digital School/Notice/");

                    // mkdirs creates any missing folders in the path before the file is opened for
                    // writing.
                    root.mkdirs();
                    File file = new File(root, fileshow);

                    FileOutputStream output = new FileOutputStream(file);

                    byte data[] = new byte[1024];
                    long total = 0;
                    while ((count = input.read(data)) != -1) {
                        // The percentage is total*100/lengthOfFile; for example, 4096 bytes read
                        // of 8192 gives 50. getContentLength returns -1 when the server sends no
                        // length.
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        publishProgress("" + (int) ((total * 100) / lengthOfFile));
                        // writing data to file
                        output.write(data, 0, count);
                    }
                    // flushing output
                    output.flush();
                    // closing streams
                    output.close();
                    input.close();
                } catch (Exception e) {
                    System.out.println("Exception first=" + e);
                }
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
            }
            // The result is always null; onPostExecute does not use it.
            return null;
        }

        /**
         * Updating progress bar
         */
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            status = Integer.parseInt(progress[0]);

        }

        /**
         * After completing background task
         **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after the file was downloaded
            dialog.dismiss();
            System.out.println("download");
            new MaterialAlertDialogBuilder(getActivity())
                    .setMessage("File downloaded.")
                    .setPositiveButton("Open", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {


                            // This path must match the one doInBackground wrote to, so both are
                            // built from the same directory and fileshow.
                            String path = getActivity().getExternalFilesDir(null) + "/Digital School/Notice/" + fileshow;
                            File pdfFile = new File(path);
                            pdfFile.exists();
                            new OpenDownloadFile(getActivity(), pdfFile);

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // do nothing
                        }
                    })
                    .show();


        }

    }
}
