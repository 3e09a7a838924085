/*
 * Two buttons each start Fileopen_Activity with a web page address and a module label passed as
 * the extras url and module. Each address carries the user's row guid from SharedPref as its UID
 * parameter and differs only in the page path.
 */
package com.elnenex.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elnenex.Fileopen_Activity;
import com.elnenex.Helper.SharedPref;
import com.elnenex.MainActivity;
import com.elnenex.R;
import com.google.android.material.button.MaterialButton;

public class MarksEnteryFragment extends Fragment  {

    View rootview;
    MaterialButton btnMarksEntry,btnAssesmentEntry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_marks_entery, container, false);
        ((MainActivity)getActivity()).setTitle("Marks Entry");

        btnMarksEntry = (MaterialButton)rootview.findViewById(R.id.btnMarksEntry);
        btnAssesmentEntry = (MaterialButton)rootview.findViewById(R.id.btnAssesmentEntry);

        btnMarksEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row guid is read from SharedPref when the button is clicked, so the value
                // stored at that moment is the one placed in the address.
                String myURL="https://portal.campus-erp.example/PR/CoreMarksEntryApp?UID="+ new SharedPref(getActivity()).getRowGuid();
                Intent intent = new Intent(getActivity(), Fileopen_Activity.class);
                intent.putExtra("url", myURL);
                intent.putExtra("module", "Core Marks Entry");
                startActivity(intent);
            }
        });
        btnAssesmentEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built the same way as the marks entry button, with a different page path and
                // module label.
                String myURL="https://portal.campus-erp.example/PR/CoreAssessmentEntryApp?UID="+ new SharedPref(getActivity()).getRowGuid();
                Intent intent = new Intent(getActivity(), Fileopen_Activity.class);
                intent.putExtra("url", myURL);
                intent.putExtra("module", "Core Assessment Entry");
                startActivity(intent);
            }
        });

        return  rootview;
    }

}
