/*
 * Shows a splash screen with the app name in a custom font and a version label. After a short
 * delay it opens the shopping lists screen and finishes itself.
 */
package com.midevel.shoppinglist.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.midevel.myshoppingcart.R;
import com.midevel.shoppinglist.utils.AppHelper;

public class SplashActivity extends AppCompatActivity {
    TextView lblAppName, lblAppVersion;
    /**
     * The delay in seconds; it is multiplied by 1000 because postDelayed takes milliseconds, so 1
     * gives 1000 ms.
     */
    int SECONDS_DELAYED = 1;
    /**
     * Runs the delayed start of the lists screen. onDestroy drops it, so leaving the splash before
     * the delay opens nothing.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        lblAppName = findViewById(R.id.lblAppName);
        lblAppVersion = findViewById(R.id.lblAppVersion);

        Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/rakoon_font.ttf");
        lblAppName.setTypeface(customFont);
        // The version name gets a "v" prefix, so a version name of 1.2 is shown as v1.2.
        lblAppVersion.setText("v".concat(AppHelper.getApplicationVersionName()));

        handler.postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer.
             */

            @Override
            public void run() {
                Intent i = new Intent(SplashActivity.this, ShoppingListsActivity.class);
                // Finishing right after starting the lists screen takes the splash off the back
                // stack, so Back does not return to it.
                startActivity(i);

                // close this activity
                finish();
            }
        }, SECONDS_DELAYED * 1000);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
