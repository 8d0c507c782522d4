/*
 * Write-only entry for moving a dish between groups. dishId, the current groupId and the target
 * newGroupId are set first and then serialized together.
 */
package com.valmezo.android.ggsj.bean;

/**
 * 修改菜品分组时提交的一项，转成json放在dishGroupInfo中
 */
public class DishGroupInfo {

    private String dishId;

    private String groupId;//原分组id

    private String newGroupId;//新分组id

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setNewGroupId(String newGroupId) {
        this.newGroupId = newGroupId;
    }
}
