/*
 * Shows a student's result for one objective paper. onCreateView reads the subject and paper set
 * from the fragment arguments, picks the student id from SharedPref and, when connected, posts a
 * form to the MCQQuestionDetails endpoint. The reply is handed to assigned_data on the UI thread,
 * which splits comma-separated answer strings into five parallel lists held as fields.
 * PaperAdapter reads those lists by row position to show each question's answers with a right or
 * wrong mark, and tapping a row opens that question's URL in a full-screen WebView dialog. When
 * the reply holds no questions, the server's message is shown in an alert instead.
 */
package com.elnenex.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.elnenex.R;
import com.elnenex.Responce.MCQ_QuestionResp;
import com.elnenex.entities.MCQ_QuestionResponse;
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

public class McqresultFragment extends Fragment {
    private View rootview;
    private ProgressBar pd;
    TextView text_date,text_paper,text_subject,text_datetime,text_position_class,text_overall;
    /**
     * These start as empty strings. subject and paperset are overwritten from the arguments, and
     * comemberid from SharedPref, before the request is built.
     */
    String subject="",paperset="",comemberid="";
    RecyclerView recyclerView;
    MCQ_QuestionResp resp_ques;
    /**
     * These are parallel lists filled by assigned_data. Index i in each belongs to question i+1,
     * and the adapter reads all of them with the same position.
     */
    ArrayList<String> quesno_list,correctans_list,yourans_list,status_list,quesurl_list;
    PaperAdapter paperAdapter;
    TextView text2;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_mcqresult, container, false);
        getActivity().setTitle("Objective Paper");
        // The progress bar and date label are looked up through getActivity(), so they must exist
        // in the host activity's layout, not in this fragment's.
        pd = (ProgressBar) getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.GONE);
        text_date=  (TextView)getActivity().findViewById(R.id.text_date);
        text_date.setVisibility(View.VISIBLE);
        text_paper =   (TextView)rootview.findViewById(R.id.text_paper);
        text_subject =   (TextView)rootview.findViewById(R.id.text_subject);
        text_datetime =   (TextView)rootview.findViewById(R.id.text_datetime);
        text_position_class =   (TextView)rootview.findViewById(R.id.text_position);
        text_overall =   (TextView)rootview.findViewById(R.id.text_overall);

        recyclerView = (RecyclerView) rootview.findViewById(R.id.recyclerview_paper);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The arguments must be set and carry "subject" and "paperset"; if getArguments() returns
        // null, the next line throws.
        Bundle bundle = getArguments();
        subject= bundle.getString("subject");
        paperset= bundle.getString("paperset");
        text_paper.setText(paperset);
        text_subject.setText(subject);


        // A parent with fewer than two children, and any other member type, is sent with the
        // stored co-member id. A parent with two or more children is sent with the stored student
        // code. getTotalChild must hold a numeric string, or parseInt throws
        // NumberFormatException.
        if(new SharedPref(getActivity()).getMemberType().equals("Parent")){
                if(Integer.parseInt(new SharedPref(getActivity()).getTotalChild()) <2){
                    comemberid= new SharedPref(getActivity()).getComemberid();
                }
                else{
                    comemberid= new SharedPref(getActivity()).getStudentCode();
                }

        }
        else {
            comemberid= new SharedPref(getActivity()).getComemberid();
        }

        ConnectionDetector cd = new ConnectionDetector(getActivity());
        // Without a connection no request is made and the lists stay null, so the recycler has no
        // adapter and shows nothing.
        if (cd.ISCONNECTED) {
            try {
                postrequestAssigned();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
        }

        return rootview;
    }


    /**
     * Get result
     * */

    private void postrequestAssigned() throws IOException {
        // The bar is hidden in assigned_data when a response arrives, or in onFailure when the
        // request fails.
        pd.setVisibility(View.VISIBLE);
        // Only the first two space-separated words of the stored class name are sent, e.g. "Class
        // 5 A" becomes "Class 5". The name needs at least two words, or words[1] throws.
        String classname=new SharedPref(getActivity()).getClassName();
        String[] words = classname.split(" ");
        classname=words[0]+" "+words[1];

        String    url = AppConstant.BaseUrl + "MCQQuestionDetails";

        OkHttpClient client = new OkHttpClient();
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId",new SharedPref(getActivity()).getClientId())
                .addFormDataPart("StudentId",comemberid)
                .addFormDataPart("Subject",subject)
                .addFormDataPart("PaperSetName",paperset)
                .addFormDataPart("ClassName",classname)
                .addFormDataPart("ClassId",new SharedPref(getActivity()).getClassId())
                .build();
        System.out.println("");

        Request request = new Request.Builder().url(url).post(body).build();
        // enqueue runs the call on an OkHttp background thread, so both callbacks run off the UI
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                RequestFailure.show(getActivity(), pd, "Unable to load the result. Please try again.", Toast.LENGTH_LONG);
            }

            public void onResponse(Call call, Response response) throws IOException {

                // The body is read before the activity check. Once the fragment is detached,
                // nothing below touches the views.
                final String mMessage = response.body().string();
                System.out.println("data--111--" + mMessage);
                if (getActivity() == null)
                    return;
                // The views can only be changed on the UI thread, so parsing and binding are
                // posted there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        assigned_data(mMessage);
                    }
                });
            }
        });

    }

    private void assigned_data(String mMessage) {
        // The bar is hidden before parsing, so it is cleared even when the reply cannot be parsed.
        pd.setVisibility(View.GONE);
        try {
            // A body that is not a JSON object throws here and is caught below before the lists
            // are replaced, so the earlier lists and views stay as they were.
            JSONObject strrsdata=new JSONObject(mMessage);
            Gson gson = new Gson();
            resp_ques = gson.fromJson(strrsdata.toString(), MCQ_QuestionResp.class);

            quesno_list=new ArrayList<>();
            correctans_list=new ArrayList<>();
            yourans_list=new ArrayList<>();
            status_list=new ArrayList<>();
            quesurl_list=new ArrayList<>();
            // Only the first response entry is used. The loop length comes from the correct
            // answers, so the student answers, statuses and URLs must have at least as many items,
            // or the loop throws into the catch. Example: CorrectAnswer "A,C,B" with StudentAnswer
            // "A,B,B" gives rows 1 to 3, each paired with the status and URL at the same index.
            if(resp_ques.getResponses().size() > 0){
                String ans[]=resp_ques.getResponses().get(0).getCorrectAnswer().split(",");
                String yourans[]=resp_ques.getResponses().get(0).getStudentAnswer().split(",");
                String status[]=resp_ques.getResponses().get(0).getStudentAnswerStatus().split(",");
                String url[]=resp_ques.getResponses().get(0).getQuestionUrl().split(",");

                for(int i=0;i<ans.length;i++){
                    correctans_list.add(ans[i]);
                    yourans_list.add(yourans[i]);
                    status_list.add(status[i]);
                    quesurl_list.add(url[i]);
                    // Question numbers are 1-based strings made from the loop index.
                    quesno_list.add((i+1)+"");
                }

            }
            // The header texts and adapter are set only when at least one question was parsed.
            // Otherwise the list is cleared and the reply's message is shown.
            if(quesno_list.size() > 0) {
                text_datetime.setText(resp_ques.getResponses().get(0).getAttemptedExamDate());
                text_position_class.setText(resp_ques.getResponses().get(0).getPositionInMyClass());
                text_overall.setText(resp_ques.getResponses().get(0).getPositionInEntireClass());
                paperAdapter = new PaperAdapter(getActivity(), quesno_list);
                recyclerView.setAdapter(paperAdapter);
            }
            else{
                recyclerView.setAdapter(null);
                AlertDialog(resp_ques.getMessage());
            }

        } catch (Exception e) {

        }
    }

    /**
     * The adapter binds one row per question number. The answer, status and URL lists are read
     * from the enclosing fragment's fields at the same position, so they must be at least as long
     * as questionNumbers.
     */
    private class PaperAdapter extends  RecyclerView.Adapter<PaperAdapter.myViewAdapter>{

        Context context;
        ArrayList<String> questionNumbers;
        public PaperAdapter(Context context, ArrayList<String> questionNumbers) {
            this.context=context;
            this.questionNumbers=questionNumbers;
        }

        @Override
        public myViewAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_mcqresult, parent, false);
            return new myViewAdapter(view);
        }

        @Override
        public void onBindViewHolder(myViewAdapter holder, final int position) {

            holder.text_qno.setText(questionNumbers.get(position));
            holder.text_yourans.setText(yourans_list.get(position));
            holder.text_ans.setText(correctans_list.get(position));
            // This underlines the first 11 characters of the row's question label as set in the
            // layout. That text must be at least 11 characters long, or setSpan throws.
            SpannableString conten = new SpannableString(holder.textques.getText().toString());
            conten.setSpan(new UnderlineSpan(), 0, 11, 0);
            holder.textques.setText(conten);

            // The question number is set again as a span underlining its whole text, replacing the
            // plain text set above.
            SpannableString content = new SpannableString(questionNumbers.get(position));
            content.setSpan(new UnderlineSpan(), 0, questionNumbers.get(position).length(), 0);
            holder.text_qno.setText(content);


            // The status is compared case-insensitively to "Right". Any other value, including an
            // empty one, shows the cross mark.
            if(status_list.get(position).equalsIgnoreCase("Right")){
                holder.img_status.setBackgroundResource(R.drawable.tick_markimage);
            }
            else{
                holder.img_status.setBackgroundResource(R.drawable.cross_mark);
            }

            // The bound position is captured, so a tap opens the URL at that index in
            // quesurl_list.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webview_dialog(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return questionNumbers.size();
        }

        private class myViewAdapter extends RecyclerView.ViewHolder {
            TextView text_qno, text_yourans,text_ans,textques;
            ImageView img_status;
            MaterialCardView cardView;
            public myViewAdapter(View itemView) {
                super(itemView);

                text_qno =itemView.findViewById(R.id.text_quesno);
                text_yourans =itemView.findViewById(R.id.text_yourans);
                text_ans =itemView.findViewById(R.id.text_correct);
                img_status =itemView.findViewById(R.id.img_status);
                textques =itemView.findViewById(R.id.textques);
                cardView =itemView.findViewById(R.id.card_view);
            }
        }
    }

    private void webview_dialog(final int pos) {

        // The full-screen, untitled theme lets the WebView fill the display.
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comment_dialog);
        dialog.show();
        WebView webView = (WebView) dialog.findViewById(R.id.webview);
        ImageButton exit = (ImageButton) dialog.findViewById(R.id.btn_exit);

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dialog.cancel();
            }
        });

        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        webView.getSettings().setJavaScriptEnabled(true);
        // Loading the URL in the same view and returning true keeps followed links inside this
        // dialog, instead of handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webView.loadUrl(quesurl_list.get(pos));
    }

    /**
     * The alert has an empty title and is not cancelable, so only its Ok button closes it.
     */
    public void AlertDialog(String itemValue) {
        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(getActivity());
        alert.setTitle("").setCancelable(
                false).setMessage(itemValue)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alert.setCancelable(true);
                    }
                }).show();
    }
}
