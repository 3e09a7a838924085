/*
 * Shows the keyword sub-categories of one photo gallery category as a list of tinted cards, and
 * opens PhotoGalleryMainFragment for the tapped one. onCreateView reads the session, wing,
 * category id and name from the arguments and picks the category value to send. When connected, it
 * posts a multipart form to the PhotoGallerySubCategory endpoint. The OkHttp callback runs off the
 * main thread: it parses the reply with Gson into resp, fills two parallel lists of keywords and
 * keyword ids, then switches to the UI thread to hide the toolbar progress bar and attach the
 * adapter. The adapter reads titles from resp and ids from the lists, so both must come from the
 * same reply before it binds.
 */
package com.elnenex.Fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.SharedPref;
import com.elnenex.R;
import com.elnenex.Responce.PhotoGallerySubCategory_Resp;
import com.elnenex.entities.PhotoGallerySubCategory_Responce;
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

public class PhotoGallerySubCategoryFragment extends Fragment{
    private View rootview;
    private RecyclerView recyclerView;
    Adapter recyclerAdapter;
    ProgressBar pd;
    ConnectionDetector cd;
    PhotoGallerySubCategory_Resp resp;
    /**
     * Holds the keyword text and keyword id of each reply entry. Both lists are filled in the same
     * loop, so index i in both refers to the same entry, and the click handler relies on that
     * pairing.
     */
    ArrayList<String> arrayList_subcategory;
    ArrayList<String> arrayList_subcategorykeyid;

    String CategoryId;
    String CategoryNAME;
    String Session;
    String wing;
    /**
     * This value is sent as CategoryId and passed on as Categorytype. It is the category name when
     * the id is "000", otherwise the id itself.
     */
    String Categorytype;
    public PhotoGallerySubCategoryFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_photo_gallery_sub_category, container, false);
        recyclerView = rootview.findViewById(R.id.recyclerview_photogallery_subcategory);
        // The progress bar lives in the host activity's layout, not this fragment's, so it is
        // found through getActivity(). It is shown here and hidden only once the request ends or
        // is skipped.
        pd = getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.VISIBLE);

        arrayList_subcategory = new ArrayList<>();
        arrayList_subcategorykeyid = new ArrayList<>();

        // getArguments() must not be null, so the fragment has to be created with a Bundle. Each
        // missing key falls back to an empty string, so the equalsIgnoreCase below and the form
        // values never see null.
        Session = getArguments().getString("Session");
        if(Session == null){
            Session = "";
        }
        wing = getArguments().getString("wing");
        if(wing == null){
            wing = "";
        }
        CategoryId = getArguments().getString("catid");
        if(CategoryId == null){
            CategoryId = "";
        }
        CategoryNAME = getArguments().getString("catname");
        if(CategoryNAME == null){
            CategoryNAME = "";
        }

        // Example: catid "000" with catname "Events" gives Categorytype "Events", while catid "14"
        // gives Categorytype "14".
        if(CategoryId.equalsIgnoreCase("000")){
            Categorytype = CategoryNAME;
            System.out.println("Category inside if="+Categorytype);
        }
        else {
            Categorytype = CategoryId;
            System.out.println("Category inside else="+Categorytype);
        }

        cd = new ConnectionDetector(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The request is made only when connected. Otherwise the list stays empty and the toolbar
        // progress bar is hidden.
        if (cd.ISCONNECTED){
            postrequestPhotogallerySubCategory();
        } else {
            pd.setVisibility(View.GONE);
        }

        return rootview;
    }
    /**
     * Builds the form from the fields set in onCreateView, so it must run only after them. The
     * call is enqueued and the method returns at once.
     */
    private void postrequestPhotogallerySubCategory(){

        String url = AppConstant.BaseUrl + "PhotoGallerySubCategory";

        OkHttpClient client = new OkHttpClient();
        // ClientId is read from SharedPref, as in PhotoGalleryWingFragment.
        MultipartBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("CategoryId", Categorytype)
                .addFormDataPart("SessionYear", Session)
                .addFormDataPart("Wing", wing)

                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)

                .build();
        // Both callbacks run on an OkHttp background thread, so every view change inside them is
        // posted to the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideProgressOnUiThread();
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // string() reads the whole body into memory and can be consumed only once.
                final String data = response.body().string();
                System.out.println("data---" + data);
                try {

                    Gson gson = new Gson();

                    // Wrapping the text in a JSONObject first makes malformed text throw a
                    // JSONException, which the catch below turns into hiding the progress bar.
                    JSONObject json = new JSONObject(data);
                    resp = gson.fromJson(json.toString(), PhotoGallerySubCategory_Resp.class);
                    // Entries are copied in reply order, so the list index, the reply index and
                    // the adapter position all match.
                    int size = resp.getPhotogallerySubCategoryResponse().size();
                    for (int a = 0; a < size; a++) {
                        arrayList_subcategory.add(resp.getPhotogallerySubCategoryResponse().get(a).getKeyWord());
                        arrayList_subcategorykeyid.add(resp.getPhotogallerySubCategoryResponse().get(a).getKeyWordId());
                    }

                    // If the fragment was detached while the request ran, getActivity() is null
                    // and the result is dropped. The lists are still filled but never shown.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            // The adapter keeps this same list object, so its item count equals
                            // the number of keywords added above.
                            recyclerAdapter = new Adapter(getActivity(), arrayList_subcategory);
                            recyclerView.setAdapter(recyclerAdapter);

                        }
                    });

                }catch (Exception e ){
                    System.out.println("data--33-"+e);
                    // Any exception from parsing or copying ends here, and only the progress bar
                    // is hidden; the list stays empty.
                    hideProgressOnUiThread();
                }
            }
        });
    }

    /**
     * Shared by the failure and parse-error paths. It reads getActivity() once into a local, so a
     * detach between the null check and the post cannot turn into a NullPointerException.
     */
    private void hideProgressOnUiThread() {
        final Activity activity = getActivity();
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

    /**
     * Binds one card per keyword. The item count comes from mData, while titles are read from
     * resp, and both are filled from the same reply.
     */
    private class Adapter extends RecyclerView.Adapter<Adapter.myViewHolder> {
        List<String> mData;
        Context context;
        public Adapter(Context context, List<String> mData) {
            this.context = context;
            this.mData = mData;

        }

        @Override
        public Adapter.myViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(context).inflate(R.layout.photogallery_category_adapter, parent, false);
            return new Adapter.myViewHolder(row);
        }

        @Override
        public void onBindViewHolder(Adapter.myViewHolder holder, final int position) {
            holder.titleyear.setText(resp.getPhotogallerySubCategoryResponse().get(position).getKeyWord());
            Random rnd = new Random();
            int color;
            int randomColor;
                 // nextInt(256) returns 0 to 255, so each channel covers its full range, and an
                 // alpha of 255 makes the colour opaque. A new colour is drawn every time a row is
                 // bound, so a row scrolled back into view may change colour.
                 color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
                 randomColor = rnd.nextInt(0x100000 + 1);
                 String.format("#%06x", randomColor);

            // Tint the card and arrow with a random opaque colour
            Drawable wrapped = DrawableCompat.wrap(holder.card.getBackground());
            DrawableCompat.setTint(wrapped, color);
            holder.card.setBackground(wrapped);
            holder.text_arrow.setTextColor(color);

            // Opens PhotoGalleryMainFragment with the session, wing and category value received
            // here, plus the keyword and its id at this position. replace together with
            // addToBackStack lets Back return to this list.
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    Fragment fm = new PhotoGalleryMainFragment();
                    bundle.putString("Session", Session);
                    bundle.putString("wing", wing);
                    bundle.putString("KeyWordId", arrayList_subcategorykeyid.get(position));
                    bundle.putString("Categorytype", Categorytype);
                    bundle.putString("KeyWord", arrayList_subcategory.get(position));
                    fm.setArguments(bundle);
                    transaction.replace(R.id.frame, fm);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });

            // The surrounding layout forwards its clicks to the card, so both surfaces run the
            // same navigation.
            holder.lay_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.card.performClick();
                }
            });
        }
        @Override
        public int getItemCount() {

            return mData.size();
        }

        public class myViewHolder extends RecyclerView.ViewHolder {
            TextView titleyear,text_arrow;
            LinearLayout lay_btn;
            CardView card;

            public myViewHolder(@NonNull View itemView) {
                super(itemView);
                titleyear = itemView.findViewById(R.id.textview_photogallery_year);
                card = itemView.findViewById(R.id.card_btn);
                lay_btn = itemView.findViewById(R.id.lay_btn);
                text_arrow = itemView.findViewById(R.id.text_arrow);
            }
        }
    }

}
