/*
 * Fetches the school's photo gallery session years from the server and shows them as a two-column
 * grid of cards; tapping a card opens the next gallery screen for that year. onCreateView builds
 * the view once, reads the client id, wing and, for some client ids, catid and catname, then posts
 * a multipart form with OkHttp if a connection is detected. The callback runs off the main thread:
 * it parses the JSON with Gson into arrayList_year, then switches to the UI thread to hide the
 * toolbar progress bar and attach the Adapter. On a click, the Adapter reads the fragment's fields
 * (SchId, wing, catid, catname, arrayList_year) to choose the next screen and its arguments.
 */
package com.elnenex.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.SharedPref;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.elnenex.Responce.PhotoGalleryYear_Resp;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class PhotoGalleryYearFragment extends Fragment {
    private View rootview;
    private RecyclerView recyclerView;
    Adapter recyclerAdapter;
    PhotoGalleryYear_Resp resp;
    /**
     * Empty-string defaults mean the form parts always get a non-null value, even when no argument
     * sets them.
     */
    String catid = "", catname = "",wing="";
    ProgressBar pd;
    /**
     * Session year strings in server order; the same list instance is later handed to the Adapter
     * as its data.
     */
    ArrayList<String> arrayList_year;
    String SchId;
    ConnectionDetector cd;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built and the request sent only on the first call; later calls return the
        // cached view, so the year list is not fetched or filled again.
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.fragment_photo_gallery_year, container, false);
            recyclerView = rootview.findViewById(R.id.recyclerview_photogallery_year);

            // The title is set only when a user id is stored and the login flag is on.
            if (new SharedPref(getActivity()).getUserid().length() > 0 && AppConstant.loginStatus) {
                ((MainActivity) getActivity()).setTitle("Photo Gallery");
            }

            // The progress bar belongs to the activity's toolbar, not this layout, so every
            // outcome below (offline, failure, success, parse error) hides it again while the
            // fragment is attached.
            pd = getActivity().findViewById(R.id.toolbar_progress_bar);
            pd.setVisibility(View.VISIBLE);
            arrayList_year=new ArrayList<>();
            SchId=new SharedPref(getActivity()).getClientId();
            if (getArguments()!=null){
                wing=getArguments().getString("wing");
                if (wing==null){wing="";}
            }
            // Only these four client ids read catid and catname; for all others both stay empty
            // and are sent as empty.
            if (SchId.equals("48") || SchId.equals("49") || SchId.equals("70")||SchId.equals("17")){
                catid = getArguments().getString("catid");
                catname = getArguments().getString("catname");
                if (catid == null) {
                    catid = "";
                }
                if (catname == null) {
                    catname = "";
                }
            }
            cd = new ConnectionDetector(getActivity());
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2,RecyclerView.VERTICAL,false);
            recyclerView.setLayoutManager(layoutManager);
            // When offline no request is made and the grid stays without an adapter.
            if (cd.ISCONNECTED) {
                postrequestPhotogalleryyear();
            } else {
                pd.setVisibility(View.GONE);
            }
        }
        return rootview;
    }
    /**
     * Posts ClientId, WingId (taken from catid), Wing and an empty MemberId to the session-year
     * endpoint, and fills the grid asynchronously from the reply.
     */
    private void postrequestPhotogalleryyear() {
        String URL = AppConstant.BaseUrl + "PhotoGallerySessionYear";
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId",SchId)
                .addFormDataPart("WingId",catid)
                .addFormDataPart("Wing",wing)
                .addFormDataPart("MemberId","")
                .build();
        okhttp3.Request request = new Request.Builder()
                .url(URL)
                .post(formBody)
                .build();
        // enqueue runs the callbacks on an OkHttp background thread, so every view change below is
        // posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A null activity means the fragment was detached before the reply arrived, so
                // there is no UI to update.
                if (getActivity()==null){return;}
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setVisibility(View.GONE);
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // string() reads the whole body into memory and closes it.
                final String responceString = response.body().string();
                if (getActivity()==null){return;}
                try {
                    Gson gson = new Gson();
                    // Parsing into a JSONObject first makes any non-object reply throw here and
                    // land in the catch block.
                    JSONObject jsonObject = new JSONObject(responceString);
                    resp = gson.fromJson(jsonObject.toString(), PhotoGalleryYear_Resp.class);
                    int yearCount=resp.getPhotogalleryYearResponse().size();
                    // Each entry adds one session year, in server order; a reply with three
                    // entries gives three cards.
                    for (int i=0;i<yearCount;i++){
                        arrayList_year.add(resp.getPhotogalleryYearResponse().get(i).getSessionYear());
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            // The adapter is created only after the list is filled, so
                            // getItemCount reports the full count.
                            recyclerAdapter = new Adapter(getActivity(),arrayList_year);
                            recyclerView.setAdapter(recyclerAdapter);
                        }
                    });
                } catch (Exception e) {
                    // Parse or null errors are printed and the progress bar is hidden; no
                    // adapter is set.
                    System.out.println("data--33-"+e);
                    if (getActivity()!=null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pd.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
        });
    }
    /**
     * Binds each session year to a card and routes clicks to the next gallery screen, using the
     * fragment's fields for the arguments.
     */
    private class Adapter extends RecyclerView.Adapter<Adapter.myViewHolder> {
        Context context;
        List<String> mData;
        public Adapter(Context context, List<String> mData) {
            this.context = context;
            this.mData = mData;
        }
        @NonNull
        @Override
        public myViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View layout = LayoutInflater.from(context).inflate(R.layout.photogallery_year_adapter, viewGroup, false);
            return new myViewHolder(layout);
        }
        @SuppressLint("RestrictedApi")
        @Override
        public void onBindViewHolder(final @NonNull myViewHolder holder, final int position) {
            holder.titleyear.setText(mData.get(position));

            // A new random opaque colour is chosen on every bind, so an icon's tint changes
            // whenever its card is rebound while scrolling.
            Random rnd = new Random();
            int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
            String hex = String.format("#%06x", rnd.nextInt(1024*1024+1));
            holder.img_icon.setColorFilter(color);

            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    Fragment fragment=null;
                    Bundle bundle = new Bundle();

                    // The next screen and its arguments depend on the school's client id
                    if (SchId.equals("64")||SchId.equals("12")||SchId.equals("14")||SchId.equals("16")||SchId.equals("47")||SchId.equals("46")
                            ||SchId.equals("61")||SchId.equals("38")||SchId.equals("7")) {
                        fragment = new PhotoGallerySubCategoryFragment();
                        // arrayList_year is the same list as mData, so position maps to the tapped
                        // card's year.
                        bundle.putString("Session", arrayList_year.get(position));
                        bundle.putString("wing", wing);
                    }else if (SchId.equals("48") || SchId.equals("49")) {
                        fragment = new PhotoGallerySubCategoryFragment();
                        bundle.putString("Session", arrayList_year.get(position));
                        bundle.putString("catid", catid);
                        bundle.putString("catname", catname);
                    }else {
                        fragment = new PhotoGalleryCategoryFragment();
                        bundle.putString("Session", arrayList_year.get(position));
                        bundle.putString("wing",wing);
                        bundle.putString("catid",catid);
                    }
                    fragment.setArguments(bundle);
                    // Adding to the back stack lets the back button return to this year grid.
                    transaction.replace(R.id.frame, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });

            holder.lay_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwarding the click makes the inner layout behave exactly like the card.
                    holder.card.performClick();
                }
            });

            Animation animScale = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.item_animation_scale);
            // The offset is in milliseconds, so cards start one after another: position 3 begins
            // its scale animation 300 ms after position 0.
            animScale.setStartOffset(position * 100);
            holder.lay_btn.setAnimation(animScale);
            animScale.start();
        }
        @Override
        public int getItemCount() {
            return mData.size();
        }
        /**
         * Holds the views of one card, found once when the holder is created.
         */
        public class myViewHolder extends RecyclerView.ViewHolder {
            TextView titleyear;
            LinearLayout lay_btn;
            CardView card;
            ImageView img_icon;

            public myViewHolder(View itemView) {
                super(itemView);
                titleyear = (TextView) itemView.findViewById(R.id.textview_photogallery_year);
                card=itemView.findViewById(R.id.card_btn);
                lay_btn=itemView.findViewById(R.id.lay_btn);
                img_icon=itemView.findViewById(R.id.img_icon);
            }
        }
    }

}
