/*
 * Shows the records of faculty who have not entered attendance, either for one chosen day or for
 * one month. It fetches them from the server and caches each reply in a local database keyed by
 * the date/month pair so the same view works offline. Two tab cards switch the mode, and the date
 * picker and month dropdown update dateWise and monthWise. apiLoad then either posts a request
 * with that pair or renders the cached body for it. Replies are stored under the pair they were
 * requested with and rendered through attendanceResponse only if that pair is still selected. The
 * row holder also reads dateWise.
 */
package com.elnenex.Fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.DbHelper.AttendanceNotMarkDatabase;
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.SharedPref;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.elnenex.Responce.AttendancenotMarkResp;
import com.elnenex.entities.AttendancenotMarkResponse;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class AttendancenotMarkFragment extends Fragment {
    View rootview;
    RecyclerView rvAttendance;
    TextView textDate;
    TextView tvDateWise;
    TextView tvMonthWise;
    private ImageView btn_startdate;
    TextInputLayout layMonth;
    ProgressBar pd;
    DatePickerDialog datePickerDialog;
    Calendar myCalendar;
    SimpleDateFormat sdf_dd;
    MaterialCardView cardDatewise;
    MaterialCardView cardMonthwise;
    LinearLayout layDate;
    /**
     * Index i holds month i+1, because the selected position plus one is sent as Month, so the
     * list must stay in calendar order.
     */
    ArrayList<String> months_name;
    AutoCompleteTextView spiMonth;
    /**
     * Current selection. In date mode dateWise holds the label's dd-MM-yyyy text and monthWise is
     * empty. In month mode dateWise is empty and monthWise is a month number.
     */
    String dateWise = "";
    String monthWise = "";
    /**
     * Lives in the activity layout, not this fragment's; it is made visible here and later set to
     * the last-update label.
     */
    TextView text_date;

    AttendancenotMarkResp attendancenotMarkResp;
    /**
     * Local cache of reply bodies per date/month pair; it also supplies the stored date used
     * offline and the value shown after AppConstant.lastupdates.
     */
    AttendanceNotMarkDatabase attendanceNotMarkDatabase ;

    public AttendancenotMarkFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_attendancenot_mark, container, false);
        pd=getActivity().findViewById(R.id.toolbar_progress_bar);
        // Hidden at start; postRequestDetails shows it again for each request.
        pd.setVisibility(View.GONE);

        text_date=getActivity().findViewById(R.id.text_date);
        text_date.setVisibility(View.VISIBLE);

        ((MainActivity)getActivity()).setTitle("Attendance Not Mark");


        cardDatewise = rootview.findViewById(R.id.cardDatewise);
        cardMonthwise = rootview.findViewById(R.id.cardMonthwise);
        tvMonthWise = rootview.findViewById(R.id.tvMonthwise);
        tvDateWise = rootview.findViewById(R.id.tvDateWise);
        btn_startdate = rootview.findViewById(R.id.img_stratdate);
        textDate = rootview.findViewById(R.id.tvDate);
        layDate = (LinearLayout)rootview.findViewById(R.id.layDate);
        layMonth = rootview.findViewById(R.id.laymonth);
        spiMonth = rootview.findViewById(R.id.spiMonth);
        rvAttendance = rootview.findViewById(R.id.rvAttendance);
        rvAttendance.setLayoutManager(new LinearLayoutManager(getActivity()));
        attendanceNotMarkDatabase = new AttendanceNotMarkDatabase(getActivity());

        months_name = new ArrayList<>();
        months_name.add("January");
        months_name.add("Febraury");
        months_name.add("March");
        months_name.add("April");
        months_name.add("May");
        months_name.add("June");
        months_name.add("July");
        months_name.add("August");
        months_name.add("September");
        months_name.add("October");
        months_name.add("November");
        months_name.add("December");
        // Date-wise is the starting mode, matching dateWise being set from today's date further
        // down.
        cardDatewise.setBackgroundResource(R.drawable.tab_layout_bg);
        tvDateWise.setTextColor(Color.parseColor("#ffffff"));
        cardDatewise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardDatewise.setBackgroundResource(R.drawable.tab_layout_bg);
                cardMonthwise.setBackgroundResource(R.drawable.tab_layout_white);
                tvDateWise.setTextColor(Color.parseColor("#ffffff"));
                tvMonthWise.setTextColor(Color.parseColor("#000000"));
                layMonth.setVisibility(View.GONE);
                layDate.setVisibility(View.VISIBLE);
                // Switching back to date mode reuses the date already in the label, clears the
                // month and reloads at once.
                dateWise=textDate.getText().toString();
                monthWise="";
                rvAttendance.setAdapter(null);
                apiLoad();
            }
        });
        cardMonthwise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardDatewise.setBackgroundResource(R.drawable.tab_layout_white);
                cardMonthwise.setBackgroundResource(R.drawable.tab_layout_bg);
                tvDateWise.setTextColor(Color.parseColor("#000000"));
                tvMonthWise.setTextColor(Color.parseColor("#ffffff"));
                layMonth.setVisibility(View.VISIBLE);
                layDate.setVisibility(View.GONE);
                // Month mode clears the date and the list but loads nothing until a month is
                // picked in spiMonth.
                dateWise = "";
                rvAttendance.setAdapter(null);
            }
        });

        myCalendar = Calendar.getInstance();
        sdf_dd = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        // Label and dateWise both start at the device's current date.
        textDate.setText(sdf_dd.format(myCalendar.getTime()));
        dateWise = textDate.getText().toString();

        // The picker's month is zero-based, as Calendar.MONTH expects. The chosen day becomes
        // dateWise and triggers a load, and monthWise is left as it is.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day)
            {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);

                textDate.setText(sdf_dd.format(myCalendar.getTime()));
                dateWise = textDate.getText().toString();
                apiLoad();
            }

        };

        btn_startdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Resetting to now each time opens the dialog on today rather than the last picked
                // day, and the max date blocks choosing a future day.
                myCalendar = Calendar.getInstance();
                datePickerDialog = new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMaxDate(myCalendar.getTimeInMillis());
                // The dialog can only be closed through its own buttons.
                datePickerDialog.setCancelable(false);
                datePickerDialog.show();
            }
        });

        ArrayAdapter Monthadapter = new ArrayAdapter<>(getContext(),R.layout.spinner_list_item,months_name);
        spiMonth.setAdapter(Monthadapter);
        spiMonth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                adapterView.getItemAtPosition(position);
                // Position is zero-based, so picking March at position 2 sends Month "3"; dateWise
                // stays empty as the month tab left it.
                monthWise = String.valueOf(position+1);
                apiLoad();

            }
        });

        // Offline, the label and the lookup below both use the stored date.
        if(!new ConnectionDetector(getActivity()).ISCONNECTED){
            textDate.setText(attendanceNotMarkDatabase.getDate());
            dateWise = textDate.getText().toString();
        }

        // One load runs at creation, using today's date when online or the stored date when
        // offline.
        apiLoad();
        return rootview;
    }

    /**
     * When online it posts the request and swallows any exception thrown while building it. When
     * offline it warns, clears the list and renders the cached body for the current pair.
     */
    private void apiLoad(){
        if(new ConnectionDetector(getActivity()).ISCONNECTED){
            try {
                postRequestDetails();
            }catch (Exception e){

            }

        }else{
            Toast.makeText(getActivity(),"Please make sure that you are connected to internet." ,Toast.LENGTH_LONG).show();
            rvAttendance.setAdapter(null);
            // If nothing usable is cached for this pair, attendanceResponse fails silently and the
            // list stays empty.
            attendanceResponse(attendanceNotMarkDatabase.getDetails(dateWise,monthWise));
        }


    }



    /**
     * Shows the bar, posts ClientId, Date and Month, and on an HTTP success caches the body and
     * renders it.
     */
    public void postRequestDetails() throws IOException {
        pd.setVisibility(View.VISIBLE);
        // The selection is copied because the tab, picker and month listeners can reassign these
        // fields on the main thread while the request is still in flight.
        final String reqDate = dateWise;
        final String reqMonth = monthWise;
        String postUrl = AppConstant.BaseUrl +"FacultyAttandanceNotEnteredDetail";
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId",new SharedPref(getActivity()).getClientId())
                .addFormDataPart("Date",dateWise)
                .addFormDataPart("Month",monthWise)
                .build();

        Request request = new Request.Builder().url(postUrl).post(formBody).build();
        client.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // A network failure stores nothing, so cached data for the pair is kept, and UI
                // work is skipped when the fragment is detached.
                System.out.println("data--33-"+e);
                if(getActivity() != null)
                {
                    getActivity().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            pd.setVisibility(View.GONE);
                            Toast.makeText(pd.getContext(), "Unable to load data. Please try again.", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                // The body is read on the worker thread; the response object itself is only used
                // inside the Runnable to check isSuccessful.
                String mMessage = response.body().string();

                if(getActivity() == null)
                {
                    // Do nothing.
                }
                else
                {
                    try
                    {
                        // Runs on the main thread. A successful body replaces the stored body for
                        // the date/month pair the request was sent with, and is shown only if that
                        // pair is still selected.
                        getActivity().runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                pd.setVisibility(View.GONE);
                                // An HTTP error status leaves the cache untouched, so an earlier
                                // cached body for this pair is kept.
                                if(!response.isSuccessful())
                                {
                                    Toast.makeText(pd.getContext(), "Unable to load data. Please try again.", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                attendanceNotMarkDatabase.DeleteDetails(reqDate,reqMonth);
                                attendanceNotMarkDatabase.InsertDetails(reqDate,reqMonth,mMessage);
                                if(reqDate.equals(dateWise) && reqMonth.equals(monthWise))
                                {
                                    attendanceResponse(mMessage);
                                }
                            }
                        });

                    }
                    catch (Exception e)
                    {
                        System.out.println("data--33-"+e);
                    }
                }

            }
        });

    }

    /**
     * Parses the body. With an empty responses list it toasts the server message and clears the
     * list; otherwise it updates the last-update label and shows the rows. Any exception, such as
     * a body that is not a JSON object or a missing responses list, is swallowed and leaves the
     * list as it was.
     */
    private void attendanceResponse(String mMessage){
        try {
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject(mMessage);
            attendancenotMarkResp = gson.fromJson(jsonObject.toString(), AttendancenotMarkResp.class);
            if (attendancenotMarkResp.getResponses().size() == 0){
                Toast.makeText(getActivity(), attendancenotMarkResp.getMessage() ,Toast.LENGTH_LONG).show();
                rvAttendance.setAdapter(null);
            }else {
                // The insert in postRequestDetails runs before this call, so on a fresh reply
                // GetLastDate already reflects the new entry.
                text_date.setText(AppConstant.lastupdates+attendanceNotMarkDatabase.GetLastDate());
                rvAttendance.setAdapter(new AttndanceAdapter(getActivity(), attendancenotMarkResp.getResponses()));
            }

        }catch (Exception e){

        }
    }

    /**
     * Binds each record's date, name and class name into an attendancenotmark_adapter row.
     */
    private class AttndanceAdapter extends RecyclerView.Adapter<AttndanceAdapter.myViewAdapter>
    {
        Context context;
        ArrayList<AttendancenotMarkResponse> mData;
        public AttndanceAdapter(Context context, ArrayList<AttendancenotMarkResponse> data)
        {
            this.context = context;
            this.mData = data;
        }

        @Override
        public myViewAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.attendancenotmark_adapter, parent, false);
            return new myViewAdapter(view);
        }

        @Override
        public void onBindViewHolder(myViewAdapter holder, final int position)
        {
            holder.textDate.setText(mData.get(position).getDate());
            holder.textName.setText(mData.get(position).getName());
            holder.textclassName.setText(mData.get(position).getClassName());
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        private class myViewAdapter extends RecyclerView.ViewHolder
        {
            TextView textDate;
            TextView textName;
            TextView textclassName;
            LinearLayout layDate;

            public myViewAdapter(View itemView)
            {
                super(itemView);
                textDate = itemView.findViewById(R.id.tvDate);
                textName = itemView.findViewById(R.id.tvName);
                textclassName = itemView.findViewById(R.id.tvClass);
                layDate = (LinearLayout)itemView.findViewById(R.id.layDate);

                // Reads the fragment's dateWise when the holder is created, not when it is bound.
                // In date-wise mode the date column is hidden; in month-wise mode (dateWise empty)
                // each row shows its own date.
                if(dateWise.length()>0){
                      layDate.setVisibility(View.GONE);
                }

            }
        }
    }
}
