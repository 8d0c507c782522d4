/*
 * Shows the image named by the "path" argument in a crop layout. When the host
 * PhotoPickerActivity's confirm view is tapped, it writes the cropped bitmap as a JPEG into a
 * temporary directory and returns that file's path as the activity result. onCreate reads the path
 * before onCreateView calls initView, so the layout can load it. onResume hides the host action
 * bar and onPause shows it again, and the code casts its activity to PhotoPickerActivity to reach
 * those members.
 */
package me.iwf.photopicker.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valmezo.android.ggsj.utils.DateUtils;
import com.jiayou.gameroy.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPickerActivity;
import me.iwf.photopicker.widget.ClipImageLayout;

public class ClipImageFragment extends Fragment {

    private String path;
    private ClipImageLayout clipImageLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null and hold a "path" string. It is read here because
        // onCreateView, which needs it, runs after onCreate.
        path = getArguments().getString("path");
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PhotoPickerActivity) getActivity()).showActionBar(false);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the root.
        View v = inflater.inflate(R.layout.activity_auto_view, null);
        initView(v);
        return v;
    }

    public void initView(View v) {
        clipImageLayout = (ClipImageLayout) v.findViewById(R.id.image_cut);
        clipImageLayout.setImageResource(path);
        ((PhotoPickerActivity) getActivity()).tv_ensure.setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View view) {
                // The file name comes from the current date title, so two crops that get the same
                // title write to the same file.
                String imagePath = "/mnt/sdcard/ggsj/temporary/" + DateUtils.getCurrentDateByTitle() + ".jpg";
                Bitmap.CompressFormat jpeg = Bitmap.CompressFormat.JPEG;
                // JPEG quality is on a 0–100 scale, so 50 trades detail for a smaller file.
                int quality = 50;
                OutputStream stream = null;
                try {
                    File imageDir = new File("/mnt/sdcard/ggsj/temporary/");
                    // If the directory still cannot be made, opening the stream below throws
                    // FileNotFoundException.
                    if (!imageDir.exists() && !imageDir.isDirectory()) {
                        imageDir.mkdirs();
                    }
                    stream = new FileOutputStream(imagePath);
                    clipImageLayout.clip().compress(jpeg, quality, stream);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // Returning here sets no result and leaves the activity open; the finally
                    // block still runs first.
                    return;
                } finally {
                    try {
                        // stream stays null when opening failed, so flush and close only run on a
                        // stream that was opened.
                        if (stream != null) {
                            stream.flush();
                            stream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                Intent intent = new Intent();
                ArrayList<String> photos1 = new ArrayList<>();
                photos1.add(imagePath);
                // The caller reads the path back from a list under SELECTED_PHOTOS, which here
                // holds only the saved file.
                intent.putStringArrayListExtra("SELECTED_PHOTOS", photos1);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        ((PhotoPickerActivity) getActivity()).showActionBar(true);
    }
}
