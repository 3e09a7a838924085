/*
 * Displays the class attendance layout and nothing else: onCreateView only inflates
 * fragment_class_attendance and keeps the view in rootview.
 */
package com.elnenex.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elnenex.R;

public class ClassAttendanceFragment extends Fragment {


    private View rootview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview=inflater.inflate(R.layout.fragment_class_attendance,container,false);
        return rootview;
    }




}
