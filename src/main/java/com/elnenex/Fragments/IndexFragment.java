/*
 * Builds the home screen's grid of module tiles for the signed-in member, and sends taps and
 * pending push messages to the matching screens. On its first creation, onCreateView calls
 * Module_Array, which reads the stored app settings and fills nav_item with the labels the
 * member's role allows. It then binds nav_item to the inner adapter, whose tiles pass their label
 * to Call_Fragment. Call_Fragment maps a label to a fragment placed in R.id.frame on the back
 * stack. For a few labels it instead starts another app, a browser view or a server lookup for a
 * fee page. Firebase supplies a device token that FCMRequest posts to the server.
 * notification_controler reads AppConstant.notification_message once and opens the screen it
 * names.
 */
package com.elnenex.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.Lmsfileopen_Activity;
import com.elnenex.MainActivity;
import com.elnenex.MyFirebaseMessagingService;
import com.elnenex.R;
import com.elnenex.Responce.FeeUrlResp;
import com.elnenex.Responce.IndexResp;
import com.elnenex.entities.IndexResponce;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class IndexFragment extends Fragment {
    /**
     * Cached root view. It is kept across later onCreateView calls, for example when the fragment
     * comes back from the back stack, so the grid, the token request and the notification handling
     * run only once per fragment instance.
     */
    private View rootview;
    private RecyclerView list;
    private adapter recyclerAdapter;
    TextView text_date,text_name;
    ProgressBar pd;
    /**
     * Tile labels in display order. The adapter holds this same list, so whatever Module_Array
     * adds here is exactly what the grid shows.
     */
    ArrayList<String> nav_item;
    /**
     * project_type is set from the stored settings in Module_Array and is read by Call_Fragment to
     * choose between the two Syllabus screens; SchId holds the stored client id.
     */
    String project_type,SchId;
    /**
     * Settings object decoded from SharedPref in Module_Array. It stays null if the stored text
     * cannot be parsed, and the role flags are then never read.
     */
    IndexResponce res;
    IndexResp resp;
    /**
     * Number of children stored for the member, parsed once on creation. Child-specific modules
     * open directly when it is below 2 and go through ParentChildFragment when it is 2 or more.
     */
    private int Totalchild;
    LayoutAnimationController controller;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Everything in this block runs only when no view has been cached yet. Later calls skip it
        // and only refresh the shared toolbar texts below.
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.fragment_index, container, false);
            // The progress bar and the two toolbar texts are looked up in the host activity's
            // layout, not in rootview, so they are shared with whatever fragment the activity
            // shows next.
            pd = getActivity().findViewById(R.id.toolbar_progress_bar);
            pd.setVisibility(View.GONE);
            text_date = getActivity().findViewById(R.id.text_date);
            text_name = getActivity().findViewById(R.id.text_name);
            list = (RecyclerView) rootview.findViewById(R.id.list);
            // The stored child count must be a decimal integer string. Integer.parseInt throws
            // NumberFormatException for anything else, including an empty string, and that would
            // stop view creation.
            Totalchild = Integer.parseInt(new SharedPref(getActivity()).getTotalChild());
            nav_item = new ArrayList<>();
            SchId=new SharedPref(getActivity()).getClientId();
            // nav_item is filled before the adapter is created and attached, so the first layout
            // pass already has every tile. Nothing later notifies the adapter of changes to the
            // list.
            Module_Array();

            // Three columns scrolling vertically. For example, seven labels lay out as rows of 3,
            // 3 and 1 in nav_item order.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
            list.setLayoutManager(gridLayoutManager);
            controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_from_bottom);
            recyclerAdapter = new adapter(getActivity(),nav_item);
            list.setAdapter(recyclerAdapter);

            // The token arrives asynchronously. The listener is attached without an executor, so
            // Play services runs it on the main thread after onCreateView has returned.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            // When the token fetch fails, the failure is only logged and nothing
                            // is sent to the server.
                            if (!task.isSuccessful()) {
                                Log.w(MyFirebaseMessagingService.TAG, "Fetching FCM registration token failed", task.getException());
                                return;
                            }
                            // Get new FCM registration token
                            String token = task.getResult();
                            System.out.println("data---"+token);
                         // Any exception from FCMRequest, including the IOException in its
                         // signature, is swallowed here, so the listener itself never throws.
                         try {
                             FCMRequest(token);
                        }catch (Exception e){ }
                        }
                    });
            // Runs after Totalchild and project_type are set, because a pending notification may
            // go through Call_Fragment, which reads both.
            notification_controler();
        }
        // These lines run on every creation, including a return from a screen opened by
        // Call_Fragment. That method blanks text_date and hides text_name, and these lines restore
        // the school name and the member's first name.
        pd.setVisibility(View.GONE);
        ((MainActivity) getActivity()).setTitle("");
        text_date.setVisibility(View.VISIBLE);
        text_date.setText(new SharedPref(getActivity()).getSchoolName());
        text_name.setVisibility(View.VISIBLE);
        text_name.setText(new SharedPref(getActivity()).getMemFirstName());
        return rootview;
    }

    /**
     * Builds nav_item from 40 parallel positions. name[i] is the tile label and has_role[i] is its
     * flag for the current role. A flag of "1" or "2", in any case, shows the tile; any other
     * value hides it. Tiles are added in index order, except that the faculty branch appends
     * attendance and homework after the loop.
     */
    private void Module_Array() {
        // Each index here is shared with all five has_role arrays below and with their loop bound
        // of 40. Adding, removing or moving a label needs the same change in every branch. "My
        // Profile" appears at both 9 and 29; index 9 is renamed only for parents.
        String[] name = {
                "SMS",                      //0
                "Latest News",              //1
                "Time Table",               //2
                "Notice/Circular",          //3
                "Syllabus",                 //4
                "Notes/Assignment",         //5
                "Photo Gallery",            //6
                "Communication",            //7
                "Opinion Poll",             //8
                "My Profile",               //9
                "Daily Attendance",         //10
                "Homework",                 //11
                "Calendar",                 //12
                "Apply Leave",              //13
                "Alert",                    //14
                "Contact Us",               //15
                "Transport Details",        //16
                "MIS",                      //17
                "Today's Birthday",         //18
                "Past Question Paper",      //19
                "Student Strength",         //20
                "Objective Paper",          //21
                "Lesson Plan",              //22
                "Exam Syllabus",            //23
                "Exam Schedule",            //24
                "Library Search",           //25
                "New Admission",            //26
                "TC Issued",                //27
                "Change Requests",          //28
                "My Profile",               //29
                "Urgent Info",              //30
                "Location Map",             //31
                "Attendance Not Mark",      //32
                "Assignment Mark",          //33
                "Marks Entry",              //34
                "Online Fee Payment",       //35
                "Online Activity Fee",      //36
                "Online Book Sales",        //37
                "Debit Card PG",           //38
                "Academic Progress Report",//39
        };

        // Any parse failure is ignored. res then keeps its previous value, which is null on the
        // first run, and the grid is then left empty.
        try {
            JSONObject json_object = null;

            // The stored text is parsed as a JSONObject first, so malformed text throws here and
            // lands in the catch below. It is then serialized again and mapped onto IndexResp by
            // Gson.
            json_object = new JSONObject(new SharedPref(getActivity()).getValueToApps());
            resp= new Gson().fromJson(json_object.toString(),IndexResp.class);
            // If Gson yields no IndexResp, the call on resp throws inside the try and res keeps
            // its earlier value.
            res = resp.getIndexresp();
        } catch (Exception e) {
            Log.w("IndexFragment", "Stored app settings could not be read", e);
        }
        if (res == null) {
            return;
        }
        // Read before any role branch, so the Syllabus routing in Call_Fragment works for every
        // role once the settings have loaded.
        project_type = res.getPType();
        System.out.println("data--"+new SharedPref(getActivity()).getMemberType());


            // The project type is saved back to SharedPref, and the settings' session is copied
            // into the static AppConstant.session, a value shared across the whole process.
            new SharedPref(getActivity()).setProjectType(project_type);
            AppConstant.session=res.getSession();

            // The admin flag is checked first, so an admin gets this grid whatever their member
            // type. After that the member type is compared case-insensitively with Parent, Student
            // and Faculty, and any other type falls to the last else.
            if (new SharedPref(getActivity()).getAdmin().equalsIgnoreCase("1")) {
                // Admin flags: Time Table, Syllabus, Apply Leave, Past Question Paper, Objective
                // Paper, Lesson Plan, the exam items, the second My Profile and all five fee and
                // report positions 35 to 39 are fixed at "0". Notes/Assignment uses the admin
                // assignment setting.
                String[] has_role = {
                        res.getSms(),                         //SMS
                        res.getNews(),                        //News
                        "0",                        //TimeTable
                        res.getNoticeCircular(),              //Notice
                        "0",                        //Syllabus
                        res.getAdminAssignment(),              //Assignment
                        res.getPhotoGallery(),                   //Photo Gallery
                        res.getSMSCommunication(),               //Communication
                        res.getOpinionPoll(),                    //Opinion Poll
                        res.getTeacherProfileDigital(),           //My Profile
                        res.getAttendence(),                     //Attendence
                        res.getHomeWorkUpload(),                    //Homework
                        res.getCalendar(),                       //Calendar
                        "0",                        //Apply Leave
                        res.getAlert(),                          //Alert
                        res.getContactUs(),                         //Contact Us
                        res.getBusDetail(),                      //Transport Details
                        res.getProjectMIS(),                     //MIS
                        res.getBirthday(),                       //Today's Birthday
                        "0",                        //Past Question Paper
                        res.getStudentstrength(),             //Student Strength
                        "0",                        //Objective Paper
                        "0",                        //Lesson Plan
                        "0",                        //Exam Syllabus
                        "0",                        //Exam Schedule
                        res.getLibrarySearch(),                 //Library Search
                        res.getNewadmission(),              //New Admission
                        res.getTransferCertificate(),            //TC Issued
                        res.getChangeRequest(),                 //Change Requests
                        "0",                        //My Profile
                        res.getUrgentInfo(),                      //Urgent Info
                        res.getLocationMap(),                    //Location Map
                        res.getAttendanceNotMark(),            //Attendance Not Mark
                        res.getAssignmentMark(),               //Assignment Mark
                        res.getMarksEntry(),                   //Marks Entry
                        "0",
                        "0",
                        "0",
                        "0",
                        "0",
                };
                // A compressed-gallery setting of "2" forces the Photo Gallery flag to "2". The
                // tile then shows even when getPhotoGallery returns "0".
                if (res.getCompressImageGallery().equalsIgnoreCase("2")){
                    has_role[6]="2";
                }
                // The bound of 40 must match both the name array and this has_role array; a
                // shorter has_role throws ArrayIndexOutOfBoundsException. Each flag must be
                // non-null, because equalsIgnoreCase is called on it.
                for (int i = 0; i < 40; i++) {
                    // Worked case: flags starting "1", "0", "2", "0" add "SMS" and "Time Table",
                    // in that order, and skip the other two.
                    if (has_role[i].equalsIgnoreCase("1") || has_role[i].equalsIgnoreCase("2")) {
                        nav_item.add(name[i]);
                    }
                }
            }
            else if (new SharedPref(getActivity()).getMemberType().equalsIgnoreCase("Parent")) {
                // Parent flags: here the five positions 35 to 39 come from the settings, and index
                // 29 uses the parent profile setting. Attendance, MIS, birthday, strength and the
                // staff-only entries are fixed at "0".
                String[] has_role = {
                        res.getSms(),                             //SMS
                        res.getNews(),                            //News
                        res.getTimeTable(),                       //TimeTable
                        res.getNoticeCircular(),                  //Notice
                        res.getSyllabus(),                        //Syllabus
                        res.getAssignment(),                      //Assignment
                        res.getPhotoGallery(),                       //Photo Gallery
                        res.getSMSCommunication(),               //Communication
                        res.getOpinionPoll(),                        //Opinion Poll
                        res.getStudentProfileDigital(),           //Student's Profile
                        "0",                            //Attendance
                        res.getHomeWorkUpload(),                       //Homework
                        res.getCalendar(),                           //Calendar
                        res.getApplyForLeave(),                      //Apply Leave
                        res.getAlert(),                              //Alert
                        res.getContactUs(),                             //Contact Us
                        res.getBusDetail(),                          //Transport Details
                        "0",                            //MIS
                        "0",                            //Today's Birthday
                        res.getPastQuestionPaper(),            //Past Question Paper
                        "0",                            //Student Strength
                        "0",                            //Objective Paper
                    "0",   //Lesson Plan
                        res.getExamSyallbus(),               //Exam Syllabus
                        res.getExamSchedule(),               //Exam Schedule
                        res.getLibrarySearch(),                     //Library Search
                        "0",                            //New Admission
                        "0",                            //TC Issued
                        "0",                            //Change Requests
                        res.getParentProfile(),               //My Profile
                        res.getUrgentInfo(),                          //Urgent Info
                        res.getLocationMap(),                        //Location Map
                        "0",//Attendance Not Mark
                        "0",//Assignment Mark
                        "0",//Marks Entry
                        res.getOnlineFeePayment(),                      //Online Fee Payment
                        res.getActivitiesFees(),             //Online Activity Fee
                        res.getOnlineBookFeePayment(),                //Online Book Sales
                        res.getDebitCardPG(),                        //Debit Card PG
                        res.getProgressReport(),            //Academic Progress Report
                };
                if (res.getCompressImageGallery().equalsIgnoreCase("2")){
                    has_role[6]="2";
                }
                // The rename happens before the loop, so a parent's index-9 tile reads "Ward's
                // Profile". Call_Fragment sends that label to ProfileFragment, or to
                // ParentChildFragment for two or more children. name is a local array, so other
                // roles and later calls still see "My Profile".
                name[9] = "Ward's Profile";
                for (int i = 0; i < 40; i++) {
                    if (has_role[i].equalsIgnoreCase("1")|| has_role[i].equalsIgnoreCase("2")) {
                        nav_item.add(name[i]);
                    }
                }

            }
            else if (new SharedPref(getActivity()).getMemberType().equalsIgnoreCase("Student")) {
                // Student flags: this is the only branch where Objective Paper (index 21) can be
                // set, from getMcq. Every fee position is fixed at "0", and only the progress
                // report, at 39, comes from the settings.
                String[] has_role = {
                        res.getSms(),                     //SMS
                        res.getNews(),                    //News
                        res.getTimeTable(),               //TimeTable
                        res.getNoticeCircular(),          //Notice
                        res.getSyllabus(),                //Syllabus
                        res.getAssignment(),              //Assignment
                        res.getPhotoGallery(),               //Photo Gallery
                        res.getSMSCommunication(),           //Communication
                        res.getOpinionPoll(),                //Opinion Poll
                        res.getStudentProfileDigital(),   //Student's Profile
                        "0",                    //Attendance
                        res.getHomeWorkUpload(),               //Homework
                        res.getCalendar(),                   //Calendar
                        "0",                        //Apply Leave
                        res.getAlert(),                      //Alert
                        res.getContactUs(),                     //Contact Us
                        res.getBusDetail(),                  //Transport Details
                        "0",                        //MIS
                        "0",                        //Today's Birthday
                        res.getPastQuestionPaper(),                    //Past Question Paper
                        "0",                        //Student Strength
                        res.getMcq(),                              //Objective Paper
                    "0",   //Lesson Plan
                        res.getExamSyallbus(),                 //Exam Syllabus
                        res.getExamSchedule(),                 //Exam Schedule
                        res.getLibrarySearch(),                //Library Search
                        "0",                        //New Admission
                        "0",                        //TC Issued
                        "0",                        //Change Requests
                        "0",                        //My Profile
                        res.getUrgentInfo(),                      //Urgent Info
                        res.getLocationMap(),                //Location Map
                        "0",            //Attendance Not Mark
                        "0",            //Assignment Mark
                        "0",            //Marks Entry
                        "0",      //Online Fee Payment
                        "0",            //Online Activity Fee
                        "0",                           //Online Book Sales
                        "0",                //Debit Card PG
                        res.getProgressReport(),                    //Academic Progress Report
                };
                if (res.getCompressImageGallery().equalsIgnoreCase("2")){
                    has_role[6]="2";
                }
                for (int i = 0; i < 40; i++) {
                    if (has_role[i].equalsIgnoreCase("1")|| has_role[i].equalsIgnoreCase("2")) {
                        nav_item.add(name[i]);
                    }
                }
            }
            else if (new SharedPref(getActivity()).getMemberType().equalsIgnoreCase("Faculty")) {
                // Faculty flags: Attendance (10) and Homework (11) are fixed at "0" here and are
                // added after the loop only for class teachers, so those two tiles land at the end
                // of the grid rather than in index order. Index 22, Lesson Plan, is set only for
                // this role.
                String[] has_role = {
                        res.getSms(),                             //SMS
                        res.getNews(),                            //News
                        res.getTimeTable(),                       //TimeTable
                        res.getNoticeCircular(),                  //Notice
                        res.getSyllabus(),                        //Syllabus
                        res.getAssignment(),                      //Assignment
                        res.getPhotoGallery(),                       //Photo Gallery
                        res.getSMSCommunication(),               //Communication
                        res.getOpinionPoll(),                        //Opinion Poll
                        res.getTeacherProfileDigital(),           //Teacher's Profile
                        "0",                                //Attendance
                        "0",                                    //Homework
                        res.getCalendar(),                           //Calendar
                        "0",                            //Apply Leave
                        res.getAlert(),                              //Alert
                        res.getContactUs(),                             //Contact Us
                        res.getBusDetail(),                          //Transport Details
                        "0",                            //MIS
                        res.getBirthday(),                               //Today's Birthday
                        "0",                        //Past Question Paper
                        "0",                         //Student Strength
                        "0",                         //Objective Paper
                        res.getLessonPlan(),                      //Lesson Plan
                        res.getExamSyallbus(),                       //Exam Syllabus
                        res.getExamSchedule(),                      //Exam Schedule
                        res.getLibrarySearch(),                         //Library Search
                        "0",                            //New Admission
                        "0",                            //TC Issued
                        "0",                            //Change Requests
                        "0",//My Profile
                        res.getUrgentInfo(),                          //Urgent Info
                        res.getLocationMap(),                           //Location Map
                        "0",//Attendance Not Mark
                        "0",//Assignment Mark
                        res.getMarksEntry(),                           //Marks Entry
                    "0", //Online Fee Payment
                        "0",//Online Activity Fee
                        "0",                                //Online Book Sales
                        "0",//Debit Card PG
                        "0",                 //Academic Progress Report
                };
                if (res.getCompressImageGallery().equalsIgnoreCase("2")){
                    has_role[6]="2";
                }
                System.out.println("data-1-40");
                for (int i = 0; i < 40; i++) {
                    if (has_role[i].equalsIgnoreCase("1")|| has_role[i].equalsIgnoreCase("2")) {
                        nav_item.add(name[i]);
                        System.out.println("data--pp--"+i+" "+name[i]);
                    }
                }
                // Attendance and homework are added only for class teachers
                if (res.getClassAttandance().equals("1") && new SharedPref(getActivity()).getClassTeacher().equals("1")) {
                    nav_item.add(name[10]);
                } else if (res.getClassAttandance().equals("2") && new SharedPref(getActivity()).getClassTeacher().equals("1")) {
                    nav_item.add(name[10]);
                } else if (res.getClassAttandance().equals("3") && new SharedPref(getActivity()).getClassTeacher().equals("1")) {
                    nav_item.add(name[10]);
                }
                // Homework follows the same rule, but only for setting values "1" and "2".
                if (res.getHomeWorkUpload().equals("1") && new SharedPref(getActivity()).getClassTeacher().equals("1")) {
                    nav_item.add(name[11]);
                } else if (res.getHomeWorkUpload().equals("2") && new SharedPref(getActivity()).getClassTeacher().equals("1")) {
                    nav_item.add(name[11]);
                }
            }
            else {
                // Flags for any other member type: the same shape as the admin list, but Transport
                // Details, MIS and Marks Entry are fixed at "0", along with attendance, homework
                // and all five positions 35 to 39.
                String[] has_role={
                       res.getSms(),                         //SMS
                    res.getNews(),                        //News
                    "0",                        //TimeTable
                    res.getNoticeCircular(),              //Notice
                    "0",                        //Syllabus
                    res.getAdminAssignment(),             //Notes/Assignment
                    res.getPhotoGallery(),                   //Photo Gallery
                    res.getSMSCommunication(),               //Communication
                    res.getOpinionPoll(),                    //Opinion Poll
                    res.getTeacherProfileDigital(),       //Teacher Profile
                    "0",                        //Attendence
                    "0",                    //Homework
                    res.getCalendar(),                       //Calendar
                    "0",                        //Apply Leave
                    res.getAlert(),                          //Alert
                    res.getContactUs(),                         //Contact Us
                    "0",                        //Transport Details
                    "0",                        //MIS
                    res.getBirthday(),                       //Today's Birthday
                    "0",                        //Past Question Paper
                    res.getStudentstrength(),                   //Student Strength
                    "0",                        //Objective Paper
                    "0",                        //Lesson Plan
                    "0",                        //Exam Syllabus
                    "0",                        //Exam Schedule
                    res.getLibrarySearch(),                 //Library Search
                    res.getNewadmission(),              //New Admission
                    res.getTransferCertificate(),            //TC Issued
                    res.getChangeRequest(),                 //Change Requests
                        "0",//My Profile
                    res.getUrgentInfo(),                      //Urgent Info
                    res.getLocationMap(),                    //Location Map
                    res.getAttendanceNotMark(),            //Attendance Not Mark
                    res.getAssignmentMark(),               //Assignment Mark
                    "0",//Marks Entry
                    "0", //Online Fee Payment
                        "0", //Online Activity Fee
                        "0",                      //Online Book Sales
                        "0",//Debit Card PG
                        "0",
                };
                // The same gallery override as in the other branches, applied before the loop
                // reads index 6.
                if (res.getCompressImageGallery().equalsIgnoreCase("2")){
                    has_role[6]="2";
                }
                // The same visibility rule as the other branches: only "1" or "2", in any case,
                // adds the label.
                for (int i = 0; i < 40; i++) {
                    if (has_role[i].equalsIgnoreCase("1")|| has_role[i].equalsIgnoreCase("2")){
                        nav_item.add(name[i]);
                    }
                }

            }

    }

    /**
     * Chooses a destination for a tile label. Labels are compared case-insensitively down the
     * chain, and the first match wins. Most branches only pick a fragment, which is committed at
     * the end. The Fee Bill, MIS and fee-payment branches (the last only below two children) start
     * an activity or a request and leave mFragment null, so no transaction happens. An unmatched
     * label only updates AppConstant.OnclickModule.
     */
    public void Call_Fragment(String item_name) {
        // Written before any branch, so the static value holds the last label passed in, even when
        // nothing opens for it.
        AppConstant.OnclickModule=item_name;

        Fragment mFragment = null;
        if (item_name.equalsIgnoreCase("SMS")) {
            // The child-count rule used by most per-child modules: 0 or 1 child opens the module
            // itself; 2 or more opens ParentChildFragment instead.
            if (Totalchild < 2) {
                mFragment = new SmsFragment();
            } else {
                mFragment = new ParentChildFragment();
            }

        } else if (item_name.equalsIgnoreCase("Latest News")) {
            mFragment = new NewsFragment();
        }
        else if (item_name.equalsIgnoreCase("Urgent Info")) {
            mFragment = new UrgentInfoFragment();
        }
        else if (item_name.equalsIgnoreCase("Time Table")) {
            if (Totalchild < 2) {
                mFragment = new TimeTableFragment();
            } else {
                mFragment = new ParentChildFragment();
            }
        } else if (item_name.equalsIgnoreCase("Syllabus") && project_type.equalsIgnoreCase("asp")) {
            if (Totalchild < 2) {
                mFragment = new Syllabus_aspFragment();
            } else {
                mFragment = new ParentChildFragment();
            }
        } else if (item_name.equalsIgnoreCase("Syllabus")) {
            if (Totalchild < 2) {
                mFragment = new SyllabusFragment();
            } else {
                mFragment = new ParentChildFragment();
            }
        } else if (item_name.equalsIgnoreCase("Notes/Assignment")) {
            // Only the member type is checked here, not the admin flag. Parent, Student and
            // Faculty get AssigmentFragment, subject to the child-count rule, and every other type
            // gets Assigment_adminFragment.
            String role = new SharedPref(getActivity()).getMemberType();
            if (role.equalsIgnoreCase("Parent") || role.equalsIgnoreCase("Student") || role.equalsIgnoreCase("Faculty")) {
                if (Totalchild < 2) {
                    mFragment = new AssigmentFragment();
                } else {
                    mFragment = new ParentChildFragment();
                }
            } else {
                mFragment = new Assigment_adminFragment();
            }
        } else if (item_name.equalsIgnoreCase("Notice/Circular")) {
            if (Totalchild < 2) {
                mFragment = new NoticeFragment();
            } else {
                mFragment = new ParentChildFragment();
            }

        } else if (item_name.equalsIgnoreCase("Communication")) {
            if (Totalchild < 2) {
                mFragment = new Communication_inboxFragment();
            } else {
                mFragment = new ParentChildFragment();
            }
        } else if (item_name.equalsIgnoreCase("Opinion Poll")) {
            // Opinion Poll, and the other branches that assign a fragment directly, skip the
            // child-count rule whatever Totalchild is.
            mFragment = new OpinionPollFragment();

        }else if (item_name.equalsIgnoreCase("Ward's Profile")) {
            if (Totalchild < 2) {
                mFragment = new ProfileFragment();
            } else {
                mFragment = new ParentChildFragment();
            }
        }
        else if (item_name.equalsIgnoreCase("Daily Attendance")) {
            mFragment = new AttendanceFragment();
        }
        else if (item_name.equalsIgnoreCase("Photo Gallery")) {
            mFragment = new PhotoGalleryYearFragment();
        }
        else if (item_name.equalsIgnoreCase("Calendar")) {
            mFragment = new Calendar_Fragment();
        }
        else if (item_name.equalsIgnoreCase("Apply Leave")) {
            mFragment = new Applyleave_Fragment();
        }
        else if (item_name.equalsIgnoreCase("Alert")) {
            mFragment = new AlertFragment();
        }
        else if (item_name.equalsIgnoreCase("Homework")) {
            if (Totalchild < 2) {
                mFragment = new HomeWorkFragment();
            } else {
                mFragment = new ParentChildFragment();
            }
        }
        else if (item_name.equalsIgnoreCase("Contact Us")) {
            mFragment = new ContactUsFragment();
        }
        else if (item_name.equalsIgnoreCase("Transport Details")) {
            // Transport routing: admins get AllrouteDetails; parents follow the child-count rule;
            // every other member goes straight to TransportDetails.
            if (new SharedPref(getActivity()).getAdmin().equalsIgnoreCase("1")){
                mFragment = new AllrouteDetails();
            }
            else if (new SharedPref(getActivity()).getMemberType().equalsIgnoreCase("Parent")) {
                if (Totalchild < 2) {
                    mFragment = new TransportDetails();
                } else {
                    mFragment = new ParentChildFragment();
                }
            }
            else {
                mFragment = new TransportDetails();
            }
        }
        else if (item_name.equalsIgnoreCase("Fee Bill")) {

           // The stored roll number goes through Uri.encode, so characters such as spaces or '&'
           // cannot break the query string. The session and Type parameters are fixed in the text.
           String feebill="https://www.feeportal.example/ProgramFiles/MemberMaster/FeeBill/FeeBillNewOnlineFrame.asp?RollNo="+Uri.encode(new SharedPref(getActivity()).getStudentRollNo())+"&Ses=2019-2020&Type=";
            Uri fee_bill_uri = Uri.parse(feebill);
            Intent fee_bill = new Intent(Intent.ACTION_VIEW, fee_bill_uri);
            // The page opens in whichever app handles ACTION_VIEW for the URL. mFragment stays
            // null, so the grid stays in place behind it.
            startActivity(fee_bill);

        }
        else if (item_name.equalsIgnoreCase("MIS")) {
            // Opens another installed app, or its store page, through app_package; no fragment is
            // chosen.
            app_package("com.projectmis");
        }
        else if (item_name.equalsIgnoreCase("Today's Birthday")) {
            {
                mFragment = new TodaybirthdayFragment();
            }
        }
        else if (item_name.equalsIgnoreCase("Past Question Paper")) {
            if (Totalchild < 2) {
                mFragment = new PastquestionpaperFragment();
            } else {
                mFragment = new ParentChildFragment();
            }
        }
        else if (item_name.equalsIgnoreCase("Student Strength")) {
            {
                mFragment = new StudentstrengthFragment();
            }
        }
        else if (item_name.equalsIgnoreCase("PaySlip")) {
            {
                mFragment = new PayslipFragment();
            }
        }
        else if (item_name.equalsIgnoreCase("Objective Paper")) {
            if (Totalchild < 2) {
                mFragment = new ObjectivepaperFragment();
            } else {
                mFragment = new ParentChildFragment();
            }
        }
        else if (item_name.equalsIgnoreCase("Lesson Plan")) {
            mFragment = new LessonplanFragment();
        }
        else if (item_name.equalsIgnoreCase("Exam Syllabus")) {
            if (Totalchild < 2) {
                mFragment = new ExamsyllabusFragment();
            } else {
                mFragment = new ParentChildFragment();
            }
        }
        else if (item_name.equalsIgnoreCase("Exam Schedule")) {
            if (Totalchild < 2) {
                mFragment = new ExamscheduleFragment();
            } else {
                mFragment = new ParentChildFragment();
            }
        }
        else if (item_name.equalsIgnoreCase("Library Search")) {
            mFragment = new  LibrarysearchFragment();
        }

        else if (item_name.equalsIgnoreCase("New Admission")) {
            mFragment = new  NewadmissionFragment();
        }
        else if (item_name.equalsIgnoreCase("TC Issued")) {
            mFragment = new TcissuedFragment();

        }
        else if (item_name.equalsIgnoreCase("Change Requests")) {
            mFragment = new ChangerequestFragment();

        }
        else if (item_name.equalsIgnoreCase("My Profile")) {
            // My Profile is not subject to the child-count rule: parents get MyProfileFragment and
            // every other member type gets ProfileFragment.
            String Mem_role=new SharedPref(getActivity()).getMemberType();
                if (Mem_role.equalsIgnoreCase("Parent")){
                    mFragment = new MyProfileFragment();
                }
                else {
                    mFragment = new ProfileFragment();
                }
        }

        else if (item_name.equalsIgnoreCase("Location Map")) {
            mFragment = new LocationMapFragment();

        }
        else if (item_name.equalsIgnoreCase("Attendance Not Mark")) {
            mFragment = new AttendancenotMarkFragment();

        }
        else if (item_name.equalsIgnoreCase("Assignment Mark")) {
            mFragment = new AssignmentMarkFragment();

        }
        else if (item_name.equalsIgnoreCase("Marks Entry")) {
            mFragment = new MarksEnteryFragment();

        }
        else if (item_name.equalsIgnoreCase("Online Fee Payment")) {
            // The four fee branches reverse the usual test. With 2 or more children they open
            // ParentChildFragment. Otherwise GetFeebillUrl is passed a two-letter fee type code
            // and opens the fee page later, from its network callback, while mFragment stays null.
            if (Totalchild >= 2) {
                mFragment = new ParentChildFragment();
            } else {
                //open feebill url
                GetFeebillUrl("OF",item_name);
            }
        }
        else if (item_name.equalsIgnoreCase("Online Activity Fee")) {
            if (Totalchild >= 2) {
                mFragment = new ParentChildFragment();
            } else {
               //open feebill url
                GetFeebillUrl("AF",item_name);
            }
        }

        else if (item_name.equalsIgnoreCase("Online Book Sales")) {
            if (Totalchild >= 2) {
                mFragment = new ParentChildFragment();
            } else {
                //open feebill url
                GetFeebillUrl("BS",item_name);
            }
        }
        else if (item_name.equalsIgnoreCase("Debit Card PG")) {
            if (Totalchild >= 2) {
                mFragment = new ParentChildFragment();
            } else {
               //open feebill url
                GetFeebillUrl("DC",item_name);
            }
        }
        else if (item_name.equalsIgnoreCase("Academic Progress Report")) {

            if (Totalchild < 2) {
                mFragment = new AcademicProgressReportFragment();
            } else {
                mFragment = new ParentChildFragment();
            }
        }

        // Runs only when a fragment was chosen. It blanks the shared toolbar texts, which
        // onCreateView restores on return, then swaps the content of R.id.frame. The unnamed
        // back-stack entry lets Back return to this grid.
        if (mFragment != null) {
            text_date.setText("");
            text_name.setVisibility(View.GONE);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame, mFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * Maps a tile label to a colour string, comparing labels case-insensitively. Most known labels
     * map to a "#RRGGBB" value, Notes/Assignment maps to an empty string, and any other label gets
     * "#554E91".
     */
    public String getbuttonbkcolor(String item) {
        String bkcolor;
        if (item.equalsIgnoreCase("SMS")) {
            bkcolor = "#0a8ea0";

        } else if (item.equalsIgnoreCase("Latest News")) {
            bkcolor = "#76aa39";
        } else if (item.equalsIgnoreCase("Time Table")) {
            bkcolor = "#e90085";
        } else if (item.equalsIgnoreCase("Syllabus")) {
            bkcolor = "#371777";
        } else if (item.equalsIgnoreCase("Notes/Assignment")) {
            bkcolor = "";
        } else if (item.equalsIgnoreCase("Notice/Circular")) {
            bkcolor = "#6c8015";
        } else if (item.equalsIgnoreCase("Communication")) {
            bkcolor = "#00a78e";
        } else if (item.equalsIgnoreCase("Opinion Poll")) {
            bkcolor = "#039de4";
        } else if (item.equalsIgnoreCase("Ward's Profile")) {
            bkcolor = "#f44236";
        } else if (item.equalsIgnoreCase("Daily Attendance")) {
            bkcolor = "#d94148";
        }  else if (item.equalsIgnoreCase("Photo Gallery")) {
            bkcolor = "#e6b000";
        } else if (item.equalsIgnoreCase("Homework")) {
            bkcolor = "#f76e00";
        } else if (item.equalsIgnoreCase("Alert")) {
            bkcolor = "#554e91";
        }   else if (item.equalsIgnoreCase("Apply Leave")) {
            bkcolor = "#051736";
        }else if (item.equalsIgnoreCase("Calendar")) {
            bkcolor = "#006837";
        } else if (item.equalsIgnoreCase("Transport Details")) {
            bkcolor = "#50D65B";
        } else if (item.equalsIgnoreCase("Contact Us")) {
            bkcolor = "#903BF8";
        } else if (item.equalsIgnoreCase("Fee Bill")) {
            bkcolor = "#B40B8A";
        } else if (item.equalsIgnoreCase("Online Fee Payment")) {
            bkcolor = "#B4530B";
        }else if (item.equalsIgnoreCase("MIS")) {
            bkcolor = "#1A6CFA";
        } else if (item.equalsIgnoreCase("Today's Birthday")) {
            bkcolor = "#1a80c3";
        } else if (item.equalsIgnoreCase("Past Question Paper")) {
            bkcolor = "#015e66";
        } else if (item.equalsIgnoreCase("Student Strength")) {
            bkcolor = "#b25d19";
        } else if (item.equalsIgnoreCase("PaySlip")) {
            bkcolor = "#b82671";
        }  else if (item.equalsIgnoreCase("Objective Paper")) {
            bkcolor = "#dc5b84";
        } else {
            bkcolor = "#554E91";
        }
        return bkcolor;
    }

    /**
     * Maps a tile label to a drawable resource id, with the first case-insensitive match winning.
     * Every label in Module_Array's list has its own entry. Any other text, for example "Fee
     * Bill", falls back to sms_icon. The adapter uses the result as the tile card's background.
     */
    public int setbuttonicon(String item) {

        int icon;
        if (item.equalsIgnoreCase("SMS")) {
            icon = R.drawable.sms_icon;
        } else if (item.equalsIgnoreCase("Latest News")) {
            icon = R.drawable.news_icon;
        } else if (item.equalsIgnoreCase("Urgent Info")) {
            icon = R.drawable.urgent_icon;
        } else if (item.equalsIgnoreCase("Time Table")) {
            icon = R.drawable.timetable_icon;
        } else if (item.equalsIgnoreCase("Syllabus")) {
            icon = R.drawable.syllabus_icon;
        } else if (item.equalsIgnoreCase("Notes/Assignment")) {
            icon = R.drawable.assigment_note;
        } else if (item.equalsIgnoreCase("Notice/Circular")) {
            icon = R.drawable.noticecircular_icon;
        } else if (item.equalsIgnoreCase("Communication")) {
            icon = R.drawable.communication_icon;
        } else if (item.equalsIgnoreCase("Opinion Poll")) {
            icon = R.drawable.opinionpoll_icon;
        } else if (item.equalsIgnoreCase("Ward's Profile")) {
            icon = R.drawable.wardsprofile_icon;
        }
        else if (item.equalsIgnoreCase("Daily Attendance")) {
            icon = R.drawable.attendance_icon;
        } else if (item.equalsIgnoreCase("Photo Gallery")) {
            icon = R.drawable.gallery_icon;
        } else if (item.equalsIgnoreCase("Homework")) {
            icon = R.drawable.homework_icon;
        } else if (item.equalsIgnoreCase("Alert")) {
            icon = R.drawable.alert_icon;
        } else if (item.equalsIgnoreCase("Transport Details")) {
            icon = R.drawable.transport_icon;
        }  else if (item.equalsIgnoreCase("Contact Us")) {
            icon = R.drawable.contact_icon;
        } else if (item.equalsIgnoreCase("Calendar")) {
            icon = R.drawable.calendar_icon;
        } else if (item.equalsIgnoreCase("MIS")) {
            icon = R.drawable.ic_mislogo;
        }  else if (item.equalsIgnoreCase("Today's Birthday")) {
            icon = R.drawable.birthday_icon;
        } else if (item.equalsIgnoreCase("Past Question Paper")) {
            icon = R.drawable.pastques_icon;
        } else if (item.equalsIgnoreCase("Student Strength")) {
            icon = R.drawable.stu_strength_icon;
        } else if (item.equalsIgnoreCase("PaySlip")) {
            icon = R.drawable.payslip_icon;
        } else if (item.equalsIgnoreCase("Objective Paper")) {
            icon = R.drawable.objective_icon;
        } else if (item.equalsIgnoreCase("Apply Leave")) {
            icon = R.drawable.applyleave_icon;
        } else if (item.equalsIgnoreCase("Lesson Plan")) {
            icon = R.drawable.lessonplan_icon;
        }  else if (item.equalsIgnoreCase("Exam Syllabus")) {
            icon = R.drawable.examsyllabus_icon;
        } else if (item.equalsIgnoreCase("Exam Schedule")) {
            icon = R.drawable.examschedule_icon;
        }  else if (item.equalsIgnoreCase("Library Search")) {
            icon = R.drawable.library_icon;
        }   else if (item.equalsIgnoreCase("New Admission")) {
            icon = R.drawable.ic_newadmission;
        } else if (item.equalsIgnoreCase("TC Issued")) {
            icon = R.drawable.tcissued_icon;
        } else if (item.equalsIgnoreCase("Change Requests")) {
            icon = R.drawable.changerequest_icon;
        } else if (item.equalsIgnoreCase("My Profile")) {
            icon = R.drawable.profile_icon;
        } else if (item.equalsIgnoreCase("Location Map")) {
            icon = R.drawable.location_maps;
        } else if (item.equalsIgnoreCase("Attendance Not Mark")) {
            icon = R.drawable.attendance_not_mark_icon;
        }  else if (item.equalsIgnoreCase("Assignment Mark")) {
            icon = R.drawable.assigment_mark_icon;
        } else if (item.equalsIgnoreCase("Debit Card PG")) {
            icon = R.drawable.debit_card_pg_icon;
        }else if (item.equalsIgnoreCase("Marks Entry")) {
            icon = R.drawable.core_marks_entry_icon;
        }  else if (item.equalsIgnoreCase("Online Fee Payment")) {
            icon = R.drawable.online_fee_payment_icon;
        } else if (item.equalsIgnoreCase("Online Activity Fee")) {
            icon = R.drawable.online_activity_fee_icon;
        }  else if (item.equalsIgnoreCase("Online Book Sales")) {
            icon = R.drawable.online_book_sale;
        }  else if (item.equalsIgnoreCase("Academic Progress Report")) {
            icon = R.drawable.progress_report_icon;
        }  else {
            icon = R.drawable.sms_icon;
        }
        return icon;
    }

    public void app_package(String packagename) {
        PackageManager pm = getActivity().getPackageManager();
        if (isPackageInstalled(packagename, pm)) {
            startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(packagename));
        } else {
            Intent openPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename));
            // NO_HISTORY keeps the store screen out of the activity history once the user leaves
            // it, and the task and document flags open it in a separate task from this app.
            openPlayStore.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            startActivity(openPlayStore);
        }
    }

    /**
     * A flags value of 0 only asks whether the package exists. NameNotFoundException is the single
     * outcome treated as "not installed"; any other exception from getPackageInfo is not caught
     * here.
     */
    private boolean isPackageInstalled(String packagename, PackageManager pm) {

        try {
            pm.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Handles a push message left in AppConstant.notification_message. Fields are separated by
     * "||", and field 0 names the module. The static message must be non-null, because length() is
     * called on it; an empty message does nothing.
     */
    public void notification_controler() {
        String[] messageData;
        String msg = AppConstant.notification_message;

        if (msg.length() > 0) {
            // The message is cleared before it is dispatched, so each message is acted on once,
            // even if a later step throws or the method runs again.
            AppConstant.notification_message = "";

            String delimeter = "||";
            // split takes a regular expression, and an unquoted "||" would match the empty string
            // and split between every character. Pattern.quote makes it literal: "SMS||a||b" gives
            // ["SMS", "a", "b"]. split also drops trailing empty fields, so a message ending in
            // empty fields yields a shorter array.
            messageData = msg.split(Pattern.quote(delimeter));

            // Latest News needs at least four fields. If field 3 is the literal text "null", the
            // normal news screen opens; anything else is passed to News_webview as its "url"
            // argument.
            if (messageData[0].equalsIgnoreCase("Latest News")) {
                if (!messageData[3].equals("null")) {
                    Bundle webBundle = new Bundle();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    Fragment web_frg = new News_webview();
                    webBundle.putString("url", messageData[3]);
                    web_frg.setArguments(webBundle);
                    transaction.replace(R.id.frame, web_frg);
                    // Unlike the other transactions here, this back-stack entry carries the name
                    // "fcapture".
                    transaction.addToBackStack("fcapture");
                    transaction.commit();
                }
                else {
                    Call_Fragment("Latest News");
                }

            }

            else if (messageData[0].trim().equalsIgnoreCase("SMS")) {
                Call_Fragment("SMS");
            }
            else if (messageData[0].equalsIgnoreCase("Alert")) {
                Call_Fragment("Alert");
            }
            else if (messageData[0].equalsIgnoreCase("Notes/Assignment")) {
                // Field 3 is saved as the student code and field 2 as the class name before
                // AssigmentFragment opens directly. This path skips the role and child-count rules
                // used by Call_Fragment.
                new SharedPref(getActivity()).setStudentCode(messageData[3]);
                new SharedPref(getActivity()).setClassName(messageData[2]);
                AssigmentFragment frag=new AssigmentFragment();
                FragmentTransaction transaction=getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame,frag);
                transaction.addToBackStack(null);
                transaction.commit();
            }
            else if (messageData[0].equalsIgnoreCase("Communication")) {
                // Field 1 and field 4 are passed to the read screen through static AppConstant
                // fields rather than fragment arguments, so the message must have at least five
                // fields.
                AppConstant.MID= messageData[1];
                AppConstant.AttachmentType = messageData[4];
                Communication_readFragment detail=new Communication_readFragment();
                FragmentTransaction transaction=getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame,detail);
                transaction.addToBackStack(null);
                transaction.commit();
            }
            else if (messageData[0].equalsIgnoreCase("Gallery")) {
                // Gallery messages need at least seven fields. Fields 2 to 6 become the session,
                // keyword id, keyword, category type and wing arguments, and this path opens
                // PhotoGalleryMainFragment rather than the year list used by the Photo Gallery
                // tile.
                Bundle webBundle = new Bundle();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                Fragment  gallery_frg = new PhotoGalleryMainFragment();
                webBundle.putString("Session", messageData[2]);
                webBundle.putString("wing", messageData[6]);
                webBundle.putString("KeyWordId", messageData[3]);
                webBundle.putString("Categorytype", messageData[5]);
                webBundle.putString("KeyWord", messageData[4]);
                gallery_frg.setArguments(webBundle);
                transaction.replace(R.id.frame, gallery_frg);
                transaction.addToBackStack(null);
                transaction.commit();
            }
            else if (messageData[0].equalsIgnoreCase("Opinion poll")) {
                Call_Fragment("Opinion Poll");
            }
            else if (messageData[0].equalsIgnoreCase("NoticesCircular")) {
                Call_Fragment("Notice/Circular");
            }
            else if (messageData[0].equalsIgnoreCase("Calendar")) {
                Call_Fragment("Calendar");
            }
            else if (messageData[0].equalsIgnoreCase("HomeWork")) {
                Call_Fragment("Homework");
            }
        }

    }

    /**
     * Inner, non-static adapter, so binding can call the enclosing fragment's Call_Fragment and
     * setbuttonicon. It keeps the list reference it was given, which is nav_item, rather than a
     * copy.
     */
    private class adapter extends RecyclerView.Adapter<adapter.myViewHolder> {
        Context context;
        List<String> mData;


        public adapter(Context context, List<String> mData) {
            this.context = context;
            this.mData = mData;
        }

        @Override
        public myViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
            // Each row is inflated from index_adapter into the grid's parent without being
            // attached, as the RecyclerView requires.
            View view = LayoutInflater.from(context).inflate(R.layout.index_adapter, parent, false);
            return new myViewHolder(view);
        }

        @Override
        public void onBindViewHolder(myViewHolder holder, final int position) {
            holder.title.setText((mData.get(position)));

            // The click handler keeps the position from bind time and looks up that label again
            // when tapped, so the tile opens whatever nav_item holds at that index.
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Call_Fragment(mData.get(position));
                }
            });
            // The inner layout forwards its clicks to the card, so tapping either area runs the
            // same Call_Fragment call.
            holder.lay_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    holder.card.performClick();

                }
            });

            // The tile's look comes from the icon drawable set as the card background, not from
            // getbuttonbkcolor.
            holder.card.setBackgroundResource(setbuttonicon(mData.get(position)));
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.item_animation_scale);
            // Staggers the scale animation by 100 ms per position. Item 0 starts at once and item
            // 5 starts after 500 ms, so the tiles appear in order.
            animation.setStartOffset(position * 100);
            holder.lay_btn.setAnimation(animation);
            animation.start();
        }

        @Override
        public int getItemCount() {
            // The grid shows as many tiles as nav_item holds at the moment the RecyclerView asks.
            return mData.size();
        }

        /**
         * Holds the row's views, found once per inflated row so binding does not search the layout
         * again.
         */
        public class myViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            CardView card;
            LinearLayout lay_btn;
            ImageView index_icon;


            public myViewHolder(View itemView) {
                super(itemView);

                title = (TextView) itemView.findViewById(R.id.text_title);
                card = (CardView) itemView.findViewById(R.id.card_btn);
                lay_btn = itemView.findViewById(R.id.lay_btn);
                index_icon = (ImageView) itemView.findViewById(R.id.index_icon);

            }
        }
    }

    /**
     * Posts the device token with the stored user id, mobile number and member id as multipart
     * form fields. A fixed AppType value is sent as well. The call is queued on OkHttp's own
     * threads; the reply and any failure are only printed, and nothing is stored.
     */
    public void FCMRequest(String token) throws IOException {
        String url = AppConstant.BaseUrl + "AndroidUserdetails_FCM";
        OkHttpClient client = new OkHttpClient();
        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("UserId", new SharedPref(getActivity()).getUserid())
                .addFormDataPart("MobileNo", new SharedPref(getActivity()).getMobileNo())
                .addFormDataPart("DeviceToken", token)
                .addFormDataPart("Commmem_id", new SharedPref(getActivity()).getComemberid())
                .addFormDataPart("AppType", "dpsdoh")
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        // enqueue returns at once. The callbacks run later on an OkHttp background thread, not on
        // the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String jsonData = String.valueOf(e.getMessage());
                System.out.println("data--ff--" + jsonData);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and closes it, so the body can be read
                // only once.
                String jsonData = response.body().string();
                System.out.println("data---5588-" + jsonData);
            }
        });
    }

    /**
     * Asks the server for the member's class details. Only the part of the stored user id before
     * the first '@' is sent: "abc@x" sends "abc", and an id with no '@' is sent whole.
     */
    public void GetClassDetails() throws IOException {
        String url = AppConstant.BaseUrl + "GetClassDetails";
        OkHttpClient client = new OkHttpClient();
        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("UserId", new SharedPref(getActivity()).getUserid().split("@")[0])
                .addFormDataPart("Type", new SharedPref(getActivity()).getMemberType())
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String jsonData = String.valueOf(e.getMessage());
                System.out.println("data--ff--" + jsonData);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonData = response.body().string();
                System.out.println("data---5588-" + jsonData);
                try {
                    JSONObject json =new JSONObject(jsonData);
                    // Only the first object of the "Response" array is read. Its SessionId,
                    // ClassSectionId and ClassId are saved to SharedPref. Any missing key, empty
                    // array or malformed reply is swallowed, and the earlier stored values stay.
                    JSONObject item=json.getJSONArray("Response").getJSONObject(0);
                    new SharedPref(getActivity()).setSessionId(item.getString("SessionId"));
                    new SharedPref(getActivity()).setClassSectionId(item.getString("ClassSectionId"));
                    new SharedPref(getActivity()).setClassId(item.getString("ClassId"));

                }catch (Exception e){}
                System.out.println("");
            }
        });
    }

    /**
     * Asks the server for the fee page of the given FeeType and opens it in Lmsfileopen_Activity.
     * A failed request or an unusable reply opens nothing and tells the user.
     */
    public void GetFeebillUrl(String Feetype, String item_name) {
        String url = AppConstant.BaseUrl + "GetDohaFeeUrl";
        // A new client is built for each call, as in the other requests here. Only the client id
        // and the fee type code are sent.
        OkHttpClient client = new OkHttpClient();
        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("FeeType", Feetype)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        // Both callbacks run on an OkHttp background thread. Feedback goes through
        // RequestFailure.show with the activity and the toolbar progress bar.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String jsonData = String.valueOf(e.getMessage());
                System.out.println("data--ff--" + jsonData);
                RequestFailure.show(getActivity(), pd, "Please make sure that you are connected to internet.", Toast.LENGTH_LONG);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonData = response.body().string();
                System.out.println("data---5588-" + jsonData);
                try {

                    JSONObject json_object=new JSONObject(jsonData);

                    // As in Module_Array, the reply is first parsed by JSONObject so malformed
                    // text throws, then mapped onto FeeUrlResp by Gson.
                    FeeUrlResp resp = new Gson().fromJson(json_object.toString(), FeeUrlResp.class);

                    Intent intent=new Intent(getActivity(), Lmsfileopen_Activity.class);
                    // The student code is appended directly to the returned URL, with no
                    // separator. A FeeUrl ending in "id=" followed by code 123 becomes
                    // "...id=123". An empty or missing response list is caught below; nothing
                    // opens, and the user is told.
                    intent.putExtra("url",resp.getResponses().get(0).getFeeUrl()+new SharedPref(getActivity()).getStudentCode());
                    // The tile label travels with the URL as the "module" extra of
                    // Lmsfileopen_Activity.
                    intent.putExtra("module",item_name);
                    startActivity(intent);

                }catch (Exception e){
                    // Reached for any failure from parsing to startActivity, so the user gets a
                    // message instead of an unhandled exception on the network thread.
                    RequestFailure.show(getActivity(), pd, "Unable to open fee page. Please try again.", Toast.LENGTH_LONG);
                }
                System.out.println("");
            }
        });
    }




}
