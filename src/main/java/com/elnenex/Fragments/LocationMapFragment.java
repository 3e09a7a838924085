/*
 * Shows the institution's name, address and map marker from contact data. When a connection is
 * reported, it posts the client id to the ContactUs endpoint and passes a non-empty body to
 * contact_response. Otherwise, or when the request fails, it passes the copy stored in
 * ContactUs_Database instead. contact_response stores a reply whose status is true, replacing the
 * earlier copy, then fills the text views, places the map marker and shows the last-update date
 * from the database.
 */
package com.elnenex.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elnenex.DbHelper.ContactUs_Database;
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.elnenex.Responce.ContactResp;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationMapFragment extends Fragment {
    ProgressBar pd;
    TextView text_date,txt_schname,txt_schaddress;
    SupportMapFragment mapFragment;
    ContactResp resp;
    ContactUs_Database contactus_db;
    ArrayList<String> contact_details,contact_details_title;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_location_map, container, false);

        // The toolbar title is set only when a user id is stored and AppConstant.loginStatus is
        // true.
        if (new SharedPref(getActivity()).getUserid().length()!=0&& AppConstant.loginStatus){
            ((MainActivity)getActivity()). setTitle("Location Map");
        }
        pd=(ProgressBar)getActivity().findViewById(R.id.toolbar_progress_bar);
        // The progress bar stays visible until contact_response or the offline branch hides it.
        pd.setVisibility(View.VISIBLE);
        text_date=(TextView)getActivity().findViewById(R.id.text_date);
        text_date.setVisibility(View.VISIBLE);
        txt_schname=(TextView)view.findViewById(R.id.tv2);
        txt_schaddress=(TextView)view.findViewById(R.id.tv4);
        // The map fragment is declared inside this fragment's layout, so it is found through the
        // child fragment manager.
        mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);

        contactus_db=new ContactUs_Database(getActivity());
        contact_details=new ArrayList<>();
        contact_details_title=new ArrayList<>();

        ConnectionDetector cd=new ConnectionDetector(getActivity());
        if (cd.ISCONNECTED){
            contactusbackground();
        }else{
            pd.setVisibility(View.GONE);
            Toast.makeText(getActivity(),"Please check your connection",Toast.LENGTH_LONG).show();
            // Offline, the stored JSON goes through the same parsing as a network reply. If the
            // stored text is not a JSON object, the JSONException is caught and only printed.
            contact_response(contactus_db.GetContactusDetails());
        }

        return view;
    }
//*************************************************************Contact Us********************************************************
    private void contactusbackground(){
        String postUrl = AppConstant.BaseUrl+"ContactUs";
        OkHttpClient client = new OkHttpClient();
        RequestBody postbody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .build();

        Request request = new Request.Builder()
                .url(postUrl)
                .post(postbody)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String mMessage=response.body().string();
                if (getActivity() == null) {
                    return;
                }
                // An empty body only shows a toast. The stored copy is neither read nor replaced.
                if (mMessage.isEmpty()){
                    final FragmentActivity activity = getActivity();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity,"Data not load",Toast.LENGTH_LONG).show();
                        }
                    });
                }else {
                    // This call stays on the background thread, and contact_response posts its own
                    // view updates to the UI thread.
                    contact_response(mMessage);
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {
                RequestFailure.show(getActivity(), pd, "Please check your connection", Toast.LENGTH_LONG);
                // After the failure message, the stored copy is shown instead.
                contact_response(contactus_db.GetContactusDetails());
            }
        });
    }
    //**************************************contact_response*************************************
    private void contact_response(String response){
        try {
            final Gson gson = new Gson();
            JSONObject jsonObject=new JSONObject(response);
            resp=gson.fromJson(jsonObject.toString(), ContactResp.class);
            if (resp.getStatus().equals(false)){
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        text_date.setText(AppConstant.lastupdates + contactus_db.GetLastDate());
                        Toast.makeText(getActivity(),"data not load",Toast.LENGTH_LONG).show();
                        pd.setVisibility(View.GONE);
                    }
                });
            }else {
                // Only a response whose status is true replaces the local copy.
                contactus_db.DeleteRecord();
                contactus_db.Insert(response);
                // The coordinates arrive as strings and are converted to doubles here, before
                // anything is posted to the UI thread.
                final Double lat=Double.parseDouble(resp.getcontactusResponse().getOther().getLatitude());
                final Double lng=Double.parseDouble(resp.getcontactusResponse().getOther().getLongitude());
                // The database was already updated above, so a reply that arrives after the
                // fragment detaches is still saved, even though it is not displayed.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The callback runs once the map is ready. It adds a marker titled with
                        // the institution's name and animates the camera to that point at zoom 17.
                        mapFragment.getMapAsync(new OnMapReadyCallback() {
                            @Override
                            public void onMapReady(GoogleMap googleMap) {
                                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                LatLng loc = new LatLng(lat, lng);
                                googleMap.addMarker(new MarkerOptions().position(loc).title(resp.getcontactusResponse().getAddress().getName()));
                                googleMap.animateCamera( CameraUpdateFactory.newLatLngZoom( loc , 17.0f));
                            }
                        });
                        txt_schname.setText(resp.getcontactusResponse().getAddress().getName());
                        txt_schaddress.setText(resp.getcontactusResponse().getAddress().getFullAddress());
                        // The date shown is the database's last date, read after the insert above.
                        text_date.setText(AppConstant.lastupdates + contactus_db.GetLastDate());
                        pd.setVisibility(View.GONE);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
