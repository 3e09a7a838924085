/*
 * Fetches a payslip link for the signed-in member and hands it to an external viewer. onCreateView
 * shows the activity's toolbar spinner and, when ConnectionDetector reports a connection, calls
 * GetPaySlipDetails. That method posts the member and client ids to the PaySlip endpoint, and the
 * reply arrives on an OkHttp worker thread. The reply's "Response" value is either opened with an
 * ACTION_VIEW intent after popping this fragment, or shown through AlertDialog_new, whose OK
 * button pops it; network and parse failures also go to AlertDialog_new.
 */
package com.elnenex.Fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.SharedPref;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class PayslipFragment extends Fragment {
    View rootview;
    ProgressBar pd;
    ConnectionDetector cd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_payslip, container, false);
        ((MainActivity) getActivity()).setTitle("Payslip");
        // The spinner lives in the activity's toolbar, not in this layout, so each outcome below
        // has to hide it again.
        pd = getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.VISIBLE);
        cd = new ConnectionDetector(getActivity());
        // Offline, no request is made and only a toast explains why; the empty screen stays on the
        // back stack.
        if (cd.ISCONNECTED) {
            try {
                GetPaySlipDetails();
            } catch (Exception e) {

            }
        } else {
            pd.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
        }
        return rootview;
    }

    /**
     * enqueue returns at once, so this method finishes before any result; the callbacks run off
     * the main thread and reach views only through runOnUiThread.
     */
    public void GetPaySlipDetails() throws IOException {
        String url = AppConstant.BaseUrl + "PaySlip";
        OkHttpClient client = new OkHttpClient();

        // creating the request body
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("strCommId", new SharedPref(getActivity()).getComemberid())
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .build();

        // creating a request
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();


        // Send the POST request and parse the response
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Handle the failure
                if (getActivity() != null) {
                    // A detached fragment returns null from getActivity, so the dialog is only
                    // posted while an activity is attached.
                    AlertDialog_new("Unable to load payslip. Please try again.");
                }
                System.out.println("data--ff--" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                // Handle the response

                final String responce = response.body().string();
                System.out.println("data---5588-" + responce);

                if (getActivity() == null) {
                    return;
                }

                try {
                    JSONObject jobj = new JSONObject(responce);
                    // getString throws JSONException for a missing key, which falls into the catch
                    // below and shows the generic error.
                    String dataurl = jobj.getString("Response");
                    final String resmessage = jobj.getString("message");

                    System.out.println("data---" + dataurl);

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            // A value longer than 2 characters counts as a link; an empty or
                            // two-character value shows the server's message instead.
                            if (dataurl.length() > 2) {
                                // Popping first means that returning from the external app does
                                // not land on this finished screen.
                                getActivity().getSupportFragmentManager().popBackStack();
                                Uri uri = Uri.parse(dataurl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } else {
                                AlertDialog_new(resmessage);
                            }
                        }
                    });


                } catch (Exception e) {
                    if (getActivity() != null) {
                        AlertDialog_new("Unable to load payslip. Please try again.");
                    }
                }
                System.out.println("");
            }
        });
    }

    /**
     * Posts to the UI thread itself, so any callback may call it; getActivity must still be
     * non-null both when the post runs and when OK is tapped.
     */
    private void AlertDialog_new(final String message) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pd.setVisibility(View.GONE);

                new MaterialAlertDialogBuilder(getActivity())
                        .setMessage(message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Dismissing the dialog also leaves this screen, so every error
                                // ends back where the user came from.
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        }).show();
            }
        });
    }
}
