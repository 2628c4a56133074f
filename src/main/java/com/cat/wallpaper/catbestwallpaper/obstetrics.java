package com.cat.wallpaper.catbestwallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

/**
 * The wait screen that seal opens before an ad: it shows the "concerns" text and, "stayed"
 * milliseconds later, returns RESULT_OK so that seal.handleResult shows the ad. Left earlier, it
 * returns no OK.
 */
public class obstetrics extends Activity {

    private final Handler handler = new Handler();
    private final Runnable done = new Runnable() {
        @Override
        public void run() {
            setResult(RESULT_OK);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obstetrics);
        ((TextView) findViewById(R.id.concerns)).setText(getIntent().getStringExtra("concerns"));
        handler.postDelayed(done, getIntent().getLongExtra("stayed", 0));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(done);
        super.onDestroy();
    }
}
