/*
 * Shows a reply form prefilled from the fragment arguments, loads the member's save folders into a
 * dropdown, and posts the reply to the server. onCreateView reads the sender name, subject,
 * message and sender id, fills the fields, starts the folder request and wires the send button.
 * The folder response sets folder_id to the first folder and updates it when another folder is
 * picked. The send request reads folder_id, so a send carries a folder only after the folder list
 * has bound. Both requests run on OkHttp's worker thread and touch views only through
 * runOnUiThread.
 */
package com.elnenex.Fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.elnenex.Responce.FolderResp;
import com.elnenex.entities.Folder_Responce;
import com.google.android.material.button.MaterialButton;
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

public class Communicationreplay_Fragment extends Fragment {
    EditText edit_personname,edit_subject,edit_body;
    /**
     * Strings taken from the arguments, plus two values filled later: message_string at send time
     * and folder_id from the folder response.
     */
    String message_body,sujectname,personname,message_string,folder_id,senderid;
    AutoCompleteTextView spin_folder;
    View rootview;
    ProgressBar pd;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview=inflater.inflate(R.layout.fragment_communicationreplay,container,false);
        ((MainActivity)getActivity()).setTitle("Communication");
        pd =  getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(ProgressBar.VISIBLE);
        edit_personname=rootview.findViewById(R.id.edit_person_replay);
        edit_subject = rootview.findViewById(R.id.edit_subject);
        edit_body=rootview.findViewById(R.id.edit_message);
        spin_folder=rootview.findViewById(R.id.spi_folder);
        // getArguments() must be non-null. A missing key leaves its value null; a missing subject,
        // for example, shows as "Re- null".
        personname=getArguments().getString("sendername");
        sujectname=getArguments().getString("subject");
        message_body=getArguments().getString("message");
        senderid=getArguments().getString("senderid");
        edit_personname.setText( personname);
        edit_subject.setText("Re- "+ sujectname );
        // The original message is quoted below a block of empty lines, a "<name> wrote :" line and
        // a dashed heading. It is parsed from HTML into styled text so that the user types above
        // the quote.
        edit_body.setText( Html.fromHtml("&nbsp;</br></br></br></br></br></br></br></br></br></br></br><p>"+ personname+ "&nbsp;wrote :</p><h2>--------------------------------</h2></br>"+ message_body));
        // A failure while starting the folder request is ignored, which leaves the dropdown empty
        // and folder_id null.
        try {
            postRequest_Folder();
        } catch (Exception ignored) {

        }
        MaterialButton  btn_send=rootview.findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edited text is converted back to HTML at the moment of the tap, so styling
                // from the quoted part is kept in messagetosend.
                message_string=Html.toHtml(edit_body.getText());
                if (new ConnectionDetector(getActivity()).ISCONNECTED) {
                    try {
                        postRequest_InsertReplay();
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Reply could not be sent. Please try again.", Toast.LENGTH_LONG).show();
                    }
                } else Toast.makeText(getActivity(), "Please make sure that you are connected to internet." ,Toast.LENGTH_LONG).show();
            }
        });
        return rootview;
    }
    /**
     * Posts the reply to the original sender id with the edited subject, the HTML body and the
     * chosen folder. Flash and expiry dates are sent empty, attach is a single space, and
     * messageid is AppConstant.MID.
     */
    public void postRequest_InsertReplay() throws IOException {
        String postUrl =AppConstant.BaseUrl+"CommunicationReply_ForDotnetClient";
        OkHttpClient client = new OkHttpClient();
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("attach", " ")
                .addFormDataPart("DeviceType","Android")
                .addFormDataPart("flashdate", "")
                .addFormDataPart("expirydate", "")
                .addFormDataPart("Receiver", senderid)
                .addFormDataPart("subject", edit_subject.getText().toString())
                .addFormDataPart("messagetosend", message_string)
                .addFormDataPart("sender",new SharedPref(getActivity()).getComemberid())
                .addFormDataPart("Saveinsendfolder", folder_id)
                .addFormDataPart("messageid", AppConstant.MID)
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
                RequestFailure.show(getActivity(), pd, "Reply could not be sent. Please try again.", Toast.LENGTH_LONG);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String mMessage = response.body().string();
                try {

                    // The server's "Response" string becomes the toast. A reply without that key
                    // throws, is logged, and the user is told the send could not be confirmed.
                    JSONObject jsonObject = new JSONObject(mMessage);
                    Gson gson = new Gson();
                    String data= jsonObject.getString("Response");
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            pd.setVisibility(ProgressBar.GONE);
                            Toast.makeText(getActivity(),data,Toast.LENGTH_LONG).show();

                        }
                    });

                } catch (Exception e) {
                    System.out.println("data--33-" + e);
                    RequestFailure.show(getActivity(), pd, "Reply status could not be confirmed.", Toast.LENGTH_LONG);
                }
            }

        });
    }
    /**
     * Fetches the folders of the current member, sent as Sendermemberid, to fill the
     * save-in-folder dropdown.
     */
    public void postRequest_Folder() throws IOException {
        pd.setVisibility(ProgressBar.VISIBLE);
        String postUrl =AppConstant.BaseUrl+"ReplySaveInFolder";
        OkHttpClient client = new OkHttpClient();
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("Sendermemberid", new SharedPref(getActivity()).getComemberid())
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
                RequestFailure.show(getActivity(), pd, "Folder list could not be loaded.", Toast.LENGTH_LONG);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An exception thrown while posting to the UI thread is only logged. Parse errors
                // happen later, inside Folder_Responce.
                String mMessage = response.body().string();
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(ProgressBar.GONE);
                            Folder_Responce(mMessage);
                        }
                    });

                } catch (Exception e) {
                    System.out.println("data--33-" + e);
                }
            }

        });
    }

    /**
     * Fills the folder dropdown from the response in server order and selects the first folder.
     * Any exception, including an empty list failing at getItem(0), is swallowed, which leaves the
     * dropdown as it was and folder_id unset.
     */
    public void Folder_Responce(String msg){
        pd.setVisibility(ProgressBar.GONE);
        try {
            JSONObject jsonRootObject = new JSONObject(msg);
            Gson gson = new Gson();
            FolderResp resp = gson.fromJson(jsonRootObject.toString(),FolderResp.class);
            ArrayList<String> values = new ArrayList<String>();
            for (int i = 0; i < resp.getResponces().size(); i++) {
                values.add(resp.getResponces().get(i).getFolderName());
            }
            ArrayAdapter myAdapter=new ArrayAdapter(getContext(),R.layout.spinner_list_item,values);
            spin_folder.setAdapter(myAdapter);
            // Passing false sets the text without running the filter, so the dropdown does not pop
            // open with matches.
            spin_folder.setText((CharSequence) myAdapter.getItem(0),false);
            folder_id=resp.getResponces().get(0).getFolderId();
            spin_folder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> v, View vv, int i, long l) {
                    v.getItemAtPosition(i);
                    // Positions match the response list because values was built from it in the
                    // same order: with folders A then B, tapping index 1 picks B's id.
                    folder_id=resp.getResponces().get(i).getFolderId();
                }
            });



        } catch (Exception e) {
        }
    }
}
