/*
 * Lets the user write a reply to a received message and post it to the server's CommunicationReply
 * endpoint. On first inflation it fills the recipient, a "Re- " subject and a quoted body from the
 * fragment arguments. It also sets a flash date of today and an expiry date one month later, which
 * the two date pickers can change. Picked files are size-checked, copied into temp files and
 * tracked in two parallel lists, tempFile and fileNameList, which the attachment adapter shows and
 * deleteFile trims. Send builds an HTML body and posts a multipart form with OkHttp, then shows
 * the server's message in a dialog whose OK button pops the back stack.
 */
package com.elnenex.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.ConvertStringtoHtml;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class Communicationreplybhavan_Fragment extends Fragment {
    /**
     * Cached so that onCreateView inflates and wires listeners only once; later calls, such as
     * returning from the back stack, get the same view with its text and attachments intact.
     */
    private View rootview;
    private ProgressBar pd;
    private ImageView img_flash_cal, img_expairy_cal;
    private EditText edit_flash_day, edit_expairy_day, edit_personname, edit_subject, edit_body;
    /**
     * After onCreateView these hold the default expiry date, not today, because the second
     * Calendar read overwrites them.
     */
    int mYear, mMonth, mDay;
    private String selectedDate;
    /**
     * Both dates are formatted as zero-padded day-month-year with dashes, for example day 5 and
     * month index 2 give "05-03-" followed by the year.
     */
    private String flashDate;
    private String expiryDate;
    String day, month, year;
    RecyclerView recyclerViewAttach;
    private static final int REQUEST_CODE_PICK_FILE = 1001;
    private String userid;
    String folder_id, personname, sujectname, message_body, senderid, message_string;
    String senderName = "";
    private String filepath = "";
    int clickstatus = 0;
    /**
     * Rebuilt on each pick result and holds only the URIs from that pick that passed the size
     * check.
     */
    ArrayList<Uri> fileUris;
    /**
     * Parallel to fileNameList: index i in both lists refers to the same attachment. Every add and
     * remove below touches both lists together, so they stay the same length.
     */
    ArrayList<File> tempFile;
    ArrayList<String> fileNameList; // names of the attached files
    TextView attachlevel;
    FilleAttachAdapter filleAttachAdapter;

    private String AttacheId = "";
    /**
     * html first holds the quoted original for the editor; the send handler later overwrites it
     * with the reply's own header.
     */
    Spanned spannedtext = null;
    String html = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only when there is no cached view.
        if (rootview == null) {

            rootview = inflater.inflate(R.layout.fragment_communicationreplybhavan_, container, false);

            // The progress bar belongs to the host activity's toolbar, not this layout, so the
            // activity must contain it. It is hidden until a send starts.
            pd = getActivity().findViewById(R.id.toolbar_progress_bar);
            pd.setVisibility(View.GONE);

            img_flash_cal = rootview.findViewById(R.id.flash_calendar);
            img_expairy_cal = rootview.findViewById(R.id.expairy_calendar);
            edit_expairy_day = rootview.findViewById(R.id.edit_expairy);
            edit_flash_day = rootview.findViewById(R.id.edit_flash);
            edit_personname = rootview.findViewById(R.id.edit_person_replay);
            edit_subject = rootview.findViewById(R.id.edit_subject);
            edit_body = rootview.findViewById(R.id.edit_message);
            recyclerViewAttach = rootview.findViewById(R.id.layRecyclerview);

            // Calendar.MONTH is zero-based, so one is added before formatting.
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);


            day = String.valueOf(mDay);
            month = String.valueOf(mMonth + 1);
            year = String.valueOf(mYear);
            if (day.length() < 2) {
                // The int 0 concatenated with a String gives string concatenation, so "5" becomes
                // "05".
                day = 0 + day;
            }
            if (month.length() < 2) {
                month = 0 + month;
            }
            flashDate = day + "-" + month + "-" + year;

            // Adding a month rolls the year after December, and Calendar clamps the day when the
            // next month is shorter, so the 31st can become the 30th.
            c.add(Calendar.MONTH, 1);
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            // After the one-month shift, mYear/mMonth/mDay hold the expiry date. The expiry picker
            // reads these fields when clicked, so it opens on the expiry date.
            mDay = c.get(Calendar.DAY_OF_MONTH);
            day = String.valueOf(mDay);
            month = String.valueOf(mMonth + 1);
            year = String.valueOf(mYear);
            if (day.length() < 2) {
                day = 0 + day;
            }
            if (month.length() < 2) {
                month = 0 + month;
            }
            expiryDate = day + "-" + month + "-" + year;

            edit_flash_day.setText(flashDate);
            edit_expairy_day.setText(expiryDate);

            // This picker always opens on the current date rather than the last chosen flash date,
            // and its result is written only into the flash field.
            img_flash_cal.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            String day = String.valueOf(dayOfMonth);
                            String month = String.valueOf(monthOfYear + 1);
                            String year1 = String.valueOf(year);


                            if (day.length() < 2) {
                                day = 0 + day;
                            }
                            if (month.length() < 2) {
                                month = 0 + month;
                            }
                            // selectedDate is shared by both pickers and keeps whichever date was
                            // picked last.
                            selectedDate = day + "-" + month + "-" + year1;

                            edit_flash_day.setText(selectedDate);
                        }
                    }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                            Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

                    datePickerDialog.show();
                }
            });
            // The initial date comes from mYear, mMonth and mDay. onDateSet never updates them, so
            // this picker reopens on the default expiry date each time.
            img_expairy_cal.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            String day = String.valueOf(dayOfMonth);
                            String month = String.valueOf(monthOfYear + 1);
                            String year1 = String.valueOf(year);

                            if (day.length() < 2) {
                                day = 0 + day;
                            }
                            if (month.length() < 2) {
                                month = 0 + month;
                            }
                            selectedDate = day + "-" + month + "-" + year1;
                            edit_expairy_day.setText(selectedDate);
                        }
                    }, mYear, mMonth, mDay);

                    datePickerDialog.show();
                }
            });

            // Strips the "@example" text from the stored user id wherever it occurs.
            userid = new SharedPref(getActivity()).getUserid().replace("@example", "");

            // Requires arguments containing these keys. sujectname must not be null, because
            // startsWith is called on it below.
            personname = getArguments().getString("sendername");
            sujectname = getArguments().getString("subject");
            message_body = getArguments().getString("message");
            senderid = getArguments().getString("senderid");
            edit_personname.setText(personname);
            edit_personname.setText(personname);
            senderName = new SharedPref(getActivity()).getMemFirstName() + " " + new SharedPref(getActivity()).getMemLastName();
            // A subject that already starts with "Re-" (case-sensitive) is kept, and the body is
            // used unquoted. This avoids "Re- Re-" chains. Otherwise the subject is prefixed and
            // the original body is placed under a grey divider and a "<sender> wrote :" line.
            if (sujectname.startsWith("Re-")) {
                edit_subject.setText(sujectname);
                html = message_body;
            } else {
                edit_subject.setText("Re- " + sujectname);
                html = "&nbsp;</br></br><p><b><font color=\"#bdbcb9\">-----------------------------------</font></b></p>" +
                        "<p>" + personname + " wrote :</p>" +
                        "<b><font color=\"#bdbcb9\">-----------------------------------</font></b></br>" + message_body;
            }
            // Converted to styled text so the editor shows the formatting; on send the edited text
            // is turned back into HTML.
            spannedtext = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
            edit_body.setText(spannedtext);

            ImageButton attach = rootview.findViewById(R.id.attach);

            attach.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    pickFile();
                }
            });

            MaterialButton btnsend = rootview.findViewById(R.id.btn_send);
            btnsend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String fullname = new SharedPref(getActivity()).getMemFirstName() + " " + new SharedPref(getActivity()).getMemLastName();
                    // Builds a new header from the current member's first and last names. It
                    // replaces html, so the quoted text stays only as it now appears in the
                    // editor.
                    html = "&nbsp;</br></br></br><p><b><font color=\"#bdbcb9\">-----------------------------------</font></b></p>" +
                            "<p>" + fullname + " wrote :</p>" +
                            "<b><font color=\"#bdbcb9\">-----------------------------------</font></b>";
                    // TO_HTML_PARAGRAPH_LINES_CONSECUTIVE emits each line as its own paragraph.
                    // The header is then prepended and URLs are turned into links by the helper.
                    message_string = Html.toHtml(new SpannableString(edit_body.getText()), Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE);
                    message_string = html + " " + message_string;
                    message_string = new ConvertStringtoHtml(getActivity()).convertUrlsToLinks(message_string);

                    if (new ConnectionDetector(getActivity()).ISCONNECTED) {

                        // The post only enqueues the call. This catch covers exceptions thrown
                        // while building the request; network and response errors arrive later in
                        // the OkHttp callback.
                        try {
                            postRequest_InsertReplay();
                        } catch (Exception e) {
                            showSendFailure();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Created at the end of the first inflation, before the attach button can be tapped,
            // so onActivityResult and copyToTempFile can rely on them.
            tempFile = new ArrayList<>();
            fileNameList = new ArrayList<>();
        }
        return rootview;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Removes every copied attachment from disk when the fragment is destroyed; the results of
     * delete are ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tempFile != null) {
            for (File file : tempFile) {
                file.delete();
            }
        }
    }

    /**
     * Shows the progress bar, then posts the form asynchronously. The 10-second connect timeout
     * and 120-second read and write timeouts allow time for uploads. Receiver is the original
     * sender from the arguments. AppConstant.MID and senderUserId are static values that must
     * already be set. senderuserId takes the text before the first "@" of the stored user id, so
     * "u1@host" gives "u1".
     */
    public void postRequest_InsertReplay() throws IOException {
        pd.setVisibility(View.VISIBLE);

        String postUrl = AppConstant.BaseUrl + "CommunicationReply";

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();

        MultipartBody.Builder requestBody;

        MultipartBody body;

        // With attachments each file becomes a part; without them a single empty Attachfile field
        // is sent instead.
        if (tempFile != null && tempFile.size() > 0) {
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                    .addFormDataPart("DeviceType", "Android")
                    .addFormDataPart("Receiver", senderid)
                    .addFormDataPart("subject", edit_subject.getText().toString())
                    .addFormDataPart("messagetosend", message_string)
                    .addFormDataPart("sender", new SharedPref(getActivity()).getComemberid())
                    .addFormDataPart("messageid", AppConstant.MID)
                    .addFormDataPart("PersonToReply", AppConstant.senderUserId)
                    .addFormDataPart("senderuserId", new SharedPref(getActivity()).getUserid().split("@")[0]);

            // Parts are named Attachfile0, Attachfile1 and so on, in list order. The upload name
            // is the temp file's name, including the random digits. The file is read when the body
            // is written, so the temp file must still exist at that point.
            for (int i = 0; i < tempFile.size(); i++) {
                File file = tempFile.get(i);
                String fileName = file.getName();
                requestBody.addFormDataPart("Attachfile" + i, fileName, RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }

            body = requestBody.build();
        } else {
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                    .addFormDataPart("Attachfile", "")
                    .addFormDataPart("DeviceType", "Android")
                    .addFormDataPart("Receiver", senderid)
                    .addFormDataPart("subject", edit_subject.getText().toString())
                    .addFormDataPart("messagetosend", message_string)
                    .addFormDataPart("sender", new SharedPref(getActivity()).getComemberid())
                    .addFormDataPart("messageid", AppConstant.MID)
                    .addFormDataPart("PersonToReply", AppConstant.senderUserId)
                    .addFormDataPart("senderuserId", new SharedPref(getActivity()).getUserid().split("@")[0]);

            body = requestBody.build();
        }

        Request request = new Request.Builder()
                .url(postUrl)
                .post(body)
                .build();

        // enqueue runs the call on an OkHttp background thread, so both callbacks run off the main
        // thread and UI changes go through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showSendFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The response must be JSON with a "message" key. A parse error or missing key
                // falls to the catch below. The HTTP status is not checked, so any response
                // carrying a message is shown as-is.
                String mMessage = response.body().string();
                String Message = "";

                try {
                    JSONObject jobject = new JSONObject(mMessage);
                    Message = jobject.getString("message");
                    // If the fragment is no longer attached when the response arrives, nothing is
                    // shown.
                    if (getActivity() == null) {
                        return;
                    } else {
                        final String finalMessage = Message;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pd.setVisibility(View.GONE);
                                AlertDialog_back(finalMessage);
                            }
                        });
                    }
                } catch (Exception e) {
                    System.out.println("data--33-" + e);
                    showSendFailure();
                }
            }
        });

    }


    private void pickFile() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/pdf", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation"});
        startActivityForResult(intent, REQUEST_CODE_PICK_FILE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A multi-select returns ClipData, while a single pick may return only getData, so both
        // shapes are handled.
        if (requestCode == REQUEST_CODE_PICK_FILE && resultCode == Activity.RESULT_OK && data != null) {
            // Reset on every pick, so it holds only the current batch. Its indices drive the
            // adapter refresh in copyToTempFile.
            fileUris = new ArrayList<>();
            recyclerViewAttach.setVisibility(View.VISIBLE);
            if (data.getClipData() != null) {
                int count = data.getClipData().getItemCount();
                // The limit counts the whole pick against files already attached, and an
                // over-limit pick is rejected entirely. For example, 3 attached plus 3 picked
                // gives 6, so nothing is added.
                if (tempFile.size() + count > 5) {
                    Toast.makeText(getActivity(), "You can only select up to 5 files.", Toast.LENGTH_LONG).show();
                    return;
                }
                for (int i = 0; i < count; i++) {
                    Uri uri = data.getClipData().getItemAt(i).getUri();

                    long fileSizeInBytes = getFileSize(uri); // Get the file size in bytes
                    double fileSizeInMB = bytesToMegabytes(fileSizeInBytes);
                    // The limit is inclusive. getFileSize returns 0 when the provider reports no
                    // size, so such files always pass this check.
                    if (fileSizeInMB <= 5) {
                        fileUris.add(uri);
                    } else {
                        // The toast numbers files from 1 in pick order, not by position among
                        // accepted files.
                        Toast.makeText(getActivity(), "File " + (i + 1) + " exceeds 5 MB. Skipping.", Toast.LENGTH_SHORT).show();
                    }

                }
            } else if (data.getData() != null) {
                Uri fileUri = data.getData();
                long fileSizeInBytes = getFileSize(fileUri); // Get the file size in bytes
                double fileSizeInMB = bytesToMegabytes(fileSizeInBytes);
                if (tempFile.size() + 1 > 5) {
                    Toast.makeText(getActivity(), "You can only select up to 5 files.", Toast.LENGTH_LONG).show();
                    return;
                }

                if (fileSizeInMB <= 5) {
                    fileUris.add(fileUri);
                } else {
                    Toast.makeText(getActivity(), "Selected file exceeds 5 MB.", Toast.LENGTH_LONG).show();
                }
            }
            // The loop index is passed so copyToTempFile can tell when it handles the last
            // accepted URI.
            for (int i = 0; i < fileUris.size(); i++) {
                Uri fileUri = fileUris.get(i);
                // Copy each accepted file into a local temp file
                copyToTempFile(fileUri, i);
            }


        }

    }

    /**
     * Copies the content into a local temp file. The name and file are added to both lists before
     * the copy and removed again if the copy fails.
     */
    private void copyToTempFile(Uri fileUri, int index) {

        // getFileName returns the provider's display name, and this name feeds both the list entry
        // and the temp file's prefix and suffix.
        String fileName = getFileName(fileUri);

        File tempFile1 = createTempFile(fileName);
        if (tempFile1 == null) {
            return;
        }
        fileNameList.add(fileName);
        tempFile.add(tempFile1);

        try {
            InputStream inputStream = getActivity().getContentResolver().openInputStream(fileUri);
            writeContentToFile(inputStream, tempFile1);
        } catch (Exception e) {
            e.printStackTrace();
            // The entries just added are the last ones in each list, since nothing else adds
            // between those lines on the main thread, so removing the last index undoes exactly
            // this attachment.
            fileNameList.remove(fileNameList.size() - 1);
            tempFile.remove(tempFile.size() - 1);
            tempFile1.delete();
            return;
        }
        // The adapter is rebuilt around the same fileNameList object, so it reflects every earlier
        // addition and removal made to that list.
        if (index == fileUris.size() - 1) {
            filleAttachAdapter = new FilleAttachAdapter(getActivity(), fileNameList);
            recyclerViewAttach.setAdapter(filleAttachAdapter);
        }

    }

    /**
     * Reads the "_display_name" column from the first row. The result is null when the query
     * returns no cursor or no rows.
     */
    private String getFileName(Uri uri) {
        String result = null;
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("_display_name");
                result = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return result;
    }


    /**
     * File.createTempFile writes to the default temp directory and inserts random digits between
     * prefix and suffix. "report.pdf" becomes a name like "report123456.pdf", and that name is
     * what gets uploaded. A prefix shorter than three characters would throw
     * IllegalArgumentException, so it is padded with underscores first.
     */
    private File createTempFile(String fileName) {
        File mediaStorageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        // A name with a leading dot such as ".a" yields an empty prefix, which pads to "___".
        String prefix = getFileNameWithoutExtension(fileName);
        while (prefix.length() < 3) {
            prefix = prefix + "_";
        }
        try {
            return File.createTempFile(
                    prefix,
                    getFileExtension(fileName)
            );
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies in 1 KB chunks until read returns no more bytes. The nested finally blocks close the
     * output and then the input, even when the copy throws.
     */
    private void writeContentToFile(InputStream inputStream, File file) throws IOException {
        try {
            OutputStream outputStream = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
            } finally {
                outputStream.close();
            }
        } finally {
            inputStream.close();
        }
    }


    /**
     * Cuts at the last dot, so "archive.tar.gz" gives "archive.tar", and a name without a dot is
     * returned whole.
     */
    private static String getFileNameWithoutExtension(String fileName) {
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex == -1) {
            return fileName;
        } else {
            return fileName.substring(0, dotIndex);
        }
    }

    /**
     * Keeps the last dot: "archive.tar.gz" gives ".gz". With no dot the empty suffix leaves the
     * temp file without an extension.
     */
    private static String getFileExtension(String fileName) {
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex == -1) {
            return "";
        } else {
            return fileName.substring(dotIndex);
        }
    }

    /**
     * Returns 0 when there is no cursor, no SIZE column or no row. Callers therefore treat an
     * unknown size as small.
     */
    private long getFileSize(Uri uri) {
        long fileSize = 0;
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
            if (sizeIndex != -1 && cursor.moveToFirst()) {
                fileSize = cursor.getLong(sizeIndex);
            }
            cursor.close();
        }
        return fileSize;
    }

    /**
     * The dialog cannot be cancelled, so only its button closes it. Pressing Ok pops the back
     * stack, leaving the reply screen.
     */
    public void AlertDialog_back(String msg) {
        final MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(getActivity());
        dialogBuilder.setTitle("")
                .setCancelable(false)
                .setMessage(msg)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                    public void onClick(final DialogInterface dialog, final int id) {
                        dialogBuilder.setCancelable(true);
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }).show();
    }

    private String convertUrlsToLinks(String text) {
        Pattern pattern = Pattern.compile("(https?://\\S+)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);
        StringBuffer sb = new StringBuffer(text.length());

        while (matcher.find()) {
            String url = matcher.group(1);
            matcher.appendReplacement(sb, "<a href=\"" + url + "\">" + url + "</a>");
        }

        matcher.appendTail(sb);

        return sb.toString();
    }

    /**
     * Removes the same index from both parallel lists and deletes that temp file. The full refresh
     * rebinds every row, so each delete listener gets its row's new position.
     */
    private void deleteFile(int position) {
        fileNameList.remove(position);
        tempFile.remove(position).delete();
        filleAttachAdapter.notifyDataSetChanged();
    }

    /**
     * Called both from the main thread (the send click) and from OkHttp's background callbacks,
     * with one fixed message and the shared progress bar.
     */
    private void showSendFailure() {
        RequestFailure.show(getActivity(), pd, "Unable to send the message. Please try again.", Toast.LENGTH_LONG);
    }


    /**
     * The 5 MB limit equals 5,242,880 bytes, so a 5,242,881-byte file is just over 5.0 and is
     * rejected.
     */
    private double bytesToMegabytes(long bytes) {
        return (double) bytes / (1024 * 1024); // 1 MB = 1024 * 1024 Bytes
    }

    /**
     * An inner class, so its delete buttons can call the fragment's deleteFile. It reads names
     * from the fragment's own fileNameList, not from a copy.
     */
    private class FilleAttachAdapter extends RecyclerView.Adapter<FilleAttachAdapter.myViewAdapter> {
        Context context;

        ArrayList<String> mData;

        public FilleAttachAdapter(Context context, ArrayList<String> mData) {
            this.context = context;
            this.mData = mData;

        }

        @NonNull
        @Override
        public myViewAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.fileattach_adapter, parent, false);
            return new myViewAdapter(view);
        }

        @Override
        public void onBindViewHolder(@NonNull myViewAdapter holder, @SuppressLint("RecyclerView") int position) {
            holder.textFileName.setText(mData.get(position));
            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteFile(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        /**
         * Holds the file-name text and the delete icon from the fileattach_adapter row layout.
         */
        private class myViewAdapter extends RecyclerView.ViewHolder {
            TextView textFileName;
            ImageView imgDelete;

            public myViewAdapter(@NonNull View itemView) {
                super(itemView);
                textFileName = itemView.findViewById(R.id.textFile);
                imgDelete = itemView.findViewById(R.id.delete);

            }
        }

    }
}
