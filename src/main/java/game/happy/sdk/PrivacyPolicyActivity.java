/*
 * Builds the consent screen from activity_privacy, fills the icon and name from the running
 * MainApplication, and wires its two buttons. PrivacyPolicyOnlyActivity reuses this setup and then
 * hides both buttons.
 */
package game.happy.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qyg.vivosdkhelper.R;

/**
 * The privacy policy on the first start. Agree stores the consent that FirstActivity reads and
 * starts FirstActivity again; disagree leaves without it.
 */
public class PrivacyPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ((ImageView) findViewById(R.id.iv_icon)).setImageDrawable(MainApplication.application.getAppIcon());
        ((TextView) findViewById(R.id.tv_name)).setText(MainApplication.application.getAppName());
        findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file "agree" and key "isagree" must match what is read at launch;
                // LauncherTest reads the same pair. apply updates the in-memory preferences at
                // once, so the relaunched FirstActivity already sees the flag.
                getSharedPreferences("agree", Context.MODE_PRIVATE).edit().putBoolean("isagree", true).apply();
                // Started before finish so the relaunched FirstActivity takes over from this
                // screen.
                startActivity(new Intent(PrivacyPolicyActivity.this, FirstActivity.class));
                finish();
            }
        });
        findViewById(R.id.btn_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts nothing and stores nothing, so the key stays absent, as
                // disagreeLeavesWithoutConsent checks.
                finish();
            }
        });
    }
}
