/*
 * Shows a month grid of school calendar events and a list of that month's entries, fetched from
 * the server by month and year and cached locally. onCreateView wires the views and the month
 * buttons. It then either calls postrequest or, when offline, passes the cached body for the same
 * month into Responce_Data. postrequest posts the client id, month name and year, replaces the
 * cached body for that pair and hands the new body to Responce_Data, which parses it with Gson
 * into resp_cal and calls updateCalendar on the UI thread. updateCalendar builds 42 grid dates,
 * fills eventList and calnder_details from resp_cal and installs both adapters; the field calendar
 * holds the displayed month, and every step reads it.
 */
package com.elnenex.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.DbHelper.Calendar_Database;
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.ConnectionDetector;
import com.elnenex.Helper.DrawableUtils;
import com.elnenex.Helper.Event;
import com.elnenex.Helper.RequestFailure;
import com.elnenex.Helper.SharedPref;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.elnenex.Responce.Calendar_Resp;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class Calendar_Fragment extends Fragment {
    View rootview;
    private RecyclerView recyclerviw_calendar;
    Calendar_Resp resp_cal;
    private CalendarAdapter calendarAdapter;
    private List<Event> eventList;
    private RecyclerView calendarRecyclerView;
    ProgressBar pd;
    private TextView monthTitle;
    /**
     * The month being displayed. The navigation buttons move it one month at a time, and
     * generateCalendarDays, the title and the grid adapter all read it, so it must change before
     * month_name and Year_name are recomputed and before a reload.
     */
    private Calendar calendar = Calendar.getInstance();
    AppCompatImageView btn_preview,btn_next;
    String month_name,Year_name;
    TextView text_date,text_month;
    private List<Date> eventDates = new ArrayList<>();
    Calendar_Database db_calendar;
    /**
     * Day-of-month strings from the response, kept in the same order as resp_cal's entries, so an
     * index into this list is also an index into resp_cal.
     */
    private ArrayList<String> calnder_details;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_calendar, container, false);
        // The progress bar and the last-update label belong to the host activity's layout, not
        // this fragment's, so they are looked up through getActivity().
        pd = (ProgressBar)getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.VISIBLE);
        text_date = (TextView)getActivity().findViewById(R.id.text_date);
        text_date.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).setTitle("Calendar");
        calendarRecyclerView = rootview.findViewById(R.id.calendarRecyclerView);
        monthTitle = rootview.findViewById(R.id.monthTitle);
        btn_preview = rootview.findViewById(R.id.previousButton);
        btn_next = rootview.findViewById(R.id.nextButton);
        recyclerviw_calendar = rootview.findViewById(R.id.recyclerview_calender);
        recyclerviw_calendar.setLayoutManager(new LinearLayoutManager(getActivity()));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerviw_calendar.setLayoutManager(linearLayoutManager);
        recyclerviw_calendar.setNestedScrollingEnabled(false);
        // Seven columns make each row of the 42 dates from generateCalendarDays one week.
        calendarRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        // Calendar.MONTH is zero-based while month_name_parser expects 1 to 12, hence the +1; in
        // an English locale, January gives 1 and then "January".
        month_name = month_name_parser(calendar.get(Calendar.MONTH)+1);
        Year_name = String.valueOf(calendar.get(Calendar.YEAR));
        // Forward navigation stops at March and backward navigation stops at April. These
        // comparisons match only when the default locale writes months in English, because
        // month_name comes from a locale-formatted date.
        if(month_name.equalsIgnoreCase("March")){
            btn_next.setVisibility(View.INVISIBLE);
        }
        if(month_name.equalsIgnoreCase("April")){
            btn_preview.setVisibility(View.INVISIBLE);
        }
        db_calendar = new Calendar_Database(getActivity());
        btn_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Moves the shared calendar first, so the names computed next, the request and
                    // the grid all refer to the new month.
                    calendar.add(Calendar.MONTH, -1);
                    SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
                    month_name = monthFormat.format(calendar.getTime());
                    Year_name = yearFormat.format(calendar.getTime());
                    // Reaching April hides this button. For any month other than March, the next
                    // button is shown again, because moving back leaves room to move forward.
                    if(month_name.equalsIgnoreCase("April")){
                        btn_preview.setVisibility(View.INVISIBLE);
                    }else if(month_name.equalsIgnoreCase("March")){
                    }else {
                        btn_next.setVisibility(View.VISIBLE);
                    }
                    // Online, the month is fetched again; offline, the cached body stored for the
                    // same month and year is shown instead.
                    if(new ConnectionDetector(getActivity()).ISCONNECTED){
                        postrequest();
                    }else{
                        Toast.makeText(getActivity(),"Please make sure that you are connected to internet.",Toast.LENGTH_LONG).show();
                        Responce_Data(db_calendar.Get_Calendar_Details(month_name,Year_name));
                    }
                }catch (Exception e){}
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    calendar.add(Calendar.MONTH, 1);
                    SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", Locale.getDefault());
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
                    month_name = monthFormat.format(calendar.getTime());
                    Year_name = yearFormat.format(calendar.getTime());
                    // Mirrors the previous-button logic: March hides this button, and any month
                    // other than April brings the previous button back.
                    if(month_name.equalsIgnoreCase("March")){
                        btn_next.setVisibility(View.INVISIBLE);
                    }else if(month_name.equalsIgnoreCase("April")){
                    }else {
                        btn_preview.setVisibility(View.VISIBLE);
                    }
                    if(new ConnectionDetector(getActivity()).ISCONNECTED){
                        postrequest();
                    }else{
                        Toast.makeText(getActivity(),"Please make sure that you are connected to internet.",Toast.LENGTH_LONG).show();
                        Responce_Data(db_calendar.Get_Calendar_Details(month_name,Year_name));
                    }

                }catch (Exception e){}
            }
        });
        // Same online/offline choice for the first load. The progress bar is hidden here directly
        // because no request will finish to hide it.
        if(new ConnectionDetector(getActivity()).ISCONNECTED){
            postrequest();
        }else{
            pd.setVisibility(View.GONE);
            Toast.makeText(getActivity(),"Please make sure that you are connected to internet.",Toast.LENGTH_LONG).show();
            Responce_Data(db_calendar.Get_Calendar_Details(month_name,Year_name));
        }
        return rootview;
    }
    private void postrequest() {
        pd.setVisibility(View.VISIBLE);
        String url = AppConstant.BaseUrl+"SchoolCalendar";
        // Snapshot of the month and year this request is for. The callback uses these as the cache
        // key, so a button tap that changes month_name before the response arrives cannot store
        // the body under the wrong month.
        final String requestMonth = month_name, requestYear = Year_name;
        OkHttpClient client = new OkHttpClient();
        // Multipart form holding the client id from SharedPref, the full month name and the
        // four-digit year; the month and year are the same strings used as the cache key.
        RequestBody formBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ClientId",new SharedPref(getActivity()).getClientId())
                .addFormDataPart("Month",month_name)
                .addFormDataPart("Year",Year_name)
                .build();
        System.out.println("data----"+new SharedPref(getActivity()).getClientId() +" "+month_name+" "+Year_name);
        Request request = new Request.Builder().url(url).post(formBody)
                .build();
        // enqueue runs the call on an OkHttp background thread, so both callbacks run off the main
        // thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                RequestFailure.show(getActivity(), pd, "Please make sure that you are connected to internet.", Toast.LENGTH_LONG);
            }
            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                final String myResponse = response.body().string();
                System.out.println("data---"+myResponse);
                // The old cache entry for the requested month and year is deleted before the new
                // body is stored. This happens even when the fragment has since left its activity.
                db_calendar.Delete_Data(requestMonth,requestYear);
                db_calendar.Insert_Data(requestMonth,requestYear,myResponse);
                // Once the fragment is detached, getActivity() returns null and Responce_Data
                // would fail on runOnUiThread, so in that case only the cache is updated.
                if (getActivity() == null) return;
                Responce_Data(myResponse);
            }
        });
    }
    private void Responce_Data(String apiResp){
        // Bodies of zero or one character are ignored. For any other body, a parse failure is
        // caught and swallowed, which leaves the previous grid on screen.
        if(apiResp.length()>1){
            try {
                // Building a JSONObject first throws on a body that is not a JSON object, such as
                // an array or an HTML page, before Gson maps it.
                JSONObject jsonobject = new JSONObject(apiResp);
                Gson gson = new Gson();
                resp_cal = gson.fromJson(jsonobject.toString(), Calendar_Resp.class);
                // Gson runs on the caller's thread, which is the OkHttp thread on the online path,
                // while view changes are posted to the main thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.setVisibility(View.GONE);
                        // Reads the last-update date through the current month_name and Year_name
                        // fields, not through the request snapshot.
                        text_date.setText(AppConstant.lastupdates+db_calendar.GetLastDate(month_name,Year_name));
                        updateCalendar();
                    }
                });
            }catch (Exception ex){}
        }
    }
    private void updateCalendar() {
        List<Date> days = generateCalendarDays();
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        monthTitle.setText(sdf.format(calendar.getTime()));
        // Rebuilds eventList and calnder_details, which the two adapters below receive. It must
        // run before they are created, or they would hold the previous lists.
        loadEventDates();
        calendarAdapter = new CalendarAdapter(getActivity(), days, eventList);
        calendarRecyclerView.setAdapter(calendarAdapter);
        recyclerviw_calendar.setAdapter(new CalendarDetailsAdapter(getActivity(),calnder_details));
    }
    private void loadEventDates() {
        eventList = new ArrayList<>();
        calnder_details = new ArrayList<>();
        // One Calendar is reused for every entry. set changes only year, month and day, so every
        // event date keeps the current time of day, which isSameDay ignores.
        Calendar cal = Calendar.getInstance();
        for (int i=0;i<resp_cal.getResponces().size();i++){
            try {
                // Maps a short month name to its index. With an English default locale, "Apr"
                // parses to a date in April, so monthNumber is 3, the zero-based value that
                // cal.set expects.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMM");
                Date date = dateFormat.parse(resp_cal.getResponces().get(i).getMonth());
                Calendar monthCalendar = Calendar.getInstance();
                monthCalendar.setTime(date);
                int monthNumber = monthCalendar.get(Calendar.MONTH);
                // For an entry with Date "14" and Month "Apr", cal lands on the 14th of April in
                // the entry's Year, and "14" is added to calnder_details below. A bad month, year
                // or day throws, the stack trace is printed, and the entry is left out of both
                // lists.
                cal.set(Integer.parseInt(resp_cal.getResponces().get(i).getYear()), monthNumber,Integer.parseInt(resp_cal.getResponces().get(i).getDate()));
                Date date1 = cal.getTime();
                String color = resp_cal.getResponces().get(i).getColor();
                eventList.add(new Event(date1,color));
                calnder_details.add(resp_cal.getResponces().get(i).getDate());
            }catch (Exception ex){ex.printStackTrace();}
        }
    }
    private List<Date> generateCalendarDays() {
        List<Date> days = new ArrayList<>();
        Calendar tempCalendar = (Calendar) calendar.clone();
        tempCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK counts Sunday as 1, so this gives the number of leading cells in a
        // Sunday-first week: a month starting on a Wednesday (4) gets 3 cells from the previous
        // month.
        int firstDayOfWeek = tempCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        int daysInMonth = tempCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        Calendar prevMonthCalendar = (Calendar) tempCalendar.clone();
        // Steps back from the 1st by the leading count, so the first cell is the Sunday before the
        // month starts.
        prevMonthCalendar.add(Calendar.DAY_OF_MONTH, -firstDayOfWeek);
        for (int i = 0; i < firstDayOfWeek; i++) {
            days.add(prevMonthCalendar.getTime());
            prevMonthCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        for (int i = 0; i < daysInMonth; i++) {
            days.add(tempCalendar.getTime());
            tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Pads to 42 cells, six weeks of seven, continuing from tempCalendar into the next month's
        // first days. A 30-day month with 3 leading cells uses 33 and leaves 9. The largest case,
        // 6 leading cells plus 31 days, uses 37, so the count never goes negative.
        int remainingDays = 42 - days.size();
        for (int i = 0; i < remainingDays; i++) {
            days.add(tempCalendar.getTime());
            tempCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
    private String month_name_parser(int month_date){
        // "MM" parses the number leniently, so 3 becomes a date in March, and the "MMMM" output
        // gives its full name in the default locale; any parse failure returns the empty string.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat inputFormat = new SimpleDateFormat("MM");
        SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM");
        String monthName = "";
        try {
            Date date = inputFormat.parse(String.valueOf(month_date));
            monthName = outputFormat.format(date);
        } catch (Exception e) {}
        return monthName;
    }
    /**
     * Opens a dialog for the response entry at position, showing its date, month, year and day
     * name, then its category and description. position must be a valid index into resp_cal, or
     * get throws.
     */
    private void Material_Dialog(int position){
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(getActivity(),R.style.RoundShapeTheme);
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.list_calendar, null);
        alertDialogBuilder.setView(view1);
        TextView dip_text_date = view1.findViewById(R.id.text_date);
        dip_text_date.setText(resp_cal.getResponces().get(position).getDate()+" "+resp_cal.getResponces().get(position).getMonth()+" "+resp_cal.getResponces().get(position).getYear()+" "+resp_cal.getResponces().get(position).getDay());
        TextView dip_text_discription = view1.findViewById(R.id.text_discription);
        dip_text_discription.setText(resp_cal.getResponces().get(position).getCategory()+" : "+resp_cal.getResponces().get(position).getDescription());
        alertDialogBuilder.show();
    }
    public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.ViewHolder> {
        private Context context;
        private List<Date> days;
        private List<Event> events;
        /**
         * Captured when the adapter is built, which happens on every updateCalendar, so today's
         * highlight follows each reload.
         */
        private Calendar currentDate = Calendar.getInstance();

        public CalendarAdapter(Context context, List<Date> days, List<Event> events) {
            this.context = context;
            this.days = days;
            this.events = events;
        }
        @Override
        public CalendarAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.calendar_day_item, parent, false);
            return new ViewHolder(view);
        }
        @Override
        public void onBindViewHolder(CalendarAdapter.ViewHolder holder, int position) {
            Date date = days.get(position);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            holder.dayText.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            // Padding cells from neighbouring months are checked by month only against the
            // displayed calendar and drawn in white; they get no event circle even when an event
            // falls on them.
            if (calendar.get(Calendar.MONTH) != Calendar_Fragment.this.calendar.get(Calendar.MONTH)) {
                holder.dayText.setTextColor(Color.WHITE);
            } else if (isCurrentDate(calendar)) {
                holder.dayText.setTextColor(Color.BLUE);
                holder.dayText.setTextSize(18);
                if (isEventDate(date)) {
                    Event event = getEvent(date);
                    if (event != null) {
                        String color = event.getColor();
                        // Color.parseColor throws IllegalArgumentException when the response color
                        // is not in a form it accepts, such as "#RRGGBB".
                        Drawable circleDrawableWithText = DrawableUtils.getCircleDrawableWithText(context, " ", Color.parseColor(color));
                        holder.dayText.setBackground(circleDrawableWithText);
                    }
                }
            }else if(isEventDate(date)){
                Event event = getEvent(date);
                if (event != null) {
                    String color = event.getColor();
                    Drawable circleDrawableWithText = DrawableUtils.getCircleDrawableWithText(context, " ", Color.parseColor(color));
                    holder.dayText.setBackground(circleDrawableWithText);
                }
            }
            holder.itemView.setOnClickListener(view -> {
                if(isEventDate(date)) {
                    // Finds the entry by day-of-month text. "d" writes the 5th as "5", so the
                    // match works only when the response Date field has no leading zero, and
                    // indexOf returns the first entry with that day number.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("d", Locale.getDefault());
                    Material_Dialog(calnder_details.indexOf(dateFormat.format(date).toString()));
                }
            });
        }
        private boolean isCurrentDate(Calendar calendar) {
            return calendar.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)
                    && calendar.get(Calendar.MONTH) == currentDate.get(Calendar.MONTH)
                    && calendar.get(Calendar.DAY_OF_MONTH) == currentDate.get(Calendar.DAY_OF_MONTH);
        }
        /**
         * Linear scan over events that compares year, month and day only; when several events
         * share a day, getEvent returns the first.
         */
        private boolean isEventDate(Date date) {
            for (Event event : events) {
                if (isSameDay(event.getDate(), date)) {
                    return true;
                }
            }
            return false;
        }
        private Event getEvent(Date date) {
            for (Event event : events) {
                if (isSameDay(event.getDate(), date)) {
                    return event;
                }
            }
            return null;
        }
        private boolean isSameDay(Date date1, Date date2) {
            Calendar calendar1 = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            calendar1.setTime(date1);
            calendar2.setTime(date2);
            return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                    && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                    && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
        }
        @Override
        public int getItemCount() {
            // Always 42 for the lists that generateCalendarDays builds.
            return days.size();
        }
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView dayText;
            public ViewHolder(View itemView) {
                super(itemView);
                dayText = itemView.findViewById(R.id.dayText);
            }
        }
    }
    /**
     * Lists the month's entries in response order. The row position indexes both mData and
     * resp_cal, so it relies on loadEventDates having kept the two aligned.
     */
    private class CalendarDetailsAdapter extends RecyclerView.Adapter<CalendarDetailsAdapter.myViewAdapter> {
        Context context;
        ArrayList<String> mData;
        public CalendarDetailsAdapter(Context context, ArrayList<String> mData) {
            this.context = context;
            this.mData = mData;
        }
        @Override
        public myViewAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View listItem = layoutInflater.inflate(R.layout.list_calendar, parent, false);
            return new myViewAdapter(listItem);
        }
        @Override
        public void onBindViewHolder(myViewAdapter holder, int position) {
            // The text color comes from the entry's color string, under the same parseColor rule
            // as the grid circles.
            holder.text_date.setTextColor(Color.parseColor(resp_cal.getResponces().get(position).getColor()));
            holder.text_date.setText(mData.get(position)+" "+resp_cal.getResponces().get(position).getMonth()+" "+resp_cal.getResponces().get(position).getYear()+" "+resp_cal.getResponces().get(position).getDay());
            holder.text_discription.setText(resp_cal.getResponces().get(position).getCategory()+" : "+resp_cal.getResponces().get(position).getDescription());
        }
        @Override
        public int getItemCount() {
            // The row count follows calnder_details, not resp_cal.
            return mData.size();
        }
        private class myViewAdapter extends RecyclerView.ViewHolder {
            TextView text_date,text_discription;
            public myViewAdapter(View itemView) {
                super(itemView);
                text_date = itemView.findViewById(R.id.text_date);
                text_discription = itemView.findViewById(R.id.text_discription);
            }
        }
    }
}
