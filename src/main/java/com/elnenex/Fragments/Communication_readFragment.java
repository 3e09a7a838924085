/*
 * Shows one communication message fetched from the server. onCreateView wires the views, picks a
 * member id and posts a request to one of two endpoints, chosen by the stored project type. Both
 * request methods run on OkHttp's worker thread and hand the response text to Data_binding on the
 * UI thread. Data_binding parses it into communication_resp, fills the header fields and web view,
 * and lists attachments through the inner adapter. The reply button reads communication_resp, so
 * it does nothing until a response has been parsed; the message id always comes from
 * AppConstant.MID.
 */
package com.elnenex.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.Lmsfileopen_Activity;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.elnenex.Responce.CommunicationRead_Resp;
import com.elnenex.entities.CommunicationRead_Responce;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class Communication_readFragment extends Fragment {
    TextView text_date,text_subject,text_filename;
    TextView text_from,text2;
    MaterialButton btn_replay,btn_forward;
    WebView web_view;
    ImageButton btn_multiplefile,btn_downloadfile;
    ProgressBar progressBar;
    LinearLayout layAttachment;
    RecyclerView recyclerViewAttach;
    View rootview;
    /**
     * Parallel lists built from the '~'-separated path and name strings: index i of separated_name
     * is shown in row i, and index i of separated_path is the file opened from that row.
     */
    ArrayList<String> separated_path, separated_name;
    /**
     * This progress bar is looked up in the activity's toolbar, not in this fragment's layout, so
     * other screens that use the toolbar share it.
     */
    ProgressBar pd;
    HashMap<String,String>map=new HashMap<>();
    Dialog dialog;
    ArrayList<HashMap<String, String>>mylist=new ArrayList<>();
    /**
     * comemberid is the member code sent only by the Asp request. It is chosen once in
     * onCreateView.
     */
    String select_name,select_filepath,comemberid="";
    int status=0;
    /**
     * Holds the last parsed response. It is null until Data_binding runs, and the reply button
     * checks for that.
     */
    CommunicationRead_Resp communication_resp;
    Handler handler=new Handler();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and the request sent only the first time. When the fragment returns
        // from the back stack, the cached rootview is returned as it is, so the message is not
        // fetched again.
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.fragment_communication_read, container, false);
            ((MainActivity) getActivity()).setTitle("Communication");
            pd = getActivity().findViewById(R.id.toolbar_progress_bar);
            pd.setVisibility(ProgressBar.VISIBLE);
            text_date = rootview.findViewById(R.id.text_date);
            text_subject = rootview.findViewById(R.id.text_subject);
            text_from = rootview.findViewById(R.id.text_from);
            layAttachment=rootview.findViewById(R.id.layAttachment);
            btn_replay=rootview.findViewById(R.id.btn_reply);
            btn_forward=rootview.findViewById(R.id.btn_forword);
            recyclerViewAttach = rootview.findViewById(R.id.recyclerView);
            web_view = rootview.findViewById(R.id.webView);
            // The HTML body is shown with JavaScript off and pinch zoom on. The on-screen zoom
            // buttons are hidden while the built-in zoom gestures stay active.
            web_view.getSettings().setJavaScriptEnabled(false);
            web_view.getSettings().setSupportZoom(true);
            web_view.getSettings().setBuiltInZoomControls(true);
            web_view.getSettings().setDisplayZoomControls(false);
            web_view.getSettings().setDefaultFontSize(20);
            // Lets the web view load both http and https resources that the message HTML refers
            // to.
            web_view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            // Parents with fewer than two children send their own comember id, and parents with
            // two or more send the stored student code; for example a total child count of "1"
            // gives the comember id and "3" gives the student code. getTotalChild must hold an
            // integer string, because parseInt is not guarded here.
            if(new SharedPref(getActivity()).getMemberType().equals("Parent")) {
                if(Integer.parseInt(new SharedPref(getActivity()).getTotalChild())<2) {
                    comemberid = new SharedPref(getActivity()).getComemberid();
                }
                else {
                    comemberid = new SharedPref(getActivity()).getStudentCode();
                }
            }
            else{
                comemberid = new SharedPref(getActivity()).getComemberid();
            }
            btn_replay.setVisibility(View.VISIBLE);
            // Without a connection no request is made: the toolbar spinner is hidden, a toast is
            // shown, and the view still appears with empty fields.
            if (new ConnectionDetector(getActivity()).ISCONNECTED) {
                try {
                    // A project type of "asp", in any letter case, selects the Asp endpoint, which
                    // also sends the member code. Any other value selects the DotNet endpoint.
                    if(new SharedPref(getActivity()).getProjectType().equalsIgnoreCase("asp")) {
                        postRequest_Asp();
                    }
                    else{
                        postRequest_DotNet();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else {
                pd.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Please make sure that you are connected to internet." ,Toast.LENGTH_LONG).show();
            }
            btn_replay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens before a response is parsed or when the parsed list is
                    // empty. The first entry's sender name, subject, body and sender id become
                    // arguments for the reply fragment, which replaces R.id.frame and can be
                    // undone with Back.
                    if(  communication_resp==null)return;
                    if (communication_resp.getResponces().size()>0)  {
                        Bundle bundle=new Bundle();
                        bundle.putString("sendername",communication_resp.getResponces().get(0).getSenderName());
                        bundle.putString("subject",communication_resp.getResponces().get(0).getSubject());
                        bundle.putString("message",communication_resp.getResponces().get(0).getBody());
                        bundle.putString("senderid",communication_resp.getResponces().get(0).getSenderId());
                        Fragment fragment = new Communicationreplybhavan_Fragment();
                        FragmentTransaction fr = getActivity().getSupportFragmentManager().beginTransaction();
                        fragment.setArguments(bundle);
                        fr.replace(R.id.frame,fragment);
                        fr.addToBackStack(null);
                        fr.commit();
                    }
                }
            });


            btn_forward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows a two-item menu, Community and Individual. Both choices open
                    // Communication_farwordFragment; the only difference is the chosen label,
                    // which is stored in AppConstant.OnclickCompose.
                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.list_dialog);
                    arrayAdapter.add("Community");
                    arrayAdapter.add("Individual");
                    builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final String selectedName = arrayAdapter.getItem(which);
                            AppConstant.OnclickCompose=selectedName;
                            Fragment fragment=null;
                            if(selectedName.equalsIgnoreCase("Individual")){
                                fragment = new Communication_farwordFragment();
                            }
                            else if(selectedName.equalsIgnoreCase("Community")){
                                fragment = new Communication_farwordFragment();
                            }
                            FragmentTransaction fragmentTransaction =  getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, fragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        }
                    });
                    AlertDialog dialog = builderSingle.create();
                    // The dialog is anchored to the top right, offset 100 px from the right edge
                    // and 200 px from the top. Its size of 400 by 300 px is applied only after
                    // show, once its window is laid out.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                    wmlp.gravity = Gravity.TOP | Gravity.RIGHT;
                    wmlp.x = 100;   //x position
                    wmlp.y = 200;   //y position
                    dialog.show();
                    dialog.getWindow().setLayout(400, 300);

                }
            });
        }
        return rootview;
    }

    /**
     * Asks the DotNet endpoint for the message given by AppConstant.MID and the client id; unlike
     * the Asp variant it sends no member code. On failure the toolbar spinner is passed to
     * RequestFailure.show together with the message.
     */
    public void postRequest_DotNet() throws IOException {
        pd.setVisibility(ProgressBar.VISIBLE);
        String postUrl =AppConstant.BaseUrl+"SMSReadCommunication_DotNet";
        OkHttpClient client = new OkHttpClient();
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("MId", AppConstant.MID)
                .build();

        Request.Builder requestBuilder = new Request.Builder()
                .url(postUrl)
                .post(requestBody);

        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String msg = String.valueOf(e.getMessage());
                RequestFailure.show(getActivity(), pd, "Unable to load the message. Please try again.", Toast.LENGTH_LONG);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() blocks, so the body is read here on OkHttp's worker thread. If the
                // fragment was detached in the meantime, getActivity() is null and the response is
                // dropped. Binding is posted to the UI thread because it touches views. Every HTTP
                // status takes this path, so an error body just fails to parse in Data_binding.
                String mMessage = response.body().string();
                if( getActivity()==null)return;
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(ProgressBar.GONE);
                            Data_binding(mMessage);
                        }
                    });

                } catch (Exception e) {
                    System.out.println("data--33-" + e);
                }

            }

        });
    }
    /**
     * Same flow as postRequest_DotNet, but against the Asp endpoint and with MemberCode added.
     * comemberid must therefore be chosen before this is called.
     */
    public void postRequest_Asp() throws IOException {
        pd.setVisibility(ProgressBar.VISIBLE);
        String postUrl =AppConstant.BaseUrl+"SMSReadCommunication_Asp";
        OkHttpClient client = new OkHttpClient();
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("MemberCode", comemberid)
                .addFormDataPart("MId", AppConstant.MID)
                .build();

        Request.Builder requestBuilder = new Request.Builder()
                .url(postUrl)
                .post(requestBody);

        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String msg = String.valueOf(e.getMessage());
                RequestFailure.show(getActivity(), pd, "Unable to load the message. Please try again.", Toast.LENGTH_LONG);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Same detach check and UI-thread hand-off as in the DotNet request.
                String mMessage = response.body().string();
                if( getActivity()==null)return;
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(ProgressBar.GONE);
                            System.out.println("data--8888-"  );
                            Data_binding(mMessage);
                        }
                    });

                } catch (Exception e) {
                    System.out.println("data--33-" + e);
                }

            }

        });
    }

    /**
     * Only the first entry of the response is bound. Any failure, such as malformed JSON or an
     * empty list, is caught below and reported with a toast. communication_resp is assigned before the views
     * are filled, so it can hold a response whose binding stopped partway.
     */
    public  void Data_binding(String  msg){
        try {
            JSONObject jsonRootObject = new JSONObject(msg);
            Gson gson = new Gson();
             communication_resp = gson.fromJson(jsonRootObject.toString(), CommunicationRead_Resp.class);
            // Every view reads index 0. With an empty list, get(0) throws before anything is shown
            // and control lands in the catch.
            text_date.setText(communication_resp.getResponces().get(0).getFlashDate());
            text_from.setText(communication_resp.getResponces().get(0).getSenderName());
            text_subject.setText(communication_resp.getResponces().get(0).getSubject());
            String datahtml= communication_resp.getResponces().get(0).getBody();
            // Scales the text down from the default font size of 20 set in onCreateView.
            web_view.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
            // With a null base URL the page loads as about:blank, so relative links in the HTML do
            // not resolve against the server. The body is treated as UTF-8 HTML.
            web_view.loadDataWithBaseURL( null,datahtml,"text/html","UTF-8", null);
            // Attachments are shown only when the global AppConstant.AttachmentType is "Yes" in
            // any letter case. Otherwise layAttachment keeps the visibility its layout gives it.
            if(AppConstant.AttachmentType.equalsIgnoreCase("Yes")){
                layAttachment.setVisibility(View.VISIBLE);
                separated_path=new ArrayList<>();
                separated_name=new ArrayList<>();
                // Paths and names are split on '~' in the same order, so "a.pdf~b.pdf" becomes two
                // rows. An empty path string leaves both lists empty and the adapter shows no
                // rows; a null path throws and is caught below.
                if(communication_resp.getResponces().get(0).getFilePath().length() > 0) {
                    String[] separated =  communication_resp.getResponces().get(0).getFilePath().split("~");
                    String[] separated_name11 =communication_resp.getResponces().get(0).getFileName().split("~");
                    Collections.addAll(separated_path, separated);
                    Collections.addAll(separated_name, separated_name11);
                }
                // The adapter receives only the name list. The matching path is read from the
                // separated_path field when a row is tapped.
                FilleAttachAdapter adapter_lastAttach = new FilleAttachAdapter(getActivity( ),separated_name);
                recyclerViewAttach.setAdapter(adapter_lastAttach);

            }

        } catch (Exception e) {
            Toast.makeText(rootview.getContext(), "Unable to show the message.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the shared flag AppConstant.backcommunication is 1 when this screen resumes, the flag
        // is cleared first, so the pop happens only once, and then the top back-stack entry is
        // popped.
        if( AppConstant.backcommunication==1) {
            AppConstant.backcommunication=0;
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
    /**
     * Lists attachment file names. Tapping a row's download icon opens Lmsfileopen_Activity with
     * the path at that row's index and the module "Communication".
     */
    private class FilleAttachAdapter extends RecyclerView.Adapter<FilleAttachAdapter.myViewAdapter> {
        ArrayList<String> mData;
        Context context;
        public  FilleAttachAdapter(Context context,ArrayList<String> mData) {
            this.context=context;
            this.mData=mData;
        }
        @NonNull
        @Override
        public FilleAttachAdapter.myViewAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View   view = LayoutInflater.from(context).inflate(R.layout.file_attach_view_adapter,parent, false);
            return new FilleAttachAdapter.myViewAdapter(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FilleAttachAdapter.myViewAdapter holder,  int position) {
            holder.textFileName.setText(mData.get(position));
            holder.imgDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(getActivity(), Lmsfileopen_Activity.class);
                    // The path at the same index as the displayed name is passed as the "url"
                    // extra.
                    browserIntent.putExtra("url", separated_path.get(position));
                    browserIntent.putExtra("module", "Communication");
                    startActivity(browserIntent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows the name list only.
            return mData.size();
        }
        private class myViewAdapter extends RecyclerView.ViewHolder {
            ImageView imgDownload;
            TextView textFileName;
            public myViewAdapter(View view) {
                super(view);
                this.textFileName=view.findViewById(R.id.textFile);
                this.imgDownload=view.findViewById(R.id.download);
            }
        }
    }
}
