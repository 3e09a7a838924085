/*
 * Builds a screen that gets one picture and a caption, then posts both as a multipart form. The
 * picker is launched from onCreateView, and its result comes back through onActivityResult. That
 * method stores the picture in imageBytes and shows a preview. The send button reads imageBytes
 * and then calls postrequestUploadHomework. That method runs off the UI thread through OkHttp and
 * hops back to it to hide the host's progress bar, re-enable the button, and either leave the
 * screen or show an error.
 */
package com.elnenex.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.SharedPref;
import com.elnenex.R;
import com.elnenex.Responce.APIResponse;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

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
 * Takes a homework picture from the camera or the gallery (argument "ImageType") with a caption,
 * uploads both for the teacher's class and goes back to the homework list.
 */
public class HomeWorkAddCaptionFragment extends Fragment {

    /**
     * Request code that matches the picker's result in onActivityResult to the launch below; a
     * result with any other code is ignored there.
     */
    private static final int REQUEST_IMAGE = 1;
    View rootview;
    ImageView img_upload;
    EditText edit_caption;
    Button btn_sendhomework;
    /**
     * The host activity's toolbar spinner, not a view of this fragment's layout. It is shown when
     * an upload starts and hidden on every way the upload can end.
     */
    ProgressBar pd;
    /**
     * The exact bytes that are uploaded. It stays null until a picture comes back, which is what
     * the send button checks. As a field it outlives the view, so a rebuilt view can show the
     * picture again from it.
     */
    private byte[] imageBytes;
    /**
     * Written on OkHttp's worker thread in onResponse and read in the Runnable posted to the UI
     * thread.
     */
    private APIResponse resp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_home_work_add_caption, container, false);
        // Looked up on the activity rather than on rootview, because the spinner lives in the
        // host's toolbar.
        pd = getActivity().findViewById(R.id.toolbar_progress_bar);
        img_upload = rootview.findViewById(R.id.img_upload);
        edit_caption = rootview.findViewById(R.id.edit_caption);
        btn_sendhomework = rootview.findViewById(R.id.btn_sendhomework);
        btn_sendhomework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image check comes first, so a user with no picture is told about that even
                // when offline. ConnectionDetector samples the network at this moment.
                if (imageBytes == null) {
                    Toast.makeText(getActivity(), "Please select an image.", Toast.LENGTH_LONG).show();
                } else if (new ConnectionDetector(getActivity()).ISCONNECTED) {
                    postrequestUploadHomework();
                } else {
                    Toast.makeText(getActivity(), R.string.Checkinternet, Toast.LENGTH_LONG).show();
                }
            }
        });
        // The picker opens once, when the screen is first made, not again when coming back to it.
        if (savedInstanceState == null && imageBytes == null) {
            // A missing argument bundle or key becomes "", which falls through to the gallery
            // branch below.
            String type = getArguments() == null ? "" : getArguments().getString("ImageType", "");
            Intent intent;
            // Matched without regard to case, so "camera" or "CAMERA" opens the camera. Any other
            // value, including "", opens the image picker.
            if (type.equalsIgnoreCase("Camera")) {
                // No EXTRA_OUTPUT is given, so the camera answers with a small bitmap in the
                // "data" extra, which onActivityResult reads when there is no Uri.
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
            }
            // Launched from the fragment, so the result returns to this fragment's
            // onActivityResult tagged REQUEST_IMAGE.
            startActivityForResult(intent, REQUEST_IMAGE);
        } else if (imageBytes != null) {
            // The view was rebuilt after a picture was chosen: the preview is decoded again from
            // the kept bytes instead of reopening the picker.
            img_upload.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
        }
        return rootview;
    }

    /**
     * The camera returns a small bitmap in the "data" extra, which is sent as a JPEG. The gallery
     * returns a content Uri, whose bytes are sent as they are.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a foreign request code or an empty result leaves imageBytes as it was,
        // so an earlier picture stays selected.
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            Bitmap bitmap;
            // A result carrying a Uri is read as a file through the ContentResolver; otherwise the
            // bitmap extra is used.
            if (data.getData() != null) {
                InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies the stream up to 8192 bytes per read until read returns -1. For example,
                // a 20,000-byte image can arrive as 8192, 8192 and 3616 bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                // The stored bytes are the file unchanged; only the preview below is decoded from
                // them.
                imageBytes = out.toByteArray();
                // For bytes that BitmapFactory cannot decode, this gives null and the preview
                // shows nothing, while imageBytes stays set.
                bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            } else {
                bitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Re-encodes the thumbnail as JPEG at quality 90 so that it has bytes to upload.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                imageBytes = out.toByteArray();
            }
            img_upload.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the picture (file part "Image") and caption with the same member and class values
     * that GetHomeWorks sends. A true status goes back to the list, which then reloads.
     */
    private void postrequestUploadHomework() {
        // The button stays disabled while the request is in flight, so a second tap cannot post
        // the picture twice. Each callback branch enables it again.
        pd.setVisibility(View.VISIBLE);
        btn_sendhomework.setEnabled(false);
        String Url = AppConstant.BaseUrl + "UploadHomeWork";
        OkHttpClient okHttpClient = new OkHttpClient();
        // Every id comes fresh from SharedPref. UserId keeps only the part before the first "@",
        // trimmed: "abc@xyz" gives "abc", and an id without "@" is sent whole. The file name
        // carries the current time in milliseconds.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("UserId", new SharedPref(getActivity()).getUserid().split("@")[0].trim())
                .addFormDataPart("MemberId", new SharedPref(getActivity()).getComemberid())
                .addFormDataPart("SessionId", new SharedPref(getActivity()).getSessionId())
                .addFormDataPart("ClassId", new SharedPref(getActivity()).getClassId())
                .addFormDataPart("ClassSectionId", new SharedPref(getActivity()).getClassSectionId())
                .addFormDataPart("Category", new SharedPref(getActivity()).getMemberType())
                .addFormDataPart("ImageCaption", edit_caption.getText().toString().trim())
                .addFormDataPart("Image", "homework_" + System.currentTimeMillis() + ".jpg",
                        RequestBody.create(imageBytes, MediaType.parse("image/jpeg")))
                .build();
        Request request = new Request.Builder().url(Url).post(requestBody).build();
        // enqueue runs the callbacks on an OkHttp worker thread, so every view change below is
        // posted with runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // The fragment is already detached, so there is no activity to post to. The
                // spinner and button are left as they are.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setVisibility(View.GONE);
                        btn_sendhomework.setEnabled(true);
                        Toast.makeText(getActivity(), R.string.Checkinternet, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read before the detachment check, because the body must be read on this worker
                // thread and string() can be called only once.
                String publishResponce = response.body().string();
                if (getActivity() == null) {
                    return;
                }
                try {
                    // Parsing through JSONObject first makes a non-JSON reply throw JSONException
                    // and go to the catch. Gson then maps status and message.
                    resp = new Gson().fromJson(new JSONObject(publishResponce).toString(), APIResponse.class);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            btn_sendhomework.setEnabled(true);
                            if (resp.getStatus()) {
                                Toast.makeText(getActivity(), resp.getMessage(), Toast.LENGTH_LONG).show();
                                // Popping the back stack returns to the homework list screen that
                                // opened this one.
                                getActivity().getSupportFragmentManager().popBackStack();
                            } else {
                                // A false status shows a fixed text; the server's message is not
                                // shown in this case.
                                Snackbar snackbar = Snackbar.make(rootview, "Some Error Occurred", Snackbar.LENGTH_LONG);
                                snackbar.setActionTextColor(Color.YELLOW);
                                snackbar.show();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            btn_sendhomework.setEnabled(true);
                            Snackbar snackbar = Snackbar.make(rootview, "Some Error Occurred", Snackbar.LENGTH_LONG);
                            snackbar.setActionTextColor(Color.YELLOW);
                            snackbar.show();
                        }
                    });
                }
            }
        });
    }
}
