/*
 * Process-wide singleton that schedules ads inside the game activity. initSDKHelper reads timings
 * from LabelUtil, sets up the float and video buttons, initializes vivo ads, shows a banner and
 * posts the first reward and interstitial ticks. Each tick handler reschedules itself only through
 * interShowEnd or rewardShowEnd. Four flags keep a reward and an interstitial from overlapping and
 * queue one behind the other, and the banner returns when neither is showing. Automatic rewards
 * are only armed by a tick and start on the next touch, so the host activity must forward touches
 * to dispatchTouchEvent.
 */
package game.happy.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.qyg.vivoad.AdCallback;
import com.qyg.vivoad.VivoAdUtil;

import game.happy.afloat.FloatBtn;

public class SDKHelper {

    private static SDKHelper sdkHelper;

    /**
     * Lazy and synchronized, so every caller shares one set of ad flags and handlers.
     */
    public static synchronized SDKHelper getInstance() {
        if (sdkHelper == null) {
            sdkHelper = new SDKHelper();
        }
        return sdkHelper;
    }

    private Activity mActivity;
    /**
     * Both left at -1 means the float icon uses the SDK's default position; any other pair selects
     * the positioned overload.
     */
    private int iconAdX=-1;
    private int iconAdY=-1;

    /**
     * Times are in seconds, overwritten from labels in initSDKHelper with 30 as the default.
     */
    int interStart=30;
    int interJianGe=30;
    /**
     * Each is either 30 or -1, chosen from the "cpqy" and "bannerqy" labels and passed to
     * setCloseSize.
     */
    int interCloseSize=30;
    int bannerCloseSize=30;

    private AdAdapter adAdapter;

    /**
     * The message value is ignored; this only triggers an attempt, and the next tick is posted
     * from interShowEnd.
     */
    private Handler interHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showNativeInter();
        }
    };
    private Handler rewardHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showReward();
        }
    };

    private int rewardStart = -1;
    private int rewardJianGe = -1;
    private boolean showFloatBtn = true;
    private boolean showYinSiBtn = true;

    /**
     * Re-posts itself after every run, even when the "icon" label is off or the id is empty, so
     * the check repeats. Example: the default of 30 gives a tick every 30000 ms.
     */
    private Handler iconHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //小图标广告
            if (LabelUtil.getInstance().labelValue(mActivity, "icon")) {
                String vivoAdFloatIconId = MainApplication.application.params.getVivoAdFloatIconId();
                if (!TextUtils.isEmpty(vivoAdFloatIconId)) {
                    if (iconAdX == -1 && iconAdY == -1) {
                        VivoAdUtil.getInstance().showFloatIconAd(mActivity, vivoAdFloatIconId, new AdCallback() {
                            @Override
                            public void showSuccess() {

                            }

                            @Override
                            public void showFailed(String error) {
                                Log.e("SDKHelper", "vivoAdFloatIconId2  showFailed  " + error);
                            }

                            @Override
                            public void videoReward() {

                            }

                            @Override
                            public void close() {

                            }
                        });
                    } else {
                        VivoAdUtil.getInstance().showFloatIconAd(mActivity, vivoAdFloatIconId, new AdCallback() {
                            @Override
                            public void showSuccess() {

                            }

                            @Override
                            public void showFailed(String error) {
                                Log.e("SDKHelper", "vivoAdFloatIconId  showFailed  " + error);
                            }

                            @Override
                            public void videoReward() {

                            }

                            @Override
                            public void close() {

                            }
                        },iconAdX,iconAdY);
                    }
                } else {
                    Log.e("SDKHelper", "vivoAdFloatIconId是空的");
                }
            }

            iconHandler.sendEmptyMessageDelayed(1, floatIconRefreshTime * 1000);
        }
    };
    private int floatIconRefreshTime = 30;

    public void setFloatVideoBtnPos(float xPos,float yPos){
        // Negative coordinates fall back to 1 and 0.7f; any non-negative value passes through
        // unchanged.
        if(xPos<0){
            xPos=1;
        }
        if(yPos<0){
            yPos=0.7f;
        }
        VideoFloatBtn.getInstance().setFloatViewPosition(xPos,yPos);
    }
    /**
     * Call order matters. Float button, then video button, then label timings, then ad SDK setup,
     * then banner, then the first reward and interstitial ticks; mActivity must be set first
     * because every later call uses it.
     */
    public void initSDKHelper(final Activity activity, boolean isBuy) {
        mActivity = activity;

        if(showFloatBtn){
            FloatBtn.getInstance().init(activity, false, showYinSiBtn, true, new game.happy.afloat.Listener() {

                @Override
                public void onClickKeFu() {
                    showBtnUI(0);
                }

                @Override
                public void onClickYinSi() {
                    showBtnUI(1);
                }

                @Override
                public void onClickBtnUser() {
                }

                @Override
                public void onClickMoreGame() {
                    showBtnUI(2);
                }
            });
        }



        // The video button only appears when isBuy is true and a reward id is configured. Its
        // clicks pass isUserClick true, so they skip the interstitial deferral.
        if(isBuy){
            if(TextUtils.isEmpty(MainApplication.application.params.getVivoAdRewardId())){
                Log.e("SDKHelper", "getVivoAdRewardId  没有配置  不显示视频按钮");
                Log.e("SDKHelper", "getVivoAdRewardId  没有配置  不显示视频按钮");
                Log.e("SDKHelper", "getVivoAdRewardId  没有配置  不显示视频按钮");
                Log.e("SDKHelper", "getVivoAdRewardId  没有配置  不显示视频按钮");
                Log.e("SDKHelper", "getVivoAdRewardId  没有配置  不显示视频按钮");
                Log.e("SDKHelper", "getVivoAdRewardId  没有配置  不显示视频按钮");
            }else {
                VideoFloatBtn.getInstance().init(mActivity, new Listener() {
                    @Override
                    public void onClicked() {
                        Log.e("SDKHelper", "clickAd");
                        showRewardReally(true, new RewardListener() {

                            @Override
                            public void success() {
                            }

                            @Override
                            public void failed() {
                                Toast.makeText(mActivity, "暂无广告", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        }

        // Example: with no label values, the first reward tick comes after 30000 ms and the first
        // interstitial tick after 30000 ms.
        interStart = LabelUtil.getInstance().labelValue(mActivity, "cptlsj", 30);
        interJianGe = LabelUtil.getInstance().labelValue(mActivity, "cpsj", 30);
        rewardStart = LabelUtil.getInstance().labelValue(mActivity, "sptlsj", 30);
        rewardJianGe = LabelUtil.getInstance().labelValue(mActivity, "spsj", 30);


        interCloseSize = LabelUtil.getInstance().labelValue(mActivity, "cpqy") ? 30 : -1;
        bannerCloseSize = LabelUtil.getInstance().labelValue(mActivity, "bannerqy") ? 30 : -1;


        Log.e("SDKHelper", "开始初始化ssss");
        // Matches the media id check in MainApplication.initSDK, so ad calls are configured only
        // when the ad SDK was set up.
        if (!TextUtils.isEmpty(MainApplication.application.params.getVivoAdMediaId())) {
            VivoAdUtil.getInstance().initOnActivity(activity);
            VivoAdUtil.getInstance().setCloseSize(interCloseSize, bannerCloseSize);
        }

        Log.e("SDKHelper", "开始初始化eee");
        showBannerAd();
        // The first reward tick only arms touchShowReward; the ad itself waits for the next touch.
        rewardHandler.sendEmptyMessageDelayed(1, rewardStart * 1000);

        interHandler.sendEmptyMessageDelayed(1, interStart * 1000);
        FloatBtn.getInstance().show();

    }

    public void setFloatViewPosition(float position){
        FloatBtn.getInstance().setFloatViewPosition(position);
    }

    public void initSDKHelper(final Activity activity, boolean isBuy, AdAdapter adAdapter) {
        // Stored before initSDKHelper runs, so the banner call inside it can already defer to the
        // adapter.
        this.adAdapter = adAdapter;
        initSDKHelper(activity, isBuy);
        showFloatIcon();

    }

    public void setCanShowFloatIcon(boolean isHas) {
        // Read in initSDKHelper and showFloatIcon, so it only has an effect when set before
        // initialization; it controls both FloatBtn and the float icon ads.
        showFloatBtn = isHas;
    }

    public void initSDKHelper(final Activity activity, boolean isBuy, AdAdapter adAdapter, int x, int y) {
        this.adAdapter = adAdapter;
        initSDKHelper(activity, isBuy);
        showFloatIcon();
        // Set after showFloatIcon, yet in time, because the first icon tick is posted 5 s later.
        iconAdX = x;
        iconAdY = y;
    }

    private void showFloatIcon() {
        if(showFloatBtn){
            iconHandler.sendEmptyMessageDelayed(1, 5 * 1000);
        }
    }

    /**
     * Value in seconds; the next icon tick is scheduled with it multiplied by 1000.
     */
    public void setFloatIconRefreshTime(int miao) {
        floatIconRefreshTime = miao;
    }

    /**
     * Skipped when the "banner" label is off, handed over when the adapter returns true, and a
     * no-op when no banner id is set.
     */
    private void showBannerAd() {
        if (!LabelUtil.getInstance().labelValue(mActivity, "banner")) {
            return;
        }
        if (adAdapter != null && adAdapter.showBannerAd()) {
            Log.e("SDKHelper", "自己实现banner");
            return;
        }
        if (!TextUtils.isEmpty(MainApplication.application.params.getVivoAdNormalBannerId())) {
            VivoAdUtil.getInstance().showBanner(1,mActivity, MainApplication.application.params.getVivoAdNormalBannerId(), new AdCallback() {
                @Override
                public void showSuccess() {
                }

                @Override
                public void showFailed(String error) {

                }

                @Override
                public void videoReward() {

                }

                @Override
                public void close() {
                }
            });
        }
    }

    /**
     * Label off counts as a finished interstitial so the next tick is still scheduled. While a
     * reward shows, rewardEndShowInter makes rewardShowEnd start this interstitial later. A tick
     * arriving while one is already showing is dropped without rescheduling, since that showing
     * one will call interShowEnd.
     */
    private void showNativeInter() {
        if (!LabelUtil.getInstance().labelValue(mActivity, "cp")) {
            interShowEnd();
            return;
        }
        if (rewardShowing) {
            rewardEndShowInter = true;
            Log.e("SDKHelper", "正在显示激励不显示插屏");
            return;
        }
        if (interShowing) {
            Log.e("SDKHelper", "插屏正在显示");
            return;
        }
        // Set before the adapter call so a callback made during that call can clear it through
        // interShowEnd.
        interShowing = true;
        // An adapter that returns true owns the interstitial and must call showNextInter. Only
        // interShowEnd clears interShowing and posts the next tick.
        if (adAdapter != null && adAdapter.showInterAd(new InterCallback() {
            @Override
            public void showNextInter() {
                Log.e("SDKHelper", "回调关闭了");
                interShowEnd();
            }
        })) {

            return;
        }
        if (!TextUtils.isEmpty(MainApplication.application.params.getVivoAdNativeInterId())) {
            VivoAdUtil.getInstance().showNativeExpressInter(mActivity, MainApplication.application.params.getVivoAdNativeInterId(), new AdCallback() {
                @Override
                public void showSuccess() {
                }

                @Override
                public void showFailed(String error) {
                    interShowEnd();
                }

                @Override
                public void videoReward() {

                }

                @Override
                public void close() {
                    interShowEnd();

                }
            });
        } else {
            interShowEnd();
        }
    }

    /**
     * rewardShowing and interShowing hold while an ad of that type is on screen; the two queue
     * flags record which ad must run after the current one ends.
     */
    private boolean rewardShowing = false;
    private boolean interShowing = false;
    //显示插屏后显示激励标记
    private boolean interEndShowReward = false;
    //显示激励后显示插屏标记
    private boolean rewardEndShowInter = false;

    /**
     * Called on every way an interstitial finishes: label off, no ad id, show failure, close, or
     * the adapter's callback. It clears interShowing first so the next tick can show again. It
     * schedules the next tick after interJianGe seconds, in place of a pending one, unless a
     * reward is already due to trigger the interstitial. A postponed reward takes priority over
     * putting the banner back.
     */
    private void interShowEnd() {

        interShowing = false;
        Log.e("SDKHelper", "interShowEnd");
        if (!rewardEndShowInter) {
            interHandler.removeMessages(1);
            interHandler.sendEmptyMessageDelayed(1, interJianGe * 1000);

        }
        if (interEndShowReward) {
            interEndShowReward = false;
            showReward();
        } else {
            if (!rewardShowing) {
                showBannerAd();
            }
        }
    }

    //是否点击后可以显示激励
    private boolean touchShowReward = false;

    /**
     * The "sp" label off or an empty reward id counts as a finished reward, so rewardShowEnd posts
     * the next tick. Otherwise the first tick only arms the touch trigger. The direct show branch
     * is reached when a reward that was armed and then deferred by an interstitial is retried from
     * interShowEnd.
     */
    private void showReward() {
        if (!LabelUtil.getInstance().labelValue(mActivity, "sp")) {
            rewardShowEnd(false);
            return;
        }
        Log.e("SDKHelper", "激励----------11-----------");
        if (!TextUtils.isEmpty(MainApplication.application.params.getVivoAdRewardId())) {
            Log.e("SDKHelper", "激励---------222------------");
            if (touchShowReward) {
                showRewardReally(false, new RewardListener() {
                    @Override
                    public void success() {
                    }

                    @Override
                    public void failed() {
                    }
                });
            } else {
                Log.e("SDKHelper", "激励---------444------------");
                touchShowReward = true;
            }
        } else {
            Log.e("SDKHelper", "激励---------333------------");
            rewardShowEnd(false);
        }
    }

    /**
     * Returns true only when an ad request was started. The deferral sets interEndShowReward so
     * interShowEnd retries the reward. touchShowReward is cleared only after both checks pass, so
     * a deferred or rejected reward stays armed.
     */
    private boolean showRewardReally(boolean isUserClick, RewardListener listener) {
        if (interShowing && !isUserClick) {
            interEndShowReward = true;
            Log.e("SDKHelper", "正在显示插屏不显示激励");
            if (listener != null) {
                listener.failed();
            }
            return false;
        }
        if (rewardShowing) {
            Log.e("SDKHelper", "激励正在显示");
            if (isUserClick) {
                Toast.makeText(mActivity, "暂无广告", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        rewardShowing = true;
        touchShowReward = false;
        Log.e("SDKHelper", "激励---------------------");
        // Failure and reward end with isClose false; close ends with true, which always leads on
        // to an interstitial attempt.
        VivoAdUtil.getInstance().showRewardAd(mActivity, MainApplication.application.params.getVivoAdRewardId(), new AdCallback() {
            @Override
            public void showSuccess() {
            }

            @Override
            public void showFailed(String error) {
                rewardShowEnd(false);
                if (listener != null) {
                    listener.failed();
                }
            }

            @Override
            public void videoReward() {
                rewardShowEnd(false);
                if (listener != null) {
                    listener.success();
                }
            }

            @Override
            public void close() {
                rewardShowEnd(true);
            }
        });
        return true;
    }

    /**
     * The next reward tick is skipped while interEndShowReward is pending, because interShowEnd
     * will call showReward. Example: rewardJianGe 30 posts it after 30000 ms and replaces any
     * earlier pending tick.
     */
    private void rewardShowEnd(boolean isClose) {
        rewardShowing = false;
        if (!interEndShowReward) {
            rewardHandler.removeMessages(1);
            rewardHandler.sendEmptyMessageDelayed(1, rewardJianGe * 1000);
        }
        if (rewardEndShowInter || isClose) {
            //只要显示了激励后，激励back后都显示插屏
            rewardEndShowInter = false;
            showNativeInter();
        } else {
            // The banner is only put back when no interstitial is on screen.
            if (!interShowing) {
                showBannerAd();
            }
        }
    }

    /**
     * Index 0 shows the support dialog and index 1 opens the privacy page; other indexes show
     * nothing. getKeFuEmail must not return null, since contains is called on it.
     */
    private void showBtnUI(final int index) {
        Log.e("App", "显示：" + (index==0?"客服":"隐私"));
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (index == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setTitle("联系客服");
                    String keFuEmail = MainApplication.application.params.getKeFuEmail();
                    if (keFuEmail.contains("@")) {
                        builder.setMessage("客服邮箱：" + keFuEmail);
                    } else {
                        builder.setMessage(keFuEmail);
                    }
                    builder.setPositiveButton("确定", null);
                    builder.show();
                } else if (index == 1) {
                    mActivity.startActivity(new Intent(mActivity, PrivacyPolicyOnlyActivity.class));
                }

            }
        });
    }

    @Deprecated
    private boolean canShowBtn(int index) {
        return index == 0 || index == 1;
    }

    /**
     * Runs apart from the scheduler: it reads and sets none of the show or queue flags. The
     * rewarded field is per call, so close reports failure only when no reward was granted in that
     * same ad.
     */
    public void showVideoAd(RewardAdCallback rewardAdCallback){
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(TextUtils.isEmpty(MainApplication.application.params.getVivoAdRewardId())){
                    Toast.makeText(mActivity, "暂无广告null", Toast.LENGTH_SHORT).show();
                }else {
                    VivoAdUtil.getInstance().rewardAd(mActivity, MainApplication.application.params.getVivoAdRewardId(), new AdCallback() {
                        private boolean rewarded = false;

                        @Override
                        public void showSuccess() {
                        }

                        @Override
                        public void showFailed(String error) {
                            if(rewardAdCallback!=null){
                                rewardAdCallback.onRewardFailed();
                            }
                        }

                        @Override
                        public void videoReward() {
                            rewarded = true;
                            if(rewardAdCallback!=null){
                                rewardAdCallback.onRewardSuccess();
                            }
                        }

                        @Override
                        public void close() {
                            if(!rewarded && rewardAdCallback!=null){
                                rewardAdCallback.onRewardFailed();
                            }
                        }
                    });
                }
            }
        });
    }

    public void setCanShowYinSi(boolean canShowYinSi) {
        showYinSiBtn = canShowYinSi;
    }

    /**
     * Returns true only when an armed reward actually started, letting the host consume that
     * touch; otherwise false.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchShowReward) {
            return showRewardReally(false, new RewardListener() {
                @Override
                public void success() {
                }

                @Override
                public void failed() {
                }
            });
        }
        return false;
    }
}
