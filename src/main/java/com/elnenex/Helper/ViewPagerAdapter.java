/*
 * Feeds a ViewPager one zoomable image page per URL in the list, loading each image with Picasso
 * and removing a page's view when the pager discards it.
 */
package com.elnenex.Helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Kept by reference, not copied; after the list changes, the pager must be told through
     * notifyDataSetChanged.
     */
    private ArrayList<String> imageUrls;

    public ViewPagerAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself serves as the key object, which instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        PhotoView mImageView = new PhotoView(container.getContext());
        // Picasso loads in the background, so the page shows empty until the image arrives.
        Picasso.get().load(imageUrls.get(position)).into(mImageView);
        mImageView.setMaximumScale(5.0f);
        mImageView.setMediumScale(3.0f);
        container.addView(mImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return mImageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

}
