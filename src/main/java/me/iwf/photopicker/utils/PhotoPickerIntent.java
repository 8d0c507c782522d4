/*
 * Builds the explicit intent that starts PhotoPickerActivity, with setters that store the picker's
 * options as extras under that activity's own key constants before the caller starts it.
 */
package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;

import me.iwf.photopicker.PhotoPickerActivity;

/**
 * Opens PhotoPickerActivity; the picked paths come back as the "SELECTED_PHOTOS" string list.
 */
public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context packageContext) {
        // Naming the component makes the intent explicit, so no intent-filter resolution is
        // involved.
        super(packageContext, PhotoPickerActivity.class);
    }

    /**
     * 最多可选图片数量，为1时选中的图片会先进入裁剪界面
     */
    public void setPhotoCount(int photoCount) {
        this.putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, photoCount);
    }

    /**
     * 是否在图片列表首位显示拍照入口
     */
    public void setShowCamera(boolean showCamera) {
        this.putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
    }
}
