/*
 * A plain holder of string settings with one getter and one setter per field; nothing is checked
 * or defaulted here, so a field left unset stays null and a caller must treat null and empty alike
 * where that matters.
 */
package game.happy.sdk;

/**
 * The game's settings, filled by MainApplication.getParams_2. An empty id leaves that part out.
 */
public class Params {

    /**
     * Base name only: LabelUtil.init appends ".properties" to find the asset.
     */
    private String labelName;
    /**
     * ExampleApplication never sets this, so it stays null there.
     */
    private String tdAppId;
    private String vivoAppId;
    private String vivoCpId;
    private String vivoAppPayKey;
    private String vivoAdMediaId;
    private String vivoAdSplashId;
    /**
     * SDKHelperTest expects the banner ad to be logged with this id.
     */
    private String vivoAdNormalBannerId;
    /**
     * Interstitials are logged with this id on their timer.
     */
    private String vivoAdNativeInterId;
    /**
     * With it null, SDKHelperTest expects showVideoAd to toast and report neither success nor
     * failure.
     */
    private String vivoAdRewardId;
    /**
     * The float icon ad is logged with this id, plus its place when one is given.
     */
    private String vivoAdFloatIconId;
    private String keFuEmail;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getTdAppId() {
        return tdAppId;
    }

    public void setTdAppId(String tdAppId) {
        this.tdAppId = tdAppId;
    }

    public String getVivoAppId() {
        return vivoAppId;
    }

    public void setVivoAppId(String vivoAppId) {
        this.vivoAppId = vivoAppId;
    }

    public String getVivoCpId() {
        return vivoCpId;
    }

    public void setVivoCpId(String vivoCpId) {
        this.vivoCpId = vivoCpId;
    }

    public String getVivoAppPayKey() {
        return vivoAppPayKey;
    }

    public void setVivoAppPayKey(String vivoAppPayKey) {
        this.vivoAppPayKey = vivoAppPayKey;
    }

    public String getVivoAdMediaId() {
        return vivoAdMediaId;
    }

    public void setVivoAdMediaId(String vivoAdMediaId) {
        this.vivoAdMediaId = vivoAdMediaId;
    }

    /**
     * LauncherTest expects an empty value to skip the splash: a toast at login and the game
     * started right away.
     */
    public String getVivoAdSplashId() {
        return vivoAdSplashId;
    }

    public void setVivoAdSplashId(String vivoAdSplashId) {
        this.vivoAdSplashId = vivoAdSplashId;
    }

    public String getVivoAdNormalBannerId() {
        return vivoAdNormalBannerId;
    }

    public void setVivoAdNormalBannerId(String vivoAdNormalBannerId) {
        this.vivoAdNormalBannerId = vivoAdNormalBannerId;
    }

    public String getVivoAdNativeInterId() {
        return vivoAdNativeInterId;
    }

    public void setVivoAdNativeInterId(String vivoAdNativeInterId) {
        this.vivoAdNativeInterId = vivoAdNativeInterId;
    }

    public String getVivoAdRewardId() {
        return vivoAdRewardId;
    }

    public void setVivoAdRewardId(String vivoAdRewardId) {
        this.vivoAdRewardId = vivoAdRewardId;
    }

    public String getVivoAdFloatIconId() {
        return vivoAdFloatIconId;
    }

    public void setVivoAdFloatIconId(String vivoAdFloatIconId) {
        this.vivoAdFloatIconId = vivoAdFloatIconId;
    }

    /**
     * Shown in the float menu's support dialog; the tests expect text with an at sign behind a
     * fixed prefix and text without one as given.
     */
    public String getKeFuEmail() {
        return keFuEmail;
    }

    public void setKeFuEmail(String keFuEmail) {
        this.keFuEmail = keFuEmail;
    }
}
