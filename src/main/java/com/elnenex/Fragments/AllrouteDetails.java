/*
 * Shows school bus routes and the stops of a chosen route, fetching both from a web service over
 * OkHttp and caching the fetched bodies in a local database for offline use. At startup the
 * fragment either requests the route list or, offline, reads the cached one, and both paths end in
 * postrequestroute_response. That method fills the route picker, selects the first route and loads
 * its stops. Stops come from postrequesttransportbackground when online or from posttransport's
 * cache read otherwise. Both fill the five shared string lists in step and then build a new
 * TransportAdapter over them, while network callbacks reach the views through runOnUiThread.
 */
package com.elnenex.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.DbHelper.TransportFragment_Database;
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.JsonText;
import com.elnenex.Helper.SharedPref;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.elnenex.Responce.SchoolbusrouteResp;
import com.elnenex.Responce.TransportResp;
import com.elnenex.entities.SchoolbusrouteResponse;
import com.elnenex.entities.TransportResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AllrouteDetails extends Fragment {
    /**
     * route_id holds the id of the route currently shown; it is set to the first route on load and
     * replaced on each picker click.
     */
    String clientid, route_id;
    TransportAdapter transportAdapter;
    /**
     * These five lists are parallel: index i of each describes the same stop, and the adapter
     * reads all of them by the same position.
     */
    ArrayList<String> area;
    ArrayList<String> pickingPoint;
    ArrayList<String> pickingTime;
    ArrayList<String> dropTime;
    ArrayList<String> busNoList;
    /**
     * Last parsed online stop response; the UI runnable reads its message when a route has no
     * stops.
     */
    TransportResp resp;


    RecyclerView recyclerview;
    /**
     * After each load this holds the bus number of the last stop in the list, because the fill
     * loop overwrites it on every pass.
     */
    String busNumber;
    TextView busno, busnum;
    TextView text_date;

    AutoCompleteTextView spinner;

    /**
     * The progress bar and the date label belong to the activity's toolbar, not this fragment's
     * layout, which is why they are looked up through getActivity().
     */
    ProgressBar pd;
    /**
     * Local cache holding the route list and one stop list per route id, read back when there is
     * no connection.
     */
    TransportFragment_Database tspt_db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_transport, container,
                false);

        ((MainActivity)getActivity()).setTitle("Transport Details");
        // Shown while the route list loads; each load path hides it again when it finishes.
        pd = getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.VISIBLE);

        text_date=getActivity().findViewById(R.id.text_date);
        text_date.setVisibility(View.VISIBLE);

        recyclerview = rootView.findViewById(R.id.recyclerView);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));

        spinner = rootView.findViewById(R.id.spi_route);

        area = new ArrayList<>();
        busNoList = new ArrayList<>();

        busno = (TextView) rootView.findViewById(R.id.busNumber);
        busnum = (TextView) rootView.findViewById(R.id.busNum);
        busno.setVisibility(View.GONE);
        busnum.setVisibility(View.GONE);

        pickingPoint = new ArrayList<>();
        pickingTime = new ArrayList<>();
        dropTime = new ArrayList<>();


        tspt_db = new TransportFragment_Database(getActivity());
        
        // The client id is sent as the ClientId form field with every request this fragment makes.
        clientid = new SharedPref(getActivity()).getClientId();

        ConnectionDetector cd = new ConnectionDetector(getActivity());
        // When the detector reports a connection, the route list is requested asynchronously and
        // the view is returned before any data arrives.
        if (cd.ISCONNECTED) {

            try {
                postrequestselectroute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
        {
            // Offline, the progress bar is hidden at once and the cached route list is rendered
            // synchronously on the main thread.
            pd.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Please make sure that you are connected to internet.", Toast.LENGTH_LONG).show();
            String response=tspt_db.getroutedetails();
            postrequestroute_response(response);
        }

        return rootView;
    }




    /**
     * Loads one route's stops from the cache and is called on the main thread from the picker
     * paths. An empty cached string means no stops: the lists end up empty, the bus labels stay
     * hidden and the recycler shows no rows. For example, a cached body with three stops gives
     * three rows, and busNumber is taken from the third stop.
     */
    private void posttransport(final String routeid) {
        try {
            Toast.makeText(getActivity(), "Please check your connection", Toast.LENGTH_LONG).show();
            Gson gson = new Gson();
            final String db_response = tspt_db.getTransportdetails(routeid);
            area.clear();
            pickingPoint.clear();
            pickingTime.clear();
            dropTime.clear();
            busNoList.clear();
            // db_response is final so the runnable below can make the same empty check when it
            // decides whether to reveal the bus labels.
            if (!"".equals(db_response)) {
                JSONObject jsonObject = new JSONObject(tspt_db.getTransportdetails(routeid));

                TransportResp resp = gson.fromJson(jsonObject.toString(), TransportResp.class);
                int count = resp.gettransportResponse().size();

                for (int i = 0; i < count; i++) {
                    busNumber = resp.gettransportResponse().get(i).getBusNo();
                    area.add(resp.gettransportResponse().get(i).getArea());
                    pickingPoint.add(resp.gettransportResponse().get(i).getPickingDropPoint());
                    pickingTime.add(resp.gettransportResponse().get(i).getPickingTime());
                    dropTime.add(resp.gettransportResponse().get(i).getDropTime());
                    busNoList.add(resp.gettransportResponse().get(i).getBusNo());
                }
            }

            // The caller is already on the main thread, so runOnUiThread runs this block
            // immediately rather than queuing it.
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (!"".equals(db_response)) {
                        busnum.setVisibility(View.VISIBLE);
                        busno.setVisibility(View.VISIBLE);
                        busno.setText(busNumber);
                    }
                    // A fresh adapter is built over the refilled lists instead of notifying the
                    // old one.
                    transportAdapter = new TransportAdapter(getActivity(), area, pickingPoint, pickingTime, dropTime);
                    recyclerview.setAdapter(transportAdapter);
                    pd.setVisibility(View.INVISIBLE);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts a multipart form carrying only ClientId to BaseUrl plus SchoolBusRoute. The reply is
     * handled on OkHttp's background thread.
     */
    private    void postrequestselectroute() {

        String url = AppConstant.BaseUrl+"SchoolBusRoute";


        OkHttpClient client = new OkHttpClient();

        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId",clientid )
                .build();


        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request hides the toolbar progress bar, tells the user, and fills the
                // route list from the local cache.
                System.out.println("KJKJKJ");
                // The callback can arrive after the fragment has left its activity, so it stops
                // here rather than touching views.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setVisibility(View.INVISIBLE);
                        Toast.makeText(getActivity(), "Please check your connection", Toast.LENGTH_LONG).show();
                        postrequestroute_response(tspt_db.getroutedetails());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in mMessage for both the cache
                // write and the UI.
                final String mMessage = response.body().string();



                // The cached route list is replaced only by a successful body that parses as JSON,
                // which becomes the copy the offline path reads back at startup.
                if (response.isSuccessful() && JsonText.isObject(mMessage)) {
                    // Deleting before inserting keeps a single cached route list.
                    tspt_db.DeleteRouteRecord();
                    tspt_db.InsertRouteDetails(mMessage);
                }

                try {

                    // Views and the picker may only be touched on the main thread; the catch logs
                    // anything thrown while posting the work.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            postrequestroute_response(mMessage);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Parses a route list body, either live or cached, into SchoolbusrouteResp and drives the
     * picker. A body that is not a JSON object is logged as a JSONException, which leaves the
     * picker untouched and loads no stops.
     */
    private void postrequestroute_response(final String response)
    {

        // The last-update label is set before parsing, so it appears even when the body fails to
        // parse.
        text_date.setText(AppConstant.lastupdates+tspt_db.GetLastDate());
        try {
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject(response);
            final SchoolbusrouteResp resp = gson.fromJson(jsonObject.toString(), SchoolbusrouteResp.class);


            ArrayList<String> routeName = new ArrayList<String>();
            for (int i = 0; i < resp.getschoolbusrouteresponse().size(); i++) {
                // Each label joins id and name, for example route id R1 named North becomes "R1
                // (North)".
                routeName.add(resp.getschoolbusrouteresponse().get(i).getRouteId() + " " + "(" + resp.getschoolbusrouteresponse().get(i).getRouteName() + ")");
            }

            ArrayAdapter<String> routeadapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_list_item, routeName);

            // Preselects and loads the first route. With no routes there is nothing to load.
            if (routeName.isEmpty()) {
                spinner.setAdapter(routeadapter);
                pd.setVisibility(View.INVISIBLE);
                return;
            }
            // Passing false shows the first label without starting the dropdown's filtering.
            spinner.setText(routeadapter.getItem(0), false);
            route_id = resp.getschoolbusrouteresponse().get(0).getRouteId();

            spinner.setAdapter(routeadapter);
            // The clicked position indexes resp's route list, because the labels were built from
            // that list in the same order.
            spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                    pd.setVisibility(View.VISIBLE);

                    // The bus labels are hidden while the newly picked route loads.
                    busno.setVisibility(View.GONE);
                    busnum.setVisibility(View.GONE);

                    parent.getItemAtPosition(position);

                    route_id = resp.getschoolbusrouteresponse().get(position).getRouteId();


                    // Connectivity is checked again on every click, so a route picked offline is
                    // read from the cache.
                    ConnectionDetector cd = new ConnectionDetector(getActivity());
                    if (cd.ISCONNECTED)
                        postrequesttransportbackground(route_id);
                    else
                        posttransport(route_id);

                }
            });


            // Loads the stops of the preselected first route, using the network or the cache as
            // connectivity allows.
            ConnectionDetector cd = new ConnectionDetector(getActivity());
            if (cd.ISCONNECTED)
                postrequesttransportbackground(route_id);
            else
                posttransport(route_id);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //*********************** Select transport details **********************************
    private  void postrequesttransportbackground(final String routeid) {
        String url = AppConstant.BaseUrl+"AllBusRouteDetails";


        OkHttpClient client = new OkHttpClient();

        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", clientid)
                .addFormDataPart("RouteId", routeid)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed stop request only logs; the lists, adapter and cache keep their
                // previous contents.
                System.out.println("ghghhhghgh");
                String.valueOf(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String mMessage = response.body().string();
                // The fragment may have left its activity by the time the reply arrives, so
                // nothing is cached or shown then.
                if (getActivity() == null) {
                    return;
                }

                try {


                    Gson gson = new Gson();

                    // The JSON parse comes before the cache write, so a body that is not a JSON
                    // object throws here and never replaces the stored copy for this route.
                    JSONObject jsonObject = new JSONObject(mMessage);

                    // Delete-then-insert keeps at most one cached body per route id.
                    tspt_db.DeleteRecord(routeid);
                    tspt_db.InsertTransportDetails(mMessage, routeid);

                    resp = gson.fromJson(jsonObject.toString(), TransportResp.class);
                    final int count = resp.gettransportResponse().size();
                    // count and fresp are captured as finals for the runnable, which uses them to
                    // fill the lists on the main thread.
                    final TransportResp fresp = resp;

                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The shared lists are cleared and refilled on the main thread, where
                            // the RecyclerView also reads them.
                            area.clear();
                            pickingPoint.clear();
                            pickingTime.clear();
                            dropTime.clear();
                            busNoList.clear();

                            for (int i = 0; i < count; i++) {
                                busNumber = fresp.gettransportResponse().get(i).getBusNo();
                                area.add(fresp.gettransportResponse().get(i).getArea());
                                pickingPoint.add(fresp.gettransportResponse().get(i).getPickingDropPoint());
                                pickingTime.add(fresp.gettransportResponse().get(i).getPickingTime());
                                dropTime.add(fresp.gettransportResponse().get(i).getDropTime());
                                busNoList.add(fresp.gettransportResponse().get(i).getBusNo());

                            }
                            // Both bus labels stay hidden in either branch; when there are no
                            // stops, the response's own message is shown as a toast.
                            if (count > 0) {
                                busnum.setVisibility(View.GONE);
                                busno.setVisibility(View.GONE);
                                busno.setText(busNumber);

                            } else {

                                busnum.setVisibility(View.GONE);
                                busno.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), resp.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            transportAdapter = new TransportAdapter(getActivity(), area, pickingPoint, pickingTime, dropTime);
                            recyclerview.setAdapter(transportAdapter);
                            pd.setVisibility(View.INVISIBLE);
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //******************** Transport Adapter *****************************************
    private class TransportAdapter extends RecyclerView.Adapter<TransportAdapter.MyViewAdapter> {
        Context context;
        List<String> mData, pickingpt, pt, dt;


        public TransportAdapter(Context context, List<String> mData, List<String> pickingpt, List<String> pt, List<String> dt) {
            this.context = context;
            this.mData = mData;
            this.pickingpt = pickingpt;
            this.pt = pt;
            this.dt = dt;

        }

        @Override
        public MyViewAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            View view = mInflater.inflate(R.layout.transport_adapter, parent, false);
            return new MyViewAdapter(view);
        }

        @Override
        public void onBindViewHolder(MyViewAdapter holder, final int position) {
            holder.t2_areaname.setText(mData.get(position));
            holder.t4_ppn.setText(pickingpt.get(position));
            holder.t6_time.setText(pt.get(position));
            holder.t8_time2.setText(dt.get(position));
            // The bus number is read from the fragment's busNoList, which is not passed in. That
            // list must stay the same length as mData, which holds because both are filled in the
            // same loop.
            holder.tvBusNo.setText(busNoList.get(position));

        }

        @Override
        public int getItemCount() {
            // The row count follows the area list; the other lists are read at the same positions.
            return mData.size();
        }


        /**
         * Looks up a row's text views once when the row is inflated, so binding only sets text.
         */
        private class MyViewAdapter extends RecyclerView.ViewHolder {

            TextView t2_areaname, t4_ppn, t6_time, t8_time2, t3_pt, t5_pt, t7_droptime,tvBusNo;

            public MyViewAdapter(View itemView) {
                super(itemView);

                t2_areaname = itemView.findViewById(R.id.areaName);
                t4_ppn = itemView.findViewById(R.id.pickingPointName);
                t6_time = itemView.findViewById(R.id.time);
                t8_time2 = itemView.findViewById(R.id.time2);

                tvBusNo=itemView.findViewById(R.id.tvBusNumber);
            }
        }
    }

}
