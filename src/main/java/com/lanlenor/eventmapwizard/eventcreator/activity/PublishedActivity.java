package com.lanlenor.eventmapwizard.eventcreator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.others.MyApplication;

/********************************************************************************
 ********************************************************************************
 * PublishedActivity.java :
 * <p/>
 * Description:
 * This class shows the published event screen with back and learn more actions.
 ********************************************************************************
 ********************************************************************************
 */
public class PublishedActivity extends AppCompatActivity {

    //Widgets
    private LinearLayout llBack;
    private Button btnLearnMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_published);

        /*Bind all the Views*/
        bindWidgetReference();

        /*Bind all the views with listener*/
        bindWidgetEvents();
    }

    @Override
    public void onBackPressed() {
        // The slide transition is set after super.onBackPressed so it applies to this finishing
        // screen.
        super.onBackPressed();
        /*back press animation*/
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right);
    }

    /*Method for bind widgets*/
    private void bindWidgetReference() {
        llBack = (LinearLayout) findViewById(R.id.llBack);
        btnLearnMore = (Button) findViewById(R.id.btnLearnMore);
    }

    /*Method for bind widgets eventlistener*/
    private void bindWidgetEvents() {
        // The back row calls onBackPressed, so it finishes the screen with the same slide as the
        // system back key.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btnLearnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Learn More opens the web view screen without extras.
                startActivity(new Intent(PublishedActivity.this, EWWebViewActivity.class));
            }
        });
    }

    /*OnResume Method For Call Tracking API*/
    @Override
    public void onResume() {
        super.onResume();
        // Screen tracking runs on every resume.
        MyApplication.setScreenTracking(this, getResources().getString(R.string.creator_published_event_screen), "PublishedActivity");
    }
}
