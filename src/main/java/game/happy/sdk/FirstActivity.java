/*
 * Launcher screen that gates the game behind a privacy consent flag, a login and an optional
 * splash ad. With no stored consent it hands off to PrivacyPolicyActivity and stops. Otherwise it
 * initializes the SDKs through the application and, two seconds later, asks for a login. A
 * successful login calls startGameActivity, which either shows a splash ad with a timeout or opens
 * the game activity directly. The loginEnd and gameFlowStarted flags let the notice panel hold the
 * flow back while it is open and resume it when it is closed.
 */
package game.happy.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.qyg.vivoad.SplashListener;
import com.qyg.vivoad.VivoAdUtil;
import com.qyg.vivosdkhelper.R;

import game.qyg.sdk.vivopay.LoginCallback;
import game.qyg.sdk.vivopay.VivoPayUtil;

public class FirstActivity extends Activity {

    /**
     * Static reference to the most recently created launcher; the login and splash calls receive
     * it in place of the enclosing instance.
     */
    private static Activity mActivity;
    private View layoutNotice;
    /**
     * Fires once, 2000 ms after onCreate, and only relays to loginHandler; the message value is
     * ignored.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            loginHandler.sendEmptyMessage(1);
        }
    };

    private Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // loginEnd is set before startGameActivity so that, if the notice panel is open, the
            // close button can start the flow later. Cancel and logout do nothing, so the launcher
            // stays where it is.
            VivoPayUtil.getInstance().login(mActivity, new LoginCallback() {
                @Override
                public void onLogin(Activity activity) {
                    loginEnd = true;
                    startGameActivity();
                }

                @Override
                public void onLoginCancel(Activity activity) {

                }

                @Override
                public void onLogout(Activity activity) {

                }
            });

        }
    };
    private boolean loginEnd = false;
    /**
     * Becomes true only once startGameActivity gets past the notice check, so closing the notice
     * again does not start a second splash.
     */
    private boolean gameFlowStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        mActivity = this;
        setContentView(R.layout.activity_jk);
        SharedPreferences sp=getSharedPreferences("agree", Context.MODE_PRIVATE);
        boolean isagree=sp.getBoolean("isagree",false);
        // Without a stored true under "isagree", no image, button or SDK setup happens here; the
        // return after finish keeps the rest of onCreate from running.
        if(!isagree){
            Intent intent = new Intent(mActivity, PrivacyPolicyActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        ImageView iv_jk=findViewById(R.id.iv_jk);
        iv_jk.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv_jk.setImageDrawable(MainApplication.application.getJianKangZhongGao());

        View btn_age=findViewById(R.id.btn_age);
        View btn_closeNotice=findViewById(R.id.btn_closeNotice);
        layoutNotice=findViewById(R.id.layout_notice);
        btn_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutNotice.setVisibility(View.VISIBLE);
            }
        });
        btn_closeNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutNotice.setVisibility(View.GONE);
                // Example: login succeeds while the notice is open, so startGameActivity returns
                // early; closing the notice then sees loginEnd true and gameFlowStarted false, and
                // resumes the flow.
                if(loginEnd && !gameFlowStarted){
                    startGameActivity();
                }
            }
        });
        MainApplication.application.initSDK();
        handler.sendEmptyMessageDelayed(1,2000);
    }

    private void startGameActivity() {
        // Returning before gameFlowStarted is set leaves the close button able to retry.
        if(layoutNotice.getVisibility()==View.VISIBLE){
            return;
        }
        gameFlowStarted = true;
        Log.e("VivoAd","startGameActivity");
        Log.e("VivoAd","startGameActivity");
        Log.e("VivoAd","startGameActivity");

        final String vivoAdSplashId = MainApplication.application.params.getVivoAdSplashId();
        if (TextUtils.isEmpty(vivoAdSplashId)){
            Toast.makeText(mActivity,"没有参数",Toast.LENGTH_SHORT).show();
            Log.e("VivoAd","直接跳转");
            toGameActivity();
        }else {
            Log.e("VivoAd","显示开屏");
            // The splash is posted 1000 ms later, and the 5000 ms fallback starts only when it
            // fires, so the game opens about 6 s after this call at the latest. showSuccess
            // cancels the fallback, which leaves toNextActivity as the only way on after a shown
            // splash.
            new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    timerHandler.sendEmptyMessageDelayed(1,5000);
                    VivoAdUtil.getInstance().showSplash(mActivity, vivoAdSplashId, new SplashListener() {
                        @Override
                        public void showSuccess() {
                            timerHandler.removeCallbacksAndMessages(null);
                        }

                        @Override
                        public void toNextActivity() {
                            timerHandler.removeCallbacksAndMessages(null);
                            toGameActivity();
                        }
                    });
                }
            }.sendEmptyMessageDelayed(1,1000);

        }
    }

    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            toGameActivity();
        }
    };

    /**
     * The delayed login and the splash timeout are cancelled. The splash-show message is not
     * removed; toGameActivity then opens nothing from the finished launcher.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        loginHandler.removeCallbacksAndMessages(null);
        timerHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Finishes this launcher so back does not return to it. A launcher that is already finishing
     * opens nothing.
     */
    private void toGameActivity() {
        if(isFinishing()){
            return;
        }
        Log.e("VivoAd","直接跳转");
        startActivity(new Intent(this,MainApplication.application.getGameActivity()));
        finish();
    }
}
