/*
 * Shows one homework image in a zoomable ImageViewTouch. Picasso loads the image from the
 * "Imagepath" argument that HomeWorkFragment passes in. A missing, null or empty path shows the
 * local download icon instead.
 */
package com.elnenex.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elnenex.R;
import com.squareup.picasso.Picasso;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class HomeWorkShowFragment extends Fragment {

    ImageView btn_delete;
    ImageViewTouch imageViewTouch;
    View rootview;
    String imgurl;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_home_work_show,container,false);
        // Runs before the image is set, because it binds imageViewTouch.
        initilization();
        // A null argument value becomes an empty string. Without arguments, imgurl keeps its null
        // default, which the check below also routes to the icon.
        if (getArguments() != null) {
            imgurl = getArguments().getString("Imagepath");
            if (imgurl==null){
                imgurl="";
            }
        }
        if (imgurl!=null&&!imgurl.isEmpty()&&imgurl!=""){
            Picasso.get().load(imgurl).noPlaceholder().into(imageViewTouch);
        }
        else {
            imageViewTouch.setImageResource(R.drawable.downloadicon);
        }
        return rootview;
    }
    private void initilization(){
        btn_delete=rootview.findViewById(R.id.btn_delete);
        imageViewTouch=rootview.findViewById(R.id.img_show);
    }
}
