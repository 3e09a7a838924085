/*
 * Loads a teacher's lesson plan list through a chain of dependent form posts. Session, class,
 * subject, chapter, topic and subtopic lists fill drop-down fields, and the chosen ids select the
 * detail rows shown in a RecyclerView. Each postrequest_ method sends a multipart POST whose
 * callbacks run on an OkHttp worker thread, and then hands the body to the matching response
 * method on the UI thread. Each response method fills its drop-down, takes the first entry's id as
 * the current choice and starts the next request, so one screen load runs the whole chain. Picking
 * another class, subject, chapter or topic restarts the chain from the level below. The chosen ids
 * live in fields shared by every request, and the Get button resends only the detail request with
 * the current choices.
 */
package com.elnenex.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import com.elnenex.Lmsfileopen_Activity;
import com.elnenex.R;
import com.elnenex.Responce.ComposeClass_Resp;
import com.elnenex.Responce.LessionSubtopicResp;
import com.elnenex.Responce.LessonChapterResp;
import com.elnenex.Responce.LessonDetailsResp;
import com.elnenex.Responce.LessonTopicResp;
import com.elnenex.Responce.SessionLessionPlanResp;
import com.elnenex.Responce.SyllabusSubject_Resp;
import com.elnenex.entities.ComposeClass_Responce;
import com.elnenex.entities.LessonChapterResponse;
import com.elnenex.entities.LessonDetailsResponse;
import com.elnenex.entities.LessonSubtopicResponse;
import com.elnenex.entities.LessonTopicResponse;
import com.elnenex.entities.SessionLessionPlanResponse;
import com.elnenex.entities.SyllabusSubject_Responce;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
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

/**
 * The chain state is kept in fields because each callback runs later and must read the choices
 * that earlier steps made.
 */
public class LessonplanFragment extends Fragment {

    View rootview;
    /**
     * The host activity's toolbar progress bar, not part of this fragment's layout. Every request
     * shows it, and each response handler hides it again.
     */
    private ProgressBar pd;
    /**
     * Drop-down fields for session, class, subject, chapter, topic and subtopic. The session
     * field's displayed text is also the SessionId value that later requests send.
     */
    AutoCompleteTextView spi_year,spi_class,spi_subject,spi_chapter,spi_topic,spi_subtopic;
    RecyclerView recyclerView;

    DetailsAdapter detailsAdapter;

    /**
     * Ids of the current choice at each level, read by every later request. topic_id and
     * sub_topic_id start empty and are set back to empty when their level has no entries, so the
     * detail request sends blank values for those levels.
     */
    String class_id,subject_id,chapter_id,topic_id="",sub_topic_id="";

    /**
     * Parsed responses are kept so the item-click listeners can map a clicked position back to its
     * id. DetailsAdapter also reads lessonDetailsResp while binding rows.
     */
    SessionLessionPlanResp sessionLessionPlanResp;
    ComposeClass_Resp composeClass_resp;
    SyllabusSubject_Resp syllabusSubject_resp;
    LessonChapterResp lessonChapterResp;
    LessonTopicResp lessonTopicResp;
    LessionSubtopicResp lessionSubtopicResp;
    LessonDetailsResp lessonDetailsResp;

    /**
     * Inflates the layout and finds the views. When the detector reports a connection, it starts
     * the chain with the session request; with no connection it shows only a toast, and every list
     * stays empty.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootview = inflater.inflate(R.layout.fragment_lessonplan, container, false);

        getActivity().setTitle("Lession Plan");

        // The progress bar is looked up on the activity rather than on rootview, so the activity's
        // layout must already hold a view with this id.
        pd = getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.GONE);

        spi_year = rootview.findViewById(R.id.spi_year);
        spi_class = rootview.findViewById(R.id.spi_class);
        spi_subject = rootview.findViewById(R.id.spi_subject);
        // The chapter list is bound to the layout view whose id is spi_month.
        spi_chapter = rootview.findViewById(R.id.spi_month);
        spi_topic = rootview.findViewById(R.id.spi_topic);
        spi_subtopic = rootview.findViewById(R.id.spi_subtopic);

        recyclerView = (RecyclerView)rootview.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // cd is final so the click listener below can capture it. That listener reads ISCONNECTED
        // from this same instance on each click instead of creating a new detector.
        final ConnectionDetector cd = new ConnectionDetector(getActivity());
        if (cd.ISCONNECTED) {
            // Any exception thrown while building the first request is caught here and ignored,
            // and no message is shown.
            try {
                postrequest_year();
            } catch (Exception e) {
            }
        }
        else {
            Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
        }

        MaterialButton btn_get = rootview.findViewById(R.id.btn_get);
        // The Get button reruns only the detail request with whatever ids the drop-downs last set.
        // The lists themselves are not reloaded.
        btn_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cd.ISCONNECTED) {
                    try {
                        postrequest_Details();
                    } catch (Exception e) {
                        // postrequest_Details shows the progress bar before it builds the request,
                        // so a throw here must hide the bar again.
                        pd.setVisibility(View.GONE);
                    }
                }
                else {
                    Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                }
            }
        });

        return rootview;
    }

    /**
     * Posts only ClientId from shared preferences to fetch the session list; year_responce handles
     * the body.
     */
    private void postrequest_year() throws  IOException {
        pd.setVisibility(View.VISIBLE);

        String url = AppConstant.BaseUrl + "SessionForLessonPlanAll";

        // Each postrequest_ method builds a new client, so calls share no client between them.
        final OkHttpClient client = new OkHttpClient();

        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .build();
        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        // enqueue returns at once, and both callbacks run on an OkHttp worker thread, not on the
        // UI thread.
        client.newCall(request).enqueue(new Callback() {
            // A failed call ends the chain here and shows a message.
            @Override
            public void onFailure(Call call, IOException e) {
                request_failed();
            }

            @Override
            public void onResponse(Call call, final  Response response) throws IOException {
                // The body can be read only once. It is read here, off the UI thread, and then
                // passed on as a string.
                final String mMessage = response.body().string();
                System.out.println("data--111--"+mMessage);

                // If the fragment was detached while the call was in flight, there is no activity
                // to post to, so the result is dropped.
                if (getActivity() == null) {
                    return;
                }

                // Views may only be touched on the UI thread, so parsing and the list updates run
                // inside this Runnable.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        year_responce(mMessage);
                    }
                });
            }
        });
    }

    /**
     * Fills the session list with session ids and shows the first one. It then asks for classes
     * even when parsing threw, because the empty catch falls through to the request at the end.
     */
    public void year_responce(String message) {
        pd.setVisibility(View.GONE);
        try {
            // The body goes through JSONObject first, so a body that is not a JSON object throws
            // here and lands in the catch below.
            sessionLessionPlanResp = new Gson().fromJson(new JSONObject(message).toString(), SessionLessionPlanResp.class);
            ArrayList<String> strings = new ArrayList<String>();

            // An empty session list shows the server's message and returns before the class
            // request, so nothing below sessions is loaded.
            if(sessionLessionPlanResp.getResponses().size()==0){
                AlertDialog(sessionLessionPlanResp.getMessage());
                return;
            }

            for (int i = 0; i < sessionLessionPlanResp.getResponses().size(); i++) {
                strings.add(sessionLessionPlanResp.getResponses().get(i).getSessionId());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_list_item, strings);
            spi_year.setAdapter(adapter);
            // setText with filtering turned off shows the first entry without opening the
            // drop-down. That text is the SessionId that every later request sends.
            spi_year.setText(adapter.getItem(0),false);

            spi_year.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    parent.getItemAtPosition(position);
                }
            });

        } catch (Exception e) {}

        ConnectionDetector cd = new ConnectionDetector(getActivity());
        if (cd.ISCONNECTED) {
            try {
                postrequest_class();
            } catch (IOException e) {e.printStackTrace();}
        }
    }

    /**
     * Asks for the classes of this client and member; class_responce handles the body.
     */
    private void postrequest_class() throws  IOException {
        pd.setVisibility(View.VISIBLE);

        String url = AppConstant.BaseUrl + "ClassForLessonPlanDetailAll";

        final OkHttpClient client = new OkHttpClient();

        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("CommMem_id", new SharedPref(getActivity()).getComemberid())
                .build();
        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                request_failed();
            }

            @Override
            public void onResponse(Call call, final  Response response) throws IOException {
                final String mMessage = response.body().string();
                System.out.println("data--111--"+mMessage);

                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        class_responce(mMessage);
                    }
                });
            }
        });
    }

    /**
     * Follows year_responce, but here a parse failure returns before the subject request, so the
     * chain stops at classes.
     */
    public void class_responce(String message) {
        pd.setVisibility(View.GONE);
        try {
            composeClass_resp = new Gson().fromJson(new JSONObject(message).toString(), ComposeClass_Resp.class);
            ArrayList<String> strings = new ArrayList<String>();

            if(composeClass_resp.getResponces().size()==0){
                AlertDialog(composeClass_resp.getMessage());
                return;
            }

            for (int i = 0; i < composeClass_resp.getResponces().size(); i++) {
                strings.add(composeClass_resp.getResponces().get(i).getClassName());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_list_item, strings);
            spi_class.setAdapter(adapter);
            spi_class.setText(adapter.getItem(0),false);
            // The first class becomes the current choice so the automatic subject request below
            // has a ClassId. For example, with classes A and B listed, A's id is sent until the
            // user picks B.
            class_id = composeClass_resp.getResponces().get(0).getClassId();

            spi_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    parent.getItemAtPosition(position);
                    // The position indexes both the adapter and getResponces(), because the names
                    // were added in the same order. Picking B at position 1 sets class_id to the
                    // second entry's id and reloads the subjects.
                    class_id = composeClass_resp.getResponces().get(position).getClassId();

                    ConnectionDetector cd = new ConnectionDetector(getActivity());
                    if (cd.ISCONNECTED) {
                        try {
                            postrequest_subject();
                        } catch (IOException e) {e.printStackTrace();}
                    }
                    else {
                        Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                    }
                }
            });

        } catch (Exception e) {
            return;
        }

        // This point is reached only after a successful, non-empty fill, and it starts the subject
        // request for the default class.
        ConnectionDetector cd = new ConnectionDetector(getActivity());
        if (cd.ISCONNECTED) {
            try {
                postrequest_subject();
            } catch (IOException e) {e.printStackTrace();}
        }
    }

    /**
     * Needs class_id and the session text, so it must run after a class response; class_responce
     * keeps that order.
     */
    private void postrequest_subject() throws  IOException {
        pd.setVisibility(View.VISIBLE);
        String url = AppConstant.BaseUrl + "SubjectForLessonPlanDetailAll";

        final OkHttpClient client = new OkHttpClient();

        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("CommMem_id", new SharedPref(getActivity()).getComemberid())
                .addFormDataPart("ClassId", class_id)
                .addFormDataPart("SessionId", spi_year.getText().toString())
                .build();
        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                request_failed();
            }

            @Override
            public void onResponse(Call call, final  Response response) throws IOException {
                final String mMessage = response.body().string();
                System.out.println("data--111--"+mMessage);

                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        subject_responce(mMessage);
                    }
                });
            }
        });
    }

    /**
     * Follows class_responce. An empty list shows the server message and stops, and a parse
     * failure stops without a message. Otherwise the first subject is chosen and the chapters are
     * requested.
     */
    public void subject_responce(String message) {
        pd.setVisibility(View.GONE);
        try {
            syllabusSubject_resp = new Gson().fromJson(new JSONObject(message).toString(), SyllabusSubject_Resp.class);
            ArrayList<String> strings = new ArrayList<String>();

            if(syllabusSubject_resp.getResponces().size()==0){
                AlertDialog(syllabusSubject_resp.getMessage());
                return;
            }

            for (int i = 0; i < syllabusSubject_resp.getResponces().size(); i++) {
                strings.add(syllabusSubject_resp.getResponces().get(i).getSubjectName());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_list_item, strings);
            spi_subject.setAdapter(adapter);
            spi_subject.setText(adapter.getItem(0),false);
            // subject_id must be set before the chapter request at the end of this method reads
            // it.
            subject_id = syllabusSubject_resp.getResponces().get(0).getSubjectId();

            spi_subject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    parent.getItemAtPosition(position);
                    // Mapping the clicked position to getResponces() relies on the list order
                    // matching the adapter built above.
                    subject_id = syllabusSubject_resp.getResponces().get(position).getSubjectId();

                    ConnectionDetector cd = new ConnectionDetector(getActivity());
                    if (cd.ISCONNECTED) {
                        try {
                            postrequest_chapter();
                        } catch (IOException e) {e.printStackTrace();}
                    }
                    else {
                        Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                    }
                }
            });

        } catch (Exception e) {
            return;
        }

        ConnectionDetector cd = new ConnectionDetector(getActivity());
        if (cd.ISCONNECTED) {
            try {
                postrequest_chapter();
            } catch (IOException e) {e.printStackTrace();}
        }
    }

    /**
     * Sends subject, session and class so the server can list the chapters for that combination.
     */
    private void postrequest_chapter() throws  IOException {
        pd.setVisibility(View.VISIBLE);
        String url = AppConstant.BaseUrl + "ChapterForLessonPlanDetailAll";

        final OkHttpClient client = new OkHttpClient();

        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("SubjectId", subject_id)
                .addFormDataPart("SessionId", spi_year.getText().toString())
                .addFormDataPart("ClassId", class_id)
                .build();
        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                request_failed();
            }

            @Override
            public void onResponse(Call call, final  Response response) throws IOException {
                final String mMessage = response.body().string();
                System.out.println("data--111--"+mMessage);

                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chapter_responce(mMessage);
                    }
                });
            }
        });
    }

    /**
     * The parsed chapters go into a final local, not the field, and the item listener below
     * captures that local. Each listener therefore reads the chapter list it was built with.
     */
    public void chapter_responce(String message) {
        pd.setVisibility(View.GONE);
        try {
            final LessonChapterResp lessonChapterResp = new Gson().fromJson(new JSONObject(message).toString(), LessonChapterResp.class);
            ArrayList<String> strings = new ArrayList<String>();

            // With no chapters, every level below is cleared, detail rows included, so no topic,
            // subtopic or plan from an earlier choice stays on screen.
            if(lessonChapterResp.getResponses().size()==0){
                spi_chapter.setAdapter(null);
                spi_chapter.setText("");

                spi_topic.setAdapter(null);
                spi_topic.setText("");

                spi_subtopic.setAdapter(null);
                spi_subtopic.setText("");

                recyclerView.setAdapter(null);

                AlertDialog(lessonChapterResp.getMessage());
                return;
            }

            for (int i = 0; i < lessonChapterResp.getResponses().size(); i++) {
                strings.add(lessonChapterResp.getResponses().get(i).getChapterName());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_list_item, strings);
            spi_chapter.setAdapter(adapter);
            spi_chapter.setText(adapter.getItem(0),false);
            // The first chapter becomes chapter_id, which the topic request at the end of this
            // method needs.
            chapter_id = lessonChapterResp.getResponses().get(0).getChapterId();

            spi_chapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    parent.getItemAtPosition(position);
                    // Picking another chapter reloads topics, which in turn reloads subtopics and
                    // details.
                    chapter_id = lessonChapterResp.getResponses().get(position).getChapterId();

                    ConnectionDetector cd = new ConnectionDetector(getActivity());
                    if (cd.ISCONNECTED) {
                        try {
                            postrequest_topic();
                        } catch (IOException e) {e.printStackTrace();}
                    }
                    else {
                        Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                    }
                }
            });

        } catch (Exception e) {
            return;
        }

        ConnectionDetector cd = new ConnectionDetector(getActivity());
        if (cd.ISCONNECTED) {
            try {
                postrequest_topic();
            } catch (IOException e) {e.printStackTrace();}
        }
    }

    /**
     * Adds ChapterId to the fields that the chapter request sent.
     */
    private void postrequest_topic() throws  IOException {
        pd.setVisibility(View.VISIBLE);
        String url = AppConstant.BaseUrl + "TopicForLessonPlanDetailAll";

        final OkHttpClient client = new OkHttpClient();

        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("SubjectId", subject_id)
                .addFormDataPart("SessionId", spi_year.getText().toString())
                .addFormDataPart("ClassId", class_id)
                .addFormDataPart("ChapterId", chapter_id)
                .build();
        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                request_failed();
            }

            @Override
            public void onResponse(Call call, final  Response response) throws IOException {
                final String mMessage = response.body().string();
                System.out.println("data--111--"+mMessage);

                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        topic_responce(mMessage);
                    }
                });
            }
        });
    }

    /**
     * An empty topic list clears the topic and subtopic state and the detail rows, then shows the
     * server message and stops. A parse exception is swallowed, and the subtopic request still
     * goes out with the previous topic_id.
     */
    public void topic_responce(String message) {
        pd.setVisibility(View.GONE);
        try {
            lessonTopicResp = new Gson().fromJson(new JSONObject(message).toString(), LessonTopicResp.class);
            ArrayList<String> strings = new ArrayList<String>();

            if(lessonTopicResp.getResponses().size()==0){
                spi_topic.setAdapter(null);
                spi_topic.setText("");
                // Resetting both ids means a later Get press sends blank TopicId and SubTopicId
                // instead of ids from an earlier chapter.
                topic_id = "";
                sub_topic_id = "";

                spi_subtopic.setAdapter(null);
                spi_subtopic.setText("");

                recyclerView.setAdapter(null);

                AlertDialog(lessonTopicResp.getMessage());
                return;
            }

            for (int i = 0; i < lessonTopicResp.getResponses().size(); i++) {
                strings.add(lessonTopicResp.getResponses().get(i).getTopicName());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_list_item, strings);
            spi_topic.setAdapter(adapter);
            spi_topic.setText(adapter.getItem(0),false);
            // The first topic becomes topic_id for the subtopic request sent at the end of this
            // method.
            topic_id = lessonTopicResp.getResponses().get(0).getTopicId();

            spi_topic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    parent.getItemAtPosition(position);
                    // Picking another topic reloads the subtopics, and their handler then reloads
                    // the details.
                    topic_id = lessonTopicResp.getResponses().get(position).getTopicId();

                    ConnectionDetector cd = new ConnectionDetector(getActivity());
                    if (cd.ISCONNECTED) {
                        try {
                            postrequest_sub_topic();
                        } catch (IOException e) {e.printStackTrace();}
                    }
                    else {
                        Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                    }
                }
            });

        } catch (Exception e) {}

        ConnectionDetector cd = new ConnectionDetector(getActivity());
        if (cd.ISCONNECTED) {
            try {
                postrequest_sub_topic();
            } catch (IOException e) {e.printStackTrace();}
        }
    }

    /**
     * Sends every id up to topic_id. subtopic_responce handles the result and then requests the
     * details.
     */
    private void postrequest_sub_topic() throws  IOException {
        pd.setVisibility(View.VISIBLE);
        String url = AppConstant.BaseUrl + "SubTopicForLessonPlanDetailAll";

        final OkHttpClient client = new OkHttpClient();

        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("SubjectId", subject_id)
                .addFormDataPart("SessionId", spi_year.getText().toString())
                .addFormDataPart("ClassId", class_id)
                .addFormDataPart("ChapterId", chapter_id)
                .addFormDataPart("TopicId", topic_id)
                .build();
        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                request_failed();
            }

            @Override
            public void onResponse(Call call, final  Response response) throws IOException {
                final String mMessage = response.body().string();
                System.out.println("data--111--"+mMessage);

                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        subtopic_responce(mMessage);
                    }
                });
            }
        });
    }

    /**
     * Every path leads to a detail request. The empty case sends it at once, and both a filled
     * list and a failed parse fall through to the connection-checked request at the end.
     */
    public void subtopic_responce(String message) {
        pd.setVisibility(View.GONE);
        try {
            lessionSubtopicResp = new Gson().fromJson(new JSONObject(message).toString(), LessionSubtopicResp.class);
            ArrayList<String> strings = new ArrayList<String>();

            if(lessionSubtopicResp.getSubtopicResponses().size()==0){
                spi_subtopic.setAdapter(null);
                spi_subtopic.setText("");
                // Clearing sub_topic_id means the detail request sends a blank SubTopicId instead
                // of one left over from an earlier topic.
                sub_topic_id = "";

                recyclerView.setAdapter(null);

                // No subtopics: load details right away without checking the connection
                try {
                    postrequest_Details();
                } catch (Exception e) {}
                return;
            }

            for (int i = 0; i < lessionSubtopicResp.getSubtopicResponses().size(); i++) {
                strings.add(lessionSubtopicResp.getSubtopicResponses().get(i).getSubtopicName());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_list_item, strings);
            spi_subtopic.setAdapter(adapter);
            spi_subtopic.setText(adapter.getItem(0),false);
            // The first subtopic's id goes into the detail request sent at the end of this method.
            sub_topic_id = lessionSubtopicResp.getSubtopicResponses().get(0).getSubTopicId();

            spi_subtopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    parent.getItemAtPosition(position);
                    sub_topic_id = lessionSubtopicResp.getSubtopicResponses().get(position).getSubTopicId();

                    ConnectionDetector cd = new ConnectionDetector(getActivity());
                    if (cd.ISCONNECTED) {
                        try {
                            // A picked subtopic loads the details directly, because no lower level
                            // needs refreshing.
                            postrequest_Details();
                        } catch (Exception e) {}
                    }
                    else {
                        Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                    }
                }
            });

        } catch (Exception e) {}

        ConnectionDetector cd = new ConnectionDetector(getActivity());
        if (cd.ISCONNECTED) {
            try {
                postrequest_Details();
            } catch (Exception e) {}
        }
    }

    /**
     * Sends the full set of current choices. The member id key is spelled commmem_id here, while
     * the class and subject requests use CommMem_id.
     */
    private void postrequest_Details() throws  IOException {
        pd.setVisibility(View.VISIBLE);
        String url = AppConstant.BaseUrl + "LessonPlanTeacherDetailAll";

        final OkHttpClient client = new OkHttpClient();

        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("SessionId", spi_year.getText().toString())
                .addFormDataPart("commmem_id", new SharedPref(getActivity()).getComemberid())
                .addFormDataPart("SubjectId", subject_id)
                .addFormDataPart("ClassId", class_id)
                .addFormDataPart("ChapterId", chapter_id)
                .addFormDataPart("TopicId", topic_id)
                .addFormDataPart("SubTopicId", sub_topic_id)
                .build();
        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                request_failed();
            }

            @Override
            public void onResponse(Call call, final  Response response) throws IOException {
                final String mMessage = response.body().string();
                System.out.println("data--111--"+mMessage);

                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only for this request is the progress bar hidden inside the Runnable,
                        // because details_response does not hide it itself.
                        pd.setVisibility(View.GONE);
                        details_response(mMessage);
                    }
                });
            }
        });
    }

    /**
     * Builds the row texts from getChapterAndTopic and installs a new adapter. An empty list
     * clears the rows and shows the server message, and a parse error leaves the previous rows in
     * place.
     */
    private void details_response(String message) {
        try {
            lessonDetailsResp = new Gson().fromJson(new JSONObject(message).toString(), LessonDetailsResp.class);

            ArrayList<String> arrayList = new ArrayList<String>();

            if(lessonDetailsResp.getResponses().size()==0){
                recyclerView.setAdapter(null);
                AlertDialog(lessonDetailsResp.getMessage());
                return;
            }

            for (int i = 0; i < lessonDetailsResp.getResponses().size(); i++) {
                arrayList.add(lessonDetailsResp.getResponses().get(i).getChapterAndTopic());
            }

            // The adapter gets only the chapter-and-topic strings. It reads teacher, date and file
            // path from lessonDetailsResp at the same position, so that field must still hold the
            // response these strings came from.
            detailsAdapter = new DetailsAdapter(getActivity(), arrayList);
            recyclerView.setAdapter(detailsAdapter);

        } catch (Exception e) {}
    }


    /*RecyclerView adapter*/
    private class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.myViewAdapter> {

        /**
         * Used to inflate each row layout.
         */
        Context context;
        /**
         * mData holds the row texts in server order, and its size is the row count.
         */
        List<String> mData,datadate;

        /**
         * Stores the given list itself rather than a copy.
         */
        public DetailsAdapter(Context context, ArrayList<String> arrayList) {
            this.context = context;
            this.mData = arrayList;
        }

        @Override
        public DetailsAdapter.myViewAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the RecyclerView as the parent but does not attach the row, because
            // RecyclerView attaches rows itself.
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.list_lessiondetails, parent, false);
            return new DetailsAdapter.myViewAdapter(view);
        }

        @Override
        public void onBindViewHolder(final DetailsAdapter.myViewAdapter holder, final int position) {
            // The prefix "Chapter and Topic:" is 18 characters, so the span from 0 to 18 bolds
            // only the label and its colon, and the two spaces and the value stay plain.
            String str = "Chapter and Topic:  " + mData.get(position);
            SpannableString ss1 = new SpannableString(str);
            StyleSpan bold_text = new StyleSpan(Typeface.BOLD);
            ss1.setSpan(bold_text, 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.text_chapter.setText(ss1);

            // The teacher name and upload date come from the detail response at the same position
            // as the row text, with the date in parentheses.
            String str2 = "Uploaded By:  " + lessonDetailsResp.getResponses().get(position).getTeacherName() + "(" + lessonDetailsResp.getResponses().get(position).getUploadDate() + ")";
            SpannableString ss2 = new SpannableString(str2);
            // "Uploaded By:" is 12 characters, so the span from 0 to 12 bolds only the label. The
            // same StyleSpan object is attached to both strings.
            ss2.setSpan(bold_text, 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.text_uploaded.setText(ss2);

            // Only the chapter text is clickable. It opens Lmsfileopen_Activity with that row's
            // file path as the url extra and a fixed module label.
            holder.text_chapter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), Lmsfileopen_Activity.class);
                    intent.putExtra("url", lessonDetailsResp.getResponses().get(position).getFilePath());
                    intent.putExtra("module", "Lession Plan");
                    startActivity(intent);
                }
            });

        }


        @Override
        public int getItemCount() {
            // The row count follows mData, which matched the size of
            // lessonDetailsResp.getResponses() when the adapter was built.
            return mData.size();
        }

        /**
         * Holds the two text views so binding does not search the row layout again.
         */
        private class myViewAdapter extends RecyclerView.ViewHolder {

            TextView text_chapter,text_uploaded;

            public myViewAdapter(View itemView) {
                super(itemView);
                text_chapter = (TextView)itemView.findViewById(R.id.text_chapter);
                text_uploaded = (TextView)itemView.findViewById(R.id.text_uploaded);
            }
        }

    }

    /**
     * Hides the progress bar and tells the user when a request could not be completed.
     */
    private void request_failed() {
        // Called from each request's onFailure, which runs on an OkHttp worker thread, with a
        // fixed message and a long toast.
        RequestFailure.show(getActivity(), pd, "Could not load data. Please try again.", Toast.LENGTH_LONG);
    }

    /**
     * Shows the server message in a dialog with an empty title. setCancelable(false) stops back
     * presses and outside taps from closing it, so Ok is the way to close it.
     */
    public void AlertDialog(String massage) {
        final MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(getActivity());

        dialogBuilder.setTitle("");
        dialogBuilder.setCancelable(false)
                .setMessage(massage)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogBuilder.setCancelable(true);
                    }
                })
                .show();
    }
}
