/*
 * Shows a full-screen pager of gallery images passed in the intent and advances it automatically.
 * onCreate sets the adapter, jumps to the requested start page and schedules a Timer. Every three
 * seconds the timer posts SLIDE_TASK to a main-thread Handler, which moves the pager forward one
 * page or wraps to the first. onDestroy cancels the timer so the ticks stop with the screen.
 */
package com.lanlenor.eventmapwizard.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.adapter.GalleryImagesPagerAdapter;
import com.lanlenor.eventmapwizard.bean.GalleryimageData;
import com.lanlenor.eventmapwizard.others.MyApplication;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class GallerySlideShowActivity extends AppCompatActivity {

    private ViewPager viewPager_gallery;

    public ArrayList<GalleryimageData> images = new ArrayList<GalleryimageData>();
    public GalleryImagesPagerAdapter adapter;
    public String position;

    public Timer slideshowTimer;
    public int currentPosition = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_slideshow);

        initUI();

        // The IMAGES extra must be present; without it images is null and the size check below
        // throws.
        images = (ArrayList<GalleryimageData>) getIntent().getSerializableExtra("IMAGES");
        position = getIntent().getStringExtra("POSITION");

        // check images array list size to show image slider
        if (images.size() > 0) {
            adapter = new GalleryImagesPagerAdapter(GallerySlideShowActivity.this, images);
            viewPager_gallery.setAdapter(adapter);
            // POSITION arrives as a string extra and must hold a decimal page index, or parseInt
            // throws.
            viewPager_gallery.setCurrentItem(Integer.parseInt(position));
        }

        // Auto start of viewpager for slideshow
        final Handler handler = new Handler();
        final Runnable SLIDE_TASK;
        SLIDE_TASK = new Runnable() {
            public void run() {
                // At the last image the pager jumps back to 0 with no animation. Otherwise the
                // current item is read from the pager first, so a manual swipe moves the slideshow
                // along. The last image is the pager's, so a show opened at it wraps too.
                if (getViewPager(GallerySlideShowActivity.this).getCurrentItem() == images.size() - 1) {
                    currentPosition = 0;
                    getViewPager(GallerySlideShowActivity.this).setCurrentItem(currentPosition, false);
                    adapter.notifyDataSetChanged();
                } else {
                    currentPosition = getViewPager(GallerySlideShowActivity.this).getCurrentItem();
                    getViewPager(GallerySlideShowActivity.this).setCurrentItem(++currentPosition, false);
                }
            }
        };
        slideshowTimer = new Timer();
        // First tick after 500 ms, then every 3000 ms. The timer runs on its own thread, so each
        // tick only posts SLIDE_TASK to the Handler created in onCreate, which runs it on the main
        // thread where the pager may be changed.
        slideshowTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(SLIDE_TASK);
            }
        }, 500L, 3000L);
    }

    //Initialize UI
    public void initUI() {
        viewPager_gallery = (ViewPager) findViewById(R.id.viewPager_gallery);
    }

    /**
     * Static accessor that SLIDE_TASK uses to reach the given activity's pager.
     */
    public static ViewPager getViewPager(GallerySlideShowActivity activity) {
        return activity.viewPager_gallery;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyApplication.setScreenTracking(GallerySlideShowActivity.this,
                getResources().getString(R.string.gallery_slideshow_screen),
                "GallerySlideShowActivity");
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks; otherwise the timer thread would keep posting slides
        // after the screen is destroyed.
        if (slideshowTimer != null) {
            slideshowTimer.cancel();
        }
        super.onDestroy();
    }

}
