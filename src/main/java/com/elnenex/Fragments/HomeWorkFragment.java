/*
 * Shows the list of homework entries fetched from the server, lets faculty members add entries
 * through two floating buttons, and lets them delete entries with a left swipe. On creation the
 * view is inflated and its widgets are bound. If a connection is reported, a GetHomeWorks form
 * post is sent, and its response is parsed off the main thread into four index-aligned lists:
 * date, image URL, AutoId and caption. An adapter over three of those lists is then attached on
 * the UI thread. Tapping a row posts UpdateDownloadStatus for that row's AutoId and, on success,
 * opens HomeWorkShowFragment with the row's image URL. A confirmed swipe posts DeleteHomeWorks and
 * removes the same index from all four lists.
 */
package com.elnenex.Fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.RecyclerItem_commentHelper;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.elnenex.Responce.APIResponse;
import com.elnenex.Responce.HomeWorkGetResp;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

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

import org.json.JSONException;
import org.json.JSONObject;

public class HomeWorkFragment extends Fragment implements RecyclerItem_commentHelper.RecyclerItemTouchHelperListener {

    private RecyclerView recyclerviw_homework;
    ImageView img_capture,img_gallery;
    /**
     * Kept as a field rather than a local because the UI-thread runnable in Response_Data reads it
     * again after parsing.
     */
    private HomeWorkGetResp resp;
    /**
     * Shared by the delete and download-status callbacks, each of which overwrites it with its own
     * parsed response.
     */
    private APIResponse resp1;
    /**
     * This is the activity's toolbar progress bar, not part of this fragment's layout. It is shown
     * before each request and hidden from UI-thread runnables when a result arrives.
     */
    ProgressBar pd;
    ConnectionDetector cd;
    private HomeworkAdapter recyclerAdapter;
    /**
     * Entry i of each list describes the same homework item, because all four are appended in one
     * loop and removed together at one index. The adapter shows date, URL and caption, while the
     * AutoId is only sent to the server.
     */
    ArrayList<String> arrayList_date,arrayList_imageurl,arrayList_autoid, arrayList_caption;
    View rootview;
    FloatingActionButton fab,fabcapture,fabgallery;
    /**
     * Tracks whether the two secondary buttons are raised. Only showFABMenu and closeFABMenu
     * change it, so the main button toggles between them.
     */
    private boolean isFABOpen = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_home_work,container,false);
        ((MainActivity)getActivity()).setTitle("HomeWork");
        // Must run first, since it binds fab, pd, cd and the list used below. It also creates the
        // four lists that Response_Data appends to.
        initilization();
        // Member type is compared ignoring case. For any other type the three buttons keep
        // whatever visibility the layout gives them.
        if (new SharedPref(getActivity()).getMemberType().equalsIgnoreCase("Faculty"))
        {
            fab.setVisibility(View.VISIBLE);
            fabcapture.setVisibility(View.VISIBLE);
            fabgallery.setVisibility(View.VISIBLE);
        }
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isFABOpen){
                    showFABMenu();
                }else{
                    closeFABMenu();
                }
            }
        });

        // Replaces the content of R.id.frame with HomeWorkAddCaptionFragment, passing ImageType
        // "Camera". Adding the transaction to the back stack lets Back return to this list.
        fabcapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
                Fragment fragment = new HomeWorkAddCaptionFragment();
                bundle.putString("ImageType","Camera");
                fragment.setArguments(bundle);
                trans.replace(R.id.frame, fragment);
                trans.addToBackStack("fcapture");
                trans.commit();
            }
        });

        // Same as the capture button, but passes ImageType "Gallery" under a different back-stack
        // name.
        fabgallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
                Fragment fragment = new HomeWorkAddCaptionFragment();
                bundle.putString("ImageType","Gallery");
                fragment.setArguments(bundle);
                trans.replace(R.id.frame, fragment);
                trans.addToBackStack("fgallery");
                trans.commit();
            }
        });

        // When no connection is reported, no request is sent and the progress bar shown by
        // initilization is hidden. No adapter is attached, so the list stays empty.
        if (cd.ISCONNECTED){
            postrequestgetHomework();
        }else {
            pd.setVisibility(View.GONE);
        }
        return rootview;
    }
    /**
     * Negative Y translations move the buttons upward. Gallery moves by the larger dimension, so
     * it sits above capture instead of overlapping it.
     */
    private void showFABMenu(){
        isFABOpen=true;
        fabcapture.animate().translationY(-getResources().getDimension(R.dimen.standard_55));
        fabgallery.animate().translationY(-getResources().getDimension(R.dimen.standard_105));
    }
    /**
     * Translating back to 0 returns both buttons to their layout positions behind the main button.
     */
    private void closeFABMenu(){
        isFABOpen=false;
        fabcapture.animate().translationY(0);
        fabgallery.animate().translationY(0);
    }
    /**
     * Sends the stored session values as multipart form fields. UserId is cut at the first "@" and
     * trimmed, so a stored "abc@school" is sent as "abc". Index is always "0".
     */
    private void postrequestgetHomework(){
        pd.setVisibility(View.VISIBLE);
        String Url= AppConstant.BaseUrl+"GetHomeWorks";
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody=new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientID",new SharedPref(getActivity()).getClientId())
                .addFormDataPart("UserId",new SharedPref(getActivity()).getUserid().split("@")[0].trim())
                .addFormDataPart("SessionId",new SharedPref(getActivity()).getSessionId())
                .addFormDataPart("ClassId",new SharedPref(getActivity()).getClassId())
                .addFormDataPart("ClassSectionId",new SharedPref(getActivity()).getClassSectionId())
                .addFormDataPart("Category",new SharedPref(getActivity()).getMemberType())
                .addFormDataPart("Index","0")
                .addFormDataPart("MemberId",new SharedPref(getActivity()).getStudentCode())
                .addFormDataPart("StudentId",new SharedPref(getActivity()).getStudentUserId())
                .addFormDataPart("RollNumber",new SharedPref(getActivity()).getStudentRollNo())
                .addFormDataPart("ParentID", new SharedPref(getActivity()).getParentDetails())
                .build();
        System.out.println("data--11-"+new SharedPref(getActivity()).getClassId()+" "+new SharedPref(getActivity()).getSessionId()+" "+new SharedPref(getActivity()).getClassSectionId());
        Request request=new Request.Builder().url(Url).post(requestBody).build();
        // enqueue runs the callbacks on an OkHttp background thread, which is why Response_Data
        // posts all view changes through runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback(){

            @Override
            public void onFailure(Call call, IOException e) {
                RequestFailure.show(getActivity(), pd, "Please make sure that you are connected to internet.", Toast.LENGTH_LONG);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once as a string, because an OkHttp response body can only be
                // consumed once. Parsing then continues on this background thread.
                Response_Data(response.body().string());

            }
        });
    }

    /**
     * Sends only the entry's AutoId. The caller removes the row locally without waiting for this
     * result, so the snackbar here only reports the server's status.
     */
    private void postrequestDeleteHomework(String id){
        pd.setVisibility(View.VISIBLE);
        String Url= AppConstant.BaseUrl+"DeleteHomeWorks";
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody=new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("AutoId",id)
                .build();
        System.out.println("delete---"+id);
        Request request=new Request.Builder().url(Url).post(requestBody).build();
        okHttpClient.newCall(request).enqueue(new Callback(){

            @Override
            public void onFailure(Call call, IOException e) {
                RequestFailure.show(getActivity(), pd, "Please make sure that you are connected to internet.", Toast.LENGTH_LONG);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String publishResponce = response.body().string();
                Gson gson=new Gson();
                try {
                    JSONObject jsonObject=new JSONObject(publishResponce);
                    System.out.println("data-news-"+publishResponce);
                    resp1=gson.fromJson(jsonObject.toString(),APIResponse.class);
                    // Both outcomes hide the progress bar and show a snackbar on the UI thread. A
                    // body that is not valid JSON ends in the catch below, which only prints the
                    // trace.
                    if (resp1.getStatus()){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pd.setVisibility(View.GONE);
                                Snackbar snackbar = Snackbar.make(rootview, "Homework deleted successfully", Snackbar.LENGTH_LONG);
                                snackbar.setActionTextColor(Color.YELLOW);
                                snackbar.show();
                            }
                        });
                    }
                    else{
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pd.setVisibility(View.GONE);
                                Snackbar snackbar = Snackbar.make(rootview, "Some Error Occurred", Snackbar.LENGTH_LONG);
                                snackbar.setActionTextColor(Color.YELLOW);
                                snackbar.show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Marks the entry's download status for the stored co-member id, sending RollNumber as an
     * empty string. Only a true status leads on to the image screen.
     */
    private void postrequestUpdateDownloadStatus(String autoId,String imageurl){
        pd.setVisibility(View.VISIBLE);
        String Url= AppConstant.BaseUrl+"UpdateDownloadStatus";
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody=new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("AutoID",autoId)
                .addFormDataPart("RollNumber","")
                .addFormDataPart("MemberId", new SharedPref(getActivity()).getComemberid())
                .build();
        Request request=new Request.Builder().url(Url).post(requestBody).build();
        okHttpClient.newCall(request).enqueue(new Callback(){

            @Override
            public void onFailure(Call call, IOException e) {
                RequestFailure.show(getActivity(), pd, "Please make sure that you are connected to internet.", Toast.LENGTH_LONG);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String publishResponce = response.body().string();
                Gson gson=new Gson();
                try {
                    JSONObject jsonObject=new JSONObject(publishResponce);
                    System.out.println("data-news-"+publishResponce);
                    resp1=gson.fromJson(jsonObject.toString(),APIResponse.class);
                    if (resp1.getStatus()){
                        // The URL goes under the key "Imagepath", which is the key
                        // HomeWorkShowFragment reads. This fragment is replaced in R.id.frame and
                        // kept on the back stack.
                        Bundle bundle = new Bundle();
                        FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
                        Fragment fragment = new HomeWorkShowFragment();
                        bundle.putString("Imagepath",imageurl);
                        fragment.setArguments(bundle);
                        trans.replace(R.id.frame, fragment);
                        trans.addToBackStack(null);
                        trans.commit();
                    }
                    else{
                        // A false status keeps the user on the list and shows an error snackbar
                        // instead of opening the image.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Snackbar snackbar = Snackbar.make(rootview, "Some Error Occurred", Snackbar.LENGTH_LONG);
                                snackbar.setActionTextColor(Color.YELLOW);
                                snackbar.show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Parses the GetHomeWorks body into HomeWorkGetResp. On a true status, it appends each entry's
     * fields to the four lists in the same order, keeping their indices aligned. The broad catch
     * also covers parse errors and missing fields, which only print a trace.
     */
    private void Response_Data(String publishResponce) {
        try {

            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject(publishResponce);
            System.out.println("data-news-"+publishResponce);
            resp = gson.fromJson(jsonObject.toString(), HomeWorkGetResp.class);
            if (resp.getStatus()) {
                int size = resp.getHomeworkResponse().size();
                // Entries are appended to the existing lists, not written over them. The lists
                // come from initilization and start empty each time the view is created.
                for (int i = 0; i < size; i++) {
                    arrayList_imageurl.add(resp.getHomeworkResponse().get(i).getImageUrl());
                    arrayList_date.add(resp.getHomeworkResponse().get(i).getCreateddate());
                    arrayList_autoid.add(resp.getHomeworkResponse().get(i).getAutoId());
                    arrayList_caption.add(resp.getHomeworkResponse().get(i).getImageCaption());

                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setVisibility(View.GONE);
                        // An empty result still attaches an adapter, with zero rows, and shows the
                        // server's message as a toast.
                        if (resp.getHomeworkResponse().size()==0){
                            Toast.makeText(getActivity(),resp.getMessage(),Toast.LENGTH_LONG).show();
                        }
                        // The adapter stores the same list objects it is given, so removals made
                        // in onSwiped change what it shows without building a new adapter.
                        recyclerAdapter = new HomeworkAdapter(getActivity(),arrayList_date,arrayList_imageurl,arrayList_caption);
                        recyclerviw_homework.setAdapter(recyclerAdapter);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initilization(){
        // Looked up on the activity, not on rootview, because the progress bar belongs to the
        // toolbar.
        pd=getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.VISIBLE);
        cd=new ConnectionDetector(getActivity());
        recyclerviw_homework=rootview.findViewById(R.id.recyclerview_homework);
        recyclerviw_homework.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment is passed as the listener, so swipes caught by this helper arrive at
        // onSwiped below.
        RecyclerItem_commentHelper itemTouchHelperCallback = new RecyclerItem_commentHelper(0,ItemTouchHelper.LEFT, this);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recyclerviw_homework);
        arrayList_date=new ArrayList<>();
        arrayList_imageurl=new ArrayList<>();
        arrayList_autoid=new ArrayList<>();
        arrayList_caption=new ArrayList<>();
        img_capture=rootview.findViewById(R.id.img_capture);
        img_gallery=rootview.findViewById(R.id.img_gallery);
        fab=rootview.findViewById(R.id.floating_actionmain_button);
        fabcapture=rootview.findViewById(R.id.floating_capture);
        fabgallery=rootview.findViewById(R.id.floating_gallery);

    }

    @Override
    public void onResume()
    {
        super.onResume();

    }


    /**
     * Adapts the date, image URL and caption lists. The item count comes from the URL list, which
     * stays the same length as the others.
     */
    class HomeworkAdapter extends RecyclerView.Adapter<HomeworkAdapter.myViewAdapter> {
        List<String> datadate,data_imageurl,data_caption;
        Context context;

        public HomeworkAdapter(Context context,List<String> datadate, List<String> data_imageurl,List<String> data_caption) {
            this.context=context;
            this.datadate = datadate;
            this.data_imageurl = data_imageurl;
            this.data_caption = data_caption;
        }

        @Override
        public myViewAdapter onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View view = layoutInflater.inflate(R.layout.homework_adapter, viewGroup, false);
            return new myViewAdapter(view);
        }

        @Override
        public void onBindViewHolder(myViewAdapter myViewAdapter, int i) {
            myViewAdapter.text_date.setText(datadate.get(i));
            myViewAdapter.text_caption.setText(data_caption.get(i));
            // A non-empty URL is loaded by Picasso, scaled to fill the view with center cropping
            // and no placeholder. An empty URL shows the local download icon.
            if (!data_imageurl.get(i).isEmpty()&&data_imageurl.get(i)!=""){
                Picasso.get().load(data_imageurl.get(i)).fit().centerCrop().noPlaceholder().into(myViewAdapter.img_homework);
            }
            else {
                myViewAdapter.img_homework.setImageResource(R.drawable.downloadicon);
            }

            // A new listener is set on every bind, so a recycled holder never keeps the previous
            // row's click handler.
            myViewAdapter.foregroundlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the row's current position, which a deletion above it shifts, to pick the
                    // AutoId and URL from the fragment's lists.
                    int position = myViewAdapter.getAdapterPosition();
                    postrequestUpdateDownloadStatus(arrayList_autoid.get(position),arrayList_imageurl.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return data_imageurl.size();
        }

        /**
         * Caches the four child views of one homework_adapter row so binding does not repeat
         * findViewById.
         */
        public class myViewAdapter extends RecyclerView.ViewHolder

        {
            TextView text_date, text_caption;
            ImageView img_homework;
            ConstraintLayout    foregroundlayout;

            public myViewAdapter(View itemView) {
                super(itemView);
                text_date = itemView.findViewById(R.id.textview_date);
                img_homework = itemView.findViewById(R.id.img_homework);
                text_caption = itemView.findViewById(R.id.textview_caption);
                foregroundlayout = itemView.findViewById(R.id.layout_foreground);


            }
        }
    }

    /**
     * A left swipe by a faculty member asks for confirmation before deleting. For other members,
     * the swiped row is rebound so it is drawn again.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        System.out.println("vishal-------dd-");
        // Only rows from HomeworkAdapter are handled; swipes on any other holder type just print a
        // line.
        if (viewHolder instanceof HomeworkAdapter.myViewAdapter)
        {
            System.out.println("avinash-------dd-");
            // Same member-type check as the one that shows the add buttons, also ignoring case.
            if (new SharedPref(getActivity()).getMemberType().equalsIgnoreCase("faculty")) {
                // Only left swipes are acted on. A faculty swipe in any other direction leaves the
                // row as it is.
                if (direction == ItemTouchHelper.LEFT) {
                    MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(getActivity(), R.style.RoundShapeThemeNew);
                    // Not cancelable, so the dialog can only close through REMOVE or CANCEL, and
                    // each of these either removes the row or redraws it.
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setMessage("Are you sure to delete?");

                    alertDialogBuilder.setPositiveButton("REMOVE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                            // The removal is announced only once the lists have dropped the row.
                            // When offline, the lists are left unchanged and the row is drawn again.
                            if (cd.ISCONNECTED) {
                                // The AutoId is read before the removals, because removing first
                                // would shift the next entry into this index. The request runs
                                // asynchronously, while the local removal happens at once.
                                postrequestDeleteHomework(arrayList_autoid.get(position));
                                arrayList_autoid.remove(position);
                                arrayList_imageurl.remove(position);
                                arrayList_date.remove(position);
                                arrayList_caption.remove(position);
                                // notifyItemRemoved lets later rows slide up one place, matching
                                // the shift in all four lists. For example, removing index 2 of 5
                                // leaves 4 rows, and the old index 3 becomes index 2.
                                recyclerAdapter.notifyItemRemoved(position);
                            } else {
                                recyclerAdapter.notifyItemChanged(position);
                                Toast.makeText(getActivity(), R.string.Checkinternet, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    alertDialogBuilder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            // Redraws from the swiped row to the end, so the row slides back into
                            // view with nothing removed.
                            recyclerAdapter.notifyItemRangeChanged(position, recyclerAdapter.getItemCount());
                        }
                    });
                    alertDialogBuilder.show();

                }
            }
            else {
                // For non-faculty members no dialog is shown, and the swiped row and those after
                // it are simply redrawn.
                recyclerAdapter.notifyItemRangeChanged(position, recyclerAdapter.getItemCount());

            }
        }
        else {
            System.out.println("haha");
        }
    }
}
