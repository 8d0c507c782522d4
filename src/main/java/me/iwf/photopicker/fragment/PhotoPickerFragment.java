/*
 * Photo grid built from MediaStore file paths, with an optional camera cell at position 0. Tapping
 * that cell goes through the CAMERA check generated by PermissionsDispatcher and then launches the
 * camera app, which writes to a file path remembered across recreation. Other taps toggle paths in
 * selected, capped at maxCount. The activity's confirm button, rebound in every onResume, either
 * finishes with the selected list or, in single mode, replaces this fragment with
 * ClipImageFragment on the back stack. Every change to photos or selected is followed by
 * notifyDataSetChanged and updateEnsure.
 */
package me.iwf.photopicker.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jiayou.gameroy.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPickerActivity;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 图片列表：列出相册（MediaStore）中的图片，可选首位的拍照入口。点选图片（最多 maxCount 张），
 * 点确定后返回所选路径（"SELECTED_PHOTOS"）；只选一张时先进入 ClipImageFragment 裁剪。
 */
@RuntimePermissions
public class PhotoPickerFragment extends Fragment {

    private static final String TAG = "PhotoPickerFragment";
    private static final String ARG_MAX_COUNT = "max_count";
    private static final String ARG_SHOW_CAMERA = "show_camera";
    /**
     * Keys for onSaveInstanceState, so the selection and the pending camera file survive rotation
     * or process death while the camera app is in front.
     */
    private static final String STATE_SELECTED = "selected";
    private static final String STATE_CAMERA_FILE = "camera_file";
    private static final int REQUEST_TAKE_PHOTO = 1;
    /**
     * Number of grid columns; also used to size each square cell.
     */
    private static final int COLUMNS = 3;

    /**
     * Clamped to at least 1 in onCreate. A value of 1 switches selection, confirmation and camera
     * results to single-pick with cropping.
     */
    private int maxCount;
    private boolean showCamera;
    /**
     * Every path shown in the grid, newest first; when showCamera is true, adapter position p maps
     * to index p-1.
     */
    private final List<String> photos = new ArrayList<>();
    /**
     * Not final because restoring saved state replaces the list object.
     */
    private ArrayList<String> selected = new ArrayList<>();
    private PhotoAdapter adapter;
    /** 拍照时图片的保存位置 */
    private String cameraFilePath;

    /**
     * Values travel in the arguments Bundle, so the framework can rebuild the fragment with them
     * after recreation.
     */
    public static PhotoPickerFragment newInstance(int maxCount, boolean showCamera) {
        PhotoPickerFragment fragment = new PhotoPickerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MAX_COUNT, maxCount);
        args.putBoolean(ARG_SHOW_CAMERA, showCamera);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or non-positive count becomes 1; for example, 0 gives single-pick mode.
        maxCount = Math.max(1, getArguments().getInt(ARG_MAX_COUNT, 1));
        showCamera = getArguments().getBoolean(ARG_SHOW_CAMERA, true);
        if (savedInstanceState != null) {
            selected = savedInstanceState.getStringArrayList(STATE_SELECTED);
            cameraFilePath = savedInstanceState.getString(STATE_CAMERA_FILE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_photo_picker, container, false);
        GridView gridView = (GridView) v.findViewById(R.id.gv_photos);
        gridView.setNumColumns(COLUMNS);
        adapter = new PhotoAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With the camera cell shown, position 0 is the camera; any other position goes to
                // getItem, which applies the offset.
                if (showCamera && position == 0) {
                    // The generated dispatcher calls requestPermission directly if CAMERA is
                    // already granted; otherwise it asks for the permission and routes the outcome
                    // to the annotated methods below.
                    PhotoPickerFragmentPermissionsDispatcher.requestPermissionWithPermissionCheck(PhotoPickerFragment.this);
                } else {
                    toggle(adapter.getItem(position));
                }
            }
        });
        // Runs each time the view is created and replaces the list contents; the adapter already
        // exists at this point.
        loadPhotos();
        return v;
    }

    /**
     * The confirm button belongs to the activity and ClipImageFragment takes it over while shown,
     * so the listener is set again each time this list comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((PhotoPickerActivity) getActivity()).tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty selection only shows a toast.
                if (selected.isEmpty()) {
                    UITools.makeToast("请选择图片", getActivity());
                } else if (maxCount == 1) {
                    // Single mode sends the one chosen path to cropping instead of returning it.
                    clip(selected.get(0));
                } else {
                    finishWith(selected);
                }
            }
        });
        // Refreshes the counter, since another fragment may have changed the button text.
        updateEnsure();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(STATE_SELECTED, selected);
        outState.putString(STATE_CAMERA_FILE, cameraFilePath);
    }

    /**
     * 读取相册中的图片路径，新的在前
     */
    private void loadPhotos() {
        photos.clear();
        // Only the DATA column is read, which gives file paths; sorting by DATE_ADDED descending
        // puts the newest first.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows without a path are skipped, so getView never builds a File from an
                    // empty path.
                    if (!TextUtils.isEmpty(path)) {
                        photos.add(path);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        LogUtils.d(TAG, "图片数量:" + photos.size());
        adapter.notifyDataSetChanged();
    }

    private void toggle(String path) {
        // Tapping an already selected path removes it.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (maxCount == 1) {
            // 单选时直接换成新点的图片
            selected.clear();
            selected.add(path);
        } else if (selected.size() < maxCount) {
            selected.add(path);
        } else {
            // At the limit, for example 9 of 9 chosen, nothing changes and only a toast is shown.
            UITools.makeToast("最多只能选择" + maxCount + "张图片", getActivity());
            return;
        }
        adapter.notifyDataSetChanged();
        updateEnsure();
    }

    /**
     * Shows the count over the limit; for example, two of nine chosen gives "确定(2/9)".
     */
    private void updateEnsure() {
        ((PhotoPickerActivity) getActivity()).tv_ensure.setText("确定(" + selected.size() + "/" + maxCount + ")");
    }

    /**
     * 进入裁剪界面，裁剪后由 ClipImageFragment 返回结果
     */
    private void clip(String path) {
        ClipImageFragment fragment = new ClipImageFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        fragment.setArguments(args);
        // Because the transaction is added to the back stack, Back returns to this list, and its
        // onResume then rebinds the confirm button.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    private void finishWith(ArrayList<String> paths) {
        Intent intent = new Intent();
        // The chosen paths go back to the activity's caller under KEY_SELECTED_PHOTOS, and
        // RESULT_OK marks the list as valid.
        intent.putStringArrayListExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS, paths);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * 拍照（已有相机权限时由 PhotoPickerFragmentPermissionsDispatcher 调用）
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void requestPermission() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that handles ACTION_IMAGE_CAPTURE, startActivityForResult would throw, so
        // the user sees a toast instead.
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            UITools.makeToast("没有可用的相机", getActivity());
            return;
        }
        // Uses the app-specific external pictures directory, falling back to internal files when
        // external storage is unavailable.
        File dir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getActivity().getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond timestamp gives each shot a new name, so earlier photos are not
        // overwritten.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // Stored before launching because the camera writes to this file, and the file path is
        // read back in onActivityResult.
        cameraFilePath = file.getAbsolutePath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        // Started from the fragment, so the result arrives in this fragment's onActivityResult.
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showWhy(PermissionRequest request) {
        String[] dialogMsg = {getString(R.string.camera_permission_warn), "取消", "知道了"};
        // Shown after an earlier denial; the request object is passed so the dialog can continue
        // or cancel the permission request.
        UITools.showPermissionDialog(getActivity(), request, false, null, dialogMsg, "请打开相机相关权限");
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void requestAgain() {
        UITools.makeToast("授权权限失败", getActivity());
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void gotoSetting() {
        String[] dialogMsg = {getString(R.string.camera_permission_warn_again), "取消", "去设置"};
        // No request object is passed because the system will no longer show its own permission
        // prompt.
        UITools.showPermissionDialog(getActivity(), null, true, null, dialogMsg, "请打开相机相关权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant result to the dispatcher, which calls requestPermission, requestAgain
        // or gotoSetting.
        PhotoPickerFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 拍好的照片：单选时进入裁剪，多选时加入已选并放在列表首位
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PHOTO || resultCode != Activity.RESULT_OK
                || cameraFilePath == null || !new File(cameraFilePath).exists()) {
            return;
        }
        if (maxCount == 1) {
            // Single mode replaces the selection and goes straight to cropping, without adding the
            // photo to the grid.
            selected.clear();
            selected.add(cameraFilePath);
            clip(cameraFilePath);
            return;
        }
        // Inserted at index 0 to keep newest-first order. The photo is selected only if the limit
        // is not yet reached; with 9 of 9 chosen, it just appears unselected.
        photos.add(0, cameraFilePath);
        if (selected.size() < maxCount) {
            selected.add(cameraFilePath);
        }
        adapter.notifyDataSetChanged();
        updateEnsure();
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell for the camera when showCamera is true.
            return photos.size() + (showCamera ? 1 : 0);
        }

        @Override
        public String getItem(int position) {
            // Removes the camera offset; when showCamera is set, callers handle position 0
            // themselves before calling this.
            return photos.get(showCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_picker, parent, false);
                // Cells are square, with a side equal to the screen width divided by COLUMNS, for
                // example 1080 / 3 = 360 px. The size is set only on first inflation, because
                // recycled views keep their layout params.
                int size = parent.getResources().getDisplayMetrics().widthPixels / COLUMNS;
                convertView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            }
            ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
            ImageView ivSelected = (ImageView) convertView.findViewById(R.id.iv_selected);
            if (showCamera && position == 0) {
                // Clears any pending Glide load on a recycled view, so a late photo cannot replace
                // the camera icon.
                Glide.with(PhotoPickerFragment.this).clear(ivPhoto);
                ivPhoto.setScaleType(ImageView.ScaleType.CENTER);
                ivPhoto.setImageResource(android.R.drawable.ic_menu_camera);
                ivSelected.setVisibility(View.GONE);
            } else {
                String path = getItem(position);
                ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(PhotoPickerFragment.this)
                        .load(Uri.fromFile(new File(path)))
                        .thumbnail(0.1f)
                        .apply(new RequestOptions().centerCrop())
                        .into(ivPhoto);
                // The marker's visibility is reset on every bind, because a recycled cell still
                // carries its previous state.
                ivSelected.setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
            }
            return convertView;
        }
    }
}
