/*
 * Update-check response holding the download URL for a new app version.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 版本更新信息
 */
public class VersionInfo extends BaseInfo {

    private String downLoadUrl;

    public String getDownLoadUrl() {
        return downLoadUrl;
    }
}
