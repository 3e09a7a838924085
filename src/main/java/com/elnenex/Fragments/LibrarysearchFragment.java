/*
 * Lets a user search a library catalogue. On creation it asks the GetCriteria endpoint for search
 * criteria, fills a dropdown with them and preselects the first. The search button resets the
 * paging state and posts the chosen criterion, the typed key and a page index to the GetBook_MVC
 * endpoint. Books_Data parses each reply on the main thread and appends every book's fields to
 * five parallel lists, which the inner BookAdapter displays. Scrolling to the bottom after a reply
 * has been handled schedules the next page after a delay, and paging stops once a page comes back
 * empty.
 */
package com.elnenex.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.elnenex.Responce.LibbookResp;
import com.elnenex.Responce.LibcriteriaResp;
import com.elnenex.entities.LibbookResponse;
import com.elnenex.entities.LibcreteriaResponse;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class LibrarysearchFragment extends Fragment {
    private View rootview;

    ProgressBar pd;
    TextView text_date;
    AutoCompleteTextView spi_criteria;
    TextInputEditText edit_searchkey;
    MaterialButton btn_search;

    String clientid="",comemberid="";

    /**
     * Parallel lists: index i in each list describes the same book. Books_Data appends to all five
     * in one loop, and BookAdapter reads them by the same position, so they must always grow
     * together; object_list_cretion replaces them before each search.
     */
    ArrayList<String> publishname_list,booktitle_list,authorname_list,accessionNo_list,status_list;

    LibbookResp libbookResp;

    BookAdapter bookAdapter;
    RecyclerView recyclerView;

    private ProgressBar loadingPB;
    private NestedScrollView nestedSV;
    /**
     * pageindex is the value sent as PageIndex and starts at 1. countheatapi counts the book
     * replies parsed since the last search, and scroll paging stays disabled while it is 0.
     */
    Integer pageindex=1,countheatapi=0,count=1;
    String criteria_id,searchkey;
    /**
     * Stays true until a page comes back empty. After that, scrolling no longer requests pages
     * until object_list_cretion sets it true again for the next search.
     */
    private Boolean swipestatus=true;
    /**
     * True while a scroll-triggered page request is pending, so only one is scheduled at a time.
     */
    private boolean pageloading=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview=inflater.inflate(R.layout.fragment_librarysearch, container, false);
        ((MainActivity)getActivity()). setTitle("Library Search");
        // The progress bar and date text belong to the hosting activity's layout, so they are
        // looked up through getActivity() rather than rootview.
        pd=(ProgressBar)getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.GONE);
        text_date=(TextView)getActivity().findViewById(R.id.text_date);
        text_date.setVisibility(View.VISIBLE);

        spi_criteria=rootview.findViewById(R.id.spi_criteria);
        edit_searchkey=rootview.findViewById(R.id.edit_searchkey);
        btn_search=rootview.findViewById(R.id.btn_search);
        loadingPB = rootview.findViewById(R.id.idPBLoading);
        nestedSV = rootview.findViewById(R.id.idNestedSV);

        // Both ids are read once here and sent with every criteria and book request.
        clientid=new SharedPref(getActivity()).getClientId();
        comemberid=new SharedPref(getActivity()).getComemberid();

        recyclerView=rootview.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        final ConnectionDetector cd=new ConnectionDetector(getActivity());
        // Criteria are requested as soon as the view is created, so the dropdown and criteria_id
        // can be ready before the first search.
        if (cd.ISCONNECTED){
            try {
                postRequest();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {
            Toast.makeText(getActivity(),"Please make sure that you are connected to internet.",Toast.LENGTH_LONG).show();
        }
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // The search state is reset and the adapter cleared on every click, before any
                // check, so a new search never appends to earlier results, even when no request
                // follows.
                object_list_cretion();
                recyclerView.setAdapter(null);
                if (cd.ISCONNECTED){
                    // criteria_id stays null until Criteria_responce parses a first criterion, so
                    // this branch reloads the criteria instead of searching.
                    if (criteria_id==null){
                        Toast.makeText(getActivity(),"Search criteria are not loaded yet, please try again",Toast.LENGTH_LONG).show();
                        try {
                            postRequest();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else if (edit_searchkey.getText().toString().trim().length()>2){
                        try {
                            postRequest_Book();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else {
                        Toast.makeText(getActivity(),"Please enter at least three characters for the search",Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(getActivity(),"Please make sure that you are connected to internet.",Toast.LENGTH_LONG).show();
                }
            }
        });
        nestedSV.getViewTreeObserver()
                .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // This is the last child of the scroll view. diff = child bottom − (view
                        // height + scroll offset). With a bottom of 2000, a height of 800 and
                        // scrollY 1200, diff is 0, so the end has been reached.
                        View view = nestedSV.getChildAt(nestedSV.getChildCount() - 1);
                        int diff = (view.getBottom() - (nestedSV.getHeight() + nestedSV.getScrollY()));
                        // Paging starts only after at least one book reply has been handled since
                        // the last search.
                        if (countheatapi>0){
                            if (diff <= 0&&swipestatus&&!pageloading) {
                                // The flag is set before the 3 second wait, so scroll events
                                // during the wait cannot schedule more requests. Books_Data or
                                // onFailure clears it.
                                pageloading=true;
                                loadingPB.setVisibility(View.VISIBLE);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The page number is increased just before the
                                            // request. If the request fails, onFailure lowers it
                                            // again, so the next scroll asks for the same page.
                                            pageindex=pageindex+1;
                                            postRequest_Book();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 3000);
                            }
                        }
                    }
                });
        return rootview;
    }
    //post request
    public void postRequest() throws IOException {
        pd.setVisibility(View.VISIBLE);
        String postUrl = AppConstant.BaseUrl+"GetCriteria";
        OkHttpClient client = new OkHttpClient();
        RequestBody postbody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId",clientid)
                .addFormDataPart("commMemId",comemberid)
                .build();

        Request request = new Request.Builder()
                .url(postUrl)
                .post(postbody)
                .build();
        // make request
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {

                RequestFailure.show(getActivity(), pd, "Unable to load search criteria, please try again", Toast.LENGTH_LONG);
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on OkHttp's background thread. Only the view work is posted to
                // the UI thread.
                final String mMessage = response.body().string();

                // If the fragment is no longer attached, the reply is dropped.
                if (getActivity() == null) {
                    return;
                }
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            Criteria_responce(mMessage);
                        }
                    });
                }
                catch (Exception e){
                    System.out.println("data--33-"+e);
                }
            }
        });
    }

    /**
     * Runs on the main thread. The text goes through JSONObject first, which throws for anything
     * that is not a JSON object, and is then mapped by Gson. Names are collected in reply order,
     * so dropdown position i matches getResponses() index i, which the item click listener relies
     * on.
     */
    public void Criteria_responce(String mMessage){
        pd.setVisibility(View.GONE);
        try {
            String json=new JSONObject(mMessage).toString();
            final LibcriteriaResp resp = new Gson().fromJson(json, LibcriteriaResp.class);
            final List<String> criteriaNames = new ArrayList<>();
            for (int i=0;i<resp.getResponses().size();i++){
                criteriaNames.add(resp.getResponses().get(i).getCriteriaName());
            }
            final ArrayAdapter adapter2 = new ArrayAdapter(getContext(), R.layout.spinner_list_item,criteriaNames );
            spi_criteria.setAdapter( adapter2 );
            // The first criterion is preselected and its id stored, so a search works without
            // opening the dropdown. An empty list makes getItem(0) throw; the catch reports
            // it and criteria_id keeps its previous value.
            spi_criteria.setText((String) adapter2.getItem(0), false);
            criteria_id=resp.getResponses().get(0).getCriteriaId();
            spi_criteria.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                      // position indexes the reply list directly, because the adapter was built
                      // from it in the same order.
                      criteria_id=resp.getResponses().get(position).getCriteriaId();
                }
            });
        }catch (Exception e){
            Toast.makeText(getActivity(),"Unable to load search criteria, please try again",Toast.LENGTH_LONG).show();
        }
    }
    //object creation
    private void object_list_cretion(){
        pageindex=1;
        countheatapi=0;
        swipestatus=true;
        publishname_list=new ArrayList<>();
        booktitle_list=new ArrayList<>();
        authorname_list=new ArrayList<>();
        accessionNo_list=new ArrayList<>();
        status_list=new ArrayList<>();
    }

    //post request
    public void postRequest_Book() throws IOException {
        pd.setVisibility(View.VISIBLE);
        String postUrl = AppConstant.BaseUrl+"GetBook_MVC";
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10,TimeUnit.SECONDS)
                .writeTimeout(10,TimeUnit.SECONDS)
                .readTimeout(40,TimeUnit.SECONDS)
                .build();
        RequestBody postbody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId",clientid)
                .addFormDataPart("SearchCriteria",criteria_id)
                .addFormDataPart("SearchValue",edit_searchkey.getText().toString())
                .addFormDataPart("CommMem_id",comemberid)
                .addFormDataPart("PageIndex", String.valueOf(pageindex))
                .build();

        Request request = new Request.Builder()
                .url(postUrl)
                .post(postbody)
                .build();
        // make request
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {

                final String mMessage = String.valueOf(e.getMessage());

                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setVisibility(View.GONE);
                        pageloading=false;
                        // A failed first page (countheatapi 0) keeps pageindex at 1. A failed
                        // later page is rolled back, so a retry repeats it.
                        if (countheatapi > 0) pageindex--;
                        loadingPB.setVisibility(View.GONE);
                        Toast.makeText(getActivity(),"Unable to connect please try again",Toast.LENGTH_LONG).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // OkHttp also delivers non-success HTTP statuses here, and their bodies are passed
                // to Books_Data the same way.
                final String mMessage = response.body().string();

                // If getActivity() is null at this point, the resulting exception is caught and
                // printed, and the reply is dropped.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setVisibility(View.GONE);
                            Books_Data(mMessage);
                        }
                    });
                }
                catch (Exception e){
                    System.out.println("data--33-"+e);
                }
            }
        });
    }
    //books responce
    public void Books_Data(String response){
        System.out.println("data--"+response);
        pageloading=false;
        // A body of zero or one character counts as no result: the list is cleared and no paging
        // state changes.
        if (response.length()>1){
            try {
                libbookResp = new Gson().fromJson(new JSONObject(response).toString(), LibbookResp.class);

                System.out.println("data---" +libbookResp.getResponses().size());

                // An empty page turns off further paging. The list keeps the books that earlier
                // pages added.
                if (libbookResp.getResponses().size()==0){
                    pd.setVisibility(View.GONE);
                    loadingPB.setVisibility(View.GONE);
                    swipestatus=false;
                }

                // An empty page is counted too, so even an empty first reply enables the scroll
                // check (which swipestatus then blocks).
                countheatapi=countheatapi+1;

                for (int i=0;i<libbookResp.getResponses().size();i++){
                    booktitle_list.add(libbookResp.getResponses().get(i).getBookTitle());
                    authorname_list.add(libbookResp.getResponses().get(i).getAuthorName());
                    publishname_list.add(libbookResp.getResponses().get(i).getPublisherName());
                    accessionNo_list.add(libbookResp.getResponses().get(i).getAccessionNo());
                    status_list.add(libbookResp.getResponses().get(i).getStatus());
                }

                // Books_Data already runs on the UI thread, so this work is simply queued to run
                // after it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setVisibility(View.GONE);

                        // A new adapter is built over the whole accumulated title list for each
                        // page, so the list shows every page loaded since the search. If no title
                        // has arrived since the search, the server's message is shown in a dialog
                        // instead.
                        if (booktitle_list.size()>0){
                            bookAdapter=new BookAdapter(getActivity(), booktitle_list);
                            recyclerView.setAdapter(bookAdapter);
                        }else {
                            recyclerView.setAdapter(null);
                            AlertDialog(libbookResp.getMessage());
                            loadingPB.setVisibility(View.GONE);
                        }

                    }
                });
            }
            catch (Exception e){
                System.out.println("data--33-"+e);
                loadingPB.setVisibility(View.GONE);
                Toast.makeText(getActivity(),"Unable to load books, please try again",Toast.LENGTH_LONG).show();
            }
        }else {
            recyclerView.setAdapter(null);
        }
    }
    //recyclerview
    private class BookAdapter extends RecyclerView.Adapter<BookAdapter.myViewAdapter>{
        ArrayList<String> mData;
        Context context;

        public BookAdapter(Context context,ArrayList<String> mData) {
            this.context=context;
            this.mData=mData;
        }
        @NonNull
        @Override
        public myViewAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(context).inflate(R.layout.library_list, parent,false);
            return new myViewAdapter(view);
        }

        @Override
        public void onBindViewHolder(@NonNull myViewAdapter holder, int position) {
            holder.text_title.setText(mData.get(position));
            holder.text_auther.setText(authorname_list.get(position));
            holder.text_publisher.setText(publishname_list.get(position));
            // The accession number is shown after a fixed label.
            holder.text_accession.setText("Accession No. "+accessionNo_list.get(position));
            holder.btn_status.setText(status_list.get(position));

        }
        @Override
        public int getItemCount() {
            return mData.size();
        }
        /**
         * Holds the five row views found once when the row is inflated, so binding does not search
         * the layout again.
         */
        private class myViewAdapter extends RecyclerView.ViewHolder{
            TextView text_title;
            TextView text_auther;
            TextView text_publisher;
            TextView text_accession;
            MaterialButton btn_status;
            public myViewAdapter(@NonNull View itemView) {
                super(itemView);
                text_title=itemView.findViewById(R.id.text_title);
                text_auther=itemView.findViewById(R.id.text_athure);
                text_publisher=itemView.findViewById(R.id.text_publisher);
                text_accession=itemView.findViewById(R.id.text_accession);
                btn_status=itemView.findViewById(R.id.btn_status);
            }
        }
    }
    //********************************************Alert Dialog*********************************************
    public void AlertDialog(String valus){
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(getActivity());
        dialogBuilder.setTitle("")
                .setCancelable(false)
                .setMessage(valus)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogBuilder.setCancelable(true);
                    }
                })
                .show();
    }
}
