/*
 * Print-job logging. Each message goes to logcat through LogUtils, which prints in debug builds
 * only, and is always queued as a single "tag msg" string on WriteLogHelper, whatever the build
 * type. FileWriterHelper is the writing side. Each writeLog call checks external storage, creates
 * the directory if needed, and appends one timestamped line to the file for that day and tag,
 * opening and closing the file every time.
 */
package com.valmezo.android.ggsj.utils;

import android.os.Environment;

import com.valmezo.android.ggsj.print.utils.WriteLogHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 打印日志：写入 SD 卡 ggsjPrintLog 目录，每天一个文件（文件名以 yyyy-MM-dd 开头），
 * 写文件在 WriteLogHelper 的后台线程中排队进行
 */
public class PrintLogUtils {

    private static final String TAG = "PrintLog";

    /**
     * 输出日志并写入文件
     */
    public static void e(String tag, String msg) {
        LogUtils.e(tag, msg);
        write2SDcard(tag, msg);
    }

    /**
     * 输出并记录某个打印任务的日志
     *
     * @param printOutlineId 打印任务 ID
     * @param action         动作，如"打印失败"
     * @param msg            详细信息
     */
    public static void e(String printOutlineId, String action, String msg) {
        // Example: e("42", "打印失败", "timeout") logs the message "打印失败 timeout" under tag "42", and
        // queues the line "42 打印失败 timeout".
        e(printOutlineId, action + " " + msg);
    }

    public static void write2SDcard(String msg) {
        WriteLogHelper.getInstance().enqueue(msg);
    }

    public static void write2SDcard(String tag, String msg) {
        // The tag and message are joined with one space into a single queued string, so the tag
        // does not travel separately.
        write2SDcard(tag + " " + msg);
    }

    /**
     * 真正写文件的类，只在 WriteLogHelper 的线程中调用
     */
    public static class FileWriterHelper {
        /**
         * Created lazily by the synchronized getInstance, so concurrent first calls still share
         * one instance.
         */
        private static FileWriterHelper instance;

        public static synchronized FileWriterHelper getInstance() {
            if (instance == null) {
                instance = new FileWriterHelper();
            }
            return instance;
        }

        /**
         * 追加一行：时间 内容，写到 ggsjPrintLog/yyyy-MM-dd_tag.log
         */
        public void writeLog(String tag, String msg) {
            // Without mounted external storage the line is dropped silently, with nothing logged.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return;
            }
            File dir = new File(Environment.getExternalStorageDirectory().toString() + "/ggsjPrintLog/");
            // mkdirs is attempted only when the directory is missing; if it fails, the line is
            // dropped.
            if (!dir.exists() && !dir.mkdirs()) {
                LogUtils.e(TAG, "创建日志目录失败");
                return;
            }
            Date now = new Date();
            // Both strings come from the same Date, so the file's day and the line's timestamp
            // always agree, even at midnight. New formatters are built on every call.
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(now);
            FileWriter writer = null;
            try {
                // The second argument opens the file in append mode, so the day's earlier lines
                // are kept. A tag of "print" gives a file named after the day followed by
                // "_print.log".
                writer = new FileWriter(new File(dir, day + "_" + tag + ".log"), true);
                writer.write(time + " " + msg + "\n");
            } catch (IOException e) {
                LogUtils.e(TAG, "写日志失败：" + e.getMessage());
            } finally {
                if (writer != null) {
                    try {
                        // A failure to close is ignored; a failed write has already been logged
                        // above.
                        writer.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
