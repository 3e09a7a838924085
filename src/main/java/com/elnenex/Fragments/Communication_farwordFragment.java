/*
 * Fragment form that composes a message with recipients, subject, body, flash and expiry dates and
 * an optional attachment, then posts it to a server with OkHttp. onCreateView builds the form
 * once, pre-fills today as the flash date and one month ahead as the expiry, and wires the
 * calendar, attach, delete, recipient-search and send buttons. Recipients can be typed, copied
 * from the static AppConstant.userDetails in onResume, or picked from a category dropdown whose
 * choice sets category_type and fetches a list shown in a multi-choice dialog. Attaching fetches
 * an id, opens an upload page in the browser, and on return onResume asks the server for the
 * stored file path; AttacheId, filepath and clickstatus carry that state until a successful send
 * clears it. OkHttp callbacks arrive off the main thread, and parsed results switch back with
 * runOnUiThread before views are touched.
 */
package com.elnenex.Fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.elnenex.UserSearchActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Communication_farwordFragment extends Fragment {

    /**
     * Cached root view: onCreateView inflates and wires listeners only while this is null, so a
     * recreated view reuses the same tree, listeners and typed text.
     */
    private View rootview;
    private ImageView img_flash_cal, img_expairy_cal, delete_attach;
    private EditText edit_expairy_day, edit_flash_day, edit_subject, edit_body, edit_to;
    private String flashDate, expiryDate, selectedDate;
    /**
     * Rebuilt as new lists on every class-section or administration response, so a dialog never
     * shows entries from an earlier category.
     */
    ArrayList<String> class_sectionname, admin_details;
    /**
     * After onCreateView these hold the one-month-ahead expiry default, and the expiry picker
     * opens on them.
     */
    int mYear, mMonth, mDay;
    private String userid;
    /**
     * Server-side path of the current attachment, filled by postRequest_AttachmentDisplay; empty
     * means no attachment is shown, and it is sent as Filepath on delete.
     */
    private String filepath = "";
    String day, month, year;
    /**
     * HTML form of the body, set on each send click and posted as MessageTosend.
     */
    private String messageToSend = "";
    ProgressBar pd;
    TextView attachlevel;
    /**
     * Counts how often the attach page has been opened; onResume refreshes the attachment only
     * while it is above zero, and a successful send resets it to 0.
     */
    int clickstatus = 0;
    private TextInputLayout text_laycategory;
    /**
     * Server code set by the dropdown: "p" or "s" go to postRequest_ClassSection as ShowType,
     * while "admin", "faculty", "all" and "alumini" go to postRequest_Adminstration as Type.
     */
    String category_type;
    /**
     * Attachment id from AttachIdGet, empty until the attach button succeeds; it is posted with
     * display, delete and send requests and cleared after a successful send.
     */
    private String AttacheId = "";
    AutoCompleteTextView spi_category;
    /**
     * Dropdown labels; Add_list appends to this list and runs only inside the first-inflation
     * branch, so the six labels are added once per fragment instance.
     */
    List<String> item = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.fragment_communication_farword, container, false);
            // The progress bar lives in the host activity's toolbar and is shared by every request
            // here; each request shows it and its callback hides it.
            pd = getActivity().findViewById(R.id.toolbar_progress_bar);
            pd.setVisibility(View.GONE);

            img_flash_cal = rootview.findViewById(R.id.flash_calendar);
            img_expairy_cal = rootview.findViewById(R.id.expairy_calendar);
            edit_expairy_day = rootview.findViewById(R.id.edit_expairy);
            edit_flash_day = rootview.findViewById(R.id.edit_flash);
            edit_subject = rootview.findViewById(R.id.edit_subject);
            edit_body = rootview.findViewById(R.id.edit_message);
            edit_to = rootview.findViewById(R.id.edit_to);
            attachlevel = rootview.findViewById(R.id.attach_label);
            delete_attach = rootview.findViewById(R.id.delete);
            spi_category = rootview.findViewById(R.id.spi_catagory);
            text_laycategory = rootview.findViewById(R.id.text_laycategory);

            // Cleared on first build so onResume does not copy a recipient left over from an
            // earlier screen into edit_to.
            AppConstant.userDetails = "";
            Add_list();

            // In "Individual" compose mode the category dropdown is hidden, and
            // postRequest_SendMessage picks the individual endpoint from the same flag.
            if (AppConstant.OnclickCompose.equalsIgnoreCase("Individual")) {
                text_laycategory.setVisibility(View.GONE);
            }

            SharedPref pref = new SharedPref(getActivity());
            userid = pref.getUserid();
            // The stored user id has a fixed suffix removed before it is used as UserId in
            // requests and in the upload page query.
            userid = userid.replace("@bhav", "");

            // Kept final so the flash-date picker, which reads it later, always opens on today.
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR); // current year
            mMonth = c.get(Calendar.MONTH); // current month
            mDay = c.get(Calendar.DAY_OF_MONTH);

             // Zero-padding gives a dd-MM-yyyy string; day 5 with month index 2 becomes "05" and
             // "3" then "03", giving "05-03-" followed by the four-digit year.
             day = String.valueOf(mDay);
             month = String.valueOf(mMonth + 1);
             year = String.valueOf(mYear);

            if (day.length() < 2) {
                day = "0" + day;
            }
            if (month.length() < 2) {
                month = "0" + month;
            }

            flashDate = day + "-" + month + "-" + year;

            // expiry defaults to one month after today
            final Calendar nextMonth = Calendar.getInstance();
            // Calendar.add rolls month index 11 into index 0 of the next year, and clamps day 31
            // to the last day of a shorter next month.
            nextMonth.add(Calendar.MONTH, 1);
            mYear = nextMonth.get(Calendar.YEAR);
            mMonth = nextMonth.get(Calendar.MONTH);
            mDay = nextMonth.get(Calendar.DAY_OF_MONTH);

             day = String.valueOf(mDay);
             month = String.valueOf(mMonth + 1);
             year = String.valueOf(mYear);

            if (day.length() < 2) {
                day = "0" + day;
            }
            if (month.length() < 2) {
                month = "0" + month;
            }
            expiryDate = day + "-" + month + "-" + year;

            // Both date boxes stay editable, and postRequest_SendMessage posts whatever text they
            // hold, typed or picked.
            edit_flash_day.setText(flashDate);
            edit_expairy_day.setText(expiryDate);

            img_flash_cal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener's parameters shadow the mYear, mMonth and mDay fields, so
                    // picking a date changes only the text box, not the fields.
                    final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int mYear, int mMonth, int mDay) {

                            String dateNo;

                            dateNo = String.valueOf(mDay);
                            String month = String.valueOf(mMonth+1);
                            if (dateNo.length() < 2) {
                                dateNo = "0" + dateNo;
                            }
                            if (month.length() < 2) {
                                month = "0" + month;
                            }

                            selectedDate = dateNo + "-" + month + "-" + mYear;
                            edit_flash_day.setText(selectedDate);
                        }
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

                    datePickerDialog.show();

                }
            });
            img_expairy_cal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens on the fields, which still hold the one-month-ahead default rather
                    // than the last date picked, because onDateSet never writes back to them.
                    final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int mYear, int mMonth, int mDay) {

                            String dateNo;

                            dateNo = String.valueOf(mDay);
                            String month = String.valueOf(mMonth+1);
                            if (dateNo.length() < 2) {
                                dateNo = "0" + dateNo;
                            }
                            if (month.length() < 2) {
                                month = "0" + month;
                            }

                            selectedDate = dateNo + "-" + month + "-" + mYear;
                            edit_expairy_day.setText(selectedDate);
                        }
                    },
                            mYear, mMonth, mDay);

                    datePickerDialog.show();


                }
            });
            ImageButton attach_imgbtn = rootview.findViewById(R.id.attach);
            attach_imgbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Each click asks the server for a new attachment id, replacing any
                        // earlier AttacheId.
                        postRequest_GetAttachId();
                    } catch (Exception e) {
                        System.out.println("data--" + e);
                    }
                }
            });
            delete_attach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Deletes the attachment identified by the current filepath and AttacheId.
                        postRequest_Delete();
                    } catch (Exception e) {
                    }
                }
            });
            MaterialButton btn_search_userid = rootview.findViewById(R.id.btn_search_userid);
            btn_search_userid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the search screen closes, onResume copies AppConstant.userDetails into
                    // the recipient box when it is non-empty.
                    startActivity(new Intent(getActivity(), UserSearchActivity.class));
                }
            });
            MaterialButton btn_send = rootview.findViewById(R.id.btn_send);
            btn_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConnectionDetector cd = new ConnectionDetector(getActivity());
                    // The body is converted to HTML before validation, escaping special characters
                    // and turning line breaks into markup, so the server receives markup rather
                    // than the raw text.
                    messageToSend = Html.toHtml(new SpannableString(edit_body.getText().toString()));
                    // Checks run in order recipient, subject, body; the first empty one shows a
                    // toast and stops, and whitespace-only text counts as empty because of trim.
                    if (edit_to.getText().toString().trim().length() == 0) {
                        Toast_Function("Please enter or Select Send id.");
                    } else if (edit_subject.getText().toString().trim().length() == 0) {
                        Toast_Function("Please enter Subject Details.");
                    } else if (edit_body.getText().toString().trim().length() == 0) {
                        Toast_Function("Please enter Message Details.");
                    } else {
                        // The request is posted only when the connection check passes; otherwise
                        // only a toast is shown.
                        if (cd.ISCONNECTED) {
                            try {
                                postRequest_SendMessage();
                            } catch (Exception e) {

                            }
                        } else {
                            Toast_Function("Please make sure that you are connected to internet.");
                        }

                    }
                }
            });

        }
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("data-ssss-");
        // Runs on every resume, including the first; a non-empty userDetails overwrites whatever
        // is in edit_to.
        if (AppConstant.userDetails.length() > 0) {
            edit_to.setText(AppConstant.userDetails);
        }
        // A positive count means the upload page was opened, so returning from the browser
        // re-queries the server and shows the uploaded file's path.
        if(clickstatus > 0){
            try{
                postRequest_AttachmentDisplay();
            }catch (Exception e){

            }
        }
    }

    /**
     * Sends a GET to AttachIdGet and reads Response.AttachId. On the UI thread it then bumps
     * clickstatus, saves the recipient into userDetails, and opens the upload page in the browser
     * with userid and AttacheId as query parameters. The fragment learns of the upload only
     * through the later onResume call to postRequest_AttachmentDisplay.
     */
    public void postRequest_GetAttachId() {

        pd.setVisibility(View.VISIBLE);
        String postURL_2;
        postURL_2 = AppConstant.BaseUrl + "AttachIdGet";

        OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder().url(postURL_2).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String mMessage = String.valueOf(e.getMessage());
                hideProgressWithMessage("Unable to get attachment. Please try again.");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once; a non-JSON body or a missing key jumps to the
                // catch, which only prints the exception.
                String mMessage = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(mMessage);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("Response");
                    AttacheId = jsonObject1.getString("AttachId");
                    System.out.println("data--8844-" + jsonObject1.getString("AttachId"));
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            clickstatus++;
                            // Saved so the recipient typed before leaving for the browser is
                            // written back by onResume on return.
                            AppConstant.userDetails = edit_to.getText().toString().trim();
                            // the upload happens in the browser; onResume then fetches the result
                            Uri uri1 = Uri.parse("https://203.0.113.10:927/ProgramFiles/UploadedFileInformation/UploadAtt_AppBhavans.aspx?userid=" + userid + "&Attachid=" + AttacheId);
                            Intent intent1 = new Intent(Intent.ACTION_VIEW, uri1);
                            startActivity(intent1);
                        }
                    });
                } catch (Exception e) {
                    System.out.println("data--33-" + e);
                }
            }
        });

    }

    /**
     * Posts UserId and Attachid to AttachmentDisplay_Get and takes FilePath from the first element
     * of the Response array. The file label and delete icon are made visible only when filepath
     * ends up non-empty.
     */
    public void postRequest_AttachmentDisplay() throws IOException {

        pd.setVisibility(View.VISIBLE);
        String postURL_2;
        postURL_2 = AppConstant.BaseUrl + "AttachmentDisplay_Get";

        OkHttpClient client = new OkHttpClient();

        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userid)
                .addFormDataPart("Attachid", AttacheId)
                .build();

        final Request request = new Request.Builder()
                .url(postURL_2).post(formBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideProgressWithMessage("Please make sure that you are connected to internet.");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String mMessage = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(mMessage);
                    JSONArray jsonArray = jsonObject.getJSONArray("Response");
                    // An empty array leaves filepath unchanged, so a previously shown path stays
                    // displayed.
                    if(jsonArray.length() > 0){
                        JSONObject jsonArray_Inside = jsonArray.getJSONObject(0);
                        filepath = jsonArray_Inside.get("FilePath").toString();

                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            if(filepath.length() > 0){
                                attachlevel.setVisibility(View.VISIBLE);
                                delete_attach.setVisibility(View.VISIBLE);
                                attachlevel.setText(filepath);
                            }
                        }
                    });
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Posts UserId, Filepath and Attachid to DeleteAttachment. Once the response parses, it clears
     * filepath and hides the label and icon whatever the server's message says, then shows that
     * message. AttacheId is kept and still goes out with a later send.
     */
    public void postRequest_Delete() throws IOException {

        pd.setVisibility(View.VISIBLE);
        String postURL_2;
        postURL_2 = AppConstant.BaseUrl + "DeleteAttachment";

        OkHttpClient client = new OkHttpClient();

        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userid)
                .addFormDataPart("Filepath", filepath)
                .addFormDataPart("Attachid", AttacheId)
                .build();

        final Request request = new Request.Builder()
                .url(postURL_2).post(formBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideProgressWithMessage("Please make sure that you are connected to internet.");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String mMessage = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(mMessage);
                    final String mess = jsonObject.getString("message");
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            filepath = "";
                            attachlevel.setVisibility(View.GONE);
                            delete_attach.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), mess, Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Posts category_type ("p" or "s") as ShowType, collects each element's ClassSectionName into
     * a fresh list in server order, and opens the multi-choice dialog with it.
     */
    public void postRequest_ClassSection() {

        pd.setVisibility(View.VISIBLE);
        String postURL_2;
        postURL_2 = AppConstant.BaseUrl + "ClassDetailsMessageParentStudentBhavans";
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ShowType", category_type)
                .build();

        final Request request = new Request.Builder()
                .url(postURL_2).post(formBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideProgressWithMessage("Please make sure that you are connected to internet.");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String mMessage = response.body().string();
                try {

                    // Rebuilt before parsing; if parsing fails midway, the catch skips the dialog
                    // and the partial list is not shown.
                    class_sectionname = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(mMessage);
                    JSONArray jsonArray = jsonObject.getJSONArray("Response");
                    JSONObject jsonArray_In;
                    for (int index = 0; index < jsonArray.length(); index++) {
                        jsonArray_In = jsonArray.getJSONObject(index);
                        class_sectionname.add(jsonArray_In.get("ClassSectionName").toString());
                    }

                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            pd.setVisibility(View.GONE);
                            showDialog(class_sectionname);
                        }
                    });

                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Posts category_type as Type and reads Response.result as one comma-separated string. A
     * literal "null" in any letter case yields an empty list; "a,b,c" yields three entries, while
     * an empty string yields one empty entry from split.
     */
    public void postRequest_Adminstration() {

        pd.setVisibility(View.VISIBLE);
        String postURL_2;
        postURL_2 = AppConstant.BaseUrl + "ClassDetailsMessagePrincipalAdminFacultyAllBhavans";

        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("Type", category_type)
                .build();

        final Request request = new Request.Builder()
                .url(postURL_2).post(formBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideProgressWithMessage("Please make sure that you are connected to internet.");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String mMessage = response.body().string();
                try {
                    String id = "";
                    admin_details = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(mMessage);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("Response");
                    id = jsonObject1.getString("result").toString();
                    if(!id.equalsIgnoreCase("null")) {
                        String[] items = id.split(",");
                        for(int cnt = 0; cnt < items.length; cnt++){
                            admin_details.add(items[cnt]);
                        }
                    }

                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            pd.setVisibility(View.GONE);
                            // "alumini" with no entries only toasts. "all" with entries skips the
                            // dialog and writes just the first entry, lowercased, into edit_to:
                            // "X,Y" gives "x". Every other case, including an empty list, opens
                            // the dialog.
                            if(admin_details.size() == 0 && category_type.equalsIgnoreCase("alumini")){
                                Toast.makeText(getActivity(), "No alumni available", Toast.LENGTH_LONG).show();
                            }else if(admin_details.size() > 0 && category_type.equalsIgnoreCase("all")){
                                edit_to.setText(admin_details.get(0).toLowerCase());
                            }else {
                                showDialog(admin_details);
                            }
                        }
                    });

                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Fills the dropdown labels and maps the clicked label to category_type and its request.
     * Matching is by the label text at the clicked position, so renaming a label here also needs
     * the matching branch below changed.
     */
    private void Add_list() {
        item.add("Parent");
        item.add("Administrator(s)");
        item.add("Students");
        item.add("Faculty(ies)");
        item.add("All");
        item.add("Alumni");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter(getContext(), R.layout.spinner_list_item, item);
        spi_category.setAdapter(dataAdapter);
        spi_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                adapterView.getItemAtPosition(position);
                if(item.get(position).equalsIgnoreCase("Parent")){
                    category_type = "p";
                    postRequest_ClassSection();
                }else if(item.get(position).equalsIgnoreCase("Students")){
                    category_type = "s";
                    postRequest_ClassSection();
                }else if(item.get(position).equalsIgnoreCase("Administrator(s)")){
                    category_type = "admin";
                    postRequest_Adminstration();
                }else if(item.get(position).equalsIgnoreCase("Faculty(ies)")){
                    category_type = "faculty";
                    postRequest_Adminstration();
                }else if(item.get(position).equalsIgnoreCase("All")){
                    category_type = "all";
                    postRequest_Adminstration();
                }else if(item.get(position).equalsIgnoreCase("Alumni")){
                    category_type = "alumini";
                    postRequest_Adminstration();
                }
            }
        });
    }

    /**
     * Shows a multi-choice dialog over catg, gathering checked entries in the order they were
     * checked. "Get It" replaces edit_to with them joined by commas; checking "A" then "B" gives
     * "[A, B]", then "A,B". The replaceAll also turns ", " inside an entry's own text into ",".
     * Cancel leaves edit_to unchanged.
     */
    public void showDialog(final ArrayList<String> catg) {
        final ArrayList seletedItems=new ArrayList();
        CharSequence[] stockArr = catg.toArray(new String[catg.size()]);

        final AlertDialog mDialog = new AlertDialog.Builder(getActivity())
                .setTitle("Select List")
                .setMultiChoiceItems(stockArr, null,
                        new DialogInterface.OnMultiChoiceClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int indexSelected,
                                                boolean isChecked) {
                                if (isChecked) {
                                    seletedItems.add(catg.get(indexSelected));
                                } else if (seletedItems.contains(catg.get(indexSelected))) {
                                    seletedItems.remove(catg.get(indexSelected));
                                }
                            }
                        })
                .setPositiveButton("Get It", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        edit_to.setText(seletedItems.toString().replace("[", "")
                                .replace("]", "").replaceAll(", ", ","));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();

        mDialog.show();

        // AlertDialog creates its buttons during show(), so getButton returns null before it and
        // this styling must come after mDialog.show().
        Button negativeButton = mDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setBackgroundColor(Color.WHITE);
        negativeButton.setTextColor(Color.BLACK);

        Button positiveButton = mDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setBackgroundColor(Color.WHITE);
        positiveButton.setTextColor(Color.BLACK);
    }

    /**
     * Picks the individual or community endpoint from AppConstant.OnclickCompose and posts the
     * form fields, the HTML body, the sender id from SharedPref, the AttacheId and fixed
     * SaveInSentFolder and Technology values. Response.message equal to "true" in any letter case
     * clears the form and all attachment state; any other value shows a failure toast. Parse
     * errors go through hideProgressWithMessage with the same failure text.
     */
    public void postRequest_SendMessage() throws IOException {

        pd.setVisibility(View.VISIBLE);
        String postURL_2;
        if(AppConstant.OnclickCompose.equalsIgnoreCase("Individual")) {
            postURL_2 = AppConstant.BaseUrl + "SentMessageToIndividualBhavans";
        }else{
            postURL_2 = AppConstant.BaseUrl + "SentMessageToCommunityBhavans";
        }
        OkHttpClient client = new OkHttpClient();

        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("Subject", ""+edit_subject.getText().toString())
                .addFormDataPart("MessageTosend", messageToSend)
                .addFormDataPart("MessageToSentId", ""+edit_to.getText().toString())
                .addFormDataPart("MessageSenderId", new SharedPref(getActivity()).getComemberid())
                .addFormDataPart("FlashDate", ""+edit_flash_day.getText().toString())
                .addFormDataPart("ExpiryDate", ""+edit_expairy_day.getText().toString())
                .addFormDataPart("SaveInSentFolder", "YES")
                .addFormDataPart("AttachId", "" + AttacheId)
                .addFormDataPart("Technology", "android")
                .build();
        // Prints every posted field to standard output, including the recipient and sender ids.
        System.out.println("data--55-subject--"+edit_subject.getText().toString() + " MessageTosend--"+messageToSend +" MessageToSentId--"+edit_to.getText().toString());
        System.out.print(" MessageSenderId--" + new SharedPref(getActivity()).getComemberid() + " FlashDate--"
                +edit_flash_day.getText().toString() + " ExpiryDate--" +edit_expairy_day.getText().toString() +
                " AttachId--" + AttacheId);
        final Request request = new Request.Builder()
                .url(postURL_2).post(formBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String mMessage = String.valueOf(e.getMessage());
                hideProgressWithMessage("Message Not Send Successfully");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String mMessage = response.body().string();
                System.out.println("data----"+mMessage);
                try {
                    JSONObject jsonObject = new JSONObject(mMessage);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("Response");
                    final String message = jsonObject1.getString("message");

                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            pd.setVisibility(View.GONE);
                            if(message.equalsIgnoreCase("true")) {
                                edit_body.setText("");
                                edit_to.setText("");
                                // userDetails is cleared so the next onResume does not refill the
                                // recipient, and clickstatus is reset so resuming no longer
                                // re-queries the attachment.
                                AppConstant.userDetails = "";
                                edit_subject.setText("");
                                AttacheId = "";
                                filepath = "";
                                clickstatus = 0;
                                attachlevel.setVisibility(View.GONE);
                                delete_attach.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), "Message Send Successfully", Toast.LENGTH_LONG).show();
                            }else{
                                Toast.makeText(getActivity(), "Message Not Send Successfully", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                } catch (Exception e) {
                    System.out.println("data-222---"+e);
                    hideProgressWithMessage("Message Not Send Successfully");
                }
            }
        });

    }

    private void Toast_Function(String str) {
        Toast.makeText(getActivity(), str, Toast.LENGTH_LONG).show();
    }

    /**
     * Every request's onFailure and the send parse error end here, handing the activity, the
     * shared progress bar, the text and the toast duration to RequestFailure.show.
     */
    private void hideProgressWithMessage(final String str) {
        RequestFailure.show(getActivity(), pd, str, Toast.LENGTH_LONG);
    }
}
