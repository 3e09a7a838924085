/*
 * Shows a swipeable pager of photo URLs passed in by the gallery grid, opened at the tapped photo.
 * It needs arguments holding a serializable string list under "photourl" and an int under
 * "imageposition", and hands the list to ViewPagerAdapter.
 */
package com.elnenex.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elnenex.Helper.ViewPagerAdapter;
import com.elnenex.R;

import java.util.ArrayList;

public class PhotoGalleryImageViewerFragment extends Fragment {

    View rootview;
    ViewPager viewPager;
    ArrayList<String> list;
    Integer imageposition;
    ViewPagerAdapter vadapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_photo_gallery_image_viewer, container, false);
        viewPager = rootview.findViewById(R.id.viewpager_photogallery);
        list = (ArrayList<String>) getArguments().getSerializable("photourl");
        imageposition = getArguments().getInt("imageposition");
        vadapter = new ViewPagerAdapter(getActivity(), list);
        viewPager.setAdapter(vadapter);
        // getInt returns 0 when the key is absent, in which case the pager opens on the first
        // photo.
        viewPager.setCurrentItem(imageposition);

        return rootview;
    }
}
