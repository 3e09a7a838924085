package com.elnenex.Fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elnenex.DbHelper.TimeTable_Database;
import com.elnenex.Helper.AppConstant;
import com.elnenex.Helper.SharedPref;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Hosts one tab per school day, taken from Sunday to Saturday minus the configured weekend days,
 * and opens on today's tab.
 */
public class TimeTableFragment extends Fragment {

    public static ViewPager viewPager;
    public static TabLayout tabLayout;
    public static int int_items = 7;
        String day,defaultday;
    int defaultindex;
   ArrayList<String> actualdays;
   TextView text_date;
   String WeekStartDay,WeekEnd1,WeekEnd2,WeekEnd3;
    View rootview;
    ProgressBar pd;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        pd=(ProgressBar)getActivity().findViewById(R.id.toolbar_progress_bar);
        pd.setVisibility(View.VISIBLE);

        text_date=(TextView) getActivity().findViewById(R.id.text_date);
        text_date.setVisibility(View.VISIBLE);

        rootview=inflater.inflate(R.layout.fragment_time_table, container, false);
        ((MainActivity)getActivity()).setTitle("Time Table");

        tabLayout = (TabLayout) rootview.findViewById(R.id.tablayout_timetable);
        viewPager = (ViewPager) rootview.findViewById(R.id.viewpager_timetable);

        actualdays=new ArrayList<>();

        TimeTable_Database timeTable_database=new TimeTable_Database(getActivity());
        if(timeTable_database.GetLastDate().length()>0){
            text_date.setText(AppConstant.lastupdates + timeTable_database.GetLastDate());
        }


        final Date cal = Calendar.getInstance().getTime();
        // English day names so the result matches the upper-case entries in days.
        defaultday = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(cal.getTime());
        WeekStartDay=new SharedPref(getActivity()).getWeekStartDay();
        WeekEnd1=new SharedPref(getActivity()).getWeekEnd1();
        WeekEnd2=new SharedPref(getActivity()).getWeekEnd2();
        WeekEnd3=new SharedPref(getActivity()).getWeekEnd3();

        String weekdays[] = {WeekStartDay,WeekEnd1,WeekEnd2,WeekEnd3};
        String days[] = { "SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY" };

        // Keep every day that is not one of the configured weekend days
        for(int i = 0; i < 7; i++){

            // Only WeekEnd1 to WeekEnd3 are removed; weekdays[0], the week start, is never
            // excluded. Names are upper-cased before comparing, so stored values must be English
            // day names in any case. E.g. weekends "Friday" and "Saturday" leave SUNDAY to
            // THURSDAY, five tabs.
            if (weekdays[1].toUpperCase().equals(days[i])) {
                System.out.println("preday1");
            }else if(weekdays[2].toUpperCase().equals(days[i])){
                System.out.println("preday2");
            }else if(weekdays[3].toUpperCase().equals(days[i])){
                System.out.println("preday3");
            }else {

                if (actualdays.isEmpty()) {
                    System.out.println("empty");
                    actualdays.add(days[i]);
                }else{
                    actualdays.add(days[i]);
                }
            }
        }




        // The last match wins: defaultindex ends at the highest index equal to either today or the
        // week start day, and stays 0 when neither appears.
        for(int i=0; i<actualdays.size(); i++){

            if ( actualdays.get(i).equals(defaultday.toUpperCase())) {
                defaultindex = i;
            }else if(actualdays.get(i).equals(WeekStartDay.toUpperCase())){
                defaultindex = i;
            }
        }

        viewPager.setAdapter(new TimeTableFragment.MyAdapter(getChildFragmentManager()));


        // Tabs exist only after this posted setup runs; the 100 ms delayed select below runs after
        // it on the same main thread, so the tab can be found then.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });


        viewPager.setCurrentItem(defaultindex);


        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.getTabAt(defaultindex).select();
                    }
                },

                100);


        return rootview;
    }




    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            // Only the visible page is resumed; neighbouring pages are created but held at
            // STARTED.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        }
        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            Fragment fragment = new TimetableViewpagerFragment();

            // Each page receives its day name as the "day" argument, which it uses both as the
            // request parameter and as the cache key.
            day=actualdays.get(position);
            args.putString("day", day);
            fragment.setArguments(args);

            return fragment;
        }
        @Override
        public int getCount() {
            return actualdays.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return actualdays.get(position);
        }
    }




}
