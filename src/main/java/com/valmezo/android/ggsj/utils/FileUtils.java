/*
 * Shrinks photos and sends them to the server in three steps that fit together. getSmallBitmap
 * decodes a reduced bitmap, and compressImage writes it as a JPEG aimed at 100 KB. uploadFile then
 * posts a file using the address and session id from LoginValueUtils. Failures end in false or
 * null and are logged rather than thrown.
 */
package com.valmezo.android.ggsj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.valmezo.android.ggsj.http.okHttp.OkHttpUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 图片压缩与上传
 */
public class FileUtils {
    private static final String TAG = "FileUtils";
    /** 压缩后图片的最大字节数 */
    private static final int MAX_IMAGE_BYTES = 100 * 1024;

    /**
     * 确保目录存在
     */
    public static void ensureFolderExists(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 按 480x800 采样读取图片，读取失败返回 null
     */
    public static Bitmap getSmallBitmap(Context context, String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight without allocating pixels, so the
        // sample size is known before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Example: a 1080x1920 photo gives round(2.4)=2 and round(2.25)=2, so the decode keeps
        // every second pixel, about 540x960.
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            // The smaller ratio wins, and rounding can give 0: 3000x100 gives min(round(0.125),
            // round(6.25)) = 0, which the return raises to 1.
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        return Math.max(inSampleSize, 1);
    }

    /**
     * 以 jpg 保存图片到 filePath，质量逐步降低直到不超过 100KB，成功返回 true
     */
    public static boolean compressImage(Bitmap image, String filePath) {
        if (image == null) {
            return false;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality steps 100, 90, … down to 10, at most ten encodes; if quality 10 still exceeds
        // MAX_IMAGE_BYTES, that larger result is written anyway.
        while (baos.toByteArray().length > MAX_IMAGE_BYTES && quality > 10) {
            // Reset so each attempt replaces the previous bytes instead of appending to them.
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            fos.write(baos.toByteArray());
            fos.flush();
            return true;
        } catch (IOException e) {
            LogUtils.e(TAG, "保存压缩图片失败：" + e.getMessage());
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 同步上传文件（表单字段 file），成功时返回服务器保存的相对路径（返回 json 的 filePath），
     * 失败返回 null。须在子线程调用。
     */
    public static String uploadFile(File file) {
        LoginValueUtils loginValueUtils = new LoginValueUtils();
        // No server address or a missing file returns null before any request is built.
        if (TextUtils.isEmpty(loginValueUtils.getAppNodeUrl()) || !file.exists()) {
            return null;
        }
        String url = loginValueUtils.getAppNodeUrl() + URLs.UPLOAD_FILE;
        if (!TextUtils.isEmpty(loginValueUtils.getSessionId())) {
            // The session id goes on as a path parameter, so the request carries the current login
            // session.
            url = url + ";jsessionid=" + loginValueUtils.getSessionId();
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        Response response = null;
        try {
            // execute blocks until the response arrives, which is why this must run off the main
            // thread.
            response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
            if (!response.isSuccessful()) {
                return null;
            }
            JSONObject json = new JSONObject(response.body().string());
            // Only returnCode "00" with a non-empty filePath counts as success; other codes are
            // logged with returnMsg and fall through to null, as do parse and network errors
            // caught below.
            if ("00".equals(json.optString("returnCode"))) {
                String filePath = json.optString("filePath");
                return TextUtils.isEmpty(filePath) ? null : filePath;
            }
            LogUtils.e(TAG, "上传失败：" + json.optString("returnMsg"));
        } catch (Exception e) {
            LogUtils.e(TAG, "上传失败：" + e.getMessage());
        } finally {
            // Closing in finally releases the response also on the early return for an
            // unsuccessful status.
            if (response != null) {
                response.close();
            }
        }
        return null;
    }
}
