/*
 * Shows a stop-screen layout and, on back press, returns RESULT_OK to the starting activity.
 */
package com.renbevia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.luckyhk.tv.R;

public class StopActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        Intent it = new Intent();
        // Set before super.onBackPressed, so the result is in place before any finish.
        setResult(Activity.RESULT_OK, it);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stop_layout);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
