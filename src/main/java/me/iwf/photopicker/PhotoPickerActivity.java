/*
 * Host activity for picking photos. It builds its content through ToolBarHelper, which supplies
 * the toolbar and the picker layout. It reads the maximum count and the camera flag from the
 * launching intent and places a PhotoPickerFragment in R.id.container. The confirm TextView is
 * public so the fragment on screen can set its text and click listener, and the fragments set the
 * result before finishing the activity.
 */
package me.iwf.photopicker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.jiayou.gameroy.R;

import me.iwf.photopicker.fragment.PhotoPickerFragment;
import me.iwf.photopicker.utils.ToolBarHelper;

/**
 * 选择图片界面：顶部标题栏，中间为图片列表（PhotoPickerFragment，单张时再进入裁剪 ClipImageFragment），
 * 底部为确定按钮 tv_ensure，由当前显示的 fragment 设置其点击事件。
 */
public class PhotoPickerActivity extends AppCompatActivity {

    /**
     * Intent extras: the maximum number of photos (default 9) and whether to offer the camera cell
     * (default true); KEY_SELECTED_PHOTOS is the result extra that holds the chosen paths.
     */
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    private static final int DEFAULT_MAX_COUNT = 9;

    public TextView tv_ensure;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolBarHelper toolBarHelper = new ToolBarHelper(this, R.layout.toolbar_photo_picker, R.layout.activity_photo_picker);
        setContentView(toolBarHelper.getContentView());
        toolbar = toolBarHelper.getToolBar();
        toolbar.setTitle("选择图片");
        // Looked up right after setContentView, so fragments can use it from their onResume on.
        tv_ensure = (TextView) findViewById(R.id.tv_ensure);

        // On re-creation the fragment manager restores the shown fragment itself.
        if (savedInstanceState == null) {
            PhotoPickerFragment fragment = PhotoPickerFragment.newInstance(
                    getIntent().getIntExtra(EXTRA_MAX_COUNT, DEFAULT_MAX_COUNT),
                    getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true));
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    /**
     * 显示/隐藏顶部标题栏（裁剪界面隐藏）
     */
    public void showActionBar(boolean show) {
        // The toolbar is assigned in onCreate, so this must not be called before onCreate.
        toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
