/*
 * Lets a parent pick one of their wards, choose a start and end date, optionally check for exams
 * in that range, and submit a leave request to the server. Three OkHttp multipart form posts run
 * off the main thread. The first one, started from onCreateView, fills the ward dropdown and sets
 * student_id, class_id and class_name. The exam lookup and the leave request both read those
 * fields and stop with a dialog while they are still null. Each reply is moved to the UI thread
 * with runOnUiThread before any view changes. The exam lookup sets exam_found, which the leave
 * request sends, and after a successful request the user may open an upload page whose message
 * onResume shows on return.
 */
package com.elnenex.Fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.R;
import com.elnenex.Responce.ApplyExam_Resp;
import com.elnenex.Responce.ParentChild_Resp;
import com.elnenex.entities.ApplyExamResponse;
import com.elnenex.entities.ParentChild_Responce;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Builds its view once and keeps it, and holds the selected ward and the exam and upload state in
 * fields shared by the listeners and network callbacks below.
 */
public class Apply_NewLeaveFragment extends Fragment {
    /**
     * Kept across onCreateView calls, so returning to this fragment reuses the same views and
     * listeners instead of rebuilding them.
     */
    private View rootview;
    private ImageView btn_startdate,btn_todate;
    private EditText edit_startdate,edit_todate,edit_reason;
    private AutoCompleteTextView spin_ward;
    /**
     * Shared by both date pickers: it seeds each dialog with the last picked date and receives the
     * new one before status decides which field gets it.
     */
    Calendar myCalendar;
    /**
     * Today as dd-MM-yyyy, captured once in onCreateView; start dates earlier than it are rejected
     * in updateLabel_start.
     */
    String current_date;
    /**
     * True when the start-date button opened the picker last, false for the to-date button;
     * onDateSet reads it to route the picked date.
     */
    Boolean status;
    ParentChild_Resp resp_parent;
    ApplyExam_Resp applyExam_resp;
    ProgressBar pd;
    /**
     * Empty until an exam lookup runs, then "Yes" or "No"; cleared whenever a new to-date is
     * accepted. Only "Yes" is sent as Yes with the leave request; empty and "No" both send No.
     */
    String exam_found="";
    /**
     * Holds the server's success text while the upload page is open in another app; onResume shows
     * it once and clears it.
     */
    String student_id,class_id,class_name,uploadmessage="";
    MaterialButton btn_apply,btn_get;
    /**
     * Rows for the exam popup, one map per exam whose keys date, name and subject match the
     * SimpleAdapter mapping in alertDailog.
     */
    ArrayList<HashMap<String,String>> mylist;
    Boolean attach_status=true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Null only on first creation; later calls skip all setup and return the same view, so
        // listeners are not attached twice and the ward request is not repeated.
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.fragment_apply__new_leave, container, false);
            pd=getActivity().findViewById(R.id.toolbar_progress_bar);
            // The progress bar belongs to the activity toolbar, not this layout; it stays visible
            // until the ward request finishes or no connection is found.
            pd.setVisibility(View.VISIBLE);
            getActivity().setTitle("Apply Leave");
            btn_startdate=(ImageView) rootview.findViewById(R.id.start_date);
            btn_todate=(ImageView) rootview.findViewById(R.id.to_date);
            edit_startdate=(EditText)rootview.findViewById(R.id.edit_start);
            edit_todate=(EditText)rootview.findViewById(R.id.edit_todate);
            edit_reason=(EditText)rootview.findViewById(R.id.edit_message);
            spin_ward=  rootview.findViewById(R.id.spi_ward);

            // Every date string here uses dd-MM-yyyy, so strings written to the fields can be
            // parsed back for comparison and are posted to the server unchanged.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
             current_date = sdf.format(new Date());
            myCalendar = Calendar.getInstance();
            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // status is assigned right after show(), before the user can choose a date, so
                    // it already reflects which button opened this dialog.
                    if(status){
                        updateLabel_start();
                    }else {
                        updateLabel_to();
                    }
                }
            };
            btn_startdate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    new DatePickerDialog(getActivity(), date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                    status=true;
                }
            });
            btn_todate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    new DatePickerDialog(getActivity(), date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                    status=false;
                }
            });
            // Without a connection the ward list is never fetched, so student_id stays null and
            // both request methods later stop at their ward check.
            if (new ConnectionDetector(getActivity()).ISCONNECTED) {
                postRequest_parentDetails();
            } else {
                pd.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
            }

            btn_get=(MaterialButton) rootview.findViewById(R.id.btn_get);
            btn_apply=(MaterialButton) rootview.findViewById(R.id.btn_Apply);
            btn_apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both dates must be non-blank; the reason is checked by raw length, so any
                    // text, even spaces, lets the request go ahead.
                    if(edit_startdate.getText().toString().trim().length()!=0 && edit_todate.getText().toString().trim().length()!=0){
                        if (edit_reason.getText().toString().length() == 0) {
                             AlertDialog_message("Please Explain reason for leave.");
                        } else {
                            postRequest_ApplyLeave();
                        }
                    }else {
                        AlertDialog_message("Please select Date;");
                    }
                }
            });
            btn_get.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The exam lookup needs only the two dates, not a reason.
                    if(edit_startdate.getText().toString().trim().length()!=0 && edit_todate.getText().toString().trim().length()!=0) {
                        postRequest_getDetails();
                    }else {
                        AlertDialog_message("Please select Date;");
                    }
                }
            });
        }
        return rootview;
    }

    /**
     * Accepts the picked start date only if it is not before today, then clears the to-date so the
     * end has to be picked again against the new start.
     */
    private void updateLabel_start() {

        //one week plus
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 7);
        String weekplus_date = new SimpleDateFormat("dd-MM-yyyy").format(cal.getTime());

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String start_date= sdf.format(myCalendar.getTime());
        try{
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy" );
            Date date1 = dateFormat.parse(current_date);
            Date date2 = dateFormat.parse(start_date);
            dateFormat.parse(weekplus_date);
            // Both strings are parsed at day precision, so the time of day is dropped: picking
            // today gives res 0 and is accepted, while a start of the 9th against a current date
            // of the 10th gives res greater than 0 and the toast.
            int res=date1.compareTo(date2);
            if(res>0){// start date before current date
                Toast.makeText(getActivity(), "Start Date should not be less than Current Date.", Toast.LENGTH_SHORT).show();
            } else {
                edit_startdate.setText(sdf.format(myCalendar.getTime()));
                edit_todate.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Accepts the picked end date only if it is not before the start date in the field; an equal
     * date gives res 0 and is accepted. If the start field is empty, parse throws and the empty
     * catch drops the pick without a message.
     */
    private void updateLabel_to() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String end=sdf.format(myCalendar.getTime());
        String strt = edit_startdate.getText().toString();
        try{
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy" );
            Date date2 = dateFormat.parse(strt);
            Date date1 = dateFormat.parse(end);
            int res=date2.compareTo(date1);
            if(res>0){
                Toast.makeText(getActivity(), "To Date should not be less than Start Date.", Toast.LENGTH_SHORT).show();
            } else {
                edit_todate.setText(sdf.format(myCalendar.getTime()));
                // A new range makes any earlier exam lookup stale, so the flag goes back to empty
                // and the leave request sends No until the lookup is run again.
                exam_found="";
            }
        } catch (Exception e) {
        }

    }
    /**
     * Posts the user id from SharedPref as a form field and hands the reply body to
     * Parent_Responces on the UI thread.
     */
    public void postRequest_parentDetails() {
        String postUrl= AppConstant.BaseUrl+"ParentChildDetails";
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("UserId", new SharedPref(getActivity()).getUserid())
                .build();
        Request request = new Request.Builder()
                .url(postUrl)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String message = String.valueOf(e.getMessage());
                showFailure("Unable to load ward details. Please try again.");
            }
            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // Runs on an OkHttp background thread; only the runOnUiThread block below touches
                // views.
                final String mMessage = response.body().string();
                System.out.println("data--"+mMessage);
                // The fragment may be detached by the time the reply arrives; getActivity is then
                // null and the result is dropped, leaving the progress bar as it was.
                if ( getActivity() == null){
                    return;
                };
                try {
                    getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        pd.setVisibility(View.GONE);
                                                        Parent_Responces(mMessage);
                                                    }
                                                }
                    );
                } catch (Exception e) {
                    System.out.println("data--88-"+e);
                }
            }
        });
    }
    /**
     * Fills the ward dropdown with student names in response order and selects the first ward, so
     * the id fields are set even if the user never opens the list. An empty list makes getItem(0)
     * throw, which lands in the catch and shows the toast, leaving the ids null.
     */
    private void Parent_Responces(String str) {
        try{
            JSONObject json = new JSONObject(str);
            Gson gson=new Gson();
            resp_parent = gson.fromJson(json.toString(),ParentChild_Resp.class);
             ArrayList<String> words = new ArrayList<String>();
            for (int i=0;i<resp_parent.getResponces().size();i++) {
                words.add(resp_parent.getResponces().get(i).getStudentName());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),R.layout.spinner_list_item,words);
            spin_ward.setAdapter(adapter);
            // Passing false sets the text without filtering, so the dropdown does not pop open
            // when the first name is filled in.
            spin_ward.setText(adapter.getItem(0),false);
            student_id= resp_parent.getResponces().get(0).getStudentCode();
            class_id= resp_parent.getResponces().get(0).getClassId();
            class_name= resp_parent.getResponces().get(0).getClassName();
            spin_ward.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    parent.getItemAtPosition(position);
                    // position indexes the same response list the adapter was built from, because
                    // the names were added in that order.
                    student_id=resp_parent.getResponces().get(position).getStudentCode();
                    class_id=resp_parent.getResponces().get(position).getClassId();
                    class_name=resp_parent.getResponces().get(position).getClassName();
                }
            });
        } catch (Exception e){
            Toast.makeText(getContext(), "Unable to load ward details.", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Asks the server for exams between the chosen dates for the selected ward; the reply is
     * parsed by exam_response.
     */
    public void postRequest_getDetails() {
        // These fields are set only by Parent_Responces, so a failed or empty ward load keeps them
        // null and the request is not sent.
        if (student_id == null || class_id == null || class_name == null) {
            AlertDialog_message("Ward details are not available.");
            return;
        }
        String postUrl= AppConstant.BaseUrl+"AppliedLeaveExamBetweenNDPS";
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClassName", class_name)
                .addFormDataPart("ClassId", class_id)
                .addFormDataPart("StudentCommMemId",student_id)
                .addFormDataPart("StartDate",edit_startdate.getText().toString())
                .addFormDataPart("EndDate",edit_todate.getText().toString())
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .build();
        Request request = new Request.Builder()
                .url(postUrl)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String message = String.valueOf(e.getMessage());
                showFailure("Unable to load exam details. Please try again.");
            }
            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                final String mMessage = response.body().string();
                System.out.println("data--"+mMessage);
                if ( getActivity() == null){
                    return;
                };
                try {
                    getActivity().runOnUiThread(new Runnable() {
                           @Override
                           public void run() {
                                pd.setVisibility(View.GONE);
                                exam_response(mMessage);
                            }
                       }
                    );
                } catch (Exception e) {
                    System.out.println("data--88-"+e);
                }
            }
        });
    }
    /**
     * Parses the exam reply into mylist and records in exam_found whether any exam falls in the
     * range.
     */
    private void exam_response(String str) {
        try{
            JSONObject json = new JSONObject(str);
            Gson gson=new Gson();
            applyExam_resp = gson.fromJson(json.toString(), ApplyExam_Resp.class);
             mylist = new ArrayList<HashMap<String, String>>();
            // A new map is created after each add, so every row keeps its own values; reusing one
            // map would make every row show the last exam.
            HashMap<String, String> map = new HashMap<String, String>();
            for (int i=0;i<applyExam_resp.getResponses().size();i++) {
                map.put("date", applyExam_resp.getResponses().get(i).getDate());
                map.put("name", applyExam_resp.getResponses().get(i).getExaminationName());
                map.put("subject", applyExam_resp.getResponses().get(i).getSubject());
                mylist.add(map);
                map = new HashMap<String, String>();
            }
            // With no exams only a toast appears; otherwise the popup lists them before the flag
            // is set to Yes.
            if(applyExam_resp.getResponses().size()==0){
                exam_found = "No";
                Toast.makeText(getActivity(), "Exams are not available in between from and to date.", Toast.LENGTH_LONG).show();
            }else {
                alertDailog();
                exam_found = "Yes";
            }
        } catch (Exception e){
            Toast.makeText(getActivity(), "Unable to load exam details.", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Submits the leave request with the ward, dates, reason and exam flag, then reads the
     * %-separated result from the JSON reply.
     */
    public void postRequest_ApplyLeave() {
        if (student_id == null || class_id == null || class_name == null) {
            AlertDialog_message("Ward details are not available.");
            return;
        }
        pd.setVisibility(View.VISIBLE);
        String postUrl= AppConstant.BaseUrl+"ApplyForLeave";
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("StudentCommmemId", student_id)
                .addFormDataPart("ExamFound","Yes".equals(exam_found) ? "Yes" : "No")
                .addFormDataPart("Startdate",edit_startdate.getText().toString())
                .addFormDataPart("Enddate",edit_todate.getText().toString())
                .addFormDataPart("ClassName", class_name)
                .addFormDataPart("ClassId", class_id)
                .addFormDataPart("ParentCommmemid", new SharedPref(getActivity()).getComemberid())
                .addFormDataPart("ReasonForLeave",edit_reason.getText().toString())
                .addFormDataPart("FilePath","")
                .build();
        Request request = new Request.Builder()
                .url(postUrl)
                .post(requestBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String message = String.valueOf(e.getMessage());
                showFailure("Unable to apply leave. Please try again.");
            }
            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                final String mMessage = response.body().string();
                if ( getActivity() == null){
                    return;
                };
                try {
                    JSONObject json = new JSONObject(mMessage);
                    JSONObject obj = json.getJSONObject("Response");
                    String rejult=obj.getString("result");
                    System.out.println("data-88--" + rejult);
                    // result is a %-separated string: part 0 is the message compared below, and
                    // AlertDialog uses part 1 as LeaveId and part 2 as the start of the upload
                    // URL.
                    final String[] seprated = rejult.split("%");
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            // Only this exact success text, ignoring case, clears the form and
                            // offers an upload; any other first part is shown to the user as the
                            // message.
                            if (seprated[0].equalsIgnoreCase("Leave Applied Successfully.")) {
                                edit_reason.setText("");
                                edit_startdate.setText("");
                                edit_todate.setText("");
                                AlertDialog("Do you want to attach file?",rejult);
                            } else {
                                AlertDialog_message(seprated[0]);
                            }
                        }
                    });
                } catch (Exception e) {
                    System.out.println("data--88-"+e);
                    showFailure("Unable to apply leave. Please try again.");
                }
            }
        });
    }
    /**
     * Asks whether to attach a file, where result is the raw %-separated success string. Upload
     * builds a URL from part 2, then LeaveId from part 1, the user id up to any @, and the
     * member's first and last name, and opens it with ACTION_VIEW; Cancel only shows part 0 as a
     * toast.
     */
    public void AlertDialog(String message,String result) {
        final String[] seprated = result.split("%");
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(getActivity());
        dialogBuilder.setCancelable(false)
                .setMessage(message)
                .setPositiveButton("Upload", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialogBuilder.setCancelable(true);
                        // Saved so onResume can show the success message once the user returns
                        // from the opened page.
                        uploadmessage=seprated[0];
                        String userid=new SharedPref(getActivity()).getUserid();
                        // split returns the whole id when there is no @, so the part before it is
                        // sent either way.
                        String data=userid.split("@")[0];
                        String url=seprated[2]+"LeaveId="+seprated[1]+"&userid="+data+"&Category=PL&userName="+new SharedPref(getActivity()).getMemFirstName()+" "+new SharedPref(getActivity()).getMemLastName();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialogBuilder.setCancelable(true);
                        Toast.makeText(getActivity(), seprated[0], Toast.LENGTH_LONG).show();
                    }
                })
                .show();
    }
    /**
     * Called from network callbacks off the UI thread; the helper is given the activity and the
     * toolbar progress bar along with the message.
     */
    private void showFailure(final String message) {
        RequestFailure.show(getActivity(), pd, message, Toast.LENGTH_LONG);
    }
    /**
     * Shows a single-button message; setCancelable(false) means back presses and outside taps do
     * not close it, only ok does.
     */
    public void AlertDialog_message(String message) {
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(getActivity());
        dialogBuilder.setCancelable(false)
                .setMessage(message)
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialogBuilder.setCancelable(true);
                     }
                })
                .show();
    }
    /**
     * Shows mylist in a centred, full-width popup built from exam_list_popup; the close icon, back
     * or an outside tap dismisses it.
     */
    private void alertDailog() {
        final Dialog alertdialogbuilder2 = new Dialog(getActivity());
        alertdialogbuilder2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertdialogbuilder2.setContentView(R.layout.exam_list_popup);
        alertdialogbuilder2.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wmlp = alertdialogbuilder2.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;
        // Clears the dim flag so the form stays visible behind the exam list.
        wmlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        alertdialogbuilder2.getWindow().setAttributes(wmlp);
        ImageView btn_close=(ImageView) alertdialogbuilder2.findViewById(R.id.close);
        ListView listview = (ListView) alertdialogbuilder2.findViewById(R.id.exam_list);
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), mylist, R.layout.exam_list_row,
                new String[]{"date", "name","subject"}, new int[]{R.id.date, R.id.examination_name,R.id.subject});
        listview.setAdapter(adapter);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertdialogbuilder2.dismiss();
            }
        });
        alertdialogbuilder2.setCancelable(true);
        alertdialogbuilder2.show();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Only messages longer than one character are shown; clearing the field afterwards stops
        // the same toast from appearing on later resumes.
        if(uploadmessage.length()>1){
            Toast.makeText(getActivity(), uploadmessage, Toast.LENGTH_LONG).show();
            uploadmessage="";
        }
    }
}
