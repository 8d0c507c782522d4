/*
 * Streams the response body into a file, posts progress to the main Handler as it goes, and
 * returns the File as the parsed result. RequestCall then delivers that File through onResponse.
 */
package com.valmezo.android.ggsj.http.okHttp.callback;

import com.valmezo.android.ggsj.http.okHttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.internal.Util;

/**
 * 下载文件到 destFileDir/destFileName，下载进度在主线程通过 inProgress 回调
 */
public abstract class FileCallBack extends Callback<File> {
    /**
     * 目标文件存储的文件夹路径
     */
    private String destFileDir;
    /**
     * 目标文件存储的文件名
     */
    private String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws IOException {
        InputStream is = null;
        FileOutputStream fos = null;
        // Each read takes at most 2048 bytes and posts one progress update, so a 10240-byte body
        // produces at least five updates.
        byte[] buf = new byte[2048];
        try {
            is = response.body().byteStream();
            final long total = response.body().contentLength();
            long sum = 0;
            File dir = new File(destFileDir);
            if (!dir.exists()) {
                // mkdirs also creates any missing parent folders.
                dir.mkdirs();
            }
            File file = new File(dir, destFileName);
            // An existing file with the same name is overwritten.
            fos = new FileOutputStream(file);
            int len;
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                // The anonymous Runnable needs a final copy of sum. For example, after 4096 of
                // 10240 bytes it reports 0.4.
                final long finalSum = sum;
                OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(finalSum * 1.0f / total, total, id);
                    }
                });
            }
            fos.flush();
            return file;
        } finally {
            Util.closeQuietly(is);
            Util.closeQuietly(fos);
        }
    }
}
