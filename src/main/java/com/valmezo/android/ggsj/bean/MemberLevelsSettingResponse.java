/*
 * Response wrapper whose data field carries the member level settings.
 */
package com.valmezo.android.ggsj.bean;

public class MemberLevelsSettingResponse extends BaseInfo {

    private MemberLevelsSettingInfo data;

    public MemberLevelsSettingInfo getData() {
        return data;
    }
}
