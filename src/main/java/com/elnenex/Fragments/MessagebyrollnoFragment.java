/*
 * Composes and sends a message to either students or parents, with an optional attachment uploaded
 * through a browser page. onCreateView sets the flash date to today and the expiry date to one
 * month later, and wires the attach, delete and send buttons. Attaching is a round trip:
 * AttachIdGet supplies an attachment id, the upload page opens in the browser with that id and the
 * user id, and onResume then asks AttachmentDisplay_Get for the stored file path and shows it.
 * AttacheId, filepath and clickstatus are shared by these steps and by the delete and send
 * requests, and a successful send resets them.
 */
package com.elnenex.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessagebyrollnoFragment extends Fragment {
    private View rootview;

    /**
     * These are scratch parts for building the two dates. After onCreateView they hold the expiry
     * date's parts.
     */
    int   mYear, mMonth, mDay;

    ProgressBar pd;
    String day,year,month;
    TextView attachlevel;
    private EditText edit_subject,edit_body;
    /**
     * This counts how many times the upload page was opened. onResume looks up the attachment only
     * when it is above zero, and a successful send sets it back to zero.
     */
    int clickstatus=0;
    /**
     * AttacheId and filepath start empty, so a message sent without attaching carries an empty
     * AttachId.
     */
    private String AttacheId="",messageToSend="",flashDate,expiryDate,filepath="",category_type;
    MaterialRadioButton rg_student,rg_parent;
    private ImageView delete_attach;
    private String userid,selectedDate;
    private String recipient_id="";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_messagebyrollno, container, false);
        pd =  (ProgressBar) getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.GONE);

        edit_subject = (EditText) rootview.findViewById(R.id.edit_subject);
        edit_body = (EditText) rootview.findViewById(R.id.edit_message);
        attachlevel = rootview.findViewById(R.id.attach_label);
        delete_attach = rootview.findViewById(R.id.delete);
        rg_student = rootview.findViewById(R.id.rg_student);
        rg_parent = rootview.findViewById(R.id.rg_parent);

        // Only this trimmed form of the user id is used. It goes to the attachment endpoints and
        // into the upload page's query string.
        userid =  new SharedPref(getActivity()).getUserid().replace("@bhav","");

        // Calendar.MONTH is zero-based, hence the +1. Day and month are zero-padded to two digits,
        // so both dates come out as dd-MM-yyyy. Example: day 5 of the third month gives "05-03-"
        // followed by the year.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        day=String.valueOf(mDay);
        month=String.valueOf(mMonth +1);
        year=String.valueOf(mYear);

        if(day.length()<2){
            day="0"+day;
        }
        if(month.length()<2){
            month="0"+month;
        }
        flashDate=day+"-"+month+"-"+year;

        // One month is added to the same calendar for the expiry date. Calendar clamps the day
        // when the next month is shorter, so the 31st moves to that month's last day.
        c.add(Calendar.MONTH, 1);
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        day=String.valueOf(mDay);
        month=String.valueOf(mMonth +1);
        year=String.valueOf(mYear);

        if(day.length()<2){
            day="0"+day;
        }
        if(month.length()<2){
            month="0"+month;
        }
        expiryDate=day+"-"+month+"-"+year;


        ImageButton img_attach = rootview.findViewById(R.id.attach);
        // Each tap requests a fresh attachment id, which replaces any earlier one held in
        // AttacheId.
        img_attach.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    postRequest_GetAttachId();
                } catch (Exception e) {
                    System.out.println("data--"+e);
                }
            }
        });

        delete_attach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    postRequest_Delete();
                } catch (Exception e) {
                }
            }
        });

        MaterialButton btn_send = rootview.findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectionDetector cd = new ConnectionDetector(getActivity());

                // The body is converted from an unstyled span, so the server receives the text as
                // HTML paragraph markup, with HTML special characters escaped.
                SpannableString spanText = new SpannableString(edit_body.getText().toString());
                messageToSend = Html.toHtml(spanText);

                // The checks run in order: recipient choice, subject, body, then connectivity. The
                // first one that fails shows a toast, and nothing is sent. The recipient id is
                // taken from AppConstant, not from the radio buttons themselves.
                if (rg_student.isChecked()) {
                    recipient_id = AppConstant.student_id;

                }
                else if (rg_parent.isChecked()) {
                    recipient_id = AppConstant.parent_id;

                }
                else{
                    Toast_Function("Please select send to.");
                    return;
                }


                if (edit_subject.getText().toString().trim().length() == 0) {
                    Toast_Function("Please enter Subject Details.");
                } else if (edit_body.getText().toString().trim().length() == 0) {
                    Toast_Function("Please enter Message Details.");
                } else if (cd.ISCONNECTED) {
                    try {
                        postRequest_SendMessage();
                    } catch (Exception e) {
                    }
                } else {
                    Toast_Function("Please make sure that you are connected to internet.");
                }
            }
        });

        return rootview;
    }


    @Override
    public void onResume() {
        super.onResume();
        // This runs when the user comes back from the browser upload page. The clickstatus check
        // keeps a plain first display from looking up an attachment that was never started.
        if(clickstatus>0){
            try {
                postRequest_AttachmentDisplay();
            } catch (Exception e) {
            }
        }
    }

    /**
     * This is a GET with no body. The reply's Response.AttachId is stored in AttacheId, then the
     * upload page is opened in the browser with that id.
     */
    public void postRequest_GetAttachId(){
        pd.setVisibility(View.VISIBLE);
        String url = AppConstant.BaseUrl + "AttachIdGet";
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        client.newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                showFailure("Please make sure that you are connected to internet.");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                // A detached fragment ignores the reply, so getActivity() is not used after it
                // returns null.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsondata = new JSONObject(data);
                    JSONObject strrsdata = jsondata.getJSONObject("Response");
                    AttacheId=strrsdata.getString("AttachId");
                    System.out.println("data--8844-"+strrsdata.getString("AttachId"));
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            pd.setVisibility(View.GONE);

                            // The counter is raised before the browser opens, so the onResume that
                            // follows the user's return runs the attachment lookup.
                            clickstatus = clickstatus + 1;
                            // Opens the attachment upload page in the browser; the attachment is read back in onResume
                            Uri uri = Uri.parse("https://203.0.113.10:927/ProgramFiles/UploadedFileInformation/UploadAtt_App.aspx?userid="+userid+"&Attachid="+AttacheId);
                            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                            startActivity(intent);

                        }
                    });
                }catch (Exception e){
                    System.out.println("data--33-"+ e);
                }
                }
        });
    }

    /**
     * This asks which file is stored under the current user id and AttacheId.
     */
    public void postRequest_AttachmentDisplay() throws IOException {
        pd.setVisibility(View.VISIBLE);

        String url = AppConstant.BaseUrl + "AttachmentDisplay_Get";
        OkHttpClient client = new OkHttpClient();
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("UserId",userid)
                .addFormDataPart("Attachid",AttacheId)
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                showFailure("Please make sure that you are connected to internet.");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsondata = new JSONObject(data);
                    JSONArray strrsdata = jsondata.getJSONArray("Response");

                    // Only the first entry's FilePath is used. With an empty array filepath keeps
                    // its earlier value, so a path shown before stays on screen.
                    if (strrsdata.length() > 0) {
                        JSONObject jsondata1 = strrsdata.getJSONObject(0);
                        filepath = jsondata1.get("FilePath").toString();
                    }

                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {

                            pd.setVisibility(View.GONE);

                            // The label and delete button appear only once a non-empty path is
                            // known.
                            if (filepath.length() > 0) {
                                attachlevel.setVisibility(View.VISIBLE);
                                delete_attach.setVisibility(View.VISIBLE);
                                attachlevel.setText(filepath);
                            }
                        }
                    });
                }catch (Exception e){

                }
            }
        });
    }

    /**
     * The current path and id are sent. After a reply with a "message" key, the label and delete
     * button are hidden and filepath is cleared, but AttacheId is kept, so a message sent
     * afterwards still carries it.
     */
    public void postRequest_Delete() throws IOException {
        pd.setVisibility(View.VISIBLE);

        String url = AppConstant.BaseUrl + "DeleteAttachment";
        OkHttpClient client = new OkHttpClient();
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("UserId",userid)
                .addFormDataPart("Filepath",filepath)
                .addFormDataPart("Attachid",AttacheId)
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                showFailure("Please make sure that you are connected to internet.");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsondata = new JSONObject(data);
                    final String  message = jsondata.getString("message");

                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            pd.setVisibility(View.GONE);
                            attachlevel.setVisibility(View.GONE);
                            delete_attach.setVisibility(View.GONE);
                            filepath = "";
                            Toast.makeText(getActivity(),message, Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (Exception e){
                    // A reply that is not JSON, or has no "message" key, ends up here.
                    showFailure("Attachment could not be deleted.");
                }
            }
        });
    }

    /**
     * The form carries the HTML body built in the send handler, the chosen recipient id, both
     * dates and the current AttacheId. SaveInSentFolder and Technology are fixed values.
     */
    public void postRequest_SendMessage() throws IOException {
        pd.setVisibility(View.VISIBLE);

        String    url = AppConstant.BaseUrl + "SentMessageByRollNoBhavans";

        OkHttpClient client = new OkHttpClient();
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("Subject",edit_subject.getText().toString())
                .addFormDataPart("MessageTosend",messageToSend)
                .addFormDataPart("MessageToSentId",recipient_id)
                .addFormDataPart("MessageSenderId",new SharedPref(getActivity()).getComemberid())
                .addFormDataPart("FlashDate",flashDate)
                .addFormDataPart("ExpiryDate",expiryDate)
                .addFormDataPart("SaveInSentFolder","YES")
                .addFormDataPart("AttachId",AttacheId)
                .addFormDataPart("Technology","android")
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                showFailure("Message Not Send Successfully");
                String mMessage = String.valueOf(e.getMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                System.out.println("data----"+data);
                try {
                    JSONObject jsondata = new JSONObject(data);
                    JSONObject strrsdata = jsondata.getJSONObject("Response");
                    final String  message = strrsdata.getString("message");

                    // Here the activity check comes after parsing, so a reply that does not parse
                    // reaches the catch below before this check runs.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            pd.setVisibility(View.GONE);
                            // AppConstant.userDetails is cleared on any parsed reply. The form,
                            // attachment and recipient ids are cleared only when message is
                            // "true", so a failed send keeps them.
                            AppConstant.userDetails="";

                            // Only a message equal to "true", in any letter case, counts as
                            // success.
                            if (message.equalsIgnoreCase("true")) {

                                edit_body.setText("");
                                edit_subject.setText("");
                                AttacheId="";
                                filepath="";
                                clickstatus=0;
                                attachlevel.setVisibility(View.GONE);
                                delete_attach.setVisibility(View.GONE);
                                AppConstant.student_id="";
                                AppConstant.parent_id="";
                                Toast.makeText(getActivity(),"Message Send Successfully", Toast.LENGTH_LONG).show();

                            } else {
                                Toast.makeText(getActivity(),"Message Not Send Successfully", Toast.LENGTH_LONG).show();

                            }
                        }
                    });

                }catch (Exception e){
                    System.out.println("data-222---"+e);
                    showFailure("Message Not Send Successfully");
                }

            }
        });
    }

    /**
     * This is the shared failure path for all four requests. It passes the toolbar progress bar to
     * RequestFailure along with the text.
     */
    private void showFailure(final String text) {
        RequestFailure.show(getActivity(), pd, text, Toast.LENGTH_LONG);
    }

    private void Toast_Function(String Message) {
        Toast.makeText(getActivity(), Message, Toast.LENGTH_LONG).show();
    }

}
