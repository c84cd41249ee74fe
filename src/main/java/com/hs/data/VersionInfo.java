/*
 * Holds the latest release the server reports: an integer versionCode, a display name, a
 * description text and the download address of the package. It does no comparison, parsing or
 * downloading of its own.
 */
package com.hs.data;

/**
 * 最新版本信息
 */
public class VersionInfo {

    /**
     * An int, so versions can be ordered by plain numeric comparison, unlike versionName, which is
     * free text.
     */
    private int versionCode;
    private String versionName;
    private String versionDesc;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public String toString() {
        return "VersionInfo{" +
                "versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", versionDesc='" + versionDesc + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                '}';
    }

    public VersionInfo() {
    }
}
