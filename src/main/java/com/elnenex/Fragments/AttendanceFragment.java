/*
 * Runs a daily attendance screen: the teacher picks a date and a class, marks each student with an
 * absence type, and submits or deletes the attendance on the server. Loading is one chain of
 * asynchronous OkHttp POSTs: absence types, then the teacher's classes, then the students of the
 * chosen class for the chosen date. Each response is parsed with Gson off the main thread. The
 * shared fields and lists are then updated inside runOnUiThread, so the adapter, the submit
 * handler and the next request all read them on the main thread. Changing the date restarts the
 * whole chain, and changing the class reloads only the students.
 */
package com.elnenex.Fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.elnenex.Responce.AttendanceAbsentType_Resp;
import com.elnenex.Responce.AttendanceClassdata_Resp;
import com.elnenex.Responce.AttendanceServerdate_Resp;
import com.elnenex.Responce.AttendanceStudentClassdetails_Resp;
import com.elnenex.Responce.AttendanceSubmit_andSendSMS_Resp;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each network call builds its own client and form body from the current field values, so a
 * request always uses the date and class that are selected when it is sent.
 */
public class AttendanceFragment extends Fragment {
    View rootview;
    /**
     * class_name is sent when loading students; classsection_id is sent when submitting and
     * deleting. Both are set from the same class entry, so they always describe the same class.
     */
    private String class_name, classsection_id, currentdate;
    /**
     * These hold comma-joined values built on submit. They start empty so the first student of
     * each submit overwrites them rather than appending to them.
     */
    private String attendance_string = "", rollno_string = "", student_comemberid = "", student_absentstatus = "";
    private RecyclerView recyclerView;
    TextView serverdate;
    private AutoCompleteTextView spinclass;
    private Button btn_submit, btn_delete;
    LinearLayout btn_layout;
    private AttendanceAdapter recyclerAdapter;
    ImageView img_startdate;
    DatePickerDialog datePickerDialog;
    SimpleDateFormat sdf_dd;
    Calendar myCalendar;
    ConnectionDetector cd;
    ProgressBar pd;

    //for Json data Parser
    AttendanceServerdate_Resp resp;
    AttendanceSubmit_andSendSMS_Resp sendresp;
    AttendanceAbsentType_Resp absentresp;
    AttendanceClassdata_Resp classresp;
    AttendanceStudentClassdetails_Resp studenttresp;
    private RadioButton lastCheckedRB = null;
    //for student details
    private ArrayList<String> arrayList_studentname, arrayList_studentrollno, arrayList_studentattendance, arrayList_studentabsentstatus;
    //for Attendance type
    private ArrayList<String>  arrayList_absentid, arrayList_absentname, arrayList_absenttypename;
    int scroll_recy = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The toolbar progress bar belongs to the hosting activity. Each request shows it and each
        // handled response hides it again.
        rootview = inflater.inflate(R.layout.fragment_attendance, container, false);
        ((MainActivity) getActivity()).setTitle("Daily Attendance");
        pd = getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.VISIBLE);
        // initialization() must run before the listeners below because those listeners capture
        // btn_submit, btn_delete, serverdate and cd.
        initialization();
        img_startdate = rootview.findViewById(R.id.img_stratdate);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline the click does nothing: no request is made and no message appears.
                if (cd.ISCONNECTED) {
                    try {
                        pd.setVisibility(View.VISIBLE);
                        // Builds parallel comma-separated lists in row order. For example, rolls
                        // 1, 2, 3 with statuses "0", "2", "0" give rollno_string "1,2,3" and
                        // attendance_string "0,2,0". With zero students the loop does not run, and
                        // the strings keep whatever they held before.
                        for (int i = 0; i < arrayList_studentrollno.size(); i++) {
                            if (i == 0) {
                                attendance_string = arrayList_studentattendance.get(i);
                                rollno_string = arrayList_studentrollno.get(i);
                                // Student ids are read from the response list, which is in the
                                // same order as the arrays built from it, so position i refers to
                                // the same student in every string.
                                student_comemberid = studenttresp.getAttendaceClassdataResponse().get(i).getStdId();
                                student_absentstatus = arrayList_studentabsentstatus.get(i);

                            } else {
                                attendance_string = attendance_string + "," + arrayList_studentattendance.get(i);
                                rollno_string = rollno_string + "," + arrayList_studentrollno.get(i);
                                student_comemberid = student_comemberid + "," + studenttresp.getAttendaceClassdataResponse().get(i).getStdId();
                                student_absentstatus = student_absentstatus + "," + arrayList_studentabsentstatus.get(i);

                            }
                        }


                        // The joined strings are fields rather than parameters, so
                        // postRequest_SubmitAttendance reads them when it builds its form body.
                        postRequest_SubmitAttendance();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The confirmation dialog cannot be dismissed by tapping outside, so the user has
                // to choose Yes or No.
                final MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(getActivity(), R.style.RoundShapeThemeNew);
                dialogBuilder.setCancelable(false)
                        .setMessage("Are you sure you want to delete the attendance?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialogBuilder.setCancelable(true);
                                // The delete uses the currently selected date and class section,
                                // the same values a submit would use.
                                postrequest_DeleteAttendance();
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface alertdialog, int id) {
                        dialogBuilder.setCancelable(true);
                    }
                }).show();
            }
        });
        // The date defaults to the device's today in dd-MM-yyyy. This text is what every request
        // sends as the attendance date.
        myCalendar = Calendar.getInstance();
        sdf_dd = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        serverdate.setText(sdf_dd.format(myCalendar.getTime()));
        currentdate = serverdate.getText().toString();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                serverdate.setText(sdf_dd.format(myCalendar.getTime()));
                currentdate = serverdate.getText().toString();
                // A new date restarts the load chain from absence types, which then reloads
                // classes and students for that date.
                postrequest_AttendanceType();
            }
        };
        img_startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The calendar is reset to now on every open, so the picker always starts at today
                // and not at the last chosen date.
                myCalendar = Calendar.getInstance();
                datePickerDialog = new DatePickerDialog(getActivity(), date,
                        myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // The upper limit is the current moment, so dates in the future cannot be picked.
                datePickerDialog.getDatePicker().setMaxDate(myCalendar.getTimeInMillis());
                datePickerDialog.setCancelable(false);
                datePickerDialog.show();

            }
        });

        // The initial load starts only when connected. Otherwise the progress bar is hidden and
        // the screen stays empty.
        if (cd.ISCONNECTED)
            postrequest_AttendanceType();
        else
            pd.setVisibility(View.GONE);
        return rootview;
    }

    /**
     * Asks the server for its date, shows it and stores it as currentdate, then starts the
     * absence-type chain. currentdate is assigned on the network thread before the UI runnable
     * reads it.
     */
    private void getcurrentdate() {
        String url = AppConstant.BaseUrl + "ServerDate";
        MediaType JSON = MediaType.parse("application/json");

        OkHttpClient client = new OkHttpClient();
        // An empty JSON body is posted, because this endpoint takes no parameters.
        RequestBody body = RequestBody.create("", JSON);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                showRequestFailure("Please make sure that you are connected to internet.");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String mMessage = response.body().string();
                try {
                    Gson gson = new Gson();
                    JSONObject object = new JSONObject(mMessage);
                    resp = gson.fromJson(object.toString(), AttendanceServerdate_Resp.class);
                    // Only the first entry of the response list is used. An empty list throws, and
                    // the catch below just prints the exception.
                    currentdate = resp.getAttendaceServerdateResponse().get(0).getSDate();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            serverdate.setText(currentdate);
                        }
                    });
                    // This is called from the network thread, after the UI update has been posted.
                    postrequest_AttendanceType();

                } catch (Exception e) {
                    System.out.println("data--33-" + e);
                }
            }
        });
    }

    /**
     * Loads the classes for the stored client and member ids. The response is handed to
     * Class_responce on the main thread.
     */
    public void postRequest_class() throws IOException {
        String url = AppConstant.BaseUrl + "FacultyClassDigital";
        OkHttpClient client = new OkHttpClient();

        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("MemberId",new SharedPref(getActivity()).getComemberid())

                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                showRequestFailure("Unable to load classes");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String mMessage = response.body().string();
                // The fragment may already be detached when the response arrives. Without this
                // check, getActivity() would be null at runOnUiThread.
                if (getActivity() == null) {
                    return;
                }
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            Class_responce(mMessage);
                        }
                    });

                } catch (Exception e) {
                    System.out.println("data--33-" + e);
                }
            }
        });
    }

    /**
     * Sends the whole class's attendance in one form POST built from the comma-joined fields. This
     * client has longer timeouts than the other requests, which use OkHttp's defaults.
     */
    public void postRequest_SubmitAttendance() throws IOException {
        String url = AppConstant.BaseUrl + "MarkAttendance";
        OkHttpClient client =  new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        // Every list field is a comma-joined string in student order. The server has to split them
        // by position to pair each roll with its status.
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("RollNo", rollno_string)
                .addFormDataPart("AttendanceDate", currentdate)
                .addFormDataPart("APID", attendance_string)
                .addFormDataPart("AttendanceBy", new SharedPref(getActivity()).getComemberid())
                .addFormDataPart("Technology", "Android")
                .addFormDataPart("AttendenceStatus", student_absentstatus)
                .addFormDataPart("AttendenceAbsentReason", student_absentstatus)
                .addFormDataPart("ClassId", classsection_id)
                .addFormDataPart("StudentCommMemId", student_comemberid)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showRequestFailure("Attendance could not be submitted");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String mMessage = response.body().string();
                JSONObject object = null;
                System.out.println("data--" + mMessage);
                Gson gson = new Gson();
                try {
                    // A body that is not JSON is reported through showRequestFailure and ends the
                    // callback before Gson runs.
                    object = new JSONObject(mMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showRequestFailure("Attendance could not be submitted");
                    return;
                }
                // Only the message field of the parsed reply is used. It is shown as a toast
                // whatever the outcome.
                sendresp = gson.fromJson(object.toString(), AttendanceSubmit_andSendSMS_Resp.class);
                final String messagetoshow = sendresp.getMessage();
                if (getActivity() == null) {
                    return;
                }
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), messagetoshow, Toast.LENGTH_LONG).show();


                        }
                    });
                } catch (Exception e) {
                    System.out.println("data--33-" + e);
                }
            }
        });
    }

    /**
     * Fills the class dropdown from the response and selects the first class. It then loads that
     * class's students, or shows the server message when the teacher has no classes. Any parse
     * error is reported as a class-loading failure.
     */
    private void Class_responce(String mmMessage) {
        try {
            JSONObject object = new JSONObject(mmMessage);
            Gson gson = new Gson();
            classresp = gson.fromJson(object.toString(), AttendanceClassdata_Resp.class);
            ArrayList list = new ArrayList();
            if (classresp.getAttendaceClassdataResponse().size() == 0) {
                AlertDialog(classresp.getMessage());
            } else {
                for (int i = 0; i < classresp.getAttendaceClassdataResponse().size(); i++) {
                    list.add(classresp.getAttendaceClassdataResponse().get(i).getClassName());
                }
                ArrayAdapter adapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_list_item, list);
                spinclass.setAdapter(adapter);
                // Passing false for filter sets the text without triggering filtering, so
                // selecting the first class programmatically does not open the dropdown.
                spinclass.setText((CharSequence) adapter.getItem(0), false);
                class_name = classresp.getAttendaceClassdataResponse().get(0).getClassName();
                classsection_id = classresp.getAttendaceClassdataResponse().get(0).getClassSectionId();
                // The dropdown list is built in response order, so the clicked position indexes
                // classresp directly to find the class and section.
                spinclass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        class_name = classresp.getAttendaceClassdataResponse().get(position).getClassName();
                        classsection_id = classresp.getAttendaceClassdataResponse().get(position).getClassSectionId();
                        postrequest_Studentdetails();
                    }
                });
                // The connectivity check is a fresh detector here, not the field cd.
                if (new ConnectionDetector(getActivity()).ISCONNECTED)
                    postrequest_Studentdetails();
            }

        } catch (Exception e) {
            e.printStackTrace();
            showRequestFailure("Unable to load classes");
        }
    }


    /**
     * Loads the students of class_name for currentdate. Each student's saved status and absence
     * type come with them, so reopening a date shows what was recorded.
     */
    private void postrequest_Studentdetails() {
        String url = AppConstant.BaseUrl + "StudentDetailDigital";
        pd.setVisibility(View.VISIBLE);
        OkHttpClient client = new OkHttpClient();

        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("ClassName", class_name)
                .addFormDataPart("AttendanceDate", currentdate)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showRequestFailure("Unable to load students");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String mMessage = response.body().string();

                try {
                    Gson gson = new Gson();
                    JSONObject object = new JSONObject(mMessage);
                    // Parsing happens on the network thread. The shared fields are assigned only
                    // inside the UI runnable below, so the submit handler never sees a half-built
                    // list.
                    final AttendanceStudentClassdetails_Resp reply = gson.fromJson(object.toString(), AttendanceStudentClassdetails_Resp.class);
                    final int size = reply.getAttendaceClassdataResponse().size();
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // All four student lists are replaced, not cleared. This gives the new
                            // adapter its own lists, and replacing them also initializes
                            // arrayList_studentabsentstatus, which initialization() leaves null.
                            studenttresp = reply;
                            arrayList_studentname = new ArrayList<>();
                            arrayList_studentrollno = new ArrayList<>();
                            arrayList_studentattendance = new ArrayList<>();
                            arrayList_studentabsentstatus = new ArrayList<>();
                            for (int i = 0; i < size; i++) {
                                arrayList_studentname.add(studenttresp.getAttendaceClassdataResponse().get(i).getStdName());
                                arrayList_studentrollno.add(studenttresp.getAttendaceClassdataResponse().get(i).getStdRoll());
                                arrayList_studentattendance.add(studenttresp.getAttendaceClassdataResponse().get(i).getStdStatus());
                                arrayList_studentabsentstatus.add(studenttresp.getAttendaceClassdataResponse().get(i).getStdAbsentType());
                            }
                            pd.setVisibility(View.GONE);
                            // The server marks "no students" either with an empty list or with a
                            // first row whose id is "Blank" (case-insensitive). The size check
                            // comes first so get(0) is never called on an empty list.
                            if (arrayList_studentname.size() == 0 || studenttresp.getAttendaceClassdataResponse().get(0).getStdId().equalsIgnoreCase("Blank")) {
                                AlertDialog(studenttresp.getMessage());
                                recyclerView.setAdapter(null);
                                btn_layout.setVisibility(View.GONE);
                            } else {
                                btn_layout.setVisibility(View.VISIBLE);
                                // arrayList_absentname is passed only so the adapter knows how
                                // many radio buttons to build.
                                recyclerAdapter = new AttendanceAdapter(getActivity(), arrayList_studentname, arrayList_studentrollno, arrayList_absentname);
                                recyclerView.setBackgroundColor(getResources().getColor(R.color.creme));
                                recyclerView.setAdapter(recyclerAdapter);
                            }
                        }
                    });
                } catch (Exception e) {
                    System.out.println("data--33-" + e);
                }
            }
        });
    }

    /**
     * Loads the absence types that become the radio choices of each row, then starts the class
     * request. Its lists must be filled before any student row is bound.
     */
    private void postrequest_AttendanceType() {
        String url = AppConstant.BaseUrl + "AbsentTypesDigital";
        pd.setVisibility(View.VISIBLE);
        OkHttpClient client = new OkHttpClient();

        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showRequestFailure("Unable to load absent types");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String mMessage = response.body().string();
                System.out.println("data" + mMessage);
                try {
                    Gson gson = new Gson();

                    JSONObject object = new JSONObject(mMessage);
                    final AttendanceAbsentType_Resp reply = gson.fromJson(object.toString(), AttendanceAbsentType_Resp.class);
                    final int size = reply.getAttendanceAbsenttypeResponse().size();
                    if (getActivity() == null) {
                        return;
                    }
                    // The absence lists are cleared and refilled in place because the adapter's
                    // view holders read these same list objects.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            absentresp = reply;
                            arrayList_absentid.clear();
                            arrayList_absentname.clear();
                            arrayList_absenttypename.clear();
                            for (int i = 0; i < size; i++) {
                                arrayList_absentid.add(absentresp.getAttendanceAbsenttypeResponse().get(i).getAPID());
                                arrayList_absentname.add(absentresp.getAttendanceAbsenttypeResponse().get(i).getAPShortName());
                                arrayList_absenttypename.add(absentresp.getAttendanceAbsenttypeResponse().get(i).getAPTypeName());
                            }
                            pd.setVisibility(View.GONE);
                            // An empty type list still lets the chain continue to classes, but
                            // every row would then have no radio buttons.
                            if (arrayList_absentid.size() == 0) {
                                AlertDialog(absentresp.getMessage());
                            }

                        }
                    });
                    // postRequest_class runs on the network thread right after the runnable above
                    // is posted. Its result reaches the main thread later through runOnUiThread,
                    // so the absence lists are filled before the class and student responses are
                    // handled.
                    postRequest_class();
                } catch (Exception e) {
                    System.out.println("data--33-" + e);
                }
            }
        });
    }


    /**
     * Each row shows one student with a radio group of absence types. A change to the row writes
     * straight into the fragment's status lists, which the submit handler reads.
     */
    private class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.myViewAdapter> {
        Context context;
        List<String> mData, data_rollno, absenttype;

        public AttendanceAdapter(Context context, List<String> data, List<String> data_rollno, List<String> absenttype) {
            this.context = context;
            this.mData = data;
            this.data_rollno = data_rollno;
            this.absenttype = absenttype;

        }

        @NonNull
        @Override
        public myViewAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(R.layout.attendance_adapter, parent, false);
            return new myViewAdapter(v);
        }


        @Override
        public void onBindViewHolder(@NonNull final myViewAdapter holder, final int position) {
            // The name line includes the roll number in brackets, for example "Name [12]".
            holder.studentname.setText(mData.get(position) + " [" + data_rollno.get(position) + "]");
            holder.studentrollno.setText(data_rollno.get(position));
            // The stored status must be numeric text. It selects the radio button whose id equals
            // it, because the buttons' ids are the parsed absence ids.
            holder.absenttyperadio.check(Integer.parseInt(arrayList_studentattendance.get(position)));

            // Status 0 is drawn white and any other status yellow. The same rule is applied again
            // in the change listener.
            if(Integer.parseInt(arrayList_studentattendance.get(position))==0){
                holder.horizontalScrollView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            }else{
                holder.horizontalScrollView.setBackgroundColor(getActivity().getResources().getColor(R.color.coloryellow1));

            }
            // The listener is attached after check(), so selecting the saved status during binding
            // does not write back into the lists.
            holder.absenttyperadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The checked radio id is stored as the row's status text, so the submit
                    // string carries absence ids.
                    arrayList_studentattendance.set(position, String.valueOf(checkedId));
                    // The checked id is also used as an index into arrayList_absentname. This
                    // requires the absence ids to run 0, 1, 2… in the same order as that list.
                    arrayList_studentabsentstatus.set(position, arrayList_absentname.get(checkedId));
                    if (checkedId == 0) {
                        holder.horizontalScrollView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
                    } else {
                        holder.horizontalScrollView.setBackgroundColor(getActivity().getResources().getColor(R.color.coloryellow1));
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        /**
         * Returning the position gives each row its own view type, so RecyclerView never reuses a
         * holder from another row. Each row is created and bound with its own listener.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }


        /**
         * Builds the radio buttons once per holder, from the absence lists as they are when the
         * row is created.
         */
        private class myViewAdapter extends RecyclerView.ViewHolder {
            TextView studentname, studentrollno;
            RadioGroup  absenttyperadio;
            HorizontalScrollView horizontalScrollView;
            MaterialCardView mcardview;

            public myViewAdapter(@NonNull View itemView) {
                super(itemView);
                studentname = itemView.findViewById(R.id.studentname);
                studentrollno = itemView.findViewById(R.id.studentrollno);
                absenttyperadio = itemView.findViewById(R.id.absenttyperadio);
                mcardview = itemView.findViewById(R.id.cardview);
                horizontalScrollView = itemView.findViewById(R.id.horizontal);
                // Any children the layout already placed in the group are removed first, so only
                // the generated buttons remain.
                absenttyperadio.removeAllViewsInLayout();
                for (int i = 0; i < absenttype.size(); i++) {
                    RadioButton b = new RadioButton(getActivity());
                    // Absence ids must parse as integers. They become view ids, which check() and
                    // the change listener rely on.
                    b.setId(Integer.parseInt(arrayList_absentid.get(i)));
                    b.setText(arrayList_absenttypename.get(i));
                    absenttyperadio.addView(b);
                }

            }
        }
    }

    /**
     * Finds the views and creates empty lists, so the submit loop and the absence-type callback
     * have non-null lists before any response arrives.
     */
    private void initialization() {
        cd = new ConnectionDetector(getActivity());
        serverdate = rootview.findViewById(R.id.textview_currentdate);
        btn_submit = rootview.findViewById(R.id.btn_submit);
        btn_delete = rootview.findViewById(R.id.btn_delete);
        spinclass = rootview.findViewById(R.id.spi_class);
        btn_layout = rootview.findViewById(R.id.btn_layout);
        arrayList_studentname = new ArrayList<>();
        arrayList_studentrollno = new ArrayList<>();
        arrayList_absentid = new ArrayList<>();
        arrayList_absentname = new ArrayList<>();
        arrayList_absenttypename = new ArrayList<>();
        arrayList_studentattendance = new ArrayList<>();
        recyclerView = rootview.findViewById(R.id.recyclerview_attendance);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
    /**
     * Deletes the attendance for the selected date and class section. It then reloads the students
     * so the rows show the server's state after the delete.
     */
    private void postrequest_DeleteAttendance() {
        String url = AppConstant.BaseUrl + "DeleteAttandance";
        pd.setVisibility(View.VISIBLE);
        OkHttpClient client = new OkHttpClient();

        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("Date", currentdate)
                .addFormDataPart("ClassId", classsection_id)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showRequestFailure("Attendance could not be deleted");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String mMessage = response.body().string();
                System.out.println("data"+mMessage);

                if (getActivity() == null) {
                    return;
                }
                try {
                    Gson gson = new Gson();
                    JSONObject object = new JSONObject(mMessage);
                    // A reply without a message key throws JSONException, which is caught below.
                    // No toast appears and the student list is not reloaded.
                    final String message =object.getString("message").toString();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(),message,Toast.LENGTH_LONG).show();
                            // Reloading uses class_name and currentdate unchanged, so the same
                            // class and date are shown again.
                            postrequest_Studentdetails();
                        }
                    });
                } catch (Exception e) {
                    System.out.println("data--33-" + e);
                }
            }
        });
    }

    /**
     * Shows a server message in a dialog that can only be closed with Ok.
     */
    public void AlertDialog(String msg) {
        final MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(getActivity());

        dialogBuilder.setTitle("").setCancelable(false)
                .setMessage(msg)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialogBuilder.setCancelable(true);
                    }
                }).show();

    }

    /**
     * Every request failure goes through this one method, which passes the toolbar progress bar
     * along with the message.
     */
    private void showRequestFailure(final String msg) {
        RequestFailure.show(getActivity(), pd, msg, Toast.LENGTH_LONG);
    }
}
