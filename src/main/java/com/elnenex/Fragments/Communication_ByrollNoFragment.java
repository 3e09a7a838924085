/*
 * Lets a faculty user narrow students by class and roll number, tick some of them, and pass their
 * student and parent ids on to MessagebyrollnoFragment. On first creation it loads the faculty's
 * class names into an autocomplete dropdown. Picking a class, or pressing search, posts the class
 * and roll number, and RollWise_Responce shows the matches through UserAdapter. resp_roll and
 * array_status are shared by the parser, the row checkboxes and the next button; array_status
 * holds one flag per student in the same order. The chosen ids travel to the next screen through
 * static fields on AppConstant.
 */
package com.elnenex.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.SharedPref;
import com.elnenex.R;
import com.elnenex.Responce.Communication_RollNoResp;
import com.elnenex.Responce.ComposeClass_Resp;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputLayout;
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

public class Communication_ByrollNoFragment extends Fragment {

    /**
     * Kept across onCreateView calls, so returning from the back stack reuses the same view,
     * results and checks without repeating setup or requests.
     */
    private View rootview;
    private RecyclerView recyclerView;
    UserAdapter recyclerAdapter;

    private EditText edit_rollnumber;
    MaterialButton btn_next;
    private ProgressDialog progress;
    private TextInputLayout lay_text_rollno;
    private AutoCompleteTextView spi_classname;
    /**
     * Both values are sent as form fields even when empty. They stay empty until the user enters a
     * roll number or picks a class.
     */
    String roll_no = "", selected_class = "";
    Communication_RollNoResp resp_roll;
    ProgressBar pd;
    /**
     * Selection flag per student, indexed like resp_roll's list. It is rebuilt by every roll-wise
     * response.
     */
    ArrayList<Boolean> array_status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.fragment_communication__byrollno, container, false);
            // The toolbar progress bar belongs to the activity and is only hidden here. This
            // screen shows progress through the dialog in showprogressbar instead.
            pd = (ProgressBar) getActivity().findViewById(R.id.toolbar_progress_bar);
            pd.setVisibility(View.GONE);
            recyclerView = (RecyclerView) rootview.findViewById(R.id.recyclerview_details);
            edit_rollnumber = (EditText) rootview.findViewById(R.id.edit_rollno);
            spi_classname = (AutoCompleteTextView) rootview.findViewById(R.id.spi_classname);
            btn_next = (MaterialButton) rootview.findViewById(R.id.btn_next);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            recyclerView.setLayoutManager(mLayoutManager);
            // Stays hidden until at least one student is ticked or arrives already selected.
            btn_next.setVisibility(View.GONE);
            ConnectionDetector cd = new ConnectionDetector(getActivity());
            MaterialButton btn_search = (MaterialButton) rootview.findViewById(R.id.btn_search);
            btn_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank entry shows a prompt and clears roll_no, so the search runs without
                    // a roll number filter.
                    if (edit_rollnumber.getText().toString().trim().length() == 0) {
                        Toast_Function("Please Enter Roll No.");
                        roll_no = "";
                    } else {
                        roll_no = edit_rollnumber.getText().toString();
                    }
                    if (cd.ISCONNECTED)
                        postRequest_RollNoWise();
                    else
                        Toast_Function("Please make sure that you are connected to internet.");
                }
            });
            // The class list is requested once, when the view is first built.
            if (cd.ISCONNECTED)
                postRequest_Faculty();
            else
                Toast_Function("Please make sure that you are connected to internet.");

            btn_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Join the ids of all checked students and their parents, comma separated
                    String student_id = "", parent_id = "";
                    // Index i addresses both array_status and resp_roll, which are built in the
                    // same order. For example, flags [true, false, true] for student ids 11, 12
                    // and 13 give "11,13".
                    for (int i = 0; i < array_status.size(); i++) {
                        if (array_status.get(i)) {

                            if (student_id.length() == 0) {
                                student_id = resp_roll.getResponces().get(i).getStudentId();
                                parent_id = resp_roll.getResponces().get(i).getParentId();
                            } else {
                                student_id = student_id + "," + resp_roll.getResponces().get(i).getStudentId();
                                parent_id = parent_id + "," + resp_roll.getResponces().get(i).getParentId();
                            }
                        }
                    }
                    // The next fragment reads the ids from these static fields, so they must be
                    // set before the transaction commits.
                    AppConstant.parent_id = parent_id;
                    AppConstant.student_id = student_id;
                    MessagebyrollnoFragment messagebyrollnoFragment = new MessagebyrollnoFragment();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // addToBackStack lets Back return here, where the retained rootview still
                    // shows the previous selection.
                    fragmentTransaction.replace(R.id.frame, messagebyrollnoFragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            });
        }

        return rootview;
    }

    /**
     * Opens the wait dialog. Class_Name_Responce or showRequestFailure must close it.
     */
    public void postRequest_Faculty() {
        showprogressbar(true);
        String postUrl = AppConstant.BaseUrl + "GetClassFacultyWiseDetails";
        OkHttpClient client = new OkHttpClient();

        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("FacultyUserId", new SharedPref(getActivity()).getUserid())
                .build();


        Request request = new Request.Builder()
                .url(postUrl)
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showRequestFailure("Please make sure that you are connected to internet.");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the background thread before the parse is posted to the UI
                // thread.
                final String mMessage = response.body().string();
                System.out.println("data----" + mMessage);

                if (getActivity() == null) {
                    return;
                }
                // The try covers only posting the runnable. Exceptions during parsing are caught
                // inside Class_Name_Responce.
                try {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            Class_Name_Responce(mMessage);
                        }
                    });
                } catch (Exception e) {
                    System.out.println("data--33-" + e);
                }

            }
        });
    }

    /**
     * Each call opens a new wait dialog, which is closed by RollWise_Responce or
     * showRequestFailure. Either filter may be empty.
     */
    public void postRequest_RollNoWise() {
        showprogressbar(true);
        String postUrl = AppConstant.BaseUrl + "GetRollNoWiseDetail";
        OkHttpClient client = new OkHttpClient();

        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("RollNumber", roll_no)
                .addFormDataPart("ClassName", selected_class)
                .build();


        Request request = new Request.Builder()
                .url(postUrl)
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showRequestFailure("Please make sure that you are connected to internet.");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String mMessage = response.body().string();
                System.out.println("data----" + mMessage);

                if (getActivity() == null) {
                    return;
                }
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            RollWise_Responce(mMessage);
                        }
                    });

                } catch (Exception e) {
                    System.out.println("data--33-" + e);
                }
            }
        });
    }

    /**
     * Closes the dialog, then fills the dropdown with class names in server order. Choosing a name
     * starts a roll-wise search straight away, using whatever roll_no was last set.
     */
    private void Class_Name_Responce(String json) {
        showprogressbar(false);
        try {
            ComposeClass_Resp resp_class = new Gson().fromJson(new JSONObject(json).toString(), ComposeClass_Resp.class);
            ArrayList<String> arrayList_class = new ArrayList<>();
            if (resp_class.getResponces().size() > 0) {
                for (int i = 0; i < resp_class.getResponces().size(); i++) {
                    arrayList_class.add(resp_class.getResponces().get(i).getClassName());
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_list_item, arrayList_class);
                spi_classname.setAdapter(adapter);
                spi_classname.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Object selectedItem = parent.getItemAtPosition(position);
                        // The picked item is the class name itself, so a filtered dropdown still
                        // maps to the right class.
                        selected_class = selectedItem.toString();
                        postRequest_RollNoWise();
                    }
                });
            } else {
                Toast_Function("Data Not Found.");
            }
        } catch (Exception e) {
            // Toast needs a live activity, so the error message is skipped once the fragment is
            // detached.
            if (getActivity() != null) Toast_Function("Data Not Found.");
        }
    }

    /**
     * resp_roll and array_status are replaced together, so the adapter and the next button always
     * see matching lists. Initial flags come from each entry's getSelected value.
     */
    private void RollWise_Responce(String json) {
        showprogressbar(false);
        try {
            resp_roll = new Gson().fromJson(new JSONObject(json).toString(), Communication_RollNoResp.class);
            ArrayList<String> arrayList_Student = new ArrayList<>();
            array_status = new ArrayList<>();


            if (resp_roll.getResponces().size() > 0) {
                for (int i = 0; i < resp_roll.getResponces().size(); i++) {
                    arrayList_Student.add(resp_roll.getResponces().get(i).getStudentFullName());
                    array_status.add(resp_roll.getResponces().get(i).getSelected());
                }
            }

            recyclerAdapter = new UserAdapter(getActivity(), arrayList_Student);
            recyclerView.setAdapter(recyclerAdapter);
            // Shows next only when the server already marked some student as selected. An empty
            // result hides it.
            btn_next.setVisibility(array_status.contains(true) ? View.VISIBLE : View.GONE);

        } catch (Exception e) {
            // On any error the shared state is reset to empty, so the next button's loop cannot
            // read flags from an earlier result.
            array_status = new ArrayList<>();
            recyclerView.setAdapter(null);
            btn_next.setVisibility(View.GONE);
            if (getActivity() != null) Toast_Function("Data Not Found.");
        }
    }

    /**
     * true always creates a new dialog, and false dismisses only the one last stored in progress.
     * Each true therefore needs exactly one matching false.
     */
    private void showprogressbar(Boolean status) {
        if (status) {
            progress = ProgressDialog.show(getActivity(), "", "PLEASE WAIT...", true);
        } else {
            progress.dismiss();
        }

    }

    /**
     * The row count comes from mData, but row text is read straight from resp_roll. This works
     * because mData is built from that same list.
     */
    private class UserAdapter extends RecyclerView.Adapter<UserAdapter.myViewAdapter> {
        Context context;
        ArrayList<String> mData;

        public UserAdapter(Context context, ArrayList<String> mdata) {
            this.context = context;
            this.mData = mdata;
        }

        @Override
        public myViewAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.list_parent_details, parent, false);
            return new myViewAdapter(v);
        }

        @Override
        public void onBindViewHolder(myViewAdapter holder, final int position) {

            holder.text_mobile.setText(resp_roll.getResponces().get(position).getMobile());
            holder.text_father.setText(resp_roll.getResponces().get(position).getFather());
            holder.text_studentname.setText(resp_roll.getResponces().get(position).getStudentFullName() + " (" + resp_roll.getResponces().get(position).getRollNo() + ")");

            // Rows are recycled, so the check state is reset from array_status on every bind.
            // Otherwise a reused row would keep the previous student's check.
            if (array_status.get(position)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // A new listener is set on each bind and captures this binding's position. Each click
            // writes the flag back and shows next while any flag is true.
            holder.checkBox.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("data-sta-88-" + position);
                            if (holder.checkBox.isChecked()) {
                                array_status.set(position, true);
                            } else {
                                array_status.set(position, false);
                            }
                            if (array_status.contains(true)) {
                                btn_next.setVisibility(View.VISIBLE);
                            } else {
                                btn_next.setVisibility(View.GONE);
                            }
                        }
                    }
            );
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        /**
         * Holds the row's text views and checkbox for reuse across binds.
         */
        private class myViewAdapter extends RecyclerView.ViewHolder {
            TextView text_studentname, text_father, text_mobile;
            MaterialCheckBox checkBox;

            public myViewAdapter(View itemView) {
                super(itemView);
                text_studentname = (TextView) itemView.findViewById(R.id.text_stu_name);
                text_father = (TextView) itemView.findViewById(R.id.text_father_name);
                text_mobile = (TextView) itemView.findViewById(R.id.text_mobile);
                checkBox = (MaterialCheckBox) itemView.findViewById(R.id.checkbox);
            }
        }
    }

    /**
     * Needs a live activity for its context. Callers running after network callbacks check
     * getActivity first.
     */
    private void Toast_Function(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Called from OkHttp's background failure callbacks. It reads the activity once, returns if
     * the fragment is detached, and otherwise closes the dialog and shows the message on the UI
     * thread.
     */
    private void showRequestFailure(final String msg) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showprogressbar(false);
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

}
