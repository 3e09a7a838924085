/*
 * Signs a member in. A tap checks both fields, and postRequest sends them as a form to the Login
 * endpoint. The OkHttp callback moves to the UI thread and parses the reply as LoginResp. On
 * success, saveMember writes every returned field into SharedPref before MainActivity is started
 * and this screen finishes. The button is disabled from the send until either callback runs.
 */
package com.elnenex;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.SharedPref;
import com.elnenex.Responce.LoginResp;
import com.elnenex.entities.LoginResponce;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Signs a member in with user id and password, keeps the member's details in SharedPref and
 * opens MainActivity.
 */
public class LoginActivity extends AppCompatActivity {

    TextInputLayout layUserId, layPassword;
    EditText editUserId, editPassword;
    Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        layUserId = findViewById(R.id.layUserId);
        layPassword = findViewById(R.id.layPassword);
        editUserId = findViewById(R.id.editUserId);
        editPassword = findViewById(R.id.editPassword);
        btnLogin = findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(v -> {
            // The user id is trimmed, but the password is taken exactly as typed, so spaces in it
            // are kept.
            String userId = editUserId.getText().toString().trim();
            String password = editPassword.getText().toString();
            // Both errors are reset on every tap: a null clears an error that has since been
            // fixed.
            layUserId.setError(userId.isEmpty() ? "Enter your user id" : null);
            layPassword.setError(password.isEmpty() ? "Enter your password" : null);
            // The request is sent only when both fields are non-empty; otherwise only the field
            // errors show.
            if (!userId.isEmpty() && !password.isEmpty()) {
                postRequest(userId, password);
            }
        });
    }

    public void postRequest(final String userId, String password) {
        // Blocks a second login while one is in flight. Both callbacks enable the button again
        // first thing.
        btnLogin.setEnabled(false);
        RequestBody postBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("UserId", userId)
                .addFormDataPart("Password", password)
                .build();
        Request request = new Request.Builder()
                .url(AppConstant.BaseUrl + "Login")
                .post(postBody)
                .build();
        // enqueue calls back on a worker thread, which is why both callbacks wrap their work in
        // runOnUiThread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> {
                    btnLogin.setEnabled(true);
                    Toast.makeText(LoginActivity.this, getString(R.string.Checkinternet), Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read here, off the main thread, because reading the body does network I/O.
                // string() can be called only once.
                final String myResponse = response.body().string();
                runOnUiThread(() -> {
                    btnLogin.setEnabled(true);
                    LoginResp resp;
                    try {
                        // Any parse exception, for example from an HTML error page, turns into
                        // resp == null instead of crashing.
                        resp = new Gson().fromJson(myResponse, LoginResp.class);
                    } catch (Exception e) {
                        resp = null;
                    }
                    // Fails on an unparsable reply, on a status that is false or null
                    // (Boolean.TRUE.equals handles null), or on a missing user object. The toast
                    // shows the raw reply when nothing parsed, otherwise the server's message.
                    if (resp == null || !Boolean.TRUE.equals(resp.getStatus()) || resp.getUserresp() == null) {
                        Toast.makeText(LoginActivity.this, resp == null ? myResponse : resp.getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Saved before MainActivity starts, so the next screen reads the new member's
                    // values.
                    saveMember(userId, resp.getUserresp());
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // Finishing removes the login screen from the back stack, so Back from
                    // MainActivity does not return here.
                    finish();
                });
            }
        });
    }

    /**
     * Stores the typed user id as entered, including any "@" part; the homework upload later trims
     * that part off when it sends. Each value is copied one by one through the application
     * context's SharedPref, and nothing is cleared first.
     */
    void saveMember(String userId, LoginResponce user) {
        SharedPref pref = new SharedPref(getApplicationContext());
        pref.setUserid(userId);
        pref.setClientId(user.getID());
        pref.setSchoolName(user.getSchoolName());
        pref.setMemFirstName(user.getMemFname());
        pref.setMemLastName(user.getMemLName());
        pref.setMobileNo(user.getMoblieNum());
        pref.setMemberType(user.getMemType());
        pref.setClassName(user.getClassName());
        pref.setWeekStartDay(user.getWeekStartDay());
        pref.setWeekEnd1(user.getWeekEnd1());
        pref.setWeekEnd2(user.getWeekEnd2());
        pref.setWeekEnd3(user.getWeekEnd3());
        pref.setTotalChild(user.getTotalChild());
        pref.setStudentRollNo(user.getStudentRollNo());
        pref.setFeeStatus(user.getFeeStatus());
        pref.setComemberid(user.getCommMemId());
        pref.setClassTeacher(user.getClassTeacher());
        pref.setStudentCode(user.getStudentCode());
        pref.setAdmin(user.getAdmin());
        pref.setClassId(user.getClassId());
        pref.setStudentUserId(user.getStudentUserId());
        pref.setStudentName(user.getStudentName());
        pref.setRowGuid(user.getRowGuid());
        pref.setClassSectionId(user.getClassSectionId());
    }
}
