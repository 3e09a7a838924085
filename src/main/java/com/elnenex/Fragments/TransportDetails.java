/*
 * Shows the bus route details for the member stored in SharedPref and keeps the last successful
 * JSON reply in a local database for offline use. onCreateView builds the view only once and picks
 * the member id to send: the student code for parents, the member id otherwise. It then either
 * POSTs to the server or, when offline, renders the stored reply. A successful JSON reply replaces
 * the stored one before it is rendered, and a failed request falls back to the stored reply
 * through RequestFailure. passengerbusdetails_response parses either source into six parallel
 * lists that PassengerBusDetailsAdapter reads by position, and a button swaps in AllrouteDetails
 * on the back stack.
 */
package com.elnenex.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.DbHelper.PassengerDetails_Database;
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.JsonText;
import com.elnenex.Helper.SharedPref;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.elnenex.Responce.PassengerbusdetailsResp;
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

import org.json.JSONException;
import org.json.JSONObject;

public class TransportDetails extends Fragment {

    ProgressBar pd;
    RecyclerView recyclerview;
    TextView text_date;

    /**
     * Last parsed reply, replaced on every render.
     */
    PassengerbusdetailsResp resp;
    /**
     * These six lists run in parallel: entry i of each one describes the same route entry, in
     * reply order.
     */
    ArrayList<String> routename;
    ArrayList<String> area;
    ArrayList<String> busno;
    ArrayList<String> pickingdroppoint,pickingtime,droptime;

    /**
     * Local store of the raw reply JSON, read when offline or when the request fails.
     */
    PassengerDetails_Database pd_db;
    Button b1_alltransportroute;
    View rootview;

    PassengerBusDetailsAdapter adapter;

    /**
     * Member id sent as CommmemId; it is set in onCreateView before any request is made.
     */
    String comember_id = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused when coming back from the back stack
        if (rootview==null) {
            rootview = inflater.inflate(R.layout.fragment_passengerbusdetails, container, false);
            // The cast requires the host to be MainActivity; any other host throws
            // ClassCastException.
            final MainActivity activity = (MainActivity) getActivity();
            activity.setTitle("Transport Details");

            pd = (ProgressBar) getActivity().findViewById(R.id.toolbar_progress_bar);
            // Kept hidden until a request starts; postrequestpassengerbusdetailsbackground shows
            // it.
            pd.setVisibility(View.GONE);

            // text_date lives in the activity layout, not this one, so it is made visible here and
            // later filled with the stored record's date.
            text_date = (TextView) getActivity().findViewById(R.id.text_date);
            text_date.setVisibility(View.VISIBLE);

            recyclerview = (RecyclerView) rootview.findViewById(R.id.recyclerView);
            recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));

            routename = new ArrayList<>();
            area = new ArrayList<>();
            busno = new ArrayList<>();
            pickingdroppoint = new ArrayList<>();
            pickingtime = new ArrayList<>();
            droptime = new ArrayList<>();

            pd_db = new PassengerDetails_Database(getActivity());

            // Member type is compared ignoring case, so "parent" or "PARENT" also sends the
            // student code.
            if (new SharedPref(getActivity()).getMemberType().equalsIgnoreCase("Parent")) {
                comember_id = new SharedPref(getActivity()).getStudentCode();
            } else {
                comember_id = new SharedPref(getActivity()).getComemberid();
            }

            ConnectionDetector cd = new ConnectionDetector(getActivity());
            if (cd.ISCONNECTED) {

                try {
                    postrequestpassengerbusdetailsbackground();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getActivity(), "Please check your Internet Connection", Toast.LENGTH_LONG).show();
                // Renders whatever reply the last successful fetch stored.
                passengerbusdetails_response(pd_db.getpassengerdetails());
            }
            b1_alltransportroute = (Button) rootview.findViewById(R.id.button);


            // Replaces the content of R.id.frame with AllrouteDetails; addToBackStack lets Back
            // return here, where the kept rootview is reused.
            b1_alltransportroute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    AllrouteDetails mFragment = new AllrouteDetails();
                    fragmentTransaction.replace(R.id.frame, mFragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            });

        } else
            pd.setVisibility(View.GONE);

        // On a return from the back stack, the saved view comes back as is, with the lists and
        // adapter from the first load.
        return rootview;
    }


    /**
     * The progress bar is shown before the call is enqueued and hidden on the UI thread once a
     * response arrives.
     */
    public void postrequestpassengerbusdetailsbackground() throws IOException {
        pd.setVisibility(View.VISIBLE);
        String url = AppConstant.BaseUrl + "PassangerBusDetails";

        OkHttpClient okhttp = new OkHttpClient();

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("CommmemId", comember_id)
                .addFormDataPart("RoutineType", "")
                .build();

        System.out.println("data--"+new SharedPref(getActivity()).getClientId()+" "+new SharedPref(getActivity()).getStudentCode());

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        okhttp.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure, the stored reply is rendered through the callback passed to
                // RequestFailure.show.
                RequestFailure.show(getActivity(), pd, "Please check your Internet Connection", Toast.LENGTH_LONG,
                        () -> passengerbusdetails_response(pd_db.getpassengerdetails()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's thread, before switching threads, because
                // reading it is network I/O; string() consumes it once.
                final String Message = response.body().string();
                // The reply can arrive after the fragment is detached, when getActivity() is null
                // and runOnUiThread could not be reached.
                if (getActivity() == null)
                    return;
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            // Deleting before inserting leaves exactly one stored response, the
                            // latest successful JSON one. GetLastDate() then reflects this fetch.
                            if (response.isSuccessful() && JsonText.isObject(Message)) {
                                pd_db.DeleteRecord();
                                pd_db.Insert(Message);
                            }
                            // The reply is rendered even when it was not stored; a body that is
                            // not a JSON object throws JSONException in parsing, which is caught
                            // and printed, leaving the list as it was.
                            passengerbusdetails_response(Message);
                        }
                    });
                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Takes either a fresh reply or the stored one, so both sources render the same way.
     */
    private void passengerbusdetails_response(String response) {
        // The date comes from the stored record, not the time of this call.
        text_date.setText(AppConstant.lastupdates + pd_db.GetLastDate());
        try {
            Gson gson=new Gson();
            JSONObject ResObject=new JSONObject(response);
            resp = gson.fromJson(ResObject.toString(), PassengerbusdetailsResp.class);
            int count = resp.getPassengerbusdetailsResponse().size();
            // An empty list shows the server message as a toast and leaves the adapter and any
            // existing rows unchanged.
            if (count == 0){
                Toast.makeText(getActivity(),  resp.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                // One value per field is added for each entry, which keeps all six lists the same
                // length.
                for (int i = 0; i < count; i++) {
                    routename.add(resp.getPassengerbusdetailsResponse().get(i).getRouteName());
                    area.add(resp.getPassengerbusdetailsResponse().get(i).getArea());
                    busno.add(resp.getPassengerbusdetailsResponse().get(i).getBusNo());
                    pickingdroppoint.add(resp.getPassengerbusdetailsResponse().get(i).getPickingDropPoint());
                    pickingtime.add(resp.getPassengerbusdetailsResponse().get(i).getPickingTime());
                    droptime.add(resp.getPassengerbusdetailsResponse().get(i).getDropTime());
                }
                // runOnUiThread runs the Runnable immediately when the caller is already on the UI
                // thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new adapter over the six lists replaces any earlier one.
                        adapter = new PassengerBusDetailsAdapter(getActivity(), routename, area, busno, pickingdroppoint, pickingtime, droptime);
                        recyclerview.setAdapter(adapter);
                        pd.setVisibility(View.INVISIBLE);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Each row reads the same position from all six lists; getItemCount uses mData, so the other
     * lists must be at least as long.
     */
    private class PassengerBusDetailsAdapter extends RecyclerView.Adapter<PassengerBusDetailsAdapter.myViewAdapter> {
        Context context;
        List<String> mData;
        List<String> ar;
        List<String> bn;
        List<String> pdp;
        List<String> pt;
        List<String> dp;

        public PassengerBusDetailsAdapter(Context context, List<String> mData, List<String> ar, List<String> bn, List<String> pdp, List<String> pt, List<String> dp) {
            this.context = context;
            this.mData = mData;
            this.ar = ar;
            this.bn = bn;
            this.pdp = pdp;
            this.pt = pt;
            this.dp = dp;
        }


        @Override
        public PassengerBusDetailsAdapter.myViewAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.passengerbusdetails, parent, false);
            return new PassengerBusDetailsAdapter.myViewAdapter(view);
        }

        @Override
        public void onBindViewHolder(PassengerBusDetailsAdapter.myViewAdapter holder, int position) {
            holder.t2_routenamearea.setText(mData.get(position));
            holder.t4_areaspace.setText(ar.get(position));
            holder.t6_busnospace.setText(bn.get(position));
            holder.t8_pickingdroppointarea.setText(pdp.get(position));
            holder.t10_pickingtimearea.setText(pt.get(position));
            holder.t12_droppointarea.setText(dp.get(position));
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        /**
         * Only the even-numbered views receive values in onBindViewHolder; the odd-numbered ones
         * are looked up but keep the text the layout gives them.
         */
        private class myViewAdapter extends RecyclerView.ViewHolder {

            TextView t1_routename, t2_routenamearea, t3_area, t4_areaspace, t5_busno, t6_busnospace, t7_pickingdroppoint, t8_pickingdroppointarea, t9_pickingtime, t10_pickingtimearea
                    , t11_droppoint, t12_droppointarea;

            public myViewAdapter(View itemView) {
                super(itemView);

                t1_routename = (TextView) itemView.findViewById(R.id.routename);
                t2_routenamearea = (TextView) itemView.findViewById(R.id.routenamespace);
                t3_area = (TextView) itemView.findViewById(R.id.area);
                t4_areaspace = (TextView) itemView.findViewById(R.id.areaspace);
                t5_busno = (TextView) itemView.findViewById(R.id.busno);
                t6_busnospace = (TextView) itemView.findViewById(R.id.busnospace);
                t7_pickingdroppoint = (TextView) itemView.findViewById(R.id.pickingdroppoint);
                t8_pickingdroppointarea = (TextView) itemView.findViewById(R.id.pickingdroppointarea);
                t9_pickingtime = (TextView) itemView.findViewById(R.id.pickingTime);
                t10_pickingtimearea = (TextView) itemView.findViewById(R.id.pickingtimearea);
                t11_droppoint = (TextView) itemView.findViewById(R.id.droppoint);
                t12_droppointarea = (TextView) itemView.findViewById(R.id.droppointarea);
            }
        }
    }
}
