/*
 * Lists the photo gallery wings returned by the PhotoGalleryWing endpoint as cards with a name and
 * an image, and opens PhotoGalleryYearFragment for the tapped wing. onCreateView sets the activity
 * title and shows the toolbar progress bar. When connected, it posts the client id with an empty
 * Year; otherwise it hides the bar and shows a toast. The OkHttp callback parses the reply into
 * resp, copies each wing value into arrayList_wing, and on the UI thread hides the bar and
 * attaches the adapter. Network failures and parse errors both go through showLoadError.
 */
package com.elnenex.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.elnenex.Responce.PhotoGalleryWing_Resp;
import com.elnenex.entities.PhotogalleryWing_Responce;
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

import org.json.JSONObject;

public class PhotoGalleryWingFragment extends Fragment {
    private View rootview;
    private RecyclerView recyclerView;
    Adapter recyclerAdapter;
    ProgressBar pd;
    ConnectionDetector cd;
    PhotoGalleryWing_Resp resp;
    ArrayList<String> arrayList_wing;
    public PhotoGalleryWingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_photo_gallery_wing, container, false);
        recyclerView = rootview.findViewById(R.id.recyclerview_photogallery_wing);
        ((MainActivity) getActivity()).setTitle("Photo Gallery");

        pd = getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.VISIBLE);

        arrayList_wing = new ArrayList<>();

        cd = new ConnectionDetector(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Without a connection no request is made, the bar is hidden and the list stays empty.
        if (cd.ISCONNECTED){
            postrequestPhotogalleryWing();
        }
        else {
            pd.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Please Check Your Internet", Toast.LENGTH_SHORT).show();
        }

        return rootview;
    }

    private void postrequestPhotogalleryWing(){

        String url = AppConstant.BaseUrl + "PhotoGalleryWing";

        OkHttpClient client = new OkHttpClient();
        // Year is always sent as an empty string, and ClientId comes from SharedPref.
        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("Year", "")

                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)

                .build();
        // Both callbacks run on an OkHttp background thread, so view changes are posted to the UI
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showLoadError();
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // string() reads the whole body and can be consumed only once.
                final String data = response.body().string();
                try {

                    Gson gson = new Gson();

                    JSONObject json = new JSONObject(data);
                    resp = gson.fromJson(json.toString(), PhotoGalleryWing_Resp.class);
                    // Each entry's wing value is copied in reply order, so adapter position i maps
                    // to reply entry i and to arrayList_wing.get(i).
                    int size = resp.getPhotogalleryWingResponse().size();
                    for (int a = 0; a < size; a++) {
                        arrayList_wing.add(resp.getPhotogalleryWingResponse().get(a).getWing());
                    }

                    // A fragment detached while the request ran has no activity, so the result is
                    // dropped without touching views.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            recyclerAdapter = new Adapter(getActivity(), arrayList_wing);
                            recyclerView.setAdapter(recyclerAdapter);

                        }
                    });

                }catch (Exception e ){
                    System.out.println("data--33-"+e);
                    showLoadError();
                }
            }
        });
    }

    /**
     * Used by both the network-failure and the parse-error paths. It hands the activity, the
     * progress bar, the message and a short duration to RequestFailure.show, and getActivity() may
     * be null here if the fragment was detached before the callback ran.
     */
    private void showLoadError() {
        RequestFailure.show(getActivity(), pd, "Unable to load wings. Please try again.", Toast.LENGTH_SHORT);
    }


    private class Adapter extends RecyclerView.Adapter<Adapter.myViewHolder> {
        List<String> mData;
        Context context;
        public Adapter(Context context, List<String> mData) {
            this.context = context;
            this.mData = mData;

        }

        @Override
        public Adapter.myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(context).inflate(R.layout.photogallerywing_adapter, parent, false);
            return new Adapter.myViewHolder(row);
        }

        @Override
        public void onBindViewHolder(Adapter.myViewHolder holder, final int position) {
            // The title uses getWingName() from resp, while the click below passes getWing(),
            // which was copied into arrayList_wing.
            holder.titleyear.setText(resp.getPhotogalleryWingResponse().get(position).getWingName());
            // Glide ties the load to the activity and shows profile_icon_new until the image from
            // getWingUrl() arrives, so getActivity() must be non-null at bind time.
            Glide.with(getActivity())
                    .load(resp.getPhotogalleryWingResponse().get(position).getWingUrl())
                    .placeholder(R.drawable.profile_icon_new).into(holder.imageview_photo);
            // Only the wing is passed on. Because the transaction is added to the back stack, Back
            // returns to this list.
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    Fragment fm = new PhotoGalleryYearFragment();
                    bundle.putString("wing", arrayList_wing.get(position));
                    fm.setArguments(bundle);
                    transaction.replace(R.id.frame, fm);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });
            // Taps on the outer layout are forwarded to the card, so both run the same navigation.
            holder.lay_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.card.performClick();
                }
            });

            // Staggered scale-in animation per row
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.item_animation_scale);
            // Each row's start is delayed by 100 ms per position: row 0 starts at once and row 3
            // after 300 ms. Because position keeps growing, rows first bound after scrolling, such
            // as position 20, wait 2000 ms.
            animation.setStartOffset(position * 100);
            holder.lay_btn.setAnimation(animation);
            animation.start();
        }
        @Override
        public int getItemCount() {

            return mData.size();
        }

        public class myViewHolder extends RecyclerView.ViewHolder {
            TextView titleyear;
            LinearLayout lay_btn;
            CardView card;
            ImageView imageview_photo;

            public myViewHolder(@NonNull View itemView) {
                super(itemView);
                titleyear = itemView.findViewById(R.id.textview_photogallery_year);
                card = itemView.findViewById(R.id.card_btn);
                imageview_photo = itemView.findViewById(R.id.imageview_photo);
                lay_btn = itemView.findViewById(R.id.lay_btn);
            }
        }
    }
}
