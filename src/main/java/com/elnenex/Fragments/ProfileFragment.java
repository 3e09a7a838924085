/*
 * Shows the signed-in user's profile: a header with name, school and photo, and a list of labelled
 * fields below it. onCreateView picks the client id, user id and category from SharedPref. When
 * online it posts them to the UserProfile endpoint; when offline it reads the cached response text
 * from Profile_Database. Both paths end in responce_profile, which parses the JSON through Gson
 * into ProfileResp, copies the fields into instance strings and calls setdata. On the UI thread,
 * setdata fills four parallel lists that ProfileAdapter reads by the same position.
 */
package com.elnenex.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elnenex.DbHelper.Profile_Database;
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.JsonText;
import com.elnenex.Helper.SharedPref;
import com.elnenex.R;
import com.elnenex.Responce.ProfileResp;
import com.elnenex.entities.ProfileResponce;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment {

    /**
     * Set by inflation in onCreateView; intitalization must run after that, because it looks up
     * every fragment view through this root.
     */
    private View rootview;
    /**
     * The progress bar and text_date are found through getActivity(), so they belong to the
     * hosting activity's layout, not to this fragment's layout.
     */
    private ProgressBar pd;
    TextView text_username, text_schoolname,text_date;
    private String profilename,s_schoolname;
    RecyclerView profile_recyclerview;
    /**
     * Row titles and row values, index-aligned with list_imagelist (prefix strings) and
     * myImageList (icon ids); one position in all four lists describes one row.
     */
    List<String>list_title,list_title_value;
    Profile_Database profile_database;
    /**
     * Form fields for the profile request, filled in onCreateView before postrequest reads them.
     */
    String p_schoolid, p_category,p_commid;
    List<String> list_imagelist;
    ProfileFragment.ProfileAdapter recyclerAdapter;
    ArrayList<Integer> myImageList;
    ConnectionDetector cd;
    ImageView image_profile;
    private String imageurl;
    ProfileResp resp;
    /**
     * Values copied from the parsed response by responce_profile; setdata reads them later inside
     * a posted Runnable.
     */
    private String s_dateofbirth,s_dateofjoining,s_designation,s_gender,s_qualification,s_mobileno,s_address,s_emailaddress;
    private String ss_Class,ss_admissionno,ss_classteacher,ss_fathername,ss_mothername,ss_bloodgroup,ss_busroute,ss_house;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_profile, container, false);
        if (new SharedPref(getActivity()).getMemberType().equalsIgnoreCase("Parent")){
            getActivity().setTitle("Ward's Profile");
        }else {
            getActivity().setTitle("My Profile");
        }
        pd=getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.GONE);
        text_date=getActivity().findViewById(R.id.text_date);
        text_date.setVisibility(View.VISIBLE);

        intitalization();

        profile_database=new Profile_Database(getActivity());
        // A parent sends the stored student code as the user id and "Student" as the category, and
        // both arms of the child-count test assign the same values. parseInt throws
        // NumberFormatException if the stored total is not a number. Any other member sends its
        // co-member id and its own member type.
        if (new SharedPref(getActivity()).getMemberType().equals("Parent")) {
            if (Integer.parseInt(new SharedPref(getActivity()).getTotalChild()) < 2) {
                p_schoolid = new SharedPref(getActivity()).getClientId();
                p_commid    = new SharedPref(getActivity()).getStudentCode();
                p_category = "Student";
            } else {
                p_schoolid = new SharedPref(getActivity()).getClientId();
                p_commid  = new SharedPref(getActivity()).getStudentCode();
                p_category = "Student";
            }
        } else {
            p_schoolid = new SharedPref(getActivity()).getClientId();
            p_commid  = new SharedPref(getActivity()).getComemberid();
            p_category = new SharedPref(getActivity()).getMemberType();
        }

        // Connectivity is checked once, when the view is created. Exceptions thrown while building
        // or queueing the request are caught and ignored.
        if (cd.ISCONNECTED){
            try {
                postrequest();
            } catch (Exception e) {
            }
        }else {
            // Offline, the cached text is shown after the toast, through the same parser used for
            // network responses.
            String responce = profile_database.GetProfileDetails();
            Toast.makeText(getActivity(),"Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
            responce_profile(responce);
        }
        return rootview;
    }

    /*--UI inttializeation--*/
    private void intitalization() {
        // Created here so that cd exists before onCreateView reads cd.ISCONNECTED.
        cd=new ConnectionDetector(getActivity());
        image_profile=rootview.findViewById(R.id.imageview_profile);
        text_schoolname=rootview.findViewById(R.id.textview_schoolname);
        text_username=rootview.findViewById(R.id.textview_username);
        profile_recyclerview=rootview.findViewById(R.id.recyclerview_profilelist);
        // A LinearLayoutManager with default settings lays the rows out in a vertical list.
        profile_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The lists start empty here, so a single setdata call leaves each list holding exactly
        // one array's entries.
        list_title=new ArrayList<>();
        list_title_value=new ArrayList<>();
        myImageList=new ArrayList<>();
        list_imagelist=new ArrayList<>();
    }

    private void postrequest() throws IOException {
        // Shown before the call is queued. It is hidden again in onFailure, in the error branches
        // of responce_profile, or in setdata.
        pd.setVisibility(View.VISIBLE);
        String url = AppConstant.BaseUrl + "UserProfile";
        OkHttpClient client = new OkHttpClient();
        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId",p_schoolid)
                .addFormDataPart("UserId",p_commid)
                .addFormDataPart("Category",p_category)
                .build();
        System.out.println("data--" + p_schoolid+" " +p_commid+" "+p_category );
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        // enqueue returns at once; the callbacks below run on an OkHttp worker thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // getActivity() returns null once the fragment is detached, so the callback stops
                // before it touches any views.
                if (getActivity()==null){
                    return;
                }
                // callback runs off the main thread; toasts need the UI thread
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Unable to load profile", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so the text is kept in a final local for the
                // Runnable. It is passed on even when the status is not successful or the text is
                // not JSON, and the parser then handles it.
                final String nMessage = response.body().string();
                System.out.println("data---" + nMessage);
                // A successful JSON response replaces the cache before the detach check, so it is
                // stored even if the fragment is already gone.
                if (response.isSuccessful() && JsonText.isObject(nMessage)) {
                    // The previous record is deleted before the new text is inserted.
                    profile_database.DeleteRecord();
                    profile_database.Insert(nMessage);
                }
                if (getActivity()==null){
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing runs on the UI thread here; onCreateView's offline path also
                        // calls responce_profile on the main thread.
                        responce_profile(nMessage);
                    }
                });
            }
        });
    }


    /*--Extracting responce body data parsed through json body--*/
    private void responce_profile(String responce) {
        // The last-updated label always comes from the database date, even when the data has just
        // arrived from the network.
        text_date.setText(AppConstant.lastupdates + profile_database.GetLastDate());
        JSONObject object;
        try {
            // Text that is not valid JSON throws JSONException; the progress bar is then hidden
            // and a message is shown.
            object = new JSONObject(responce);
            Gson gson = new Gson();
            // The text is parsed twice: JSONObject checks the syntax, and Gson then maps the
            // re-serialised text onto ProfileResp.
            resp = gson.fromJson(object.toString(), ProfileResp.class);
            if (resp!=null) {
            ProfileResponce responce1 = resp.getprofiledetails();
            // A profile counts as present only when its name is non-null; otherwise a dialog is
            // shown, and its Ok button leaves the screen.
            if (responce1 != null && responce1.getName()!=null){
                /*---data extract----*/
                imageurl = responce1.getPhoto();
                profilename = responce1.getName();
                s_schoolname = responce1.getSchoolName();
                s_qualification=responce1.getQualification();
                s_designation=responce1.getDesignation();
                s_dateofbirth=responce1.getDOB();
                s_dateofjoining=responce1.getDateOfJoin();
                s_gender=responce1.getGender();
                s_mobileno=responce1.getMobileNo();
                s_address=responce1.getAddress();
                s_emailaddress=responce1.getEmail();

                /*--in student or parent data set--*/
                ss_Class=responce1.getStudentClass();
                ss_admissionno=responce1.getAdmissionNo();
                ss_classteacher=responce1.getClassTeacher();
                ss_fathername=responce1.getFatherName();
                ss_mothername=responce1.getMotherName();
                ss_house=responce1.getHouse();
                ss_bloodgroup=responce1.getBloodGroup();
                ss_busroute=responce1.getBusRoute();
                // setdata posts its work to the UI thread itself, so it does not depend on which
                // thread called this method.
                setdata();
            }else{
                // runOnUiThread runs the Runnable immediately when the caller is already on the
                // main thread, as it is here.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setVisibility(View.GONE);
                        AlertDialog("Profile details not available.");
                    }
                });
            }
            }else{
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setVisibility(View.GONE);
                        Toast.makeText(getActivity(),"No data available",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            pd.setVisibility(View.GONE);
            Toast.makeText(getActivity(),"No data available",Toast.LENGTH_SHORT).show();
        }
    }

    /*--data set in all component--*/
    private void setdata() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pd.setVisibility(View.GONE);
                text_username.setText(profilename);
                text_schoolname.setText(s_schoolname);
                // Parents and students get student rows and everyone else gets staff rows. For
                // example, a parent whose client id is "16" gets 9 rows with no Bus Route, another
                // student gets 10 rows with Bus Route, and a staff member gets 8 rows.
                if (new SharedPref(getActivity()).getMemberType().equals("Parent")||new SharedPref(getActivity()).getMemberType().equalsIgnoreCase("Student")) {
                    if (new SharedPref(getActivity()).getClientId().equalsIgnoreCase("16")){
                        // The four arrays in each branch must have the same length, because the
                        // adapter indexes them by one position; here each holds 9 entries.
                        String[] title={"Class","Adm No.","Class Teacher","House","Father Name","Mother Name","Mobile No.","Blood Group","Address"};
                        String [] data_title={"\ud83c\udfdb","\ud83c\udf9f","\ud83d\udc64","\ud83c\udfe0","\ud83d\udc68","\ud83e\udd36","\ud83d\udcf1","\ud83e\ude78","\ud83c\udfe0"};
                        String [] data_value={ss_Class,ss_admissionno,ss_classteacher,ss_house,ss_fathername,ss_mothername,s_mobileno,ss_bloodgroup,s_address};
                        list_title.addAll(Arrays.asList(title));
                        list_title_value.addAll(Arrays.asList(data_value));
                        list_imagelist.addAll(Arrays.asList(data_title));
                        // One icon id is added per row, 9 here, to match the nine titles.
                        myImageList.add(R.drawable.news_icon);
                        myImageList.add(R.drawable.news_icon);
                        myImageList.add(R.drawable.news_icon);
                        myImageList.add(R.drawable.news_icon);
                        myImageList.add(R.drawable.news_icon);
                        myImageList.add(R.drawable.news_icon);
                        myImageList.add(R.drawable.news_icon);
                        myImageList.add(R.drawable.news_icon);
                        myImageList.add(R.drawable.news_icon);
                    }
                    else {
                        // Same layout as the branch above, plus Bus Route before Address, so each
                        // array holds 10 entries.
                        String[] title = {"Class", "Adm No.", "Class Teacher", "House", "Father Name", "Mother Name", "Mobile No.", "Blood Group", "Bus Route","Address"};
                        String data_title[] = {"\ud83c\udfdb", "\ud83c\udf9f", "\ud83d\udc64", "\ud83c\udfe0", "\ud83d\udc68", "\ud83e\udd36", "\ud83d\udcf1", "\ud83e\ude78", "\ud83d\ude8c","\ud83c\udfe0"};
                        String[] data_value = {ss_Class, ss_admissionno, ss_classteacher, ss_house, ss_fathername, ss_mothername, s_mobileno, ss_bloodgroup, ss_busroute, s_address};
                        list_title.addAll(Arrays.asList(title));
                        list_title_value.addAll(Arrays.asList(data_value));
                        list_imagelist.addAll(Arrays.asList(data_title));
                        // Eleven icon ids are added for ten rows. Only positions below
                        // getItemCount are bound, so the extra id is never read.
                        myImageList.add(R.drawable.news_icon);
                        myImageList.add(R.drawable.news_icon);
                        myImageList.add(R.drawable.news_icon);
                        myImageList.add(R.drawable.news_icon);
                        myImageList.add(R.drawable.news_icon);
                        myImageList.add(R.drawable.news_icon);
                        myImageList.add(R.drawable.news_icon);
                        myImageList.add(R.drawable.news_icon);
                        myImageList.add(R.drawable.news_icon);
                        myImageList.add(R.drawable.news_icon);
                        myImageList.add(R.drawable.news_icon);
                    }
                } else {
                    // Staff rows: 8 titles, 8 prefix strings, 8 values and, below, 8 icon ids.
                    String[] title = {"Designation", "Qualification", "Date of Joining", "Gender", "Date of Birth","Mobile No.","Email","Address"};
                    String[] data_title = {"\ud83d\udc6e", "\ud83c\udf93", "\ud83d\udcc5", "\ud83d\udc64", "\ud83c\udf82","\ud83d\udcf1","\ud83d\udce7","\ud83c\udfe0"};
                    String[] data_value = {s_designation, s_qualification, s_dateofjoining, s_gender, s_dateofbirth,s_mobileno,s_emailaddress,s_address};
                    list_title.addAll(Arrays.asList(title));
                    list_title_value.addAll(Arrays.asList(data_value));
                    list_imagelist.addAll(Arrays.asList(data_title));
                    myImageList.add(R.drawable.news_icon);
                    myImageList.add(R.drawable.news_icon);
                    myImageList.add(R.drawable.news_icon);
                    myImageList.add(R.drawable.news_icon);
                    myImageList.add(R.drawable.news_icon);
                    myImageList.add(R.drawable.news_icon);
                    myImageList.add(R.drawable.news_icon);
                    myImageList.add(R.drawable.news_icon);
                }
                // The adapter holds references to these field lists, not copies, so it reads them
                // as they stand when each row is bound.
                recyclerAdapter = new ProfileAdapter(getActivity(), list_title,list_title_value, myImageList,list_imagelist);
                profile_recyclerview.setAdapter(recyclerAdapter);
                // A null URL is turned into "" so that one isEmpty test covers both cases. An
                // empty URL shows the default drawable; otherwise Glide loads the photo and shows
                // the same drawable as a placeholder.
                if (imageurl==null){
                    imageurl="";
                }
                if (imageurl.isEmpty()) {
                    image_profile.setImageResource(R.drawable.profile_icon_new);
                } else {
                    Glide.with(getActivity())
                            .load(imageurl)
                            .placeholder(R.drawable.profile_icon_new)
                            .optionalFitCenter()
                            .into(image_profile);
                }
            }
        });
    }


     /*---Alert method---*/
    public void AlertDialog(String value) {
        // Built as not cancelable, so the user must press Ok. The Ok handler pops the activity's
        // fragment back stack, which leaves the profile screen.
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(getActivity());
        dialogBuilder.setTitle("")
                .setCancelable(false)
                .setMessage(value)
                .setPositiveButton("Ok", (dialog, id) -> {

                    dialogBuilder.setCancelable(true);
                    getActivity().getSupportFragmentManager().popBackStack();

                }).show();
    }


       /*---class for recyclerview list holder---*/
    private class ProfileAdapter extends RecyclerView.Adapter<ProfileFragment.ProfileAdapter.myViewAdapter> {
        /**
         * The context is used only to inflate row layouts; the four lists are indexed together by
         * adapter position.
         */
        Context context;
        List<String>mData;
        List<String>datavalue;
        List<String>imagetitle;
        List<Integer>imagelist;

        /**
         * Argument order is titles, values, icon ids, prefix strings. The fourth argument goes to
         * imagelist and the fifth to imagetitle, so callers must pass them in that order.
         */
        public ProfileAdapter(Context context, List<String> mData, List<String>datavalue,List<Integer> myImageList,List<String> listimage){
            this.context=context;
            this.mData=mData;
            this.datavalue=datavalue;
            this.imagelist=myImageList;
            this.imagetitle=listimage;
        }
        @Override
        public   myViewAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
            View  view= LayoutInflater.from(context).inflate(R.layout.userprofile_adapter,parent,false);
            return   new myViewAdapter(view);
        }
        @Override
        public void onBindViewHolder(myViewAdapter holder, int position) {
            // The row label is the prefix string, a space, then the title. For example, position 0
            // of the staff rows shows the first prefix followed by " Designation".
            holder.text_title.setText(imagetitle.get(position)+" "+mData.get(position));
            holder.text_value.setText(datavalue.get(position));
            holder.image_list.setImageResource(imagelist.get(position));
        }
        @Override
        public int getItemCount() {
            // The row count comes from the titles list alone, so the values, prefix and icon lists
            // must each hold at least this many entries, or get() throws
            // IndexOutOfBoundsException.
            return mData.size();
        }
        /**
         * Holds the three row views, looked up once for each inflated row and reused on every
         * bind.
         */
        private class myViewAdapter extends RecyclerView.ViewHolder {
            TextView text_title,text_value;
            ImageView image_list;
            public myViewAdapter(View itemView) {
                super(itemView);
                text_title = itemView.findViewById(R.id.title_list);
                text_value=itemView.findViewById(R.id.title_value);
                image_list=itemView.findViewById(R.id.image_list_profile);
            }
        }
    }
}
