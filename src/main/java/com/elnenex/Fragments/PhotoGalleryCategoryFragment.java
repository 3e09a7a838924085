/*
 * Lists photo gallery categories for the client and opens the next gallery level for the tapped
 * one. onCreateView builds its view once per fragment instance, reads wing, Session and catid from
 * the arguments and, when online, posts them with the client id to the PhotoGalleryCategory
 * endpoint. The OkHttp callback fills two parallel lists, category names and category ids, on the
 * worker thread, then installs the inner Adapter on the UI thread. A tap indexes both lists by
 * position to open either the year screen or the subcategory screen for that category.
 */
package com.elnenex.Fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.SharedPref;
import com.elnenex.R;
import com.elnenex.Responce.PhotogalleryCategory_Resp;
import com.elnenex.entities.PhotogalleryCategory_Responce;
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
import okhttp3.Response;

import org.json.JSONObject;

public class PhotoGalleryCategoryFragment extends Fragment {

    private View rootview;
    private RecyclerView recyclerView;
    Adapter recyclerAdapter;
    ArrayList<String> arrayList_category;
    ArrayList<String> arrayList_catid;
    ProgressBar pd;
    ConnectionDetector cd;
    PhotogalleryCategory_Resp resp;
    String wing = "", SchId, Session = "", catid = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is cached in rootview, so returning here from the back stack reuses the filled
        // list instead of inflating again and refetching; the lists are created and filled only
        // once.
        if (rootview == null) {
            rootview = inflater.inflate(R.layout.fragment_photo_gallery_category, container, false);
            recyclerView = rootview.findViewById(R.id.recyclerview_photogallery_category);
            // pd is the activity's toolbar spinner, shared with other screens; each path out of
            // the request hides it.
            pd = getActivity().findViewById(R.id.toolbar_progress_bar);
            pd.setVisibility(View.VISIBLE);
            arrayList_category = new ArrayList<>();
            arrayList_catid = new ArrayList<>();
            SchId = new SharedPref(getActivity()).getClientId();
            cd = new ConnectionDetector(getActivity());
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(llm);

            // Missing arguments or keys leave each value as an empty string, which is what the
            // form body then sends.
            if (getArguments() != null) {
                wing = getArguments().getString("wing");
                if (wing == null) {
                    wing = "";
                }
                Session = getArguments().getString("Session");
                if (Session == null) {
                    Session = "";
                }
                catid = getArguments().getString("catid");
                if (catid == null) {
                    catid = "";
                }
            }

            if (cd.ISCONNECTED) {
                postrequestPhotogalleryCategory();
            } else {
                // Offline, only the spinner is hidden; the list stays empty and nothing is
                // retried.
                pd.setVisibility(View.GONE);
            }

        }
        return rootview;
    }

    /**
     * Sends ClientId, Wing, SessionYear and an always-empty MemberId as multipart form fields; the
     * call is enqueued, so this returns before any result and the callback runs on an OkHttp
     * worker thread.
     */
    private void postrequestPhotogalleryCategory() {
        String url = AppConstant.BaseUrl + "PhotoGalleryCategory";
        OkHttpClient client = new OkHttpClient();

        // creating the request body
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", SchId)
                .addFormDataPart("Wing", wing)
                .addFormDataPart("MemberId", "")
                .addFormDataPart("SessionYear", Session)
                .build();

        // creating a request
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        // Send the POST request and parse the response
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Handle the failure
                hideProgress();
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                // Handle the response
                final String responce = response.body().string();
                try {
                    Gson gson = new Gson();
                    JSONObject jobj = new JSONObject(responce);
                    // The body goes through JSONObject first, so malformed JSON throws before Gson
                    // runs; the parsed object is then re-serialised and mapped onto
                    // PhotogalleryCategory_Resp.
                    resp = gson.fromJson(jobj.toString(), PhotogalleryCategory_Resp.class);
                    int numObjects = resp.getPhotogalleryCategoryResponse().size();
                    // Name and id are appended at the same index, keeping arrayList_category and
                    // arrayList_catid aligned: row i of the adapter is the category whose id is
                    // arrayList_catid.get(i).
                    for (int i = 0; i < numObjects; i++) {
                        arrayList_category.add(resp.getPhotogalleryCategoryResponse().get(i).getCategory());
                        arrayList_catid.add(resp.getPhotogalleryCategoryResponse().get(i).getCategoryID());
                    }


                    // Checked after the lists are filled, so a detached fragment keeps the data
                    // but schedules no UI work.
                    if (getActivity() == null) {
                        return;
                    }

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            // The adapter is given the same list object that was filled above, not
                            // a copy.
                            recyclerAdapter = new Adapter(getActivity(), arrayList_category);
                            recyclerView.setAdapter(recyclerAdapter);
                        }
                    });
                } catch (Exception e) {
                    // Any failure while parsing or reading the list lands here and only hides the
                    // spinner, leaving the screen empty.
                    System.out.println("data--33-" + e);
                    hideProgress();
                }
            }
        });
    }

    /**
     * Reads the activity once so the null check and the post use the same reference; after
     * detachment the call does nothing.
     */
    private void hideProgress() {
        final android.app.Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pd.setVisibility(View.GONE);
            }
        });
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.myViewHolder> {

        Context context;
        List<String> mData;

        public Adapter(Context context, List<String> mData) {
            this.context = context;
            this.mData = mData;
        }

        @Override
        public myViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(context).inflate(R.layout.photogallery_category_adapter, viewGroup, false);
            return new myViewHolder(v);
        }

        @Override
        public void onBindViewHolder(myViewHolder myViewHolder, final int i) {
            myViewHolder.titleyear.setText(mData.get(i));
            // A new random opaque colour is picked on every bind, so a row that scrolls away and
            // back gets a different one; for example argb(255, 12, 200, 90) would tint both the
            // card background and the arrow text.
            Random rnd = new Random();
            int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));

            String.format("#%06x", rnd.nextInt(0x100001));
            // Wrapping through DrawableCompat lets setTint apply to the card background across API
            // levels.
            Drawable wrappedDrawable = DrawableCompat.wrap(myViewHolder.card.getBackground());
            DrawableCompat.setTint(wrappedDrawable, color);
            myViewHolder.text_arrow.setTextColor(color);


            myViewHolder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment fragment;

                    // Client ids "48" and "49" go straight to PhotoGalleryYearFragment with only
                    // the category id and name; every other client gets
                    // PhotoGallerySubCategoryFragment, which also receives this screen's wing and
                    // Session.
                    if (SchId.equals("48") || SchId.equals("49")) {
                        fragment = new PhotoGalleryYearFragment();
                        bundle.putString("catid", arrayList_catid.get(i));
                        bundle.putString("catname", arrayList_category.get(i));
                    } else {
                        fragment = new PhotoGallerySubCategoryFragment();
                        bundle.putString("catid", arrayList_catid.get(i));
                        bundle.putString("catname", arrayList_category.get(i));
                        bundle.putString("wing", wing);
                        bundle.putString("Session", Session);
                    }
                    fragment.setArguments(bundle);
                    ft.replace(R.id.frame, fragment);
                    // Adding to the back stack lets Back return to this fragment, whose cached
                    // rootview still holds the list.
                    ft.addToBackStack(null);
                    ft.commit();
                }
            });

            myViewHolder.lay_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on the inner layout are forwarded to the card so both areas run the
                    // same navigation.
                    myViewHolder.card.performClick();
                }
            });

            Animation animation = AnimationUtils
                    .loadAnimation(getActivity(), R.anim.item_animation_from_bottom);
            // Staggers the slide-in by 100 ms per adapter position: row 0 starts at once, row 3
            // after 300 ms, and row 20 after 2 seconds when first bound.
            animation.setStartOffset(i * 100);
            myViewHolder.lay_btn.setAnimation(animation);
            animation.start();
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        public class myViewHolder extends RecyclerView.ViewHolder {
            TextView titleyear, text_arrow;
            CardView card;
            LinearLayout lay_btn;

            public myViewHolder(View itemView) {
                super(itemView);
                titleyear = (TextView) itemView.findViewById(R.id.textview_photogallery_year);
                card = (CardView) itemView.findViewById(R.id.card_btn);
                lay_btn = (LinearLayout) itemView.findViewById(R.id.lay_btn);
                text_arrow = (TextView) itemView.findViewById(R.id.text_arrow);
            }
        }
    }
}
