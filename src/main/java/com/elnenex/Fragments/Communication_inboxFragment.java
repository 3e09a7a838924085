/*
 * Fetches a member's communication inbox from the server, keeps the raw JSON in a local database
 * for offline use, and lists message subjects in a RecyclerView. onCreateView picks the member key
 * and builds the screen once. It then calls postRequest when online, or renders the cached copy
 * when offline. Every load path ends in Communication_Data, which parses the JSON into
 * communication_resp and res_details. The adapter reads these two by the same position. Tapping a
 * row posts a read status, then opens the read screen, and onResume reloads the inbox when the
 * user comes back.
 */
package com.elnenex.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.DbHelper.CommunicationDataBase;
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.JsonText;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.elnenex.Responce.CommunicationInbox_Resp;
import com.elnenex.entities.CommunicationInbox_Responce;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class Communication_inboxFragment extends Fragment {

    /**
     * Kept across view recreation, so when the fragment returns from the back stack onCreateView
     * hands back the same view and skips all setup and the network fetch.
     */
    View rootview;
    RecyclerView recyclerView_notice;
    LayoutAnimationController controller;
    /**
     * pd and text_date live in the activity's toolbar, not in this fragment's layout, so they are
     * looked up through getActivity().
     */
    ProgressBar pd;
    TextView text_date;
    CommunicationAdapter recyclerAdapter;
    /**
     * Holds the subjects in the same order as communication_resp's response list, because the
     * adapter indexes both lists with one position.
     */
    ArrayList<String> res_details;
    CommunicationInbox_Resp communication_resp;
    /**
     * Stays empty until onCreateView chooses it; it is then the MemberCode/MemberId sent to the
     * server and the key for cached rows in db.
     */
    String comemberid = "";
    CommunicationDataBase db;
    ImageButton btn_compose;
    /**
     * Set to 1 just before the read screen opens; onResume checks it and clears it.
     */
    int onclick = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.fragment_communication_inbox, container, false);
            ((MainActivity) getActivity()).setTitle("Communication");

            // Hidden at start; postRequest and postrequestInsertReadStatus show it and their
            // callbacks hide it again.
            pd = getActivity().findViewById(R.id.toolbar_progress_bar);
            pd.setVisibility(View.GONE);

            text_date = getActivity().findViewById(R.id.text_date);
            text_date.setVisibility(View.VISIBLE);

            btn_compose = rootview.findViewById(R.id.btn_compose);
            recyclerView_notice = rootview.findViewById(R.id.recycler_communi);
            recyclerView_notice.setLayoutManager(new LinearLayoutManager(getActivity()));

            controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_from_right);
            recyclerView_notice.setLayoutAnimation(controller);
            // Parents with fewer than two children use the co-member id, and others use the
            // student code. Example: TotalChild "1" uses getComemberid, while "3" uses
            // getStudentCode. A non-numeric count makes Integer.parseInt throw
            // NumberFormatException.
            if (new SharedPref(getActivity()).getMemberType().equals("Parent")) {
                if (Integer.parseInt(new SharedPref(getActivity()).getTotalChild()) < 2) {
                    comemberid = new SharedPref(getActivity()).getComemberid();
                } else {
                    comemberid = new SharedPref(getActivity()).getStudentCode();
                }
            } else {
                comemberid = new SharedPref(getActivity()).getComemberid();
            }
            recyclerView_notice.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (linearLayoutManager != null) {
                        linearLayoutManager.findLastCompletelyVisibleItemPosition();
                        res_details.size();
                    }
                }
            });

            // Created before either branch, because the offline path and both network callbacks
            // read from it.
            db = new CommunicationDataBase(getActivity());
            // When online, postRequest refreshes the cache and renders the result. When offline,
            // the last JSON saved for this member is shown after the toast.
            if (new ConnectionDetector(getActivity()).ISCONNECTED) {
                try {
                    postRequest();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                Communication_Data(db.GetCommunicationDetails(comemberid));
            }
            // The compose button is made visible only for this one client id, compared ignoring
            // case; otherwise it keeps its layout visibility.
            if (new SharedPref(getActivity()).getClientId().equalsIgnoreCase("92")) {

                btn_compose.setVisibility(View.VISIBLE);
            }
            btn_compose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
                    // Offers three compose modes. The chosen label goes into the shared
                    // AppConstant.OnclickCompose before navigating. "Individual" and "Community"
                    // open the same fragment and differ only in that stored label.
                    final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.list_dialog);
                    arrayAdapter.add("Community");
                    arrayAdapter.add("Individual");
                    arrayAdapter.add("By Roll no");

                    builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            String strName = arrayAdapter.getItem(which);
                            Fragment fragment = null;
                            AppConstant.OnclickCompose = strName;
                            if (strName.equalsIgnoreCase("Individual")) {
                                fragment = new Communication_farwordFragment();
                            } else if (strName.equalsIgnoreCase("Community")) {
                                fragment = new Communication_farwordFragment();
                            } else if (strName.equalsIgnoreCase("By Roll no")) {
                                fragment = new Communication_ByrollNoFragment();
                            }
                            // Replacing the frame and adding to the back stack lets Back return
                            // here, where the cached rootview is reused.
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.replace(R.id.frame, fragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();

                        }
                    });
                    AlertDialog dialog = builderSingle.create();
                    // Must be requested before show, since window features cannot change once the
                    // dialog is displayed.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

                    // Anchors the dialog to the bottom-right corner, offset 100 px and 200 px from
                    // those edges. setLayout after show then fixes its size at 400 by 400 px.
                    wmlp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                    wmlp.x = 100;   //x position
                    wmlp.y = 200;   //y position
                    dialog.show();
                    dialog.getWindow().setLayout(400, 400);
                }
            });

        }
        return rootview;
    }

    /**
     * Sends ClientId, MemberCode and PageNo "0" as a multipart form, so only the first page is
     * requested. The call is enqueued, so both callbacks run on an OkHttp background thread and
     * must post UI work with runOnUiThread.
     */
    public void postRequest() throws IOException {

        pd.setVisibility(View.VISIBLE);
        String postUrl = AppConstant.BaseUrl + "SMSInboxCommunication";
        // Connect and write give up after 10 s and reads after 30 s; a timeout ends in onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("MemberCode", comemberid)
                .addFormDataPart("PageNo", "0").build();

        System.out.println("data---" + new SharedPref(getActivity()).getComemberid());
        System.out.println("data--" + new SharedPref(getActivity()).getClientId() + " " + new SharedPref(getActivity()).getComemberid());
        Request request = new Request.Builder()
                .url(postUrl)
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("data--" + e.getMessage());
                // getActivity returns null once the fragment is detached, so the callback stops
                // there. Otherwise it hides the progress bar and falls back to the cached inbox.
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setVisibility(View.GONE);
                        Communication_Data(db.GetCommunicationDetails(comemberid));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so the text is kept here for both the cache and
                // the UI.
                final String mMessage = response.body().string();
                System.out.println("data--" + mMessage);

                // cache the latest inbox for offline use
                if (response.isSuccessful() && JsonText.isObject(mMessage)) {
                    // Deleting before inserting keeps one cached row per member. The check before
                    // it means an error reply or non-object text never replaces the saved inbox.
                    db.DeleteRecord(comemberid);
                    db.Insert(mMessage, comemberid);
                }

                try {
                    // If the fragment was detached meanwhile, getActivity is null; the resulting
                    // exception is caught and only logged.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            Communication_Data(mMessage);

                        }
                    });
                } catch (Exception e) {
                    System.out.println("data--33-" + e);
                }

            }
        });

    }

    /**
     * Refreshes the last-update label from db in every case. Text of length 0 or 1, such as an
     * empty cache, just clears the list. Longer text is parsed and either listed or, when the
     * response list is empty, reported in an alert.
     */
    public void Communication_Data(String resp) {
        text_date.setText(AppConstant.lastupdates + (db.GetLastDate(comemberid)));
        System.out.println("data---" + resp);
        if (resp.length() > 1) {
            if (getActivity() == null) {
                return;
            }
            try {
                // Parsing with JSONObject first makes non-object text throw here and land in the
                // catch, before Gson maps it onto CommunicationInbox_Resp.
                JSONObject jobject = new JSONObject(resp);
                communication_resp = new Gson().fromJson(jobject.toString(), CommunicationInbox_Resp.class);
                // An empty list clears the adapter and shows the server's message; that dialog's
                // OK button leaves this screen.
                if (communication_resp.getResponces().size() == 0) {
                    pd.setVisibility(View.GONE);
                    recyclerView_notice.setAdapter(null);
                    Alert_Dialog(communication_resp.getMessage());
                } else {
                    // A new list on each load keeps the adapter built below from sharing rows with
                    // an earlier load.
                    res_details = new ArrayList<>();
                    for (int iRes = 0; iRes < communication_resp.getResponces().size(); iRes++) {

                        res_details.add(communication_resp.getResponces().get(iRes).getMSubject());
                    }

                    // All callers already run on the UI thread, so runOnUiThread runs this block
                    // at once.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            pd.setVisibility(View.GONE);
                            // A new adapter per load, plus scheduleLayoutAnimation, replays the
                            // slide-in animation each time the data changes.
                            recyclerAdapter = new CommunicationAdapter(getActivity(), res_details);
                            recyclerView_notice.setAdapter(recyclerAdapter);
                            recyclerView_notice.scheduleLayoutAnimation();

                        }
                    });
                }

            } catch (Exception e) {
                System.out.println("data--33-" + e);
            }

        } else {
            recyclerView_notice.setAdapter(null);
        }
    }

    /**
     * Shows the message on the UI thread; pressing OK pops the back stack, leaving this screen.
     */
    public void Alert_Dialog(String mess) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new MaterialAlertDialogBuilder(getActivity())
                        .setMessage(mess)

                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // popBackStack is asynchronous, so the pop happens after this
                                // click handler returns.
                                getActivity().getSupportFragmentManager().popBackStack();

                            }
                        })
                        .show();
            }
        });
    }

    /**
     * The postUrl argument is overwritten at once, so the endpoint is always
     * InsertReadStatusCommunication. The message id comes from communication_resp at the tapped
     * position.
     */
    private void postrequestInsertReadStatus(String postUrl, final int position) throws IOException {
        pd.setVisibility(View.VISIBLE);
        postUrl = AppConstant.BaseUrl + "InsertReadStatusCommunication";

        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("MemberId", comemberid)
                .addFormDataPart("Messageid", communication_resp.getResponces().get(position).getMId()).build();
        Request request = new Request.Builder()
                .url(postUrl)
                .post(formBody)
                .build();


        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // RequestFailure.show receives pd and the message, and no navigation happens on
                // failure.
                RequestFailure.show(getActivity(), pd, "Please make sure that you are connected to internet.", Toast.LENGTH_LONG);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The reply body is read and discarded. Any response, including an HTTP error
                // status, goes on to open the read screen.
                response.body().string();

                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        pd.setVisibility(View.GONE);
                        // Set before navigating, so that returning to this fragment triggers a
                        // fresh fetch in onResume.
                        onclick = 1;
                        // Created with no arguments; the selected message is passed through the
                        // AppConstant fields set in the row's click handler.
                        Fragment fragment = new Communication_readFragment();

                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.frame, fragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();


                    }
                });

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // reload the inbox after returning from a read message
        if (onclick == 1) {
            // Cleared first, so the reload runs once per visit to the read screen; any exception
            // from postRequest is ignored.
            onclick = 0;
            try {
                postRequest();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Binds rows from mData and from the outer communication_resp. Both are filled by
     * Communication_Data with the same length and order.
     */
    private class CommunicationAdapter extends RecyclerView.Adapter<CommunicationAdapter.myViewAdapter> {
        Context context;
        ArrayList<String> mData;

        public CommunicationAdapter(Context context, ArrayList<String> mList) {

            this.context = context;
            mData = mList;
        }

        @NonNull
        @Override
        public myViewAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.communication_inbox_list, parent, false);

            return new myViewAdapter(view);
        }

        @Override
        public void onBindViewHolder(@NonNull myViewAdapter holder, final int position) {

            holder.text_subject.setText(mData.get(position));
            // Sender, date, read status and ids come from communication_resp at the same position
            // as the subject in mData.
            holder.text_sender.setText(communication_resp.getResponces().get(position).getMSender());
            holder.text_date.setText(communication_resp.getResponces().get(position).getSendDate());
            // The first character of the trimmed subject becomes the avatar letter. A blank
            // subject gives an empty string instead of making substring throw.
            String subject = communication_resp.getResponces().get(position).getMSubject().trim();
            holder.text_short.setText(subject.isEmpty() ? "" : subject.substring(0, 1));

            // A new random colour is picked on every bind, so a row's circle colour changes
            // whenever it is rebound, such as when it scrolls back into view.
            Random rnd = new Random();
            int red = rnd.nextInt(256);
            int green = rnd.nextInt(256);
            int blue = rnd.nextInt(256);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(Color.rgb(red, green, blue));
            holder.lay_circle.setBackground(drawable);
            // Rows whose ReadStatus equals "1", ignoring case, get the lightbold background and a
            // bold subject. Any other value gets white and normal text, and both branches reset
            // the recycled views.
            if (communication_resp.getResponces().get(position).getReadStatus().equalsIgnoreCase("1")) {
                holder.cardView.setBackgroundColor(getActivity().getResources().getColor(R.color.lightbold));
                holder.text_subject.setTypeface(Typeface.DEFAULT_BOLD);

            } else {

                holder.cardView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                holder.text_subject.setTypeface(Typeface.DEFAULT);
            }

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Stored in static AppConstant fields before the read-status request, because
                    // the read fragment is later created without arguments.
                    AppConstant.MID = communication_resp.getResponces().get(position).getMId();
                    AppConstant.AttachmentType = communication_resp.getResponces().get(position).getAttach();
                    AppConstant.senderUserId = communication_resp.getResponces().get(position).getMSenderUserID();


                    try {

                        // An empty URL is enough, because the method sets its own endpoint;
                        // exceptions from it are swallowed.
                        postrequestInsertReadStatus("", position);
                    } catch (Exception e) {

                    }


                }
            });
            holder.cardView.setLayoutAnimation(controller);

        }

        @Override
        public int getItemCount() {
            // Counts mData rather than the response list; the two have the same size after
            // Communication_Data.
            return mData.size();
        }

        /**
         * Looks up each row's views once, so binding only sets their values.
         */
        private class myViewAdapter extends RecyclerView.ViewHolder {
            TextView text_date, text_subject, text_sender, text_short;
            LinearLayout lay_circle;
            MaterialCardView cardView;

            public myViewAdapter(@NonNull View itemView) {
                super(itemView);
                text_date = itemView.findViewById(R.id.text_date);
                text_subject = itemView.findViewById(R.id.text_subject);
                text_sender = itemView.findViewById(R.id.text_sender);
                text_short = itemView.findViewById(R.id.text_short);
                lay_circle = itemView.findViewById(R.id.lay_circle);
                cardView = itemView.findViewById(R.id.card_view);
            }
        }
    }
}
