/*
 * Maps JSON keys, through Gson @SerializedName, onto remote settings: ad switches and intervals,
 * update prompts, domains, API urls, promotion entries and sync values. Objects built with the
 * constructor start from fixed defaults plus a stored preference. The setters let callers
 * overwrite the ad switches, the loading interval and the media type afterwards. Each getter but
 * getAdReview returns its stored field unchanged; getAdReview also consults the application's
 * current config and float player.
 */
package com.ff.ads;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RemoteConfig {
    @SerializedName("ad_inter")
    private int adInter;//插屏广告
    @SerializedName("ad_review")
    private int adReview;//复习广告
    @SerializedName("ad_open")
    private int adOpen;//开屏广告
    @SerializedName("ad_banner")
    private int adBanner;//Banner广告
    @SerializedName("ad_native")
    private int adNative;//原生广告
    @SerializedName("ad_reward")
    private int adReward;//激励广告
    @SerializedName("upgrade")
    private int upgrade;//app版本更新
    @SerializedName("upgrade_message")
    private String upgradeMessage;//app更新内容
    @SerializedName("mandatory_up")
    private int mandatoryUp;//app强制更新
    @SerializedName("mandatory_content")
    private String mandatoryContent;//强制更新说明
    @SerializedName("media_type")
    private int mediaType;//模式
    @SerializedName("upallapp")
    private int upAllApp;
    @SerializedName("fail")
    private int fail;
    @SerializedName("reward_time")
    private int rewardTime;
    @SerializedName("ad_inter_time")
    private int adInterTime;
    @SerializedName("promotion_pks") // 推广应用
    private List<PromotionItem> promotionList;
    @SerializedName("inter_invalid")// 插屏广告失效时间
    private int interInvalid;
    @SerializedName("banner_invalid")// Banner广告失效时间
    private int bannerInvalid;
    @SerializedName("api1_url")// 解析接口api1
    private String api1Url;
    @SerializedName("api2_url")// 解析接口api2
    private String api2Url;
    @SerializedName("mp3now_url2") // mp3now 备
    private String mp3nowUrl2;
    @SerializedName("mp3now_url1") // mp3now 主
    private String mp3nowUrl1;
    @SerializedName("fastconv_url") // fastconv
    private String fastconvUrl;
    @SerializedName("new_domain")// 新域名
    private String newDomain;
    @SerializedName("old_domain") // 旧域名
    private String oldDomain;
    @SerializedName("adb_gb")
    private int adbGb;
    @SerializedName("loading_interval") // 进入Loading页面间隔
    private int loadingInterval;
    @SerializedName("source_pk")
    private String sourcePk;
    @SerializedName("sytm")
    private int syncTime;
    @SerializedName("search_native")
    private int searchNative;// 搜索页面原生广告
    @SerializedName("package")
    private String packageName;
    @SerializedName("prompt_type")
    private int promptType;
    @SerializedName("prompt_content")
    private String promptContent;
    @SerializedName("close_ytcc")
    private int closeYtcc;
    @SerializedName("client_version")
    private String clientVersion;
    @SerializedName("ad_open_time")
    private int adOpenTime;//开屏广告显示间隔
    @SerializedName("review_num")
    private int reviewNum;//复习次数
    @SerializedName("reset_mediatype")
    private int resetMediaType;//重置MediaType
    @SerializedName("request_key")
    private String requestKey;
    @SerializedName("request_val")
    private String requestValue;
    @SerializedName("search_source")
    private int searchSource;//查询源
    @SerializedName("home_ad_ani")
    private int homeAdAnimation;//首页广告播放动画
    @SerializedName("management")
    private int management;// Manage状态
    @SerializedName("ytmus_disable_country")
    private String ytmusDisableCountry; //Ytmus无效国家
    @SerializedName("ytcc_apiname")
    private String ytccApiName;
    // The sibling app's shared songs: the list they go into and its ContentProvider's uri.
    @SerializedName("sync_title")
    private String syncTitle;
    @SerializedName("sync_url")
    private String syncUrl;


    /**
     * When Gson creates an instance without a registered instance creator, this constructor does
     * not run, because the class has no no-argument constructor, so these defaults hold only for
     * objects built with new.
     */
    public RemoteConfig(int mediaType, int adReview) {
        // A true MUMA preference overrides the argument: new RemoteConfig(1, 0) yields mediaType 4
        // and adReview 0 when it is set, and mediaType 1 otherwise; a missing preference counts as
        // false.
        boolean isMuma = PrefsUtil.getBoolean(BaseMusicApplication.getInstance(), "MUMA", false);
        if (isMuma) {
            this.mediaType = 4;
        } else
            this.mediaType = mediaType;
        this.adReview = adReview;
        // 其他初始值
        this.adInter = 1;
        this.adOpen = 1;
        this.adBanner = 1;
        this.adNative = 1;
        this.adReward = 1;
        this.reviewNum = 15;

    }

    /**
     * Only adInter, adBanner, adNative, adReview, loadingInterval and mediaType have setters; the
     * other fields keep the values they got from construction or deserialization.
     */
    public void setAdInter(int adInter) {
        this.adInter = adInter;
    }

    public String getSourcePk() {
        return sourcePk;
    }

    public int getSyncTime() {
        return syncTime;
    }

    public int getUpAllApp() {
        return upAllApp;
    }

    public int getUpgrade() {
        return upgrade;
    }

    public String getYtccApiName() {
        return ytccApiName;
    }

    public String getUpgradeMessage() {
        return upgradeMessage;
    }

    public String getYtmusDisableCountry() {
        return ytmusDisableCountry;
    }

    public void setAdBanner(int adBanner) {
        this.adBanner = adBanner;
    }

    public void setAdNative(int adNative) {
        this.adNative = adNative;
    }

    public void setAdReview(int adReview) {
        this.adReview = adReview;
    }

    public void setLoadingInterval(int loadingInterval) {
        this.loadingInterval = loadingInterval;
    }

    /**
     * Unlike setMediaType, this also sets all six ad switches, adReview included, to 1; it skips
     * the MUMA preference check done in the constructor and leaves reviewNum, the intervals and
     * the urls as they were.
     */
    public void setMediaTypeResetAds(int mediaType) {
        this.mediaType = mediaType;
        this.adReview = 1;
        this.adInter = 1;
        this.adOpen = 1;
        this.adBanner = 1;
        this.adNative = 1;
        this.adReward = 1;
    }

    /**
     * Changes only the media type and leaves the ad switches as they are; when this object is the
     * application's config, a value of 2 or less makes getAdReview return 0 while the float player
     * is active.
     */
    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getAdNative() {
        return adNative;
    }

    public int getAdBanner() {
        return adBanner;
    }

    public int getAdInter() {
        return adInter;
    }

    public int getAdInterTime() {
        return adInterTime;
    }

    public int getAdbGb() {
        return adbGb;
    }

    public int getAdOpenTime() {
        return adOpenTime;
    }

    public int getAdOpen() {
        return adOpen;
    }

    /**
     * Not a plain getter: it logs on every call and returns 0 instead of the stored value while
     * the config's media type is 2 or less and the float player is active. With a media
     * type of 3 or more it always returns adReview.
     */
    public int getAdReview() {
        AppLogger.log("=getAd_review=1=");
        // The check reads the media type from the application's current config, not from this
        // object's mediaType, so a separate instance follows the app-wide value: if that config
        // has mediaType 3, adReview is returned even when this one holds 1.
        if (BaseMusicApplication.getInstance().getRemoteConfig().getMediaType() <= 2) {
            AppLogger.log("=getAd_review=2=");
            // Returning 0 here hides the stored adReview, say 1, without changing the field, so
            // the stored value comes back once the float player is no longer active.
            if (BaseMusicApplication.getInstance().getFloatPlayer().isActive()) {
                AppLogger.log("=getAd_review=3=");
                return 0;
            }
        }
        return adReview;
    }

    public int getAdReward() {
        return adReward;
    }

    public String getApi1Url() {
        return api1Url;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public int getCloseYtcc() {
        return closeYtcc;
    }

    public String getFastconvUrl() {
        return fastconvUrl;
    }

    public int getFail() {
        return fail;
    }

    public int getInterInvalid() {
        return interInvalid;
    }

    public String getMandatoryContent() {
        return mandatoryContent;
    }

    public String getNewDomain() {
        return newDomain;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getMandatoryUp() {
        return mandatoryUp;
    }

    public String getMp3nowUrl1() {
        return mp3nowUrl1;
    }

    public String getMp3nowUrl2() {
        return mp3nowUrl2;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getOldDomain() {
        return oldDomain;
    }

    /**
     * Returns the deserialized promotion_pks list itself, so changes a caller makes to it show in
     * this config; it is null when the key was absent or the object came from the constructor.
     */
    public List<PromotionItem> getPromotionList() {
        return promotionList;
    }

    public String getPromptContent() {
        return promptContent;
    }

    public int getPromptType() {
        return promptType;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public int getResetMediaType() {
        return resetMediaType;
    }

    public int getSearchNative() {
        return searchNative;
    }

    /**
     * Is 15 for constructed instances; a deserialized config carries whatever review_num holds,
     * and 0 if the key is absent and the constructor did not run.
     */
    public int getReviewNum() {
        return reviewNum;
    }

    public String getApi2Url() {
        return api2Url;
    }

    public int getLoadingInterval() {
        return loadingInterval;
    }

    public String getRequestValue() {
        return requestValue;
    }

    // reward_time: downloads added by one rewarded ad.
    public int getRewardDownloadCount() {
        return rewardTime;
    }

    /**
     * Returns the home_ad_ani value stored in homeAdAnimation; there is no separate ad-mode field.
     */
    public int getAdMode() {
        return homeAdAnimation;
    }

    public String getSyncTitle() {
        return syncTitle;
    }

    public String getSyncUrl() {
        return syncUrl;
    }

    /**
     * One entry of promotion_pks; each getter returns its string as read, or null when that key is
     * missing from the entry.
     */
    public static class PromotionItem {
        @SerializedName("icon")
        private String icon;
        @SerializedName("pic")
        private String picture;
        @SerializedName("packagename")
        private String packageName;
        @SerializedName("desc")
        private String description;
        @SerializedName("appname")
        private String appName;

        public String getPackageName() {
            return packageName;
        }

        public String getAppName() {
            return appName;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public String getPicture() {
            return picture;
        }
    }
}
