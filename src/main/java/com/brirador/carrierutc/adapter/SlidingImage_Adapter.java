/*
 * Supplies a ViewPager with one page for each image URL: each page is an ImageView inflated from
 * row_sliding_image and filled by Glide. The pager calls instantiateItem to add a page,
 * destroyItem to drop it and isViewFromObject to match them. Because the key returned is the view
 * itself, matching is an identity check.
 */
package com.brirador.carrierutc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.brirador.carrierutc.R;
import com.brirador.carrierutc.utils.qb.AppUtils;

import java.util.ArrayList;

/**
 * The event images in EventDetailFragment's pager, one ImageView a URL.
 */
public class SlidingImage_Adapter extends PagerAdapter {

    private Context context;
    private ArrayList<String> urls;

    public SlidingImage_Adapter(Context context, ArrayList<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast requires the root of row_sliding_image to be an ImageView; inflating with false
        // does not attach it, so addView below is the only attach.
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.row_sliding_image, container, false);
        Glide.with(context).load(AppUtils.replaceURLBaseWithIpString(urls.get(position))).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
