/*
 * Loads the signed-in member's profile from the server and shows it as a header, with name and
 * photo, above a list of titled rows. onCreateView wires the views, reads the ids from SharedPref
 * and, if a connection is reported, calls postrequest. That method posts a multipart form
 * asynchronously with OkHttp and passes the reply text to responce_profile on the UI thread.
 * responce_profile parses it with Gson into fields, then either calls setdata to fill the parallel
 * lists read by the nested ProfileAdapter or shows an alert that pops this fragment. The toolbar
 * progress bar belongs to the activity and is shown only while a request is pending.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elnenex.DbHelper.Profile_Database;
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.R;
import com.elnenex.Responce.ParentProfileResp;
import com.elnenex.entities.ParentProfileResponse;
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
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileFragment extends Fragment {

    private View rootview;
    ImageView image_profile;
    TextView text_schoolname, text_username, text_date;
    RecyclerView profile_recyclerview;
    /**
     * Parallel lists with titles, values and emoji prefixes. A given index in each list describes
     * the same row.
     */
    List<String> list_title, list_title_value, list_imagelist;
    /**
     * Drawable id per row, indexed like the lists above.
     */
    ArrayList<Integer> myImageList;
    private ProgressBar pd;
    ParentProfileResp resp;
    /**
     * Filled in onCreateView from SharedPref. Only the first two are sent to the server;
     * p_category is only printed.
     */
    String p_schoolid, p_commid, p_category;
    ProfileAdapter recyclerAdapter;
    /**
     * Copied from the parsed response in responce_profile and read later by setdata.
     */
    private String imageurl, name, mobileno, email, address, qualification, occupation;
    ConnectionDetector cd;
    Profile_Database profile_database;
    private String designation, spousename, spousemobileno, spouseemail, spouseaddress, spousequalification, spouseoccupation, spousedesignation;

    public MyProfileFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootview = inflater.inflate(R.layout.fragment_profile, container, false);

        getActivity().setTitle("My Profile");

        // The bar is looked up in the activity, not in rootview, so it is shared with the host
        // toolbar. It starts hidden here and is shown by postrequest.
        pd = (ProgressBar) getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.GONE);

        // Also an activity view. responce_profile fills it with the last-update text.
        text_date = (TextView) getActivity().findViewById(R.id.text_date);
        text_date.setVisibility(View.VISIBLE);

        // Must run before the connection check below, because it creates cd and the lists that
        // setdata appends to.
        intitalization();


        // Used only to read the last-update date shown in text_date.
        profile_database = new Profile_Database(getActivity());

        p_schoolid = new SharedPref(getActivity()).getClientId();
        p_commid = new SharedPref(getActivity()).getComemberid();
        p_category = new SharedPref(getActivity()).getMemberType();

        // When offline, no request is sent and the progress bar stays hidden, so only the toast
        // appears.
        if (cd.ISCONNECTED) {
            try {
                postrequest();
            } catch (Exception e) {

            }
        } else {
            Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
        }


        return rootview;
    }

    /**
     * Binds the fragment's own views, gives the RecyclerView a vertical linear layout and creates
     * the empty row lists.
     */
    private void intitalization() {
        cd = new ConnectionDetector(getActivity());
        image_profile = rootview.findViewById(R.id.imageview_profile);
        text_schoolname = (TextView) rootview.findViewById(R.id.textview_schoolname);
        text_username = (TextView) rootview.findViewById(R.id.textview_username);
        profile_recyclerview = (RecyclerView) rootview.findViewById(R.id.recyclerview_profilelist);
        profile_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        list_title = new ArrayList<>();
        list_title_value = new ArrayList<>();
        myImageList = new ArrayList<>();
        list_imagelist = new ArrayList<>();
    }

    private void postrequest() throws IOException {


        pd.setVisibility(View.VISIBLE);

        String url = AppConstant.BaseUrl + "ParentProfile";


        OkHttpClient client = new OkHttpClient();

        // The form carries ClientId and CommMem_Id taken from SharedPref.
        final MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", p_schoolid)
                .addFormDataPart("CommMem_Id", p_commid)
                .build();

        System.out.println("data--" + p_schoolid + " " + p_commid + " " + p_category);


        final okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url)
                .post(body)
                .build();
        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, not the UI
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The progress bar is passed along so the failure helper can deal with it together
                // with the message.
                RequestFailure.show(getActivity(), pd, "Please make sure that you are connected to internet.", Toast.LENGTH_LONG);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // string() reads the whole body into memory and can be called only once per
                // response.
                final String nMessage = response.body().string();

                System.out.println("data---" + nMessage);

                // If the fragment has been detached, getActivity() is null and the reply is
                // dropped without touching views.
                if (getActivity() == null) {
                    return;
                }


                // Hops to the UI thread because responce_profile and everything it calls update
                // views.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        responce_profile(nMessage);


                    }

                });

            }
        });
    }

    /**
     * Runs on the UI thread. It parses the reply and picks one of three outcomes: fill the rows,
     * show an alert, or show a short toast.
     */
    private void responce_profile(String nMessage) {


        // Set before parsing, so the date line is updated even when the reply turns out to be
        // unusable.
        text_date.setText(AppConstant.lastupdates + profile_database.GetLastDate());

        try {

            // Building a JSONObject first rejects any reply that is not a JSON object. That
            // JSONException is caught below, so no rows appear and only a short message is shown.
            JSONObject obj = new JSONObject(nMessage);
            Gson gson = new Gson();
            // Gson maps the text of the already-validated object onto ParentProfileResp.
            resp = gson.fromJson(obj.toString(), ParentProfileResp.class);

            if (resp != null) {
                ParentProfileResponse resdata = resp.getResponse();

                // Only a missing name counts as "no profile". Other fields may be null and are
                // passed through as they are.
                if (resdata != null && resdata.getName() != null) {
                    imageurl = resdata.getImageURL();
                    name = resdata.getName();
                    mobileno = resdata.getMobileNo();
                    email = resdata.getEMail();
                    address = resdata.getAddress();
                    qualification = resdata.getQualification();
                    occupation = resdata.getOccupation();

                    designation = resdata.getDesignation();
                    spousename = resdata.getSpouseName();
                    spousemobileno = resdata.getSpouseMobileNo();
                    spouseemail = resdata.getSpouseEMail();
                    spouseaddress = resdata.getSpouseAddress();
                    spousequalification = resdata.getSpouseQualification();
                    spouseoccupation = resdata.getSpouseOccupation();
                    spousedesignation = resdata.getSpouseDesignation();


                    setdata();

                } else {
                    // Already on the UI thread here, so runOnUiThread runs the block immediately.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            pd.setVisibility(View.GONE);

                            // Confirming this alert leaves the screen, because AlertDialog pops
                            // the back stack.
                            AlertDialog("Profile details not available.");
                        }
                    });
                }


            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "No data available", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Safe to touch the views directly because this whole method runs on the UI thread.
            pd.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "No data available", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds the rows from the copied fields, creates the adapter and loads the profile photo.
     */
    private void setdata() {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pd.setVisibility(View.GONE);

                text_username.setText(name);


                // Rows are added only for member type "Parent". For any other type the adapter
                // gets empty lists, so only the name and photo appear.
                if (new SharedPref(getActivity()).getMemberType().equals("Parent")) {
                    String title[] = {"Mobile No", "EMail", "Address", "Qualification", "Occupation", "Designation", "Spouse Name", "Spouse Mobile No", "Spouse EMail", "Spouse Address", " Spouse Qualification", "Spouse Occupation", "Spouse Designation"};
                    // Emoji shown in front of each title
                    String title_img[] = {"\uD83D\uDCF1", "\uD83D\uDCE7", "\uD83C\uDFE0", "\uD83C\uDF93", "\uD83D\uDC6E", "\uD83D\uDC6E", "\uD83D\uDC68", "\uD83D\uDCF1", "\uD83D\uDCE7", "\uD83C\uDFE0", "\uD83C\uDF93", "\uD83D\uDC6E", "\uD83D\uDC6E"};

                    // Values follow the same order as title, so position 0 pairs "Mobile No" with
                    // mobileno. A null value shows as empty text.
                    String title_output_value[] = {mobileno, email, address, qualification, occupation, designation, spousename, spousemobileno, spouseemail, spouseaddress, spousequalification, spouseoccupation, spousedesignation};

                    // These calls append to the lists created in intitalization, 13 entries per
                    // list on each call.
                    list_title.addAll(Arrays.asList(title));
                    list_title_value.addAll(Arrays.asList(title_output_value));
                    list_imagelist.addAll(Arrays.asList(title_img));
                    // Thirteen identical ids, one per title. The adapter indexes every list up to
                    // mData.size(), so these counts must match.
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
                    myImageList.add(R.drawable.news_icon);
                    myImageList.add(R.drawable.news_icon);

                }

                // The adapter keeps references to these lists rather than copies.
                recyclerAdapter = new ProfileAdapter(getActivity(), list_title, list_title_value, myImageList, list_imagelist);
                profile_recyclerview.setAdapter(recyclerAdapter);

                // Null is turned into an empty string, so the single isEmpty check below covers
                // both cases.
                if (imageurl == null) {
                    imageurl = "";
                }
                if (imageurl.isEmpty()) {
                    image_profile.setImageResource(R.drawable.profile_icon_new);
                } else {
                    // The placeholder shows while the image loads. The image is then
                    // center-cropped into the view.
                    Glide.with(getActivity()).load(imageurl).placeholder(R.drawable.profile_icon_new).centerCrop().into(image_profile);
                }

            }
        });


    }


    /**
     * Shows a modal message whose only button returns to the previous back-stack entry.
     */
    public void AlertDialog(String nMessage) {
        final MaterialAlertDialogBuilder alertbox = new MaterialAlertDialogBuilder(getActivity());
        // Built as not cancelable, so back or an outside tap cannot dismiss it. Only "Ok" closes
        // it.
        alertbox.setTitle("").setCancelable(false)
                .setMessage(nMessage)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        alertbox.setCancelable(true);

                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }).show();
    }


    /**
     * Shows one profile field per row. mData holds the titles, datavalue the values, imagelist the
     * drawable ids and imagetitle the emoji prefixes, all indexed by the same position.
     */
    private class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.myViewAdapter> {
        List<String> mData, datavalue, imagetitle;
        List<Integer> imagelist;
        Context context;

        /**
         * Stores the list references as given, so the lists must keep equal lengths for as long as
         * the adapter is attached.
         */
        public ProfileAdapter(Context context, List<String> mData, List<String> datavalue, List<Integer> imagelist, List<String> imagetitle) {
            this.context = context;
            this.mData = mData;
            this.datavalue = datavalue;
            this.imagelist = imagelist;
            this.imagetitle = imagetitle;
        }

        @NonNull
        @Override
        public myViewAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.userprofile_adapter, parent, false);
            return new ProfileAdapter.myViewAdapter(view);
        }

        @Override
        public void onBindViewHolder(@NonNull myViewAdapter holder, int position) {

            // The title text is the emoji prefix, a space, then the title. For example, position 0
            // gives the first emoji followed by " Mobile No".
            holder.text_title.setText(imagetitle.get(position) + " " + mData.get(position));
            holder.text_value.setText(datavalue.get(position));
            holder.image_list.setImageResource(imagelist.get(position));
        }

        @Override
        public int getItemCount() {
            // The count comes only from mData. Any shorter parallel list makes onBindViewHolder
            // throw IndexOutOfBoundsException.
            return mData.size();
        }


        /**
         * Caches the two text views and the icon of one userprofile_adapter row, so binding does
         * not repeat the lookups.
         */
        private class myViewAdapter extends RecyclerView.ViewHolder {

            TextView text_title, text_value;
            ImageView image_list;

            public myViewAdapter(View view) {
                super(view);
                text_title = (TextView) view.findViewById(R.id.title_list);
                text_value = (TextView) view.findViewById(R.id.title_value);
                image_list = (ImageView) view.findViewById(R.id.image_list_profile);
            }
        }
    }

}
