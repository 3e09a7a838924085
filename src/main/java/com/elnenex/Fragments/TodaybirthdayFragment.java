/*
 * Fetches today's birthday list from the server and shows it in a RecyclerView. onCreateView shows
 * the toolbar progress bar and, when a connection is reported, calls postrequest, which POSTs the
 * user's client, user, member and category values as a multipart form without blocking the UI
 * thread. The callback parses the reply into the shared resp field and builds mem_namelist from
 * it. Then, on the UI thread, it either opens a message dialog for an empty list or fills in the
 * names, and in both cases installs a new BirthdayAdapter. The adapter reads names from
 * mem_namelist but class, section and photo from resp at the same position, so both must come from
 * the same reply.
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
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.elnenex.Responce.BirthdayResp;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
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

public class TodaybirthdayFragment extends Fragment{

    ProgressBar pd;
    /**
     * Last parsed reply; it is written on the OkHttp callback thread and read by BirthdayAdapter
     * on every bind.
     */
    BirthdayResp resp;
    /**
     * Member names in reply order; index i matches resp.getResponces().get(i).
     */
    ArrayList<String> mem_namelist;
    RecyclerView recyclerView;
    BirthdayAdapter birthdayAdapter;

    private View rootview;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview=inflater.inflate(R.layout.fragment_todaybirthday,container,false) ;

        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        final MainActivity activity = (MainActivity) getActivity();
        activity.setTitle("Today's Birthday");

        // The progress bar belongs to the activity's toolbar, not this layout. It stays visible
        // until the request ends.
        pd=(ProgressBar)getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.VISIBLE);

        recyclerView = (RecyclerView)rootview.findViewById(R.id.recyclerview_birth);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        ConnectionDetector cd = new ConnectionDetector(getActivity());
        // When offline, no request is sent, so the progress bar is hidden here and the list is
        // left without an adapter.
        if(cd.ISCONNECTED){

            try {
                postrequest();
            } catch (Exception e) {
            }
        } else {
            pd.setVisibility(View.GONE);
            Toast.makeText(getActivity(), R.string.Checkinternet, Toast.LENGTH_LONG).show();
        }

        return rootview;
    }

    private void postrequest() throws IOException {
        String url = AppConstant.BaseUrl+"TodayBirthday_DPSDubai";

        OkHttpClient okhttp = new OkHttpClient();
        // A one-element array lets the anonymous callback store the body, since a captured local
        // must be effectively final.
        final String[] Message = new String[1];

        // The user id is sent without its "@domain" part
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("clientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("User_Id",new SharedPref(getActivity()).getUserid().split("@")[0])
                .addFormDataPart("CommMem_id", new SharedPref(getActivity()).getComemberid())
                .addFormDataPart("Category",new SharedPref(getActivity()).getMemberType())
                .build();

        System.out.println("data---"+new SharedPref(getActivity()).getClientId());

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // enqueue runs the call on OkHttp's thread pool, and both callbacks arrive off the UI
        // thread, so all view work below is posted with runOnUiThread.
        okhttp.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showRequestFailed("Please make sure that you are connected to internet.");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it, so it can be consumed only once.
                Message[0] =response.body().string();
                System.out.println("data--ss-"+Message[0]);
                try {
                    Gson gson=new Gson();
                    // new JSONObject throws JSONException unless the body is a JSON object; that
                    // case lands in the catch below and shows the failure message.
                    JSONObject ResObject=new JSONObject(Message[0]);
                    resp = gson.fromJson(ResObject.toString(), BirthdayResp.class);
                    // Computed here and declared final so the Runnable below can use it.
                    final int count = resp.getResponces().size();



                    // A fresh list for each reply, so names never carry over from an earlier load.
                    mem_namelist = new ArrayList<>();

                    // The reply can arrive after the fragment is detached, when getActivity()
                    // returns null; returning here avoids calling runOnUiThread on null.
                    if (getActivity() == null)
                        return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            pd.setVisibility(View.GONE);
                            // Checked again because the fragment can detach between posting and
                            // running this Runnable.
                            if (getActivity() == null)
                                return;

                            // An empty list shows the server's message, and that dialog's OK
                            // button leaves this screen; the adapter below is still set, with no
                            // rows.
                            if(resp.getResponces().size() == 0){
                                pd.setVisibility(View.GONE);
                                AlertDialog_message(resp.getMessage());
                            }else {
                                for (int i = 0; i < count; i++) {
                                    mem_namelist.add(resp.getResponces().get(i).getMemName());
                                }
                            }
                            // A new adapter per reply; it holds mem_namelist itself rather than a
                            // copy.
                            birthdayAdapter = new BirthdayAdapter(getActivity(),mem_namelist);

                            recyclerView.setAdapter(birthdayAdapter);
                        }
                    });
                }catch (Exception e){
                    System.out.println("data--33-"+e);
                    // Any exception while parsing the body or reading the list ends here.
                    showRequestFailed("Unable to load data. Please try again.");
                }
            }
        });
    }

    /**
     * Shared by the network-failure and parse-failure paths, which both run on the OkHttp thread.
     */
    private void showRequestFailed(final String message) {
        RequestFailure.show(getActivity(), pd, message, Toast.LENGTH_LONG);
    }


    /**
     * Posts to the UI thread itself, so it can be called from any thread.
     */
    public void AlertDialog_message(final String message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new MaterialAlertDialogBuilder(getActivity())
                        .setMessage(message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Pops this screen off the activity's back stack, returning to the
                                // previous one.
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                        })
                        .show();
            }
        });
    }


    /**
     * Names come from mData, but every other row field is read from the fragment's resp at the
     * same position.
     */
    private class BirthdayAdapter extends RecyclerView.Adapter<BirthdayAdapter.myViewAdapter> {
        Context context;
        List<String> mData;
        List<String> datadate;

        public BirthdayAdapter(Context context, ArrayList<String> mem_namelist) {
            this.context = context;
            this.mData = mem_namelist;
        }


        @Override
        public myViewAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.birthday_list, parent, false);
            return new myViewAdapter(view);
        }

        @Override
        public void onBindViewHolder(myViewAdapter holder, int position) {
            holder.text_name.setText(mData.get(position));

            // Class and section are joined by a space; for example, class "5" and section "B" show
            // as "5 B".
            holder.text_class.setText(resp.getResponces().get(position).getClassName()+" "+resp.getResponces().get(position).getSecName());

            // A photo is requested only for a non-empty URL, and the placeholder shows while Glide
            // loads it. A row without one gets the placeholder, not a recycled row's photo.
            if(resp.getResponces().get(position).getPhotoUrl().length() > 0){
                Glide.with(context).load(resp.getResponces().get(position).getPhotoUrl()).placeholder(R.drawable.icbirthday_profile).centerCrop().into(holder.img_profile);
            } else {
                Glide.with(context).load(R.drawable.icbirthday_profile).into(holder.img_profile);
            }

        }

        @Override
        public int getItemCount() {
            // The row count follows the name list, so resp must hold at least this many entries.
            return mData.size();
        }

        /**
         * Caches the row's name, class and photo views so binding needs no findViewById calls.
         */
        private class myViewAdapter extends RecyclerView.ViewHolder {
            TextView text_name,text_class;
            ImageView img_profile;


            public myViewAdapter(View itemView) {
                super(itemView);

                text_name=(TextView) itemView.findViewById(R.id.text_name);
                text_class=(TextView) itemView.findViewById(R.id.text_class);
                img_profile=(ImageView)itemView.findViewById(R.id.img_profile);
            }
        }
    }
}
