/*
 * Shows the gallery images passed by GalleryActivity in a ViewPager, opening at the tapped
 * position and then advancing by itself. A Timer thread posts a runnable to a main-thread Handler
 * after 500 ms and then every 3000 ms. The runnable moves the pager one page forward, or back to
 * the first page after the last one. The timer is cancelled in onDestroy, and the static accessors
 * give the runnable access to the pager, list and adapter.
 */
package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.eventcreator.adapter.GalleryImagesPagerAdapter;
import com.lanlenor.eventmapwizard.eventcreator.model.GalleryModel;
import com.lanlenor.eventmapwizard.others.MyApplication;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class GallerySlideShowActivity extends AppCompatActivity {
    private ViewPager viewPager_gallery;
    private String position;
    /**
     * Wait before the first automatic advance.
     */
    private final long DELAY_MS = 500;
    /**
     * Interval between automatic advances.
     */
    private final long PERIOD_MS = 3000;
    /**
     * Page the timer last moved to.
     */
    private int currentPage = 0;
    private Timer timer;
    private ArrayList<GalleryModel> listImages = new ArrayList<>();
    private GalleryImagesPagerAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_slideshow);
        initUI();
        // The list and the start position come from the "IMAGES" and "POSITION" extras; a position
        // of "2", for example, opens on the third image.
        listImages = (ArrayList<GalleryModel>) getIntent().getSerializableExtra("IMAGES");
        position = getIntent().getStringExtra("POSITION");
        if (listImages.size() > 0) {
            adapter = new GalleryImagesPagerAdapter(this, listImages);
            viewPager_gallery.setAdapter(adapter);
            viewPager_gallery.setCurrentItem(Integer.parseInt(position));
        }
        // Created on the main thread so the posted runnable changes the ViewPager on the UI
        // thread, not on the Timer's own thread.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            public void run() {
                // With 3 images the timer moves 0→1→2→0. Advancing uses the pager's current item,
                // so manual swipes are followed, and a show opened at the last image wraps too.
                // With a single image it stays at 0.
                if (getViewPager(GallerySlideShowActivity.this).getCurrentItem() == getListImages(GallerySlideShowActivity.this).size() - 1) {
                    currentPage = 0;
                    getViewPager(GallerySlideShowActivity.this).setCurrentItem(currentPage, false);
                    getAdapter(GallerySlideShowActivity.this).notifyDataSetChanged();
                } else {
                    currentPage = getViewPager(GallerySlideShowActivity.this).getCurrentItem() + 1;
                    getViewPager(GallerySlideShowActivity.this).setCurrentItem(currentPage, false);
                }
            }
        };
        // The first post comes after DELAY_MS, and later ones follow every PERIOD_MS.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(runnable);
            }
        }, DELAY_MS, PERIOD_MS);
    }

    @Override
    public void onResume() {
        super.onResume();

        MyApplication.setScreenTracking(this, getResources().getString(R.string.creator_gallery_slideshow_screen), "GallerySlideShowActivity");

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the Timer thread from posting further page changes once the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    public void initUI() {
        viewPager_gallery = findViewById(R.id.viewPager_gallery);
    }

    public static int getCurrentPage(final GallerySlideShowActivity activity) {
        return activity.currentPage;
    }

    /**
     * Stores the page index and returns it.
     */
    public static int setCurrentPage(final GallerySlideShowActivity activity, final int currentPage) {
        activity.currentPage = currentPage;
        return activity.currentPage;
    }

    public static ArrayList getListImages(final GallerySlideShowActivity activity) {
        return activity.listImages;
    }

    public static ViewPager getViewPager(final GallerySlideShowActivity activity) {
        return activity.viewPager_gallery;
    }

    public static GalleryImagesPagerAdapter getAdapter(final GallerySlideShowActivity activity) {
        return activity.adapter;
    }
}
