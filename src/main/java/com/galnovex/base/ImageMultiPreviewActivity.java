/*
 * Shows a list of images in a ViewPager, one page per image, and closes when an image is tapped.
 * initData reads the list and the start page from the intent. It sets an adapter that builds a
 * full-size ImageView for each page on demand, then jumps to the start page. The index label is
 * set for the start page here and kept in step by the page listener added in initEvents.
 */
package com.galnovex.base;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovex.support.imageloader.ImageLoaderManager;

import java.util.ArrayList;

/**
 * 多图预览：左右滑动切换，点击图片关闭。
 * 参数 "image_multi_preview"：图片地址（网址或本地路径）列表；"currentIndex"：起始页，默认 0。
 */
public class ImageMultiPreviewActivity extends BaseActivity {

    public static final String EXTRA_IMAGES = "image_multi_preview";
    public static final String EXTRA_CURRENT_INDEX = "currentIndex";

    private ViewPager viewPager;
    private TextView indexView;
    private ArrayList<String> images;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_multi_preview;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indexView = (TextView) findViewById(R.id.index);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        // A missing extra becomes an empty list, so the adapter has no pages and the label stays
        // blank.
        if (images == null) {
            images = new ArrayList<>();
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                String uri = images.get(position);
                // Only strings starting with "/" go to the local loader; everything else, null
                // included, goes to displayImage.
                if (uri != null && uri.startsWith("/")) {
                    ImageLoaderManager.displayLocalImage(uri, imageView);
                } else {
                    ImageLoaderManager.displayImage(uri, imageView);
                }
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes exactly the view that instantiateItem added and returned for this page.
                container.removeView((View) object);
            }
        });
        int index = getIntent().getIntExtra(EXTRA_CURRENT_INDEX, 0);
        // An out-of-range start falls back to the first page; for example, index 5 with 3 images
        // shows page 0.
        if (index < 0 || index >= images.size()) {
            index = 0;
        }
        // false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(index, false);
        showIndex(index);
    }

    @Override
    public void initEvents(Bundle savedInstanceState) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    private void showIndex(int position) {
        // Shows a 1-based position over the count; for example, position 2 of 5 images reads
        // "3/5".
        indexView.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }
}
