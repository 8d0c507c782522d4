/*
 * One hospital menu group (department), with id, display name and a default flag, all settable.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 医院菜单分组(科室)
 */
public class MenuGroup {

    private String menuGroupId;
    private String menuGroupName;
    /**
     * Only the value 1 marks the default group; 0 or anything else means not default.
     */
    private int isDefault; //1:默认

    public String getMenuGroupId() {
        return menuGroupId;
    }

    public void setMenuGroupId(String menuGroupId) {
        this.menuGroupId = menuGroupId;
    }

    public String getMenuGroupName() {
        return menuGroupName;
    }

    public void setMenuGroupName(String menuGroupName) {
        this.menuGroupName = menuGroupName;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
