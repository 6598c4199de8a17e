/*
 * Shows a full-screen notice asking the user to get another app. Tapping the layout opens
 * DS_Helper.rate_url joined with DS_Helper.new_app_pkg in whatever app handles ACTION_VIEW, and
 * back presses are swallowed so the screen cannot be left that way.
 */
package com.misabex.videodownloader.videodownloadapp.freevideodownloader.fbvideodownloader.igstorysaver.reelsdownloader.storysaver.statussaver;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class UpdateActivity extends AppCompatActivity {

    private RelativeLayout rel_click;
    TextView txt_sample;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The no-title feature and fullscreen flags must be set before setContentView, or
        // requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);

        rel_click = findViewById(R.id.rel_click);

        txt_sample = findViewById(R.id.txt_sample);
        txt_sample.setText("This App is Closed , Please Download the App to Continue Downloading Video for Free.");

        rel_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URI is built by plain string concatenation: the package name that the splash
                // copied from the remote config is appended directly to rate_url.
                Uri uri = Uri.parse(DS_Helper.rate_url + DS_Helper.new_app_pkg);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(UpdateActivity.this, "unable to find market app", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * The empty body means the back button does nothing here, so the user cannot return to the
     * splash left running beneath this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
