/*
 * Shows the photos of one gallery selection as a two-column grid and opens the tapped photo full
 * screen. onCreateView reads wing, KeyWord, KeyWordId, Session and Categorytype from the
 * arguments. When online, it posts them with the client id to a gallery endpoint chosen by
 * AppConstant.CompressGalleryStatus. The OkHttp callback builds two parallel lists, photo names
 * and file paths, which the inner Adapter binds, loading each image with Picasso. A tap passes the
 * whole path list and the position to PhotoGalleryImageViewerFragment; transport and parse
 * failures both end in showLoadError.
 */
package com.elnenex.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.R;
import com.elnenex.Responce.PhotoGalleryMain_Resp;
import com.elnenex.entities.PhotogalleryMain_Responce;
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
import okhttp3.Response;

import org.json.JSONObject;

public class PhotoGalleryMainFragment extends Fragment {

    ArrayList<String> arrayList_photoname;
    ArrayList<String> arrayList_photoURl;
    String wing, KeyWord, KeyWordId, Categorytype, Session;
    private View rootview;
    private RecyclerView recyclerView;
    Adapter recyclerAdapter;
    ProgressBar pd;
    PhotoGalleryMain_Resp resp;
    ConnectionDetector cd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Nothing is cached here: each onCreateView, including a return from the viewer via Back,
        // inflates a new layout, allocates fresh lists and sends the request again, so earlier
        // results are never appended to.
        rootview = inflater.inflate(R.layout.fragment_photo_gallery_main, container, false);
        recyclerView = rootview.findViewById(R.id.recyclerview_photogallerymain);
        pd = getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.VISIBLE);
        arrayList_photoname = new ArrayList<>();
        arrayList_photoURl = new ArrayList<>();
        // getArguments is dereferenced directly, so this fragment must be created with a Bundle;
        // missing keys fall back to empty strings, which are sent as empty form fields.
        wing = getArguments().getString("wing");
        if (wing == null) {
            wing = "";
        }
        KeyWord = getArguments().getString("KeyWord");
        if (KeyWord == null) {
            KeyWord = "";
        }
        KeyWordId = getArguments().getString("KeyWordId");
        if (KeyWordId == null) {
            KeyWordId = "";
        }
        Session = getArguments().getString("Session");
        if (Session == null) {
            Session = "";
        }
        Categorytype = getArguments().getString("Categorytype");
        if (Categorytype == null) {
            Categorytype = "";
        }
        cd = new ConnectionDetector(getActivity());
        // Two columns, scrolling vertically, not reversed.
        GridLayoutManager llm = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        if (cd.ISCONNECTED) {
            postrequestPhotogalleryMain();
        } else {
            // Offline, the spinner is hidden and the grid stays empty without any message.
            pd.setVisibility(View.GONE);
        }
        return rootview;
    }

    private void postrequestPhotogalleryMain() {

        String url = "";
        // A status of "2", in any letter case, switches to the separate CompressGalleryurl; any
        // other value uses the PhotoGallery path under BaseUrl. Both URLs receive the same form
        // body.
        if (AppConstant.CompressGalleryStatus.equalsIgnoreCase("2")) {
            url = AppConstant.CompressGalleryurl;
        } else {
            url = AppConstant.BaseUrl + "PhotoGallery";
        }

        OkHttpClient client = new OkHttpClient();

        // creating the request body
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .addFormDataPart("KeyWordId", KeyWordId)
                .addFormDataPart("SessionYear", Session)
                .addFormDataPart("CategoryId", Categorytype)
                .addFormDataPart("KeyWord", KeyWord)
                .addFormDataPart("Wing", wing)
                .build();

        // creating a request
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        System.out.println("data-g-" + KeyWordId + " " + Session + " " + Categorytype + " " + KeyWord + " " + wing + "--" + url);

        // Send the POST request and parse the response
        client.newCall(request).enqueue(new Callback() {
            // Network failures arrive on an OkHttp worker thread and are handed to showLoadError.
            @Override
            public void onFailure(Call call, IOException e) {
                // Handle the failure
                showLoadError();
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                // Handle the response
                final String responce = response.body().string();
                System.out.println("data--gg-" + responce);
                try {
                    Gson gson = new Gson();
                    // Parsing into JSONObject first means malformed JSON throws before Gson maps
                    // the text onto PhotoGalleryMain_Resp.
                    JSONObject jobj = new JSONObject(responce);
                    resp = gson.fromJson(jobj.toString(), PhotoGalleryMain_Resp.class);
                    int numObjects = resp.getPhotogalleryMainResponse().size();
                    // Name i and path i are appended together, so the two lists stay the same
                    // length and index-aligned; getItemCount uses the name list, while the tap
                    // handler uses the same index in the path list.
                    for (int i = 0; i < numObjects; i++) {
                        arrayList_photoname.add(resp.getPhotogalleryMainResponse().get(i).getSubjectImageName());
                        arrayList_photoURl.add(resp.getPhotogalleryMainResponse().get(i).getFilepath());
                    }

                    // A fragment detached while the request ran gets null here and skips the UI
                    // update.
                    if (getActivity() == null) {
                        return;
                    }

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            recyclerAdapter = new Adapter(getActivity(), arrayList_photoname, arrayList_photoURl);
                            recyclerView.setAdapter(recyclerAdapter);
                        }
                    });
                } catch (Exception e) {
                    System.out.println("data--33-" + e);
                    showLoadError();
                }
            }
        });
    }

    /**
     * Passes the activity, the toolbar spinner, the message and a short toast duration to
     * RequestFailure.show.
     */
    private void showLoadError() {
        RequestFailure.show(getActivity(), pd, "Unable to load photos", Toast.LENGTH_SHORT);
    }

    private class Adapter extends RecyclerView.Adapter<Adapter.myViewHolder> {

        Context context;
        List<String> mData;
        List<String> mPhoto;

        public Adapter(Context context, List<String> mData, List<String> mPhoto) {
            this.context = context;
            this.mData = mData;
            this.mPhoto = mPhoto;
        }

        @Override
        public myViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(context).inflate(R.layout.photogallerymain_adapter, viewGroup, false);
            return new myViewHolder(v);
        }

        @Override
        public void onBindViewHolder(myViewHolder myViewHolder, final int i) {
            myViewHolder.titleyear.setText(mData.get(i));

            // fit sizes the image to the ImageView's measured bounds, and centerCrop fills those
            // bounds and crops the overflow.
            Picasso.get().load(mPhoto.get(i)).fit().centerCrop().noPlaceholder().into(myViewHolder.imageview_photo);

            myViewHolder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The full path list is sent, not just this photo's path, so the viewer can
                    // page through every photo; tapping the third tile sends position 2 and the
                    // viewer opens there.
                    bundle.putSerializable("photourl", arrayList_photoURl);
                    bundle.putInt("imageposition", i);
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment fragment = new PhotoGalleryImageViewerFragment();
                    fragment.setArguments(bundle);
                    ft.replace(R.id.frame, fragment);
                    // Back from the viewer returns here, which rebuilds this view and refetches,
                    // as set up in onCreateView.
                    ft.addToBackStack(null);
                    ft.commit();

                }
            });

            myViewHolder.lay_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on the inner layout are forwarded to the card so both trigger the same
                    // navigation.
                    myViewHolder.card.performClick();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        /**
         * Looks up the row's title, image, card and clickable layout once per inflated row, so
         * binding only sets their content.
         */
        public class myViewHolder extends RecyclerView.ViewHolder {
            TextView titleyear;
            CardView card;
            LinearLayout lay_btn;
            ImageView imageview_photo;

            public myViewHolder(View itemView) {
                super(itemView);
                titleyear = (TextView) itemView.findViewById(R.id.textview_photogallery_year);
                card = (CardView) itemView.findViewById(R.id.card_btn);
                imageview_photo = (ImageView) itemView.findViewById(R.id.imageview_photo);
                lay_btn = (LinearLayout) itemView.findViewById(R.id.lay_btn);
            }
        }
    }
}
