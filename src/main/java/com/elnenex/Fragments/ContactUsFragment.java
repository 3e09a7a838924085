/*
 * Shows a contact page with a name, an address and a list of phone, fax and email rows, each with
 * an action button. onCreateView sets up the views, then either posts a form request for the data
 * or, when offline, reads the stored copy from the local database. Both paths end in
 * contact_response, which parses the JSON with Gson, replaces the stored copy when the status is
 * true, and fills three parallel lists on the UI thread. The inner adapter reads those three lists
 * by the same position, so they must stay equal in length and order.
 */
package com.elnenex.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.DbHelper.ContactUs_Database;
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.elnenex.Responce.ContactResp;
import com.elnenex.entities.ContactusResponse;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ContactUsFragment extends Fragment {
    RecyclerView rec_contact;
    ContactAdapter contactAdapter;
    ArrayList<String> contact_details;
    ArrayList<String> contact_details_title,contactPersionTitle;
    ProgressBar pd;
    TextView text_date,txt_schname,txt_schaddress;
    ContactResp resp;
    ContactUs_Database contactus_db;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.contactusadapter, container, false);

        // The title is set only when a user id is stored and the global login flag is also set.
        if (new SharedPref(getActivity()).getUserid().length() != 0 && AppConstant.loginStatus) {
            ((MainActivity) getActivity()).setTitle("Contact Us");
        }
        // The progress bar and date text belong to the activity's toolbar, not this layout. The
        // progress bar is hidden again once the result has been handled.
        pd = getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.VISIBLE);
        text_date=getActivity().findViewById(R.id.text_date);
        text_date.setVisibility(View.VISIBLE);
        txt_schname=v.findViewById(R.id.tv2);
        txt_schaddress=v.findViewById(R.id.tv4);
        rec_contact = v.findViewById(R.id.rec_contact);
        rec_contact.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactus_db=new ContactUs_Database(getActivity());
        contact_details = new ArrayList<>();
        contact_details_title = new ArrayList<>();
        contactPersionTitle = new ArrayList<>();
        ConnectionDetector con = new ConnectionDetector(getActivity());
        // Connectivity is checked once, at creation. When offline, the cached response goes
        // through the same parser as a network response, so the screen is drawn from the last
        // stored copy.
        if (con.ISCONNECTED) {
            contactusbackground();
        } else {
            Toast.makeText(getActivity(), "Please check your connection", Toast.LENGTH_LONG).show();
            contact_response(contactus_db.GetContactusDetails());
        }



        return v;

    }

    private void contactusbackground() {
        // The endpoint is the shared base URL with "ContactUs" appended.
        String url =AppConstant.BaseUrl+"ContactUs";

        OkHttpClient client = new OkHttpClient();
        // The form body carries one field, the client id read from shared preferences.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId", new SharedPref(getActivity()).getClientId())
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        // enqueue runs the call on OkHttp's worker threads, and both callbacks arrive there rather
        // than on the main thread. That is why any view work below is posted with runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The fragment may be detached by the time the callback fires, and getActivity
                // then returns null, so the callback stops here.
                if(getActivity()==null){
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(pd.getContext(), "Please check your connection", Toast.LENGTH_LONG).show();
                    }
                });
                // A network failure falls back to the cached copy, the same as the offline path in
                // onCreateView.
                contact_response(contactus_db.GetContactusDetails());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body can be read only once, so it is read into a string before anything else
                // is done with the response.
                String responeStr = response.body().string();
                if(getActivity()==null){
                    return;
                }
                if (responeStr.equals(null)) {
                    Toast.makeText(getActivity(), "Data not load", Toast.LENGTH_LONG).show();
                } else {
                    contact_response(responeStr);
                }
            }
        });

    }

    /**
     * Parses the response, stores it locally and fills the three row lists on the UI thread. It is
     * used for both network and cached data. Text that is not JSON makes JSONObject throw, so
     * nothing is stored and the catch below logs it and reports it.
     */
    private void contact_response(final String resposetwo) {

        try {

            Gson gson = new Gson();
            // Building a JSONObject first rejects text that is not a JSON object before Gson sees
            // it. Its toString form is then mapped onto ContactResp.
            JSONObject jsonObject = new JSONObject(resposetwo);
            resp = gson.fromJson(jsonObject.toString(), ContactResp.class);

            // With status false the list is left as it is. Only the last-update date and a message
            // are shown, and the progress bar is hidden.
            if (resp.getStatus().equals(false)) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No insert happens on this branch, so the date shown comes from whatever
                        // copy is already stored.
                        text_date.setText(AppConstant.lastupdates +contactus_db.GetLastDate());
                        Toast.makeText(getActivity(),"data not load",Toast.LENGTH_LONG).show();
                        pd.setVisibility(View.GONE);
                    }
                });
            } else {
                // Only a response whose status is true replaces the local copy.
                contactus_db.DeleteRecord();
                // The raw response text is stored, not a re-serialised form, so the offline path
                // parses exactly what the server sent. When this method runs on cached text, the
                // same string is deleted and inserted again.
                contactus_db.Insert(resposetwo);
                // This check comes after the database writes, so the new copy is kept even if the
                // fragment has detached.
                if(getActivity()==null){
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        txt_schname.setText((resp.getcontactusResponse().getAddress().getName()));
                        txt_schaddress.setText(resp.getcontactusResponse().getAddress().getFullAddress());
                        // Rows are appended as all phones, then all faxes, then all emails. Each
                        // row adds one entry to each of the three lists at the same index.
                        // Example: two phones, one fax and one email give four rows titled Contact
                        // Number, Contact Number, Facsimile Number, Email.
                        if (resp.getcontactusResponse().getPhoneInfoList().size() > 0) {
                            for(int i = 0; i < resp.getcontactusResponse().getPhoneInfoList().size(); i++){
                                contact_details_title.add("Contact Number");
                                contactPersionTitle.add(resp.getcontactusResponse().getPhoneInfoList().get(i).getDisplayValue());
                                contact_details.add(resp.getcontactusResponse().getPhoneInfoList().get(i).getPhoneNumber());
                            }
                        }
                        if (resp.getcontactusResponse().getFaxInfoList().size() > 0) {
                            for (int i = 0; i< resp.getcontactusResponse().getFaxInfoList().size(); i++) {
                                contact_details_title.add("Facsimile Number");
                                contactPersionTitle.add(resp.getcontactusResponse().getFaxInfoList().get(i).getDisplayValue());
                                contact_details.add(resp.getcontactusResponse().getFaxInfoList().get(i).getFaxNumber());
                            }
                        }
                        if (resp.getcontactusResponse().getEmailInfoList().size() > 0) {
                            for (int i = 0; i < resp.getcontactusResponse().getEmailInfoList().size(); i++){
                                contact_details_title.add("Email");
                                contactPersionTitle.add(resp.getcontactusResponse().getEmailInfoList().get(i).getDisplayValue());
                                contact_details.add(resp.getcontactusResponse().getEmailInfoList().get(i).getEmailAddress());
                            }
                        }

                        // The adapter keeps references to these lists rather than copies, and it
                        // also reads contactPersionTitle straight from the fragment.
                        contactAdapter = new ContactAdapter(getActivity(), contact_details_title, contact_details);
                        rec_contact.setAdapter(contactAdapter);
                        text_date.setText(AppConstant.lastupdates+contactus_db.GetLastDate());
                        pd.setVisibility(View.GONE);

                    }
                });

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            RequestFailure.show(getActivity(), pd, "data not load", Toast.LENGTH_LONG);
        }
    }

    /**
     * mData is the same list as contact_details_title, so the adapter's title checks against the
     * fragment field and mData agree. data_value holds the number or address for each row.
     */
    private class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.myViewAdapter> {
        Context context;
        List<String> mData,data_value;

        public ContactAdapter(Context context, List<String> mData,List<String> data_value) {
            this.context = context;
            this.mData = mData;
            this.data_value=data_value;
        }

        @Override
        public myViewAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


            View v = LayoutInflater.from(context).inflate(R.layout.contact_adapter, parent, false);
            return new myViewAdapter(v);

        }

        @Override
        public void onBindViewHolder(@NonNull final myViewAdapter holder, final int position) {
            holder.title_head.setText(mData.get(position));
            holder.con_details.setText(data_value.get(position));
            holder.condetailsTitle.setText(contactPersionTitle.get(position));
            // The header card is shown only on the first row of each run of equal titles, compared
            // without case. Example: for Contact Number, Contact Number, Email, positions 0 and 2
            // show the card and position 1 hides it.
            if (position == 0) {
                holder.title_head.setVisibility(View.VISIBLE);
                holder.crd_title.setVisibility(View.VISIBLE);
            } else {
                if (contact_details_title.get(position).equalsIgnoreCase(contact_details_title.get(position-1))) {
                    holder.crd_title.setVisibility(View.GONE);
                } else {
                    holder.title_head.setVisibility(View.VISIBLE);
                    holder.crd_title.setVisibility(View.VISIBLE);
                }

            }

            if(contact_details_title.get(position).equalsIgnoreCase("MailingAddress")){
                holder.con_btn.setVisibility(View.GONE);
            }
            // The title decides the button's icon and action. ACTION_DIAL only opens the dialer
            // with the number filled in, so it needs no call permission.
            if (contact_details_title.get(position).equalsIgnoreCase("Contact Number")) {
                holder.con_btn.setVisibility(View.VISIBLE);
                holder.con_btn.setBackgroundResource(R.drawable.phone);
                holder.con_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        // position is captured at bind time, so the listener dials the value of
                        // the row it was bound to.
                        dialIntent.setData(Uri.parse("tel:" + data_value.get(position)));
                        startActivity(dialIntent);
                    }
                });
            } else if (contact_details_title.get(position).equalsIgnoreCase("Facsimile Number")) {
                holder.con_btn.setVisibility(View.VISIBLE);
                holder.con_btn.setBackgroundResource(R.drawable.facsimile);
                // Holders are recycled, so the listener is cleared here. Otherwise a fax row could
                // keep the dial or email action from an earlier binding.
                holder.con_btn.setOnClickListener(null);
            } else if (contact_details_title.get(position).equalsIgnoreCase("Email")) {
                holder.con_btn.setVisibility(View.VISIBLE);
                holder.con_btn.setBackgroundResource(R.drawable.email);
                holder.con_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stored value may hold text around the address, and only the first
                        // address-shaped part is used. If none is found, the recipient is an empty
                        // string.
                        String email=extractemailId(data_value.get(position));
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                        i.putExtra(Intent.EXTRA_SUBJECT, "");
                        i.putExtra(Intent.EXTRA_TEXT, "");

                        //need this to prompts email client only
                        i.setType("message/rfc822");
                        // The chooser lets the user pick which app handles the send, instead of
                        // using a default.
                        startActivity(Intent.createChooser(i, "Choose an Email client :"));
                    }
                });
            }else {
                holder.con_btn.setVisibility(View.GONE);
            }



        }

        /**
         * Returns the first match of the pattern anywhere in the input, or an empty string when
         * nothing matches.
         */
        private String extractemailId(String extactemail) {
            String Email="";
            // The pattern matches letters, digits and ._%+- before the @, then a domain of
            // letters, digits, dots or hyphens, then a dot and at least two letters.
            String regex = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(extactemail);
            if (matcher.find()) {
                Email = matcher.group();
            } else {
                System.out.println("No email found");
            }
            return Email;
        }

        @Override
        public int getItemCount() {
            // The count comes from the title list. The other two lists are read at the same
            // positions, so they must have at least as many entries.
            return mData.size();
        }

        /**
         * The holder caches the views of one contact_adapter row so that binding does not look
         * them up again.
         */
        private class myViewAdapter extends RecyclerView.ViewHolder {
            TextView title_head, con_details,condetailsTitle;
            ImageButton con_btn;
            MaterialCardView crd_title;

            public myViewAdapter(@NonNull View v) {
                super(v);
                title_head = v.findViewById(R.id.title_head);
                con_details = v.findViewById(R.id.con_details);
                con_btn = v.findViewById(R.id.con_btn);
                crd_title = v.findViewById(R.id.crd_title);
                condetailsTitle=v.findViewById(R.id.condetailsTitle);

            }
        }
    }
}
