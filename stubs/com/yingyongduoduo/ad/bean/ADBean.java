/* Stand-in for the yingyongduoduo self-promotion ad library's bean (not served by any registry): one promoted app. */
package com.yingyongduoduo.ad.bean;

import java.io.Serializable;

/**
 * Holds one promoted app as plain getter and setter pairs that store and return values unchanged,
 * with no checks.
 */
public class ADBean implements Serializable {
    private String ad_name;
    private String ad_banner;
    private float ad_thumbnailscal;
    private String ad_apkurl;
    private String ad_packagename;

    /** 应用名称 */
    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    /** 横幅图片地址 */
    public String getAd_banner() {
        return ad_banner;
    }

    public void setAd_banner(String ad_banner) {
        this.ad_banner = ad_banner;
    }

    /** 图片高宽比 */
    public float getAd_thumbnailscal() {
        return ad_thumbnailscal;
    }

    public void setAd_thumbnailscal(float ad_thumbnailscal) {
        this.ad_thumbnailscal = ad_thumbnailscal;
    }

    /** 安装包下载地址 */
    public String getAd_apkurl() {
        return ad_apkurl;
    }

    public void setAd_apkurl(String ad_apkurl) {
        this.ad_apkurl = ad_apkurl;
    }

    /** 应用包名 */
    public String getAd_packagename() {
        return ad_packagename;
    }

    public void setAd_packagename(String ad_packagename) {
        this.ad_packagename = ad_packagename;
    }
}
