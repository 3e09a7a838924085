/*
 * Builds the main screen after login: a navigation drawer whose entries depend on the member's
 * role and on per-module flags from a server response, and whose taps open fragments, other
 * activities or another app. onCreate fetches the flags through postRequest when a connection is
 * reported, or builds the drawer straight from the copy cached in SharedPref when it is not.
 * Module_Array always reads the flags back from SharedPref, fills the parallel nav_item and
 * nav_icon lists, binds the adapter and shows IndexFragment. The adapter treats the first entry as
 * Home and the last as Log Out, and sends every other label to Call_Fragment. Call_Fragment uses
 * Totalchild and project_type, which are set earlier, to pick a target; with two or more children
 * most modules open ParentChildFragment instead of the module's own screen.
 */
package com.elnenex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.DbHelper.News_Database;
import com.elnenex.Fragments.AcademicProgressReportFragment;
import com.elnenex.Fragments.AlertFragment;
import com.elnenex.Fragments.AllrouteDetails;
import com.elnenex.Fragments.Applyleave_Fragment;
import com.elnenex.Fragments.AssigmentFragment;
import com.elnenex.Fragments.Assigment_adminFragment;
import com.elnenex.Fragments.AssignmentMarkFragment;
import com.elnenex.Fragments.AttendanceFragment;
import com.elnenex.Fragments.AttendancenotMarkFragment;
import com.elnenex.Fragments.Calendar_Fragment;
import com.elnenex.Fragments.ChangerequestFragment;
import com.elnenex.Fragments.Communication_inboxFragment;
import com.elnenex.Fragments.ContactUsFragment;
import com.elnenex.Fragments.ExamscheduleFragment;
import com.elnenex.Fragments.ExamsyllabusFragment;
import com.elnenex.Fragments.HomeWorkFragment;
import com.elnenex.Fragments.IndexFragment;
import com.elnenex.Fragments.LessonplanFragment;
import com.elnenex.Fragments.LibrarysearchFragment;
import com.elnenex.Fragments.LocationMapFragment;
import com.elnenex.Fragments.MarksEnteryFragment;
import com.elnenex.Fragments.MyProfileFragment;
import com.elnenex.Fragments.NewadmissionFragment;
import com.elnenex.Fragments.NewsFragment;
import com.elnenex.Fragments.NoticeFragment;
import com.elnenex.Fragments.ObjectivepaperFragment;
import com.elnenex.Fragments.OpinionPollFragment;
import com.elnenex.Fragments.ParentChildFragment;
import com.elnenex.Fragments.PastquestionpaperFragment;
import com.elnenex.Fragments.PayslipFragment;
import com.elnenex.Fragments.PhotoGalleryYearFragment;
import com.elnenex.Fragments.ProfileFragment;
import com.elnenex.Fragments.SmsFragment;
import com.elnenex.Fragments.StudentstrengthFragment;
import com.elnenex.Fragments.SyllabusFragment;
import com.elnenex.Fragments.Syllabus_aspFragment;
import com.elnenex.Fragments.TcissuedFragment;
import com.elnenex.Fragments.TimeTableFragment;
import com.elnenex.Fragments.TodaybirthdayFragment;
import com.elnenex.Fragments.TransportDetails;
import com.elnenex.Fragments.UrgentInfoFragment;
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.SharedPref;
import com.elnenex.Responce.FeeUrlResp;
import com.elnenex.Responce.IndexResp;
import com.elnenex.entities.FeeUrlResponse;
import com.elnenex.entities.IndexResponce;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Drawer list; its adapter is attached only after Module_Array has built the entries.
     */
    private RecyclerView list;
    /**
     * Labels shown in the drawer, in display order; the adapter shares this list as its data.
     */
    ArrayList<String> nav_item;
    /**
     * Icon resources kept index-for-index with nav_item; an item at position p uses
     * nav_icon.get(p), so both lists must always grow together.
     */
    ArrayList<Integer> nav_icon;
    private adapter recyclerAdapter;
    /**
     * Holds the dialog from the most recent showprogressbar(true) call so the next false call can
     * dismiss it.
     */
    private ProgressDialog progress;
    ProgressBar pd,pd1;
    TextView text_date,text_name;
    String SchId,project_type;
    /**
     * Child count from SharedPref, parsed once in onCreate; Call_Fragment compares it with 2 to
     * choose between a module's own fragment and ParentChildFragment.
     */
    int Totalchild;
    /**
     * Parsed cached server response; res is its inner object and supplies every per-module flag
     * read by Module_Array.
     */
    IndexResp resp;
    IndexResponce res;
    String[] parentcategory,parentcategory_sub;
    /**
     * Set to true by clearStack when the last back-stack entry triggers finish().
     */
    Boolean data=false;

    /**
     * Set on each back press and cleared by a Handler five seconds later.
     */
    Boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });


        // The toolbar spinner stays visible until Module_Array either builds the drawer or finds
        // no usable cached data.
        pd = findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.VISIBLE);

        text_date = (TextView)findViewById(R.id.text_date);
        text_name = (TextView)findViewById(R.id.text_name);

        TextView proname = (TextView)findViewById(R.id.text_username);
        // The display name is read from two SharedPref getters and joined with a space.
        proname.setText(new SharedPref(getApplicationContext()).getMemFirstName()+" "+new SharedPref(getApplicationContext()).getMemLastName());

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView nav = (NavigationView) findViewById(R.id.nav_view);

        SchId = new SharedPref(MainActivity.this).getClientId();

        list = findViewById(R.id.list);
        nav_item = new ArrayList<>();
        nav_icon = new ArrayList<>();

        // The stored child count must be a numeric string, since Integer.parseInt throws on
        // anything else, including an empty value.
        Totalchild = Integer.parseInt(new SharedPref(getApplicationContext()).getTotalChild());

        // Either branch ends with Module_Array running: directly here when offline, or from the
        // network callbacks of postRequest when online.
        if(new ConnectionDetector(getApplicationContext()).ISCONNECTED){
            try {
                postRequest();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {
            Module_Array();
            Toast.makeText(MainActivity.this,"Please make sure that you are connected to internet.",Toast.LENGTH_LONG).show();
        }
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.app_name, R.string.app_name);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Marks the login state in a shared static once the main screen is created.
        AppConstant.loginStatus = true;

    }
    /**
     * Builds the drawer from three parallel 42-entry arrays: labels, icons and one flag string per
     * label for the current role. Entry i is shown only when its flag is "1" or "2" (compared
     * ignoring case), so for example a role whose SMS flag is "1" and News flag is "0" gets Home,
     * SMS and then whatever follows, with no Latest News. Role is chosen in this order: admin flag
     * "1", then member type Parent, Student, Faculty, and everything else. Each role fills the
     * flags from different getters and hardcodes "0" for modules it never gets.
     */
    private void Module_Array() {
        // Labels are indexed by position and every linksArray below is aligned with them;
        // inserting or removing a label means editing all five linksArray literals and
        // navigationicon at the same index. "My Profile" appears at both index 10 and index 30.
        String[] strArray = {"Home", "SMS", "Latest News", "Time Table", "Notice/Circular", "Syllabus", "Notes/Assignment", "Photo Gallery", "Communication", "Opinion Poll",
                "My Profile", "Daily Attendance", "Homework", "Calendar", "Apply Leave", "Alert", "Contact Us", "Transport Details", "MIS", "Today's Birthday", "Past Question Paper",
                "Student Strength", "Objective Paper", "Lesson Plan", "Exam Syllabus", "Exam Schedule", "Library Search", "New Admission","TC Issued","Change Requests","My Profile", "Urgent Info",
                "Location Map","Attendance Not Mark","Assignment Mark","Marks Entry","Online Fee Payment","Online Activity Fee","Online Book Sales","Debit Card PG","Academic Progress Report","Log Out"};
        // Icons sit at the same indices as strArray, so icon i is drawn beside label i.
        Integer[] navigationicon = {R.drawable.ic_home, R.drawable.ic_sms, R.drawable.ic_news, R.drawable.ic_timetable, R.drawable.ic_noticecircular, R.drawable.ic_syllabus,
                R.drawable.ic_assignment, R.drawable.ic_gallery, R.drawable.ic_communication, R.drawable.ic_opinionpoll,R.drawable.ic_profile,R.drawable.ic_attendance,R.drawable.ic_homework,
                R.drawable.ic_calendar, R.drawable.ic_applyleave,R.drawable.ic_alert, R.drawable.ic_contact_us, R.drawable.ic_trnsportdetails,R.drawable.ic_mis_iyc, R.drawable.ic_birthday,R.drawable.ic_pastques,
                R.drawable.ic_stu_strength, R.drawable.ic_objectivepaper, R.drawable.ic_lessonplan, R.drawable.ic_examsyllabus, R.drawable.ic_examschedule,R.drawable.ic_library,
                R.drawable.ic_new_admission,R.drawable.ic_tcissued,R.drawable.ic_changerequest,R.drawable.ic_profile,
                R.drawable.ic_urgent_info,R.drawable.ic_location_map,R.drawable.ic_attendance_not_mark,R.drawable.ic_assigment_mark,R.drawable.ic_core_mark_entry,R.drawable.ic_online_fee_payment,R.drawable.ic_online_ctivity_fee,R.drawable.ic_online_book_sale,R.drawable.ic_debit_card_pg,R.drawable.ic_progress_report,R.drawable.ic_logout};

        // If the cached value is not valid JSON, the exception is ignored and resp and res keep
        // whatever they held before; with none held, the drawer is left empty.
        try {
            Gson gson = new Gson();
            // The stored text is round-tripped through JSONObject before Gson parses it into
            // IndexResp.
            resp = gson.fromJson(new JSONObject(new SharedPref(getApplicationContext()).getValueToApps()).toString(), IndexResp.class);
            res = resp.getIndexresp();
        }catch (Exception e){

        }
        // With no parsed data the drawer stays empty and IndexFragment is not shown; only the
        // spinner is hidden.
        if (res == null) {
            pd.setVisibility(View.GONE);
            return;
        }

        // Project type is stored for later reads and also kept in the field that Call_Fragment
        // uses to choose the syllabus screen.
        project_type = res.getPType();
        new SharedPref(getApplicationContext()).setProjectType(project_type);
        // Session, gallery compression status and its URL are published through AppConstant
        // statics for other screens to read.
        AppConstant.session = res.getSession();
        AppConstant.CompressGalleryStatus = res.getCompressImageGallery();
        AppConstant.CompressGalleryurl = res.getUrl();

        /****************** Set Admin View **************************/
        if (new SharedPref(getApplicationContext()).getAdmin().equalsIgnoreCase("1")) {
            String[] linksArray;
            // Admin flags: index 0 is "2" so Home is always the first entry, and index 41 is "2"
            // so Log Out is always the last; the adapter relies on both positions.
            linksArray = new String[]{"2",res.getSms(),res.getNews(),"0",res.getNoticeCircular(),"0",res.getAdminAssignment(),res.getPhotoGallery(),res.getSMSCommunication(),
                    res.getOpinionPoll(),res.getTeacherProfileDigital(),res.getAttendence(),res.getHomeWorkUpload(),
                    res.getCalendar(),"0",res.getAlert(),res.getContactUs(),res.getBusDetail(),res.getProjectMIS(),res.getBirthday(),"0",
                    res.getStudentstrength(),"0","0","0","0",res.getLibrarySearch(),res.getNewadmission(),res.getTransferCertificate(),res.getChangeRequest(),"0",
                    res.getUrgentInfo(),res.getLocationMap(),res.getAttendanceNotMark(),res.getAssignmentMark(),res.getMarksEntry(),"0","0","0","0","0","2"};
            // A compress-gallery value of "2" forces Photo Gallery (index 7) on, whatever its own
            // flag says.
            if (res.getCompressImageGallery().equalsIgnoreCase("2")){
                linksArray[7] = "2";
            }
            // The loop bound comes from strArray, so linksArray must have exactly as many entries
            // as strArray or indexing fails.
            for (int i = 0; i <=strArray.length-1; i++) {
                if(linksArray[i].equalsIgnoreCase("1") || linksArray[i].equalsIgnoreCase("2")) {
                    nav_item.add(strArray[i]);
                    nav_icon.add(navigationicon[i]);
                }
            }
        }


        else if (new SharedPref(getApplicationContext()).getMemberType().equalsIgnoreCase("Parent")) {
            String[] linksArray;
            // Parent flags: index 10 uses the student profile flag and index 30 uses the parent
            // profile flag, so a parent can see both a ward profile and their own profile, and
            // index 41 is "2" for Log Out.
            linksArray = new String[]{"2",res.getSms(),res.getNews(),res.getTimeTable(),res.getNoticeCircular(),res.getSyllabus(),res.getAssignment(),res.getPhotoGallery(),res.getSMSCommunication(),
                    res.getOpinionPoll(),res.getStudentProfileDigital(),"0",res.getHomeWorkUpload(),res.getCalendar(),
                    res.getApplyForLeave(),res.getAlert(),res.getContactUs(),res.getBusDetail(),"0","0",res.getPastQuestionPaper(),"0","0","0",res.getExamSyallbus(),res.getExamSchedule(),res.getLibrarySearch(),
                    "0","0","0",res.getParentProfile(),res.getUrgentInfo(),res.getLocationMap(),"0","0","0",res.getOnlineFeePayment(),res.getActivitiesFees(),res.getOnlineBookFeePayment(),res.getDebitCardPG(),res.getProgressReport(),"2"};
            /*
                1. Home
                2. SMS
                3. Latest News
                4. Time Table
                5. Notice/Circular
                6. Syllabus
                7. Notes/Assignment
                8. Photo Gallery
                9. Communication
                10. Opinion Poll
                11. My Profile
                12. Daily Attendance
                13. Homework
                14. Calendar
                15. Apply Leave
                16. Alert
                17. Contact Us
                18. Transport Details
                19. MIS
                20. Today's Birthday
                21. Past Question Paper
                22. Student Strength
                23. Objective Paper
                24. Lesson Plan
                25. Exam Syllabus
                26. Exam Schedule
                27. Library Search
                28. New Admission
                29. TC Issued
                30. Change Requests
                31. My Profile
                32. Urgent Info
                33. Location Map
                34. Attendance Not Mark
                35. Assignment Mark
                36. Marks Entry
                37. Online Fee Payment
                38. Online Activity Fee
                39. Online Book Sales
                40. Debit Card PG
                41. Academic Progress Report
                42. LogOut
                */
            if (res.getCompressImageGallery().equalsIgnoreCase("2")){
                linksArray[7] = "2";
            }
            // For parents, entry 10 is relabelled and given another icon before the loop, so the
            // drawer shows "Ward's Profile", which Call_Fragment routes separately from "My
            // Profile".
            strArray[10] = "Ward's Profile";
            navigationicon[10] = R.drawable.ic_wardsprofile;

            for (int i = 0; i <=strArray.length-1; i++) {
                if(linksArray[i].equalsIgnoreCase("1") || linksArray[i].equalsIgnoreCase("2")) {
                    nav_item.add(strArray[i]);
                    nav_icon.add(navigationicon[i]);
                }
            }
        }


        else if (new SharedPref(getApplicationContext()).getMemberType().equalsIgnoreCase("Student")) {
            String[] linksArray;
            // Student flags end in "0" at index 41, so Log Out is appended after the loop to keep
            // it in the last position the adapter checks.
            linksArray = new String[]{"2",res.getSms(),res.getNews(),res.getTimeTable(),res.getNoticeCircular(),res.getSyllabus(),res.getAssignment(),res.getPhotoGallery(),res.getSMSCommunication(),
                    res.getOpinionPoll(),res.getStudentProfileDigital(),"0",res.getHomeWorkUpload(),res.getCalendar(),"0",res.getAlert(),res.getContactUs(),res.getBusDetail(),"0","0",res.getPastQuestionPaper(),"0",
                    res.getMcq(),"0",res.getExamSyallbus(),res.getExamSchedule(),res.getLibrarySearch(),"0","0","0","0",res.getUrgentInfo(),res.getLocationMap(),"0","0","0","0","0","0","0",res.getProgressReport(),"0"};

            if (res.getCompressImageGallery().equalsIgnoreCase("2")){
                linksArray[7] = "2";
            }
            for (int i = 0; i <=strArray.length-1; i++) {
                if(linksArray[i].equalsIgnoreCase("1") || linksArray[i].equalsIgnoreCase("2")) {
                    nav_item.add(strArray[i]);
                    nav_icon.add(navigationicon[i]);
                }
            }
            // Appended after the loop so it stays last even though its flag above is "0".
            nav_item.add(strArray[41]);//Logout
            nav_icon.add(navigationicon[41]);
        }
        else if (new SharedPref(getApplicationContext()).getMemberType().equalsIgnoreCase("Faculty")) {
            String[] linksArray;
            // Faculty flags keep Daily Attendance (11) and Homework (12) at "0"; both are added
            // after the loop on extra conditions, so when present they come after all flag-driven
            // entries rather than at their usual place.
            linksArray = new String[]{"2",res.getSms(),res.getNews(),res.getTimeTable(),res.getNoticeCircular(),res.getSyllabus(),res.getAssignment(),res.getPhotoGallery(),res.getSMSCommunication(),
                    res.getOpinionPoll(),res.getTeacherProfileDigital(),"0","0",res.getCalendar(),"0",res.getAlert(),res.getContactUs(),res.getBusDetail(),"0",res.getBirthday(),
                    "0","0","0",res.getLessonPlan(),res.getExamSyallbus(),res.getExamSchedule(),res.getLibrarySearch(),"0","0","0","0",res.getUrgentInfo(),res.getLocationMap(),"0",
                    "0",res.getMarksEntry(),"0","0","0","0","0","0"};
            if (res.getCompressImageGallery().equalsIgnoreCase("2")){
                linksArray[7] = "2";
            }

            for (int i = 0; i <=strArray.length-1; i++) {
                if(linksArray[i].equalsIgnoreCase("1") || linksArray[i].equalsIgnoreCase("2")) {
                    nav_item.add(strArray[i]);
                    nav_icon.add(navigationicon[i]);
                }
            }
            // Since && binds tighter than ||, this reads as: class teacher is "1" and the
            // class-attendance flag is "1", "2" or "3". For example, flag "3" with class teacher
            // "1" adds Daily Attendance; flag "3" with class teacher "0" does not.
            if (res.getClassAttandance().equals("1") && (new SharedPref(getApplicationContext()).getClassTeacher().equals("1")) || res.getClassAttandance().equals("2")&& (new SharedPref(getApplicationContext()).getClassTeacher().equals("1"))
                    || res.getClassAttandance().equals("3")&& (new SharedPref(getApplicationContext()).getClassTeacher().equals("1"))){


                nav_item.add(strArray[11]);//Daily Attendance
                nav_icon.add(navigationicon[11]);

            }

            // Homework is added for class teachers only, and only when its flag is "1" or "2".
            if (res.getHomeWorkUpload().equals("1")&& (new SharedPref(getApplicationContext()).getClassTeacher().equals("1"))|| res.getHomeWorkUpload().equals("2")&& (new SharedPref(getApplicationContext()).getClassTeacher().equals("1"))){

                nav_item.add(strArray[12]);//HomeWork
                nav_icon.add(navigationicon[12]);
            }
            // Log Out goes last, after any attendance or homework entries.
            nav_item.add(strArray[41]);//Logout
            nav_icon.add(navigationicon[41]);
        }
        else {
            String[] linksArray;
            // Fallback for members who are not admin and whose type matches none of the named
            // roles; index 41 is "2" so Log Out is included by the loop.
            linksArray = new String[]{"2",res.getSms(),res.getNews(),"0",res.getNoticeCircular(),"0",res.getAdminAssignment(),res.getPhotoGallery(),res.getSMSCommunication(),
                    res.getOpinionPoll(),res.getTeacherProfileDigital(),"0","0",res.getCalendar(),"0",res.getAlert(),res.getContactUs(),"0","0",res.getBirthday(),"0",
                    res.getStudentstrength(),"0","0","0","0",res.getLibrarySearch(),res.getNewadmission(),res.getTransferCertificate(),res.getChangeRequest(),"0",
                    res.getUrgentInfo(),res.getLocationMap(),res.getAttendanceNotMark(),res.getAssignmentMark(),"0","0","0","0","0","0","2"};

            if (res.getCompressImageGallery().equalsIgnoreCase("2")){
                linksArray[7] = "2";
            }

            for (int i = 0; i <=strArray.length-1; i++) {
                if(linksArray[i].equalsIgnoreCase("1") || linksArray[i].equalsIgnoreCase("2")) {
                    nav_item.add(strArray[i]);
                    nav_icon.add(navigationicon[i]);
                }
            }
        }
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager1);
        // The adapter gets nav_item itself, not a copy, and reads nav_icon from the activity, so
        // both lists must be complete before binding.
        recyclerAdapter = new adapter(this,nav_item);
        list.setAdapter(recyclerAdapter);

        pd.setVisibility(View.GONE);
        // The home fragment is added to the back stack, giving it a count of at least one;
        // clearStack and the drawer click handler both depend on that base entry.
        IndexFragment fragment = new IndexFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
    /**
     * Posts client id, member type and member id as multipart form data, showing a blocking dialog
     * until a reply arrives. Callbacks run off the main thread, so drawer building is posted back
     * with runOnUiThread. A reply with a non-success status is not stored, and the drawer is then
     * built from whatever was cached earlier.
     */
    public void postRequest() throws IOException {
        showprogressbar(true);
        String postUrl = AppConstant.BaseUrl+"ValueToAppsNew";

        OkHttpClient client = new OkHttpClient();

        RequestBody postBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getApplicationContext()).getClientId())
                .addFormDataPart("Category", new SharedPref(getApplicationContext()).getMemberType())
                .addFormDataPart("Commmem_Id", new SharedPref(getApplicationContext()).getComemberid())
                .build();
        System.out.println("data--" + new SharedPref(getApplicationContext()).getClientId());


        Request request = new Request.Builder()
                .url(postUrl)
                .post(postBody)
                .build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                // On failure the menu is built from the cached response, as when offline.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showprogressbar(false);
                        Module_Array();
                        Toast.makeText(MainActivity.this,"Please make sure that you are connected to internet.",Toast.LENGTH_LONG).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                showprogressbar(false);

                // The body can be read only once, so it is kept in a string for both logging and
                // storage.
                final String myResponse = response.body().string();

                System.out.println("data---5588-" + myResponse);
                try {
                    // A successful response is stored before Module_Array runs, because
                    // Module_Array reads it back from SharedPref rather than from this string.
                    if (response.isSuccessful()) {
                        new SharedPref(getApplicationContext()).setValueToApps(myResponse);
                    }
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Module_Array();
                            // The parent-child details are fetched only when more than one child
                            // is stored, and only after the drawer has been built.
                            if(Integer.parseInt(new SharedPref(getApplicationContext()).getTotalChild())>1){
                                postRequest_parentDetails();
                            }
                        }
                    });
                }catch(Exception e){
                    System.out.println("data--33-"+e);
                }

            }
        });
    }

    /**
     * Maps a drawer label to a destination, comparing ignoring case in a fixed order where the
     * first match wins. Most branches set a fragment that is placed in the frame and added to the
     * back stack at the end; branches that start an activity or another app leave it null so no
     * transaction happens. The label is also recorded in AppConstant.OnclickModule before any
     * fragment is created.
     */
    public void Call_Fragment(String module){
        // The date and name lines are hidden whenever a module is opened.
        text_date.setVisibility(View.GONE);
        text_name.setVisibility(View.GONE);

        FragmentTransaction transaction = null;
        Fragment fragment = null;
        AppConstant.OnclickModule = module;
        if (module.equalsIgnoreCase("SMS")) {
            // The same rule recurs below: with fewer than two children the module's own fragment
            // opens; with two or more, ParentChildFragment opens, for example Totalchild 3 gives
            // the child chooser.
            if(Totalchild<2){
                fragment = new SmsFragment();}else{
                fragment = new ParentChildFragment();
            }

        }else if (module.equalsIgnoreCase("Latest News")) {

            fragment = new  NewsFragment();
        }else if (module.equalsIgnoreCase("Urgent Info")) {
            fragment = new  UrgentInfoFragment();
        }
        else if (module.equalsIgnoreCase("Time Table")) {
            if(Totalchild<2){
            fragment = new  TimeTableFragment();}else{
                fragment = new ParentChildFragment();
            }

        }else if (module.equalsIgnoreCase("Syllabus") && project_type.equalsIgnoreCase("asp")) {
            if(Totalchild<2){
                fragment = new Syllabus_aspFragment();
            }else{
                fragment = new ParentChildFragment();
            }

        }
        else if (module.equalsIgnoreCase("Syllabus")) {

            if(Totalchild<2){
            fragment = new  SyllabusFragment();
            }else{
                fragment = new ParentChildFragment();
            }}
        else if (module.equalsIgnoreCase("Notes/Assignment")) {
            // Parents, students and faculty get the member assignment view (or the child chooser);
            // every other member type gets the admin assignment view.
            String s = new SharedPref(getApplicationContext()).getMemberType();
            if(s.equalsIgnoreCase("Parent") || s.equalsIgnoreCase("Student") || s.equalsIgnoreCase("Faculty")){
                if(Totalchild<2) {
                    fragment = new AssigmentFragment();
                }else{
                    fragment = new ParentChildFragment();
                }
            }else{
                fragment = new Assigment_adminFragment();
            }
        }
        else if (module.equalsIgnoreCase("Notice/Circular")) {
            if(Totalchild<2){
            fragment = new  NoticeFragment();
            }else{
                fragment = new ParentChildFragment();
            }
        }else if (module.equalsIgnoreCase("Communication")) {
            if(Totalchild<2){
            fragment = new  Communication_inboxFragment();
            }else{
                fragment = new ParentChildFragment();
            }
        }
        else if (module.equalsIgnoreCase("Opinion Poll")) {
            fragment = new  OpinionPollFragment();
        }
        else if (module.equalsIgnoreCase("Ward's Profile")) {
            if(Totalchild<2){
                fragment = new ProfileFragment();
            }else{
                fragment = new ParentChildFragment();
            }
        }
        else if (module.equalsIgnoreCase("Daily Attendance")) {
            fragment = new AttendanceFragment();
        }
        else if (module.equalsIgnoreCase("Photo Gallery")) {
            fragment = new PhotoGalleryYearFragment();
        }
        else if (module.equalsIgnoreCase("Calendar")) {
            fragment = new Calendar_Fragment();
        }
        else if (module.equalsIgnoreCase("Apply Leave")) {
            fragment = new Applyleave_Fragment();
        }
        else if (module.equalsIgnoreCase("Alert")) {
            fragment = new AlertFragment();
        }
        else if (module.equalsIgnoreCase("Homework")) {
            fragment = new HomeWorkFragment();
        }
        else if (module.equalsIgnoreCase("Contact Us")) {
            fragment = new ContactUsFragment();
        }
        else if (module.equalsIgnoreCase("Transport Details")) {
            // Admins see all routes; parents with two or more children pick a child first; anyone
            // else sees a single transport view.
            if (new SharedPref(getApplicationContext()).getAdmin().equalsIgnoreCase("1")) {
                fragment = new AllrouteDetails();
            }else if (new SharedPref(getApplicationContext()).getMemberType().equalsIgnoreCase("Parent")) {
                if(Totalchild<2) {
                    fragment = new TransportDetails();
                }else{
                    fragment = new ParentChildFragment();
                }
            }

            else {
                fragment = new TransportDetails();
            }
        }
        else if (module.equalsIgnoreCase("Fee Bill")) {
            // Opens a fee bill page in an external viewer with the roll number URI-encoded into
            // the query string; no fragment is set.
            String rollNo = new SharedPref(getApplicationContext()).getStudentRollNo();
            String url = "https://www.school-portal.example/ProgramFiles/MemberMaster/FeeBill/FeeBillNewOnlineFrame.asp?RollNo="+Uri.encode(rollNo)+"&Ses=2019-2020&Type=";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }
        else if (module.equalsIgnoreCase("Online Fee Payment")) {
            // With one child, the fee page opens in Lmsfileopen_Activity with the student code
            // appended to the base URL and the module label passed along.
            if(Totalchild<2) {
                String url = "https://fee-portal.example/Fee/FeeBillframe.asp?F=A&sampid=";
                Intent in = new Intent(MainActivity.this,Lmsfileopen_Activity.class);
                in.putExtra("url",url+new SharedPref(getApplicationContext()).getStudentCode());
                in.putExtra("module",module);
                startActivity(in);
            }else{
                fragment = new ParentChildFragment();
            }
        }
        else if (module.equalsIgnoreCase("MIS")) {
            // Launches another app by package name or sends the user to its store listing.
            app_package("com.projectmis");
        }
        else if (module.equalsIgnoreCase("Today's Birthday")) {
            fragment = new TodaybirthdayFragment();
        }
        else if (module.equalsIgnoreCase("Past Question Paper")) {
            if(Totalchild<2) {
                fragment = new PastquestionpaperFragment();
            }else{
                fragment = new ParentChildFragment();
            }
        }
        else if (module.equalsIgnoreCase("Student Strength")) {
            fragment = new StudentstrengthFragment();
        }
        else if (module.equalsIgnoreCase("PaySlip")) {
            fragment = new PayslipFragment();
        }
        else if (module.equalsIgnoreCase("Objective Paper")) {
            if(Totalchild<2) {
                fragment = new ObjectivepaperFragment();
            }else{fragment = new ParentChildFragment();}
        }
        else if (module.equalsIgnoreCase("Lesson Plan")) {
            fragment = new LessonplanFragment();
        }
        else if (module.equalsIgnoreCase("Exam Syllabus")) {
            if(Totalchild<2) {
                fragment = new ExamsyllabusFragment();
            }
        else {fragment = new ParentChildFragment();}
        }
        else if (module.equalsIgnoreCase("Exam Schedule")) {
            if(Totalchild<2) {
                fragment = new ExamscheduleFragment();
            }
            else {fragment = new ParentChildFragment();}
        }
        else if (module.equalsIgnoreCase("Library Search")) {
            fragment = new LibrarysearchFragment();
        }
        else if (module.equalsIgnoreCase("New Admission")) {
            fragment = new NewadmissionFragment();
        }
        else if (module.equalsIgnoreCase("TC Issued")) {
            fragment = new TcissuedFragment();
        }
        else if (module.equalsIgnoreCase("Change Requests")) {
            fragment = new ChangerequestFragment();
        }
        else if (module.equalsIgnoreCase("My Profile")) {
            // Parents get MyProfileFragment; every other member type gets ProfileFragment.
            String s = new SharedPref(getApplicationContext()).getMemberType();
            if(s.equalsIgnoreCase("Parent")){
                fragment = new MyProfileFragment();
            }else  fragment = new ProfileFragment();
        }
        else if (module.equalsIgnoreCase("Location Map")) {
            fragment = new LocationMapFragment();
        }else if (module.equalsIgnoreCase("Attendance Not Mark")) {
            fragment = new AttendancenotMarkFragment();
        }else if (module.equalsIgnoreCase("Assignment Mark")) {
            fragment = new AssignmentMarkFragment();
        }
        else if (module.equalsIgnoreCase("Marks Entry")) {
            fragment = new MarksEnteryFragment();
        }
        else if (module.equalsIgnoreCase("Online Fee Payment")) {
            if(Totalchild<2) {
                 // Each fee module passes its own fee-type code to GetFeebillUrl, which opens the
                 // page asynchronously, so no fragment is set here.
                 GetFeebillUrl("OF",module);
            }
            else{fragment = new ParentChildFragment();}
        }
        else if (module.equalsIgnoreCase("Online Activity Fee")) {
            if(Totalchild<2) {
                GetFeebillUrl("AF",module);
            }
            else{fragment = new ParentChildFragment();}
        }
        else if (module.equalsIgnoreCase("Online Book Sales")) {
            if(Totalchild<2) {
                GetFeebillUrl("BS",module);
            }
            else{fragment = new ParentChildFragment();}
        }
        else if (module.equalsIgnoreCase("Debit Card PG")) {
            if(Totalchild<2) {
                GetFeebillUrl("DC",module);
            }
            else{fragment = new ParentChildFragment();}
        }
        else if (module.equalsIgnoreCase("Academic Progress Report")) {
            if(Totalchild<2) {
                fragment = new AcademicProgressReportFragment();
            }
            else{fragment = new ParentChildFragment();}
        }

        // Only a chosen fragment is committed; external launches and unmatched labels change
        // nothing in the frame.
        if(fragment != null){
            transaction =  getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    public void app_package(String packageName){
        if (isPackageInstalled(packageName, getPackageManager())) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
            startActivity(intent);
        }else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            startActivity(intent);
        }
    }
    /**
     * PackageManager throws NameNotFoundException for a package that is not installed, so the
     * exception itself is the "no" answer.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Binds drawer labels from mData and icons from the activity's nav_icon at the same position;
     * the click behaviour depends on the position, not only on the label.
     */
    private class adapter extends RecyclerView.Adapter<adapter.myViewHolder>{
        Context context;
        List<String> mData;
        public adapter(Context context, List<String> data){
            this.context = context;
            this.mData = data;
        }

        @Override
        public myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.navigationrecyclerview_adapter,parent,false);
            return new myViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final myViewHolder holder, final int position) {
            // Icons are set as the view background, not as the image source.
            holder.nav.setText(mData.get(position));
            holder.img_icon.setBackgroundResource(nav_icon.get(position));
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pops until one entry is left, the home fragment from Module_Array. For
                    // example, a count of 3 runs the loop for i = 1 and 2, popping twice and
                    // leaving one entry.
                    int stackCount = getSupportFragmentManager().getBackStackEntryCount();
                    for (int i = 1; i < stackCount; i++) {
                        getSupportFragmentManager().popBackStackImmediate();
                    }
                    System.out.println("data--nav--" + mData.get(position));
                    // Position 0 is always Home because every role's flag at index 0 is "2"; the
                    // home fragment replaces the frame without adding a new back-stack entry.
                    if (position == 0) {
                        IndexFragment fragment = new IndexFragment();
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.frame, fragment);
                        transaction.commit();
                    } else if (position == (mData.size() - 1)) {
                        LogOut_AlertDialog();
                    } else  Call_Fragment(mData.get(position));
                    // The drawer is closed after every tap, including Home and Log Out.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(Gravity.START);

                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
        public class myViewHolder extends RecyclerView.ViewHolder{
            TextView nav;
            CardView card;
            ImageView img_icon;
            public myViewHolder(View itemView) {
                super(itemView);
                nav = (TextView) itemView.findViewById(R.id.nav);
                card = (CardView)itemView.findViewById(R.id.cardd);
                img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
            }
        }
    }
    /**
     * Back handling: with no entries, or with only the base home entry, the activity finishes;
     * with more entries, only the top fragment is popped. For example, a count of 2 returns to
     * home and a count of 1 closes the screen.
     */
    public void clearStack() {
        int stackCount = getSupportFragmentManager().getBackStackEntryCount();
        System.out.println("data--11-" + stackCount);
        if (stackCount == 0) {
            finish();
        } else {
            if (stackCount == 1) {
                data = true;
                finish();

            }
            if (stackCount > 1) {
                getSupportFragmentManager().popBackStackImmediate();
            }

        }
    }
    @Override
    public void onBackPressed() {
        // The flag is reset by a Handler five seconds after each press.
        this.doubleBackToExitPressedOnce = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 5000);
        clearStack();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated; returning true still lets the options menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Passing false dismisses the dialog stored by the last true call, so each false call must
     * follow a true call on the same instance.
     */
    private void showprogressbar(Boolean show) {
        if (show) {
            // The indeterminate dialog shows the wait message with an empty title.
            progress = ProgressDialog.show(this, "", "PLEASE WAIT...", true);
        } else {
            progress.dismiss();
        }
    }
    /**
     * Asks for confirmation in a dialog that cannot be dismissed by back or outside touch. On Yes,
     * the server is notified, local tables and stored preferences are wiped, and the login screen
     * replaces this one.
     */
    public void LogOut_AlertDialog(){
        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(this);

        materialAlertDialogBuilder.setTitle("Log Out.")
                .setCancelable(false)
                .setMessage("Do you want to log out or not?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        materialAlertDialogBuilder.setCancelable(true);
                        try {
                            // The literal "Logout" is sent in place of a device token; any
                            // exception from building or sending the request is ignored so logout
                            // always goes on.
                            FCMRequest("Logout");
                        }catch (Exception e){

                        }
                        // FCMRequest reads the user id, mobile number and member id from
                        // SharedPref while it builds the request body, so it must run before
                        // clear_Data empties them.
                        new News_Database(getApplicationContext()).DeleteAllTable();
                        new SharedPref(getApplicationContext()).clear_Data();
                        Intent mIntent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(mIntent);
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        materialAlertDialogBuilder.setCancelable(true);
                    }
                })
                .show();
    }
    /**
     * Registers the given token string for the current user, sending user id, mobile number,
     * member id and a fixed app type. The call is asynchronous; failures and replies are only
     * printed.
     */
    public void FCMRequest(String refreshedToken) throws IOException {
        String postUrl = AppConstant.BaseUrl+"AndroidUserdetails_FCM";

        OkHttpClient client = new OkHttpClient();

        RequestBody postBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("UserId", new SharedPref(getApplicationContext()).getUserid())
                .addFormDataPart("MobileNo", new SharedPref(getApplicationContext()).getMobileNo())
                .addFormDataPart("DeviceToken",refreshedToken)
                .addFormDataPart("Commmem_id", new SharedPref(getApplicationContext()).getComemberid())
                .addFormDataPart("AppType", "dpsdoh")
                .build();

        Request request = new Request.Builder()
                .url(postUrl)
                .post(postBody)
                .build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                System.out.println("data--ff--" + e);


            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                final String myResponse = response.body().string();

                System.out.println("data---5588-" + myResponse);

            }
        });
    }
    /**
     * Fetches the list of children for the current user and stores the raw reply in SharedPref for
     * later reads. It shows the wait dialog while the request runs, and any reply, successful or
     * not, is stored as text.
     */
    public void  postRequest_parentDetails() {

        showprogressbar(true);

        String postUrl = AppConstant.BaseUrl+"ParentChildDetails";

        OkHttpClient client = new OkHttpClient();

        RequestBody postBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("UserId", new SharedPref(this).getUserid())
                .build();

        Request request = new Request.Builder()
                .url(postUrl)
                .post(postBody)
                .build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showprogressbar(false);
                        Toast.makeText(MainActivity.this,"Please make sure that you are connected to internet.",Toast.LENGTH_LONG).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                showprogressbar(false);
                final String myResponse = response.body().string();

                System.out.println("data---5599-" + myResponse);
                try {
                    // Stored without checking the HTTP status or parsing, so an error body is
                    // saved as well.
                    new SharedPref(getApplicationContext()).setParentDetails(myResponse);
                }catch (Exception e){

                    System.out.println("data--88-"+e);
                }



            }
        });
    }
    /**
     * Asks the server for the fee page URL of one fee type for this client, then opens it in
     * Lmsfileopen_Activity with the student code appended and the module label passed on.
     */
    public void GetFeebillUrl(String Feetype,String module) {

        String postUrl = AppConstant.BaseUrl+"GetDohaFeeUrl";

        OkHttpClient client = new OkHttpClient();

        RequestBody postBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId",new SharedPref(getApplicationContext()).getClientId())
                .addFormDataPart("FeeType",Feetype)
                .build();


        Request request = new Request.Builder()
                .url(postUrl)
                .post(postBody)
                .build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this,"Please make sure that you are connected to internet.",Toast.LENGTH_LONG).show();
                    }
                });


            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {


                final String myResponse = response.body().string();

                System.out.println("data---5588-" + myResponse);
                try{
                    Gson gson = new Gson();
                    // Only the first entry of the response list is used; an empty list, a missing
                    // field or a reply that is not JSON throws and falls through to the toast
                    // below.
                    FeeUrlResp resp = gson.fromJson(new JSONObject(myResponse).toString(), FeeUrlResp.class);
                    List<FeeUrlResponse> list = resp.getResponses();
                    Intent in = new Intent(getApplicationContext(),Lmsfileopen_Activity.class);
                    in.putExtra("url",list.get(0).getFeeUrl()+new SharedPref(getApplicationContext()).getStudentCode());
                    in.putExtra("module",module);
                    startActivity(in);

                }catch(Exception e){
                    // Parsing or launch failures end here, and the toast must be posted to the
                    // main thread because this callback runs on a network thread.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainActivity.this,"Unable to open fee page. Please try again.",Toast.LENGTH_LONG).show();
                        }
                    });
                }
                System.out.println("");
            }
        });
    }
}
