/*
 * Abstract Application base shared by the game builds. In onCreate it stores itself in the static
 * application field, uses reflection to set ActivityThread's mHiddenApiWarningShown to true, and
 * loads Params from the subclass. Other classes read params through that static field, so they
 * depend on onCreate having run. initSDK, called later from the launcher, sets up labels, vivo pay
 * and vivo ads only for the ids that are non-empty. Subclasses supply the game activity class,
 * name, icon, image and params.
 */
package game.happy.sdk;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.qyg.vivoad.VivoAdUtil;

import game.qyg.sdk.vivopay.VivoPayUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class MainApplication extends Application {

    public static MainApplication application;
    protected Params params;

    @Override
    public void onCreate() {
        super.onCreate();
        application=this;
        closeAndroid10Dialog();
        // initSDK and SDKHelper read params without a null check, so getParams_2 must return a
        // non-null Params.
        params=getParams_2();
    }
    public void closeAndroid10Dialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Reflection failures here are only printed, so startup continues on platforms without
            // this method or field.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean firstInit=false;
    protected void setFirstInitLabel(){

    }
    public void initSDK() {

        Log.e("MainApplication","初始化SDK");

        // LabelUtil is only initialized when a label name is configured.
        if(!TextUtils.isEmpty(params.getLabelName())&&!firstInit){
            LabelUtil.getInstance().init(application,params.getLabelName());
        }

        if (!TextUtils.isEmpty(params.getTdAppId())){
        }
        if (!TextUtils.isEmpty(params.getVivoAppId())){
            VivoPayUtil.getInstance().onApplication(this, params.getVivoAppId(), params.getVivoCpId(), params.getVivoAppPayKey(), false);
        }
        if (!TextUtils.isEmpty(params.getVivoAdMediaId())){
            VivoAdUtil.getInstance().initOnApplication(this, params.getVivoAdMediaId(), false);
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so secondary dex files are loadable before onCreate runs.
        MultiDex.install(this);
    }

    protected abstract Class<?> getGameActivity();
    public abstract String getAppName();
    public abstract Drawable getAppIcon();
    public abstract Drawable getJianKangZhongGao();
    public abstract Params getParams_2();
}
