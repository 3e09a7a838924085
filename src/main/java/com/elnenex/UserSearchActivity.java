/*
 * Lets the user pick search filters, fetch matching users from a server and tick some of them; the
 * compose button then joins the ticked user ids with commas into AppConstant.userDetails and
 * closes the screen. On start, four requests run one after another, each list's handler starting
 * the next, and one progress dialog covers the whole chain. Network callbacks run off the main
 * thread and hand their work to runOnUiThread before touching views. Search results are kept in
 * resp_user, with array_status holding one tick flag per row at the same index, and both the row
 * binding and the compose button read them by that index.
 */
package com.elnenex;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Responce.ComposeClass_Resp;
import com.elnenex.Responce.ComposeSubject_Resp;
import com.elnenex.Responce.UserSearch_Resp;
import com.elnenex.entities.ComposeClass_Responce;
import com.elnenex.entities.ComposeSubject_Responce;
import com.elnenex.entities.UserSearch_Responce;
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

public class UserSearchActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private AutoCompleteTextView spi_onthebasisof, spi_membertype, spi_subject, spi_class;
    /**
     * Every selection starts empty; the search button checks these lengths, and all four values
     * are sent as form fields whether or not the chosen member type needs them. basisof holds the
     * SearchType code at the picked index, selected_class holds a ClassId, and subject holds the
     * subject name itself.
     */
    private String basisof = "", selected_member = "", subject = "", selected_class = "";
    /**
     * Latest search reply; the adapter and the compose button look up its rows by the same
     * position as array_status.
     */
    private UserSearch_Resp resp_user;
    private TextInputLayout text_laysubject, text_layclass;
    private ProgressDialog progress;
    /**
     * One tick flag per result row, index-aligned with resp_user; Details_SearchUser replaces it
     * on each search, and the row checkboxes write into it.
     */
    ArrayList<Boolean> array_status;
    UserAdapter recyclerAdapter;
    /**
     * Sent as SearchingKeyWord; empty means no keyword.
     */
    private String search_key="";
    private EditText edit_searchkey;
    MaterialButton btn_compose;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_search);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        spi_onthebasisof=(AutoCompleteTextView)findViewById(R.id.spi_onbasisof );
        spi_membertype=(AutoCompleteTextView)findViewById(R.id.spi_membertype );
        spi_subject=(AutoCompleteTextView)findViewById(R.id.spi_subject );
        spi_class=(AutoCompleteTextView)findViewById(R.id.spi_class );
        text_laysubject=(TextInputLayout)findViewById(R.id.text_laysubject );
        text_layclass=(TextInputLayout)findViewById(R.id.text_layclass );
        edit_searchkey=(EditText)findViewById(R.id.edit_searchkey);


        recyclerView = (RecyclerView)findViewById(R.id.recyclerview_details);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The vertical LinearLayoutManager set here is the one the list keeps, replacing the one
        // set just above.
        recyclerView.setLayoutManager(mLayoutManager);

        // Class and subject fields stay hidden until a member type is picked; Spi_memberName then
        // shows the one that type needs.
        text_layclass.setVisibility(View.GONE);
        text_laysubject.setVisibility(View.GONE);

        // Begins the dropdown chain and shows the progress dialog that the chain later dismisses.
        postRequest_GetBasisof();

        btn_compose=(MaterialButton)findViewById(R.id.btn_compose );


       MaterialButton btn_search=(MaterialButton)findViewById(R.id.btn_search );
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyword counts only when its trimmed length is at least 2, but the untrimmed
                // text is stored: "a" gives "", while " ab" is sent as " ab".
                if (edit_searchkey.getText().toString().trim().length()>1){
                    search_key=edit_searchkey.getText().toString();
                }else{
                    search_key="";
                }

                // Checks run in order and stop at the first miss: basis and member type first,
                // then the field the member type needs.
                if (basisof.length()==0||selected_member.length()==0){
                    Toast_Function("Please Select Onthe basis of and Membertype.");
                    return;
                }else if (selected_member.equalsIgnoreCase("Student")&&selected_class.length()==0){
                    Toast_Function("Please Select Class.");
                    return;
                }else if (selected_member.equalsIgnoreCase("Faculty")&&subject.length()==0){
                    Toast_Function("Please Select Subject.");
                    return;
                }else {
                    if (new ConnectionDetector(getApplicationContext()).ISCONNECTED) {
                        // The compose button is shown as soon as the request is queued, before the
                        // reply fills the list.
                        postRequest_Details();
                        btn_compose.setVisibility(View.VISIBLE);
                    } else {
                        Toast_Function("Please make sure that you are connected to internet.");
                    }
                }
            }
        });

        btn_compose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String user_details="";
                // Collects the user ids of ticked rows in list order, joined by commas: ticks on
                // rows 0 and 2 with ids 7 and 9 give "7,9".
                for (int i=0;i<array_status.size();i++){
                    if (array_status.get(i)){
                        if (user_details.length()==0){
                            user_details=resp_user.getResponces().get(i).getUserId();
                        }else {
                            user_details=user_details+","+resp_user.getResponces().get(i).getUserId();
                        }
                    }
                }
                // Nothing ticked keeps the screen open with a prompt instead of finishing.
                if (user_details.length()==0){
                    Toast.makeText(UserSearchActivity.this,"Please Select User Details",Toast.LENGTH_LONG).show();
                }else{
                    // The result is handed over through this static field rather than through an
                    // intent, so it holds until something overwrites it.
                    AppConstant.userDetails=user_details;
                    finish();
                }
            }
        });
    }



    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    /**
     * Starts a chain of four requests: basis-of, then member type, then subject, then class. Each
     * list's handler fires the next request, so the dropdowns fill in that order. The progress
     * dialog shown here is dismissed in Spi_Class_Name, at the end of the chain, or when a step
     * fails.
     */
    public void postRequest_GetBasisof() {
        showprogressbar(true);
        String postUrl= AppConstant.BaseUrl+"GetDetailsOntheBasisOfDropDownBhavans";
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder().url(postUrl).build();
        client.newCall(request).enqueue(new Callback() {

            public void onFailure(Call call, final IOException e) {

                // onFailure runs on an OkHttp worker thread, so showRequestFailure moves to the UI
                // thread to dismiss the dialog and show the message; the chain stops here.
                showRequestFailure("Please make sure that you are connected to internet.");
            }

            public void onResponse(Call call, Response response) throws IOException {
                // The body must be read here on the worker thread. The expected JSON has a
                // Response object whose SearchName and SearchType fields are parallel
                // comma-separated strings.
                String data = response.body().string();
                System.out.println("data---"+data);
                try {
                    JSONObject jsonObjectt= new JSONObject(data);
                    JSONObject Resp= jsonObjectt.getJSONObject("Response");
                    final String Search_name= Resp.getString("SearchName");
                    final String search_type= Resp.getString("SearchType");

                    // Adapters can only be set on the UI thread, so the parsed strings are passed
                    // there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            Spi_basisof(Search_name,search_type);

                        }

                    });


                } catch (Exception e) {
                    System.out.println("data--33-"+e);
                    // A missing key or bad JSON dismisses the dialog and ends the chain, so the
                    // later dropdowns are never requested.
                    showRequestFailure("No Data Found");
                }
            }

        });
    }

    /**
     * Labels and codes are split on commas and matched by position: names "A,B" with types "x,y"
     * show A and B, and picking B sets basisof to "y".
     */
    private void Spi_basisof(String names, final String search_type) {
        String[] name = names.split(",");
        final String[] search_type_array = search_type.split(",");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_list_item, name);
        spi_onthebasisof.setAdapter(adapter);

        spi_onthebasisof.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                adapterView.getItemAtPosition(i);
                basisof=search_type_array[i];

            }
        });
        // The member-type request starts only after this list is in place, which keeps the chain
        // in order.
        postRequest_GetMemberType();
    }

    /**
     * Same shape as the basis request, reading MemberName and MemberType from the Response object.
     */
    public void postRequest_GetMemberType(){
        String postUrl= AppConstant.BaseUrl+"GetDetailsMemberTypeDropDownBhavans";
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder().url(postUrl).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                showRequestFailure("Please make sure that you are connected to internet.");

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String mMessage = response.body().string();

                try {
                    JSONObject jsonObjectt= new JSONObject(mMessage);
                    JSONObject Resp= jsonObjectt.getJSONObject("Response");
                    final String member_name = Resp.getString("MemberName");
                    final String member_type = Resp.getString("MemberType");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Spi_memberName(member_name,member_type);

                        }
                    });

                } catch (Exception e) {
                    System.out.println("data--33-"+e);
                    showRequestFailure("No Data Found");
                }


            }
        });
    }

    /**
     * Display names and member-type codes are paired by index, as in Spi_basisof.
     */
    private void Spi_memberName(String member_name, String member_type) {
        String[] membername = member_name.split(",");
        final String[] membertype = member_type.split(",");


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_list_item, membername);
        spi_membertype.setAdapter(adapter);

        spi_membertype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                adapterView.getItemAtPosition(i);
                selected_member = membertype[i];
                // The member type decides which extra field is shown; hiding a field does not
                // clear a value already chosen in it.
                if (membertype[i].equalsIgnoreCase("Student")){
                    text_layclass.setVisibility(View.VISIBLE);
                    text_laysubject.setVisibility(View.GONE);
                }else if (membertype[i].equalsIgnoreCase("faculty")){
                    text_layclass.setVisibility(View.GONE);
                    text_laysubject.setVisibility(View.VISIBLE);
                }else {
                    text_layclass.setVisibility(View.GONE);
                    text_laysubject.setVisibility(View.GONE);
                }
            }
        });
        // Moves the chain on to the subject list.
        postRequest_GetSubject();
    }

    public void postRequest_GetSubject(){
        String postUrl= AppConstant.BaseUrl+"GetDetailsSubjectDetailBhavans";
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder().url(postUrl).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                showRequestFailure("Please make sure that you are connected to internet.");

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The raw body is passed through whole; parsing happens in Spi_Subject on the UI
                // thread, so this try only guards posting the runnable.
                final String mMessage = response.body().string();


                try {


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Spi_Subject(mMessage);

                        }
                    });

                } catch (Exception e) {
                    System.out.println("data--33-"+e);
                }


            }
        });
    }

    /**
     * Parses the reply with Gson into ComposeSubject_Resp and lists subject names. A pick stores
     * the name at that index, since the list shows the reply's entries in their original order.
     */
    private void Spi_Subject(String mMessage) {
        try {
            JSONObject object=new JSONObject(mMessage);

            Gson gson=new Gson();
            final ComposeSubject_Resp resp=gson.fromJson(object.toString(),ComposeSubject_Resp.class);

            ArrayList<String> array_subject_name=new ArrayList<>();

            for (int i=0;i<resp.getResponces().size();i++) {
                array_subject_name.add(resp.getResponces().get(i).getSubjectName());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_list_item, array_subject_name);
            spi_subject.setAdapter(adapter);

            spi_subject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    adapterView.getItemAtPosition(i);
                    subject=resp.getResponces().get(i).getSubjectName();
                }
            });

            // The class request is made only if the subject reply parsed; on failure the dialog is
            // closed here and the chain ends.
            postRequest_GetClass_name();
        } catch (Exception e) {
            showprogressbar(false);
            Toast_Function("No Data Found");
        }
    }

    /**
     * Last request of the chain; as with subjects, parsing is left to the UI-thread handler.
     */
    public void postRequest_GetClass_name(){
        String postUrl= AppConstant.BaseUrl+"GetDetailsClassDetailBhavans";
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder().url(postUrl).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                showRequestFailure("Please make sure that you are connected to internet.");

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String mMessage = response.body().string();


                try {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Spi_Class_Name(mMessage);

                        }
                    });

                } catch (Exception e) {
                    System.out.println("data--33-"+e);
                }


            }
        });
    }

    /**
     * Dismisses the chain's progress dialog first, so it closes whether or not the class reply
     * parses.
     */
    private void Spi_Class_Name(String mMessage) {
        showprogressbar(false);
        try {
            JSONObject object=new JSONObject(mMessage);

            Gson gson=new Gson();
            final ComposeClass_Resp resp_class=gson.fromJson(object.toString(),ComposeClass_Resp.class);

            ArrayList<String> array_class_name=new ArrayList<>();

            for (int i=0;i<resp_class.getResponces().size();i++) {
                array_class_name.add(resp_class.getResponces().get(i).getClassName());
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_list_item, array_class_name);
            spi_class.setAdapter(adapter);

            spi_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    adapterView.getItemAtPosition(i);
                    // The list shows ClassName, but the pick stores the ClassId at the same index,
                    // which is what the search sends.
                    selected_class=resp_class.getResponces().get(i).getClassId();
                }
            });

        } catch (Exception e) {
            // No dismiss is needed here, because it already happened at the top of the method.
            Toast_Function("No Data Found");
        }
    }


    /**
     * Posts the current filters as a multipart form; fields the member type does not need go as
     * the empty string or whatever was picked earlier. The dialog shown here is closed by
     * Details_SearchUser or showRequestFailure.
     */
    public void postRequest_Details(){
        showprogressbar(true);
            String postUrl= AppConstant.BaseUrl+"GetDetailsSearchByUserDetailBhavans";
            OkHttpClient client = new OkHttpClient();
            MultipartBody formBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("SearchingKeyWord", search_key)
                    .addFormDataPart("OntheBasisOf", basisof)
                    .addFormDataPart("MemType", selected_member)
                    .addFormDataPart("ClassId", selected_class)
                    .addFormDataPart("Subject", subject)
                    .build();
System.out.println("data----"+basisof+" "+selected_member+" "+selected_class+" "+subject+" "+search_key+"-");
            Request request = new Request.Builder()
                    .url(postUrl)
                    .post(formBody)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    showRequestFailure("Please make sure that you are connected to internet.");

                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Read on the worker thread, then handed to the UI thread for parsing and list
                    // building.
                    final String mMessage = response.body().string();
System.out.println("data----"+mMessage);

                    try {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Details_SearchUser(mMessage);

                            }
                        });

                    } catch (Exception e) {
                        System.out.println("data--33-"+e);
                    }
                }
            });

    }

    /**
     * Rebuilds the row data from the reply. The names list sets the row count, and array_status
     * starts from each row's Selected value, so the server can pre-tick users.
     */
    private void Details_SearchUser(String mMessage) {
        showprogressbar(false);
        try {
            JSONObject object=new JSONObject(mMessage);

            Gson gson=new Gson();
            resp_user=gson.fromJson(object.toString(),UserSearch_Resp.class);

            ArrayList<String> array_user_detais=new ArrayList<>();
            array_status=new ArrayList<>();
            // An empty result still falls through to a new, empty adapter, so rows from an earlier
            // search are cleared.
            if (resp_user.getResponces().size()>0){
            for (int i=0;i<resp_user.getResponces().size();i++) {
                array_user_detais.add(resp_user.getResponces().get(i).getName());
                array_status.add(resp_user.getResponces().get(i).getSelected());
            }
            }else {
                Toast.makeText(UserSearchActivity.this,"No Data Found",Toast.LENGTH_LONG).show();
            }

            // A new adapter for each search drops the old rows and their recycled views together.
            recyclerAdapter = new UserAdapter(this, array_user_detais);
            recyclerView.setAdapter(recyclerAdapter);
        } catch (Exception e) {
            // Rows and ticks from the previous search go, as for an empty result.
            array_status=new ArrayList<>();
            recyclerView.setAdapter(null);
            Toast_Function("No Data Found");
        }
    }


    /**
     * mData only supplies the row count; every text on a row comes from resp_user at the same
     * position, so both must come from the same reply, as Details_SearchUser ensures.
     */
    private class UserAdapter extends RecyclerView.Adapter<UserAdapter.myViewAdapter>{
        Context context;
        ArrayList<String>mData;

        public UserAdapter(Context context, ArrayList<String> mData) {
            this.context = context;
            this.mData = mData;
        }

        @Override
        public UserAdapter.myViewAdapter onCreateViewHolder(ViewGroup parent, int i) {
            View view= LayoutInflater.from(context).inflate(R.layout.usersearch_list, parent,false);
            return new UserAdapter.myViewAdapter(view);
        }

        @Override
        public void onBindViewHolder(final UserAdapter.myViewAdapter holder, final int position) {
            holder.text_email.setText(resp_user.getResponces().get(position).getEMail());
            holder.text_userid.setText(resp_user.getResponces().get(position).getUserId());


            holder.text_name.setText(resp_user.getResponces().get(position).getName());
            System.out.println("data-status-"+position+" "+array_status.get(position));
            // Each bind sets the checkbox state explicitly from array_status, because holders are
            // reused: without this a recycled row would show another row's tick.
            if (array_status.get(position)){
                holder.checkBox.setChecked(true);
            }else {
                holder.checkBox.setChecked(false);
            }
            // Each click writes the box's new state back into array_status at the bound position,
            // which is where the compose button looks for ticks.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("data-sta-88-"+position);
                    if (holder.checkBox.isChecked()){
                        array_status.set(position,true);
                    }else {
                        array_status.set(position,false);
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
        /**
         * Holds the three text views and the checkbox of one usersearch_list row, looked up once
         * per inflated view.
         */
        private class myViewAdapter extends RecyclerView.ViewHolder{
            TextView text_name,text_userid,text_email;
            MaterialCheckBox checkBox;

            public myViewAdapter(View itemView) {
                super(itemView);

               text_name=(TextView)itemView.findViewById(R.id.text_name );
               text_userid=(TextView)itemView.findViewById(R.id.text_userid );
               text_email=(TextView)itemView.findViewById(R.id.text_email );
                checkBox=(MaterialCheckBox)itemView.findViewById(R.id.checkbox);
            }
        }
    }
    /**
     * Each true call creates a new dialog and stores it in progress, and false dismisses only the
     * most recent one, so show and hide calls must pair up and both must run on the UI thread.
     */
    private void showprogressbar(Boolean show) {
        if (show) {
            progress= ProgressDialog.show(this, "", "PLEASE WAIT...", true);
                  } else {
            progress.dismiss();
        }
    }

    private void Toast_Function(String message) {
        Toast.makeText(this,message,Toast.LENGTH_LONG).show();
    }

    /**
     * Callable from any thread: it moves to the UI thread, closes the current progress dialog and
     * shows the message.
     */
    private void showRequestFailure(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showprogressbar(false);
                Toast_Function(message);
            }
        });
    }


}
