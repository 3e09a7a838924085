/*
 * Lists a parent's children as buttons built from the parent-details JSON kept in SharedPref.
 * Tapping a child stores that child's code, class, roll number, class id and name in SharedPref.
 * It then opens the module picked earlier, whose name is in AppConstant.OnclickModule. Most
 * modules replace the main frame with a fragment, while fee modules first fetch a fee URL and then
 * start Lmsfileopen_Activity. The child's details are written before either path runs, so the
 * opened screen and the fee URL both read the tapped child's values.
 */
package com.elnenex.Fragments;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.Lmsfileopen_Activity;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.elnenex.Responce.FeeUrlResp;
import com.elnenex.Responce.ParentChild_Resp;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ParentChildFragment extends Fragment {
    private View rootview;
    LinearLayout layout_btn;
    /**
     * Parsed parent details. A button's id is an index into its response list.
     */
    private ParentChild_Resp resp;
    ProgressBar pd;

    /**
     * Only its size is used, to count buttons. Button labels are read from resp directly.
     */
    private ArrayList<String> Student_Name;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_parent_child, container, false);
        layout_btn = rootview.findViewById(R.id.btn_layout);
        pd = (ProgressBar) getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.GONE);
        ((MainActivity) getActivity()).setTitle(AppConstant.OnclickModule);
        Student_Name = new ArrayList<>();
        // Any exception while reading or parsing the stored details is swallowed, which leaves the
        // screen with no buttons and no message.
        try {
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject(new SharedPref(getActivity()).getParentDetails());
            resp = gson.fromJson(jsonObject.toString(), ParentChild_Resp.class);
            for (int i = 0; i < resp.getResponces().size(); i++) {
                Student_Name.add(resp.getResponces().get(i).getStudentName());
            }
            Student_Creation();
        } catch (Exception e) {
            
        }
        return rootview;

    }

    /**
     * Adds one full-width button per child, labelled "name (class)". The button id is the child's
     * list index, and the click handler reads it back. For example, the third child gets id 2, and
     * a tap calls OnClickModule(2). Margins and padding are in pixels.
     */
    private void Student_Creation() {
        for (int i = 0; i < Student_Name.size(); i++) {
            final MaterialButton materialButton = new MaterialButton(getActivity(), null, R.style.myButton);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            materialButton.setId(i + 0);
            params.topMargin = 60;

            layout_btn.addView(materialButton, params);
            materialButton.setText(resp.getResponces().get(i).getStudentName() + " (" + resp.getResponces().get(i).getClassName() + ")");
            materialButton.setGravity(Gravity.CENTER);
            materialButton.setPadding(50, 40, 50, 40);
            materialButton.setBackgroundColor(Color.parseColor("#ffffff"));
            materialButton.setCornerRadius(100);
            materialButton.setElevation(10);
            materialButton.setRippleColor(ColorStateList.valueOf(Color.parseColor("#D81B60")));
            materialButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnClickModule(materialButton.getId());
                }
            });


        }
    }

    /**
     * Stores the tapped child's details in SharedPref, then chooses the target by a
     * case-insensitive match on the module name. The "Syllabus" branch that also checks for
     * project type "asp" must stay before the plain "Syllabus" branch, or it would never be
     * reached.
     */
    private void OnClickModule(int position) {
        Fragment fragment = null;
        System.out.println("data---" + new SharedPref(getActivity()).getProjectType());
        new SharedPref(getActivity()).setStudentCode(resp.getResponces().get(position).getStudentCode());
        new SharedPref(getActivity()).setClassName(resp.getResponces().get(position).getClassName());
        new SharedPref(getActivity()).setStudentRollNo(resp.getResponces().get(position).getStudentRollNo());
        new SharedPref(getActivity()).setClassId(resp.getResponces().get(position).getClassId());
        new SharedPref(getActivity()).setStudentName(resp.getResponces().get(position).getStudentName());
        if (AppConstant.OnclickModule.equalsIgnoreCase("Notes/Assignment")) {
            fragment = new AssigmentFragment();
        } else if (AppConstant.OnclickModule.equalsIgnoreCase("SMS")) {
            fragment = new SmsFragment();
        } else if (AppConstant.OnclickModule.equalsIgnoreCase("Ward's Profile")) {
            fragment = new ProfileFragment();
        } else if (AppConstant.OnclickModule.equalsIgnoreCase("Syllabus") && new SharedPref(getActivity()).getProjectType().equalsIgnoreCase("asp")) {
            fragment = new Syllabus_aspFragment();
        } else if (AppConstant.OnclickModule.equalsIgnoreCase("Syllabus")) {
            fragment = new SyllabusFragment();
        } else if (AppConstant.OnclickModule.equalsIgnoreCase("Time Table")) {
            fragment = new TimeTableFragment();
        } else if (AppConstant.OnclickModule.equalsIgnoreCase("Homework")) {
            fragment = new HomeWorkFragment();
        } else if (AppConstant.OnclickModule.equalsIgnoreCase("Transport Details")) {
            fragment = new TransportDetails();
        } else if (AppConstant.OnclickModule.equalsIgnoreCase("Objective Paper")) {
            fragment = new ObjectivepaperFragment();
        } else if (AppConstant.OnclickModule.equalsIgnoreCase("Communication")) {
            fragment = new Communication_inboxFragment();
        } else if (AppConstant.OnclickModule.equalsIgnoreCase("Past Question Paper")) {
            fragment = new PastquestionpaperFragment();
        } else if (AppConstant.OnclickModule.equalsIgnoreCase("Exam Schedule")) {
            fragment = new ExamscheduleFragment();
        } else if (AppConstant.OnclickModule.equalsIgnoreCase("Notice/Circular")) {
            fragment = new NoticeFragment();
        } else if (AppConstant.OnclickModule.equalsIgnoreCase("Exam Syllabus")) {
            fragment = new ExamsyllabusFragment();
        } else if (AppConstant.OnclickModule.equalsIgnoreCase("Online Fee Payment")) {
            // Fee modules map to the codes OF, AF, BS and DC. They open an activity after a
            // network call, so they return before the fragment transaction.
            GetFeebillUrl("OF", AppConstant.OnclickModule);
            return;
        } else if (AppConstant.OnclickModule.equalsIgnoreCase("Online Activity Fee")) {
            GetFeebillUrl("AF", AppConstant.OnclickModule);
            return;
        } else if (AppConstant.OnclickModule.equalsIgnoreCase("Online Book Sales")) {
            GetFeebillUrl("BS", AppConstant.OnclickModule);
            return;
        } else if (AppConstant.OnclickModule.equalsIgnoreCase("Debit Card PG")) {
            GetFeebillUrl("DC", AppConstant.OnclickModule);
            return;
        } else if (AppConstant.OnclickModule.equalsIgnoreCase("Academic Progress Report")) {
            fragment = new AcademicProgressReportFragment();
        }
        // The current screen is replaced inside R.id.frame and the change is added to the back
        // stack, so Back returns to this child list.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Posts ClientId and the fee-type code as a multipart form. It then opens the first returned
     * fee URL, with the stored student code appended, in Lmsfileopen_Activity together with the
     * module name. The code is concatenated with no separator, so a fee URL "X" and student code
     * "S1" give "XS1".
     */
    public void GetFeebillUrl(String feeType, final String module) {
        OkHttpClient okHttpClient = new OkHttpClient();
        String postUrl = AppConstant.BaseUrl + "GetDohaFeeUrl";
        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("FeeType", feeType)
                .build();
        Request request = new Request.Builder()
                .url(postUrl)
                .post(formBody)
                .build();

        okHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // No progress bar is passed here, since this request never shows one.
                        RequestFailure.show(getActivity(), null, "Please make sure that you are connected to internet.", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // The body is read whatever the HTTP status. A body that is not JSON fails
                        // inside the try and shows the retry message.
                        final String data = response.body().string();
                        System.out.println("data---5588-" + data);
                        try {
                            Gson gson = new Gson();
                            JSONObject jsonObject = new JSONObject(data);
                            FeeUrlResp resp = gson.fromJson(jsonObject.toString(), FeeUrlResp.class);
                            Intent intent = new Intent(getActivity(), Lmsfileopen_Activity.class);
                            // Only the first response entry is used. An empty or missing list
                            // throws, and the catch below tells the user.
                            intent.putExtra("url", resp.getResponses().get(0).getFeeUrl() + new SharedPref(getActivity()).getStudentCode());
                            intent.putExtra("module", module);
                            startActivity(intent);
                        } catch (Exception e) {
                            RequestFailure.show(getActivity(), pd, "Unable to open fee page. Please try again.", Toast.LENGTH_LONG);
                        }
                        System.out.println("");
                    }
                });
    }

}
