/*
 * Shows assignment marks for a chosen session, class and month, filling each dropdown from the
 * server or, when offline, from a local cache in AssignmentMarkDatabase. Loading runs as a chain:
 * the session result fills its dropdown and then starts the class step, the class result starts
 * the month step, and the month result starts the marks query, so the first entry of each list
 * becomes the default selection. Each successful network reply replaces its cached copy before
 * being parsed, and the same parse methods render cached data when offline. Picking any dropdown
 * item reloads the marks list, and tapping a mark's title opens its file in another screen.
 */
package com.elnenex.Fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.DbHelper.AssignmentMarkDatabase;
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.Lmsfileopen_Activity;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.elnenex.Responce.AssignmentMarkResp;
import com.elnenex.Responce.AssignmentMarkSessionResp;
import com.elnenex.Responce.ComposeClass_Resp;
import com.elnenex.Responce.SyllabusMonth_Resp;
import com.elnenex.entities.AssignmentMarkResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class AssignmentMarkFragment extends Fragment {

    /**
     * Inflated layout, kept so the dropdowns and the list can be looked up from it.
     */
    private View rootview;
    RecyclerView rvAssignmentMark;
    /**
     * Progress bar found in the host activity's toolbar, not in this layout; each request shows it
     * and each response path hides it again.
     */
    ProgressBar pd;
    TextView text_date;
    /**
     * Last parsed marks response, replaced on every successful parse in responceDetails.
     */
    AssignmentMarkResp assignmentMarkResp;
    AssignmentMarkDatabase assignmentMarkDatabase;

    /**
     * Dropdown fields used as spinners; their displayed text, not a stored index, is what gets
     * sent as the session and class of a marks query.
     */
    AutoCompleteTextView spiSession, spiClass, spiMonth;
    /**
     * Id of the selected month, sent with marks queries instead of the displayed month name. It
     * stays empty until a month list is parsed, so a marks lookup made before then uses an empty
     * id.
     */
    String monthId = "";


    /**
     * Sets up views and starts the session, class, month, marks chain either online or from cache.
     * The cast to MainActivity means this fragment only works inside that activity.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_assignment_mark, container, false);

        pd = getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.GONE);

        // An activity-level view that this screen makes visible; the fragment never sets or hides
        // it.
        text_date = getActivity().findViewById(R.id.text_date);
        text_date.setVisibility(View.VISIBLE);

        ((MainActivity) getActivity()).setTitle("Assignment Mark");

        spiSession = rootview.findViewById(R.id.spiSession);
        spiClass = rootview.findViewById(R.id.spiClass);
        spiMonth = rootview.findViewById(R.id.spiMonth);

        rvAssignmentMark = rootview.findViewById(R.id.rvAssignmentMark);
        rvAssignmentMark.setLayoutManager(new LinearLayoutManager(getActivity()));
        assignmentMarkDatabase = new AssignmentMarkDatabase(getActivity());


        // Decides between network and cache for the first step only; every later step checks
        // connectivity again on its own.
        ConnectionDetector cd = new ConnectionDetector(getActivity());
        if (cd.ISCONNECTED) {
            try {
                // Any exception thrown while building or queuing the request is discarded, and the
                // chain does not continue.
                postRequestSession();
            } catch (Exception ignored) {
            }
        } else {
            Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
            // The offline path renders the cached session response through the same parser used
            // for live data.
            responceSession(assignmentMarkDatabase.getSession());
        }

        return rootview;
    }


    /**
     * Posts the client id as a multipart form to GetSessionDetails and hands the reply to
     * responceSession on the UI thread.
     */
    public void postRequestSession() throws IOException {
        pd.setVisibility(View.VISIBLE);

        String postUrl = AppConstant.BaseUrl + "GetSessionDetails";
        OkHttpClient client = new OkHttpClient();
        RequestBody postBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .build();

        Request request = new okhttp3.Request.Builder()
                .url(postUrl)
                .post(postBody)
                .build();
        // enqueue runs the call asynchronously and OkHttp calls back on a background thread, which
        // is why the success path switches to the UI thread before touching views.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The callback handed to RequestFailure renders the cached sessions, so a failed
                // request can still fill the dropdown from the last stored reply.
                RequestFailure.show(getActivity(), pd, "Please make sure that you are connected to internet.", Toast.LENGTH_LONG,
                        () -> responceSession(assignmentMarkDatabase.getSession()));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here, off the UI thread, because string() consumes the whole
                // stream and may block.
                final String mMessage = response.body().string();
                // With the fragment detached there is no activity to post to, so the reply is
                // dropped without being cached.
                if (getActivity() == null)
                    return;
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            // The old cached sessions are deleted before the new response is
                            // stored, so the cache holds only the latest successful response.
                            if (response.isSuccessful()) {
                                assignmentMarkDatabase.DeleteSession();
                                assignmentMarkDatabase.InsertSession(mMessage);
                            }
                            // Runs even for an unsuccessful status, so the error body is parsed
                            // too; if it is not JSON the parse throws, the exception is swallowed,
                            // and the chain still moves on to the class request.
                            responceSession(mMessage);
                        }
                    });
                } catch (Exception e) {
                    System.out.println("data--33-" + e);
                }
            }
        });
    }


    /**
     * Parses a sessions reply, live or cached, into the session dropdown and then starts the class
     * step. That step sits after the try block, so it runs even when parsing fails.
     */
    public void responceSession(String responce) {
        pd.setVisibility(View.GONE);
        final AssignmentMarkSessionResp session;
        try {
            JSONObject jsonObject = new JSONObject(responce);
            Gson gson = new Gson();
            // Round-trips through JSONObject first, so a string that is not a JSON object throws
            // here and skips the dropdown setup.
            session = gson.fromJson(jsonObject.toString(), AssignmentMarkSessionResp.class);

            final List<String> SessionList = new ArrayList<String>();
            for (int i = 0; i < session.getResponses().size(); i++) {
                SessionList.add(session.getResponses().get(i).getSession());
            }

            // Items keep the response order, so position i is response entry i.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_list_item, SessionList);
            spiSession.setAdapter(adapter);
            // Preselects the first session; passing false stops the text change from filtering and
            // popping up the list. With an empty list getItem(0) throws, the catch swallows it,
            // and no click listener gets attached.
            spiSession.setText(adapter.getItem(0), false);

            // Any session pick reloads marks for the current class and month id;
            // AutoCompleteTextView writes the chosen text into the field before calling this
            // listener, so getText already returns the new session.
            spiSession.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    parent.getItemAtPosition(position);
                    ConnectionDetector cd = new ConnectionDetector(getActivity());
                    if (cd.ISCONNECTED) {
                        postRequestAssignmentDetails();
                    } else {
                        // Offline, cached marks are looked up by the same three values the online
                        // request sends.
                        responceDetails(assignmentMarkDatabase.getMarkDetails(spiClass.getText().toString().trim(), monthId, spiSession.getText().toString().trim()));
                    }
                }
            });

        } catch (Exception ignored) {
        }


        // Checked again rather than reusing the result from onCreateView, so the chain can switch
        // between network and cache midway.
        ConnectionDetector cd = new ConnectionDetector(getActivity());
        if (cd.ISCONNECTED) {
            try {
                postRequestClass();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            responceClass(assignmentMarkDatabase.getClassDetails());
        }
    }


    /**
     * Same request pattern as postRequestSession, against GetClassDetails_Doha, feeding
     * responceClass.
     */
    public void postRequestClass() throws IOException {
        pd.setVisibility(View.VISIBLE);

        String postUrl = AppConstant.BaseUrl + "GetClassDetails_Doha";
        OkHttpClient client = new OkHttpClient();
        RequestBody postBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .build();

        Request request = new okhttp3.Request.Builder()
                .url(postUrl)
                .post(postBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the cached class list is offered as the fallback.
                RequestFailure.show(getActivity(), pd, "Please make sure that you are connected to internet.", Toast.LENGTH_LONG,
                        () -> responceClass(assignmentMarkDatabase.getClassDetails()));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String mMessage = response.body().string();
                if (getActivity() == null)
                    return;
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            // Only a successful status replaces the cached classes; responceClass
                            // runs either way.
                            if (response.isSuccessful()) {
                                assignmentMarkDatabase.DeleteClass();
                                assignmentMarkDatabase.InsertClass(mMessage);
                            }
                            responceClass(mMessage);
                        }
                    });
                } catch (Exception e) {
                    System.out.println("data--33-" + e);
                }
            }
        });
    }


    /**
     * Parses a class list into the class dropdown, preselecting the first class, then starts the
     * month step after the try block regardless of parse errors.
     */
    public void responceClass(String responce) {
        pd.setVisibility(View.GONE);
        final ComposeClass_Resp composeclass_resp;
        try {
            JSONObject jsonObject = new JSONObject(responce);
            Gson gson = new Gson();
            composeclass_resp = gson.fromJson(jsonObject.toString(), ComposeClass_Resp.class);

            final List<String> ClassList = new ArrayList<String>();
            for (int i = 0; i < composeclass_resp.getResponces().size(); i++) {
                ClassList.add(composeclass_resp.getResponces().get(i).getClassName());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_list_item, ClassList);
            spiClass.setAdapter(adapter);
            // An empty list throws here as in responceSession, leaving the dropdown without a
            // click listener.
            spiClass.setText(adapter.getItem(0), false);

            // A class pick reloads the marks; monthId keeps its current value.
            spiClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    parent.getItemAtPosition(position);
                    ConnectionDetector cd = new ConnectionDetector(getActivity());
                    if (cd.ISCONNECTED) {
                        postRequestAssignmentDetails();
                    } else {
                        responceDetails(assignmentMarkDatabase.getMarkDetails(spiClass.getText().toString().trim(), monthId, spiSession.getText().toString().trim()));
                    }
                }
            });

        } catch (Exception ignored) {
        }


        ConnectionDetector cd = new ConnectionDetector(getActivity());
        if (cd.ISCONNECTED) {
            try {
                postRequestMonth();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            responceMonth(assignmentMarkDatabase.getMonthDetails());
        }
    }


    /**
     * Same request pattern against GetMonthsDetails, feeding responceMonth.
     */
    public void postRequestMonth() throws IOException {
        pd.setVisibility(View.VISIBLE);

        String postUrl = AppConstant.BaseUrl + "GetMonthsDetails";
        OkHttpClient client = new OkHttpClient();
        RequestBody postBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .build();

        Request request = new okhttp3.Request.Builder()
                .url(postUrl)
                .post(postBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                RequestFailure.show(getActivity(), pd, "Please make sure that you are connected to internet.", Toast.LENGTH_LONG,
                        () -> responceMonth(assignmentMarkDatabase.getMonthDetails()));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String mMessage = response.body().string();
                if (getActivity() == null)
                    return;
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            // Only a successful status replaces the cached month list.
                            if (response.isSuccessful()) {
                                assignmentMarkDatabase.DeleteMonth();
                                assignmentMarkDatabase.InsertMonth(mMessage);
                            }
                            responceMonth(mMessage);
                        }
                    });
                } catch (Exception e) {
                    System.out.println("data--33-" + e);
                }
            }
        });
    }


    /**
     * Parses the month list into the month dropdown and sets monthId to the first month's id, then
     * fires the first marks query after the try block, so that query uses the first session, class
     * and month.
     */
    public void responceMonth(String responce) {
        pd.setVisibility(View.GONE);
        final SyllabusMonth_Resp respMonth;
        try {
            JSONObject jsonObject = new JSONObject(responce);
            Gson gson = new Gson();
            respMonth = gson.fromJson(jsonObject.toString(), SyllabusMonth_Resp.class);

            List<String> monthList = new ArrayList<String>();
            for (int i = 0; i < respMonth.getResponce().size(); i++) {
                monthList.add(respMonth.getResponce().get(i).getMonthName());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_list_item, monthList);
            spiMonth.setAdapter(adapter);
            spiMonth.setText(adapter.getItem(0), false);
            // The id comes from the parsed response because the dropdown only holds names.
            // Example: entries (id "4", "April") and (id "5", "May") show April and set monthId to
            // "4".
            monthId = respMonth.getResponce().get(0).getMonthId();

            spiMonth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    parent.getItemAtPosition(position);
                    // The clicked position indexes the response directly, relying on monthList
                    // having been built in the same order; picking May at position 1 in the
                    // example above sets monthId to "5".
                    monthId = respMonth.getResponce().get(position).getMonthId();
                    ConnectionDetector cd = new ConnectionDetector(getActivity());
                    if (cd.ISCONNECTED) {
                        postRequestAssignmentDetails();
                    } else {
                        responceDetails(assignmentMarkDatabase.getMarkDetails(spiClass.getText().toString().trim(), monthId, spiSession.getText().toString().trim()));
                    }
                }
            });
        } catch (Exception ignored) {
        }


        // Last step of the chain; after it, only dropdown picks start new marks requests.
        ConnectionDetector cd = new ConnectionDetector(getActivity());
        if (cd.ISCONNECTED) {
            try {
                postRequestAssignmentDetails();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            responceDetails(assignmentMarkDatabase.getMarkDetails(spiClass.getText().toString().trim(), monthId, spiSession.getText().toString().trim()));
        }
    }


    /**
     * Posts the current session, class and month id to GetAssignmentDetails_Doha. The values are
     * captured when the request is built so the reply can be cached and checked against the
     * selection it was actually sent for.
     */
    public void postRequestAssignmentDetails() {
        pd.setVisibility(View.VISIBLE);

        String postUrl = AppConstant.BaseUrl + "GetAssignmentDetails_Doha";
        OkHttpClient client = new OkHttpClient();
        final String session = spiSession.getText().toString().trim();
        final String className = spiClass.getText().toString().trim();
        final String month = monthId;
        RequestBody postBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("Session", session)
                .addFormDataPart("Class", className)
                .addFormDataPart("Month", month)
                .build();

        Request request = new okhttp3.Request.Builder()
                .url(postUrl)
                .post(postBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Unlike the other three requests, no fallback callback is passed here.
                RequestFailure.show(getActivity(), pd, "Please make sure that you are connected to internet.", Toast.LENGTH_LONG);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String mMessage = response.body().string();
                if (getActivity() == null)
                    return;
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            // The delete takes (class, monthId, session) but the insert takes
                            // (class, session, monthId). Keep each call in its own order. Together
                            // they replace the cached marks for the selection this request was sent
                            // with; the response is shown only if that selection is still current.
                            if (response.isSuccessful()) {
                                assignmentMarkDatabase.DeleteMarkDetails(className, month, session);
                                assignmentMarkDatabase.InsertMarkDetails(className, session, month, mMessage);
                            }
                            // Example: a request sent with month "4" whose reply arrives after the
                            // user picked month "5" is cached under "4" but not shown.
                            if (session.equals(spiSession.getText().toString().trim())
                                    && className.equals(spiClass.getText().toString().trim())
                                    && TextUtils.equals(month, monthId))
                                responceDetails(mMessage);
                        }
                    });
                } catch (Exception e) {
                    System.out.println("data--33-" + e);
                }
            }
        });
    }


    /**
     * Renders a marks reply. An empty string clears the list without parsing; a reply with no
     * entries shows the server's message in a toast and clears the list; a parse error leaves the
     * current list untouched.
     */
    private void responceDetails(String responce) {
        pd.setVisibility(View.GONE);
        if (responce.length() == 0) {
            rvAssignmentMark.setAdapter(null);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(responce);
            Gson gson = new Gson();
            assignmentMarkResp = gson.fromJson(jsonObject.toString(), AssignmentMarkResp.class);

            if (assignmentMarkResp.getResponses().size() == 0) {
                Toast.makeText(getActivity(), assignmentMarkResp.getMessage(), Toast.LENGTH_LONG).show();
                rvAssignmentMark.setAdapter(null);
                return;
            }

            rvAssignmentMark.setAdapter(new AssignmentAdapter(getActivity(), assignmentMarkResp.getResponses()));

        } catch (Exception ignored) {

        }
    }

    /**
     * Adapter over one marks response, binding one card per entry of the list passed in.
     */
    private class AssignmentAdapter extends RecyclerView.Adapter<AssignmentAdapter.myViewAdapter> {
        Context context;
        ArrayList<AssignmentMarkResponse> mData;

        public AssignmentAdapter(Context context, ArrayList<AssignmentMarkResponse> mData) {
            this.context = context;
            this.mData = mData;
        }


        @NonNull
        @Override
        public myViewAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.assignent_mark_adapter, parent, false);
            return new myViewAdapter(view);
        }


        @Override
        public void onBindViewHolder(@NonNull myViewAdapter holder, int position) {
            // Subject and content get a label prefix, and textmodifier bolds only the label up to
            // its colon, not the following space.
            holder.textDate.setText(mData.get(position).getGivenDate());
            holder.textSubject.setText(textmodifier("Subject: " + mData.get(position).getSubject(), "Subject:".length()));
            holder.textcontent.setText(textmodifier("Content: " + mData.get(position).getContent(), "Content:".length()));

            holder.tvComposedby.setText(mData.get(position).getComposedBy());

            // Example: title "HW1" gives "Title:  HW1", 11 characters with two spaces. Bold covers
            // 0 to 6, "Title:", and the underline covers 7 to 11, the second space and "HW1", so
            // only the title text looks like a link.
            String stringSpannableString = "Title:  " + mData.get(position).getTitle();
            SpannableString spannableString = new SpannableString(stringSpannableString);
            spannableString.setSpan(new UnderlineSpan(), "Title: ".length(), spannableString.length(), 0);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, "Title:".length(), 0);
            holder.tvTitle.setText(spannableString);

            holder.tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Open the assignment file in the file viewer screen.
                    ConnectionDetector cd = new ConnectionDetector(getActivity());
                    // The file is opened by its path or URL, so offline taps only show a toast;
                    // the next screen receives that path as "url" and this screen's name as
                    // "module".
                    if (cd.ISCONNECTED) {
                        Intent intent = new Intent(getActivity(), Lmsfileopen_Activity.class);
                        intent.putExtra("url", mData.get(position).getFilePath());
                        intent.putExtra("module", "Assignment Mark");
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Follows the list passed at construction; each new response gets a new adapter rather
            // than changing this one.
            return mData.size();
        }

        /**
         * Caches the card's views so binding does not repeat findViewById.
         */
        private class myViewAdapter extends RecyclerView.ViewHolder {
            LinearLayout layDate;
            TextView textDate;

            TextView textSubject;
            TextView textcontent;

            TextView tvTitle;
            TextView tvComposedby;


            public myViewAdapter(@NonNull View itemView) {
                super(itemView);
                textDate = itemView.findViewById(R.id.tvDate);
                textSubject = itemView.findViewById(R.id.tvSubject);
                textcontent = itemView.findViewById(R.id.tvContent);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvComposedby = itemView.findViewById(R.id.tvComposedby);
            }
        }
    }

    /**
     * Bolds the first strLength characters and leaves the rest plain. Example: "Subject: Math"
     * with strLength 8 bolds "Subject:" only. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
     * either edge of the span out of the bold.
     */
    private SpannableString textmodifier(String content, Integer strLength) {
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, strLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
