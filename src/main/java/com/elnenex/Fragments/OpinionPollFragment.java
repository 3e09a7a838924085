/*
 * Shows opinion-poll questions in a list, each row with its options as radio buttons, a pie chart
 * of current votes and a submit button. onCreateView checks connectivity and calls
 * postrequestgetopinion, whose OkHttp callback hands the JSON body to Response_Data. Response_Data
 * fills parallel lists and optionMap by question position, then builds a new adapter on the UI
 * thread. Submitting a row posts the chosen option text through postrequestInsertopinion, and a
 * confirmed vote triggers a fresh fetch that rebuilds the whole list. Both requests drive the
 * toolbar progress bar owned by the host activity.
 */
package com.elnenex.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.R;
import com.elnenex.Responce.APIResponse;
import com.elnenex.Responce.OpinionPoll_Resp;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OpinionPollFragment extends Fragment {

    private View rootview;
    ProgressBar pd;
    ConnectionDetector cd;
    /**
     * Last parsed poll response. The submit handler reads the question id from it by row position,
     * so it must describe the same list the current adapter shows.
     */
    private OpinionPoll_Resp opinionPoll_resp;
    String memberid = "";
    private OpinionPollAdapter opinionPollAdapter;
    RecyclerView recyclerView_opinionpoll;
    /**
     * These lists are parallel: index i in each belongs to the i-th question of the response.
     * Response_Data replaces them all on every load.
     */
    ArrayList<String> arrayList_qno;
    ArrayList<String> arrayList_qname;
    ArrayList<String> arrayList_qvoting;
    ArrayList<String> arrayList_totoluser;
    ArrayList<String> arrayList_qststus;

    /**
     * After a load this holds only the last question's options. Each question's list is also
     * stored in optionMap under its index.
     */
    List<String> arrayList_useropinion;
    ArrayList<ArrayList<String>> arrayListoptions;
    // Options of each question, keyed by its position in the list
    Map<Integer, List<String>> optionMap = new HashMap<>();

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_opinion_poll, container, false);
        // The progress bar lives in the activity's toolbar, not in this fragment's layout, so it
        // is looked up through getActivity().
        pd = (ProgressBar) getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.VISIBLE);
        cd = new ConnectionDetector(getActivity());
        if (new SharedPref(getActivity()).getMemberType().equalsIgnoreCase("Faculty")) {
            memberid = new SharedPref(getActivity()).getComemberid();
        } else {
            memberid = new SharedPref(getActivity()).getComemberid();
        }

        recyclerView_opinionpoll = rootview.findViewById(R.id.recyclerview_opinionpoll);
        recyclerView_opinionpoll.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only a connected device requests the list. Otherwise the bar is hidden, a toast is
        // shown, and the recycler view gets no adapter.
        if (cd.ISCONNECTED) {
            postrequestgetopinion();
        } else {
            pd.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Please Check your Internet Connection", Toast.LENGTH_SHORT).show();
        }
        return rootview;

    }

    /**
     * Binds one question per row from the lists it is given; it keeps the references, not copies.
     * Every list must be at least as long as mData, and optionMap must hold a key for each
     * position, or binding fails on get.
     */
    private class OpinionPollAdapter extends RecyclerView.Adapter<OpinionPollAdapter.myViewAdapter> {
        Context context;
        List<String> mData;
        Map<Integer, List<String>> radiobuttons;
        List<String> datavoting;
        List<String> totalusers;
        List<String> qstatus;

        public OpinionPollAdapter(Context context, List<String> mData, List<String> arrayList_voting, List<String> arrayList_totaluser, Map<Integer, List<String>> optionMap, List<String> qstatus) {
            this.context = context;
            this.mData = mData;
            this.datavoting = arrayList_voting;
            this.totalusers = arrayList_totaluser;
            this.radiobuttons = optionMap;
            this.qstatus = qstatus;
        }

        @Override
        public myViewAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.opinion_poll_adapter, parent, false);
            return new myViewAdapter(view);
        }

        @Override
        public void onBindViewHolder(final myViewAdapter holder, final int position) {
            holder.text_qname.setText(mData.get(position));
            // Status "1" marks a question the member has already answered: the submit button is
            // hidden and the voted label shown. The else branch restores both because row views
            // are recycled from other questions.
            if (qstatus.get(position).equals("1")) {
                holder.submit_btn.setVisibility(View.GONE);
                holder.txt_aleadyvoted.setVisibility(View.VISIBLE);
                holder.opinonradiogroup.setEnabled(false);
            } else {
                holder.submit_btn.setVisibility(View.VISIBLE);
                holder.txt_aleadyvoted.setVisibility(View.GONE);
                holder.opinonradiogroup.setEnabled(true);
            }
            int i = 0;
            // Clearing the check and the old buttons first stops a recycled row from showing the
            // previous question's options or selection. Each new button gets a generated id so the
            // RadioGroup can track which one is checked.
            holder.opinonradiogroup.clearCheck();
            holder.opinonradiogroup.removeAllViews();
            for (i = 0; i < radiobuttons.get(position).size(); i++) {
                RadioButton radioButton = new RadioButton(getActivity());
                radioButton.setId(View.generateViewId());
                radioButton.setText(radiobuttons.get(position).get(i));
                radioButton.setChecked(false);
                holder.opinonradiogroup.addView(radioButton);
            }
            // Voting data: entries separated by '#', each entry "x,label,percent%"
            String single_votingdata = datavoting.get(position);
            // Entries are split on '#', and each entry on ','. Field 1 is the slice label and
            // field 2, without '%', is the slice value. "1,Yes,60%#2,No,40%" gives Yes=60 and
            // No=40. A decimal such as "33.3%" is read as a fraction. An entry with fewer
            // than three fields is skipped.
            String[] votingdata = single_votingdata.split("#");
            // With percent values on, each slice is drawn as its share of the sum, and
            // PercentFormatter adds the sign. Values 30 and 30 are shown as 50% and 50%, while 60
            // and 40 stay 60% and 40%.
            holder.pieChart.setUsePercentValues(true);
            ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();
            for (int k = 0; k < votingdata.length; k++) {
                String[] datavot = votingdata[k].split(",");
                if (datavot.length < 3) {
                    continue;
                }
                // A third field that is not a number throws NumberFormatException, and nothing in
                // this method catches it.
                float percentage = Float.parseFloat(datavot[2].replace("%", ""));
                // The entry index k is attached as the entry's data object.
                yValues.add(new PieEntry(percentage, datavot[1], k));

            }
            PieDataSet dataSet = new PieDataSet(yValues, "");
            PieData data = new PieData(dataSet);
            data.setValueFormatter(new PercentFormatter());
            holder.pieChart.setData(data);
            // The centre label shows the member count sent for this question, taken from the list
            // at the same position.
            holder.pieChart.setCenterText("No. of Voters\n" + totalusers.get(position));
            Description description = new Description();
            description.setText("Pie Chart");
            holder.pieChart.setDescription(description);
            holder.pieChart.setDrawHoleEnabled(true);
            // Hole and transparent circle are both 58 percent of the chart radius, so no
            // translucent ring shows around the hole.
            holder.pieChart.setTransparentCircleRadius(58);                //for making the hole
            holder.pieChart.setHoleRadius(58);
            dataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);
            data.setValueTextSize(13);
            data.setValueTextColor(android.graphics.Color.BLACK);

            // A new listener replaces the old one on every bind, so it captures this row's
            // position. Its selection field therefore starts as null for each bound question.
            holder.submit_btn.setOnClickListener(new View.OnClickListener() {
                String selection;

                @Override
                public void onClick(View v) {
                    // The checked id is resolved to its child button, and that button's text, not
                    // its index, is sent as the vote.
                    if (holder.opinonradiogroup.getCheckedRadioButtonId() != -1) {
                        int id = holder.opinonradiogroup.getCheckedRadioButtonId();
                        View radioButton = holder.opinonradiogroup.findViewById(id);
                        int radioId = holder.opinonradiogroup.indexOfChild(radioButton);
                        RadioButton btn = (RadioButton) holder.opinonradiogroup.getChildAt(radioId);
                        selection = (String) btn.getText();

                    }
                    // A null selection means no option was picked in this row, so nothing is sent.
                    if (selection == null) {
                        Toast.makeText(getActivity(), "Please select an option", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The question id comes from the last parsed response at this row's position.
                    // This matches the row because both were built from the same load.
                    String questionid = opinionPoll_resp.getOpinionPollResponse().get(position).getQuestionId();
                    postrequestInsertopinion(questionid, selection);
                }
            });

        }

        @Override
        public int getItemCount() {
            // The row count follows the question names. The other lists and optionMap are indexed
            // with the same positions.
            return mData.size();
        }

        private class myViewAdapter extends RecyclerView.ViewHolder {
            TextView text_qname, txt_aleadyvoted;
            RadioGroup opinonradiogroup;
            PieChart pieChart;
            Button submit_btn;

            public myViewAdapter(View itemView) {
                super(itemView);
                text_qname = (TextView) itemView.findViewById(R.id.textview_questioname);
                opinonradiogroup = (RadioGroup) itemView.findViewById(R.id.opinionradiogroup);
                pieChart = (PieChart) itemView.findViewById(R.id.piechart_1);
                submit_btn = (Button) itemView.findViewById(R.id.button_submit);
                txt_aleadyvoted = (TextView) itemView.findViewById(R.id.votedsuccess);
            }
        }
    }


    /**
     * Posts ClientId and MemberId as a multipart form, with a new client per call and a 30-second
     * read timeout. The callback runs on an OkHttp background thread. It drops the result if the
     * fragment has lost its activity; otherwise it passes the body to Response_Data, which
     * switches to the UI thread itself.
     */
    private void postrequestgetopinion() {
        pd.setVisibility(View.VISIBLE);
        String BASE_URL = AppConstant.BaseUrl + "QuestionOpinionPoll_NewVersion";
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("MemberId", memberid)
                .build();
        System.out.println("data-11-" + new SharedPref(getActivity()).getClientId() + " " + memberid);
        Request request = new Request.Builder()
                .url(BASE_URL)
                .post(formBody)
                .build();
        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(final Call call, IOException e) {

                        System.out.println("data---" + e.toString());
                        RequestFailure.show(getActivity(), pd, "Failed to load", Toast.LENGTH_SHORT);

                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // The body is read whatever the HTTP status. An error page that is not
                        // JSON ends in Response_Data's JSONException branch.
                        final String data = response.body().string();
                        System.out.println("data---" + data);
                        if (getActivity() == null) {
                            return;
                        } else {
                            Response_Data(data);
                        }
                    }
                });

    }

    /**
     * Sends one vote. A successful HTTP response whose status is true shows the success toast and
     * reloads the list, which refreshes the status flags and charts.
     */
    private void postrequestInsertopinion(String questionid, String selection) {
        pd.setVisibility(View.VISIBLE);
        String BASE_URL = AppConstant.BaseUrl + "MemberAnswerOpinionPoll_NewVersion";
        // This client uses OkHttp's default timeouts, not the 30-second read timeout used for
        // loading the list.
        OkHttpClient client = new OkHttpClient();
        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("MemberId", memberid)
                .addFormDataPart("QuestionId", questionid)
                .addFormDataPart("VoteForOption", selection)
                .addFormDataPart("Technology", "Android")
                .build();
        System.out.println("data-11-" + new SharedPref(getActivity()).getClientId() + " " + memberid + " " + questionid + " " + selection);
        Request request = new Request.Builder()
                .url(BASE_URL)
                .post(formBody)
                .build();
        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        RequestFailure.show(getActivity(), pd, "Failed to load", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        final String data = response.body().string();
                        boolean stored;
                        // Any parse error, or a missing or false status, counts as not stored.
                        // Boolean.TRUE.equals also handles a null status without throwing.
                        try {
                            stored = Boolean.TRUE.equals(new Gson().fromJson(data, APIResponse.class).getStatus());
                        } catch (Exception e) {
                            stored = false;
                        }
                        // Both checks must hold. An HTTP 200 whose status is false still gives the
                        // failure toast.
                        final boolean inserted = response.isSuccessful() && stored;
                        final FragmentActivity activity = getActivity();
                        // With no activity there is no UI thread to post to, so the result is
                        // dropped.
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The fragment can lose its activity between posting this runnable
                                // and running it, so the check is repeated here.
                                if (getActivity() == null) {
                                    pd.setVisibility(View.GONE);
                                    return;
                                }
                                if (!inserted) {
                                    pd.setVisibility(View.GONE);
                                    Toast.makeText(getActivity(), "Failed to load", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Toast.makeText(getActivity(), "Opinion Inserted Sucessfully", Toast.LENGTH_SHORT).show();
                                pd.setVisibility(View.GONE);
                                postrequestgetopinion();
                            }
                        });


                    }
                });
    }

    /**
     * New lists and a new optionMap are built on every call, so an adapter already in place keeps
     * reading its own.
     */
    public void Response_Data(String strResp) {
        arrayList_qno = new ArrayList<>();
        arrayList_qname = new ArrayList<>();
        arrayList_qvoting = new ArrayList<>();
        arrayList_totoluser = new ArrayList<>();
        arrayList_qststus = new ArrayList<>();
        arrayList_useropinion = new ArrayList<>();
        arrayListoptions = new ArrayList<>();
        optionMap = new HashMap<>();
        try {
            Gson gson = new Gson();
            // The body is parsed into a JSONObject first and then re-serialized for Gson, so text
            // that is not a JSON object is rejected before Gson runs. Only JSONException is caught
            // below.
            JSONObject jsonObject = new JSONObject(strResp);
            // Malformed JSON throws JSONException, which is caught below. The progress bar is then
            // hidden, a failure message shown, and the old adapter stays in place.
            opinionPoll_resp = gson.fromJson(jsonObject.toString(), OpinionPoll_Resp.class);
            System.out.println("data--" + opinionPoll_resp.getMessage() + " ");
            int opinionpollarr = opinionPoll_resp.getOpinionPollResponse().size();
            System.out.println("data--" + opinionPoll_resp.getMessage() + " " + opinionpollarr);
            // Each question's fields are appended in the same order, so index i lines up across
            // every list and optionMap key i. For a response with two questions, the keys are 0
            // and 1.
            for (int i = 0; i < opinionpollarr; i++) {
                arrayList_qno.add(opinionPoll_resp.getOpinionPollResponse().get(i).getQuestionId());
                arrayList_qname.add(opinionPoll_resp.getOpinionPollResponse().get(i).getQuestionName());
                arrayList_qvoting.add(opinionPoll_resp.getOpinionPollResponse().get(i).getOpinionPollVoting());
                arrayList_qststus.add(opinionPoll_resp.getOpinionPollResponse().get(i).getStatus());
                arrayList_totoluser.add(opinionPoll_resp.getOpinionPollResponse().get(i).getTotalUser());
                // The option list from the response object itself is stored in the map.
                arrayList_useropinion = opinionPoll_resp.getOpinionPollResponse().get(i).getOption();
                optionMap.put(i, arrayList_useropinion);

            }
            // This method runs on the OkHttp callback thread, so all view changes are posted to
            // the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pd.setVisibility(View.GONE);
                    // An empty poll list shows the server's message in a dialog. The adapter is
                    // still set, with no rows.
                    if (arrayList_qno.size() == 0) {
                        AlertDialog(opinionPoll_resp.getMessage());
                    }
                    opinionPollAdapter = new OpinionPollAdapter(getActivity(), arrayList_qname, arrayList_qvoting, arrayList_totoluser, optionMap, arrayList_qststus);
                    recyclerView_opinionpoll.setAdapter(opinionPollAdapter);
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
            RequestFailure.show(getActivity(), pd, "Failed to load", Toast.LENGTH_SHORT);
        }

    }

    /**
     * Shows a non-cancelable dialog whose Ok button pops the activity's fragment back stack,
     * leaving this screen.
     */
    public void AlertDialog(String message) {
        final MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(getActivity());
        dialogBuilder.setTitle("").setCancelable(false).setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialogBuilder.setCancelable(true);
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                })

                .show();
    }


}
