package com.elnenex.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elnenex.R;

/**
 * Takes a homework picture from the camera or the gallery (argument "ImageType") with a caption.
 */
public class HomeWorkAddCaptionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_work_add_caption, container, false);
    }
}
