package game.happy.sdk;

import android.os.Bundle;
import android.view.View;

import com.qyg.vivosdkhelper.R;

/**
 * The same privacy policy, opened from the float menu in the game: only a close button.
 */
public class PrivacyPolicyOnlyActivity extends PrivacyPolicyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent sets the agree handler first; hiding both buttons keeps this screen from
        // storing consent.
        super.onCreate(savedInstanceState);
        findViewById(R.id.btn_agree).setVisibility(View.GONE);
        findViewById(R.id.btn_disagree).setVisibility(View.GONE);
        View close = findViewById(R.id.btn_close);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
