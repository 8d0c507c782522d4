/*
 * Downloads the app's update APK to ggsj/download/ggsj.apk on external storage and shows its
 * progress in one notification whose id is packageInfo.versionCode. run() posts DOWNLOAD_START so
 * that updateHandler builds the notification in showNotify, then starts an OkHttpUtils download.
 * The download's callbacks refresh the shared builder while bytes arrive and post
 * DOWNLOAD_COMPLETE or DOWNLOAD_FAIL when it ends. The handler then either attaches an install
 * intent and opens the APK, or marks the failure and deletes the file. Progress updates and
 * downloadUpdateFile rely on builder, updateNotificationManager or updateNotification, which exist
 * only after DOWNLOAD_START has been handled.
 */
package com.valmezo.android.ggsj.asyn;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.application.GlobalContext;
import com.valmezo.android.ggsj.http.okHttp.OkHttpUtils;
import com.valmezo.android.ggsj.http.okHttp.callback.FileCallBack;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;

/**
 * The lint check is silenced for updateHandler, an anonymous Handler subclass that keeps a
 * reference to this task.
 */
@SuppressLint("HandlerLeak")
public class DownLoadTask implements Runnable{

	private static final String TAG = "DownLoadTask";
    private Context context;//上下文  
    /**
     * Only its versionCode is read, as the id for every notify call, so each stage replaces the
     * same notification instead of adding a new one.
     */
    private PackageInfo packageInfo;//当前应用的版本  
    private String apkUrl;  
    private String appName;  
    /**
     * time1 holds the start time of run() and is the base for the speed shown in progress updates.
     */
    private long time1,time;
    
    private NotificationManager updateNotificationManager = null;  
    private Notification updateNotification = null;  
    private PendingIntent updatePendingIntent = null;  
    /**
     * Built once in showNotify and reused for the progress, completion and failure texts, so the
     * title and icons set there carry through every stage.
     */
    private NotificationCompat.Builder builder;
  
    //这个是下载的apk  
    private File appAPKFile = null;  
  
    //更新大小  
    private int updateTotalSize = 0;  
    /**
     * Speed in kB/s, recomputed on each posted progress update in run().
     */
    private int downloadSpeed = 0;
    /**
     * In run() this counts the progress notifications posted so far and is also the threshold for
     * the next one.
     */
    private int downloadCount = 0;
  
    /**
     * run() sends the literal 0, which is this code.
     */
    private static final int DOWNLOAD_START = 0;//开始下载  
    private static final int DOWNLOAD_COMPLETE = 1;//下载完成  
    private static final int DOWNLOAD_FAIL = 2;//下载失败  

    /**
     * Field initializers run here, and updateHandler's plain Handler() binds to the current
     * thread's Looper, so the task must be constructed on a thread that has one.
     */
    public DownLoadTask(Context context,PackageInfo packageInfo,String apkUrl){
    	this.context = context;
    	this.packageInfo = packageInfo;
    	this.apkUrl = apkUrl;
    	 // appAPKFile is set only when external storage is mounted; otherwise it stays null and
    	 // the failure branch skips deletion. The path matches the folder and file name given to
    	 // FileCallBack in run().
    	 if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){  
             appAPKFile = new File(Environment.getExternalStorageDirectory(), "ggsj/download/ggsj.apk");  
         }  
         appName = CommonUtils.getAppName(context);
    }
    /**
     * Creates the notification manager and builder that later stages reuse; it is called only from
     * the DOWNLOAD_START case.
     */
    private void showNotify() {
		updateNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		GlobalContext.getInstance();
		builder = new NotificationCompat.Builder(context, "GGSJ_CHANNEL");
		// From Lollipop on, a separate notify icon tinted with color_blue is used; older versions
		// fall back to the launcher icon.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
			builder.setSmallIcon(R.mipmap.ic_notify_icon)
			.setColor(context.getResources().getColor(R.color.color_blue));
		}else {
			builder.setSmallIcon(R.mipmap.ic_launcher);
		}
		builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
		.setContentTitle(appName)
		.setContentText("0%           0kB/s")
		.setWhen(System.currentTimeMillis())
		.setSound(null);
		updateNotification = builder.build();
		// FLAG_AUTO_CANCEL makes a tap dismiss the notification.
		updateNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		updateNotificationManager.notify(packageInfo.versionCode, updateNotification);
	}
    
	@Override
	public void run() {
		// Message 0 is DOWNLOAD_START; it is queued to updateHandler, whose showNotify creates the
		// builder and manager used by inProgress below.
		updateHandler.sendEmptyMessage(0);
        // Resetting the counters and start time lets a second run report from zero.
        downloadCount = 0;
        downloadSpeed = 0;
        time1 = System.currentTimeMillis();
        // The FileCallBack writes to the same folder and file name as appAPKFile, so the
        // completion and failure handlers act on the downloaded file.
        OkHttpUtils.get().url(apkUrl)
				.build()
                .execute(new FileCallBack(new File(Environment.getExternalStorageDirectory(), "ggsj/download").getPath(), "ggsj.apk") {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    	// Result callbacks only post a message; the notification and toast work
                    	// happens in updateHandler.
                    	updateHandler.sendEmptyMessage(DOWNLOAD_FAIL);
                    }

                    @Override
                    public void onResponse(File response, int id) {
                    	updateHandler.sendEmptyMessage(DOWNLOAD_COMPLETE);
                    }
                    
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // The first call always updates; after that an update happens only when
                        // the whole percent minus one exceeds the count, which grows by one per
                        // update. With count 2, progress 0.03 gives 3-1=2 and is skipped, while
                        // 0.04 gives 3 and updates, raising the count to 3.
                        if (downloadCount == 0 || (int) (100 * progress)-1 > downloadCount) {
                            downloadCount++;
                            // Bytes so far are total*progress and the time is in ms, so
                            // bytes*1000/(1024*ms) gives kB/s; e.g. 2,048,000 bytes at progress
                            // 0.5 after 2000 ms gives 1,024,000*1000/(1024*2000) = 500 kB/s. A
                            // zero elapsed time yields 0 instead of dividing by zero.
                            long time =  System.currentTimeMillis()-time1;
                           // calculate download speed
                           if(time!=0)
                          	 downloadSpeed = (int)(total*progress*1000/(1024L*time));
                           else
                          	 downloadSpeed=0;
                            // updatePendingIntent is still null at this point, since only
                            // DOWNLOAD_COMPLETE assigns it.
                            builder.setContentText("正在下载:" + (int)(100*progress)+"%           "+downloadSpeed+"kB/s").setContentIntent(updatePendingIntent);
                            updateNotification = builder.build();
                            updateNotificationManager.notify(packageInfo.versionCode, updateNotification);
                        }
                    }
        }, true);
	}

	/**
	 * 下载更新的apk文件
	 * @param context
	 * @param downloadUrl
	 * @param saveFile
	 * @return 已下载的字节数
	 * @throws Exception 
	 */  
	public long downloadUpdateFile(Context context,String downloadUrl, File saveFile) throws Exception {  
	    // Blocking HttpURLConnection download into saveFile that returns the bytes written and
	    // re-posts updateNotification about every 5 percent, so showNotify must have run first.
	    // This local downloadCount hides the field and moves in steps of 5.
	    int downloadCount = 0;  
	    long totalSize = 0;
	    HttpURLConnection httpConnection = null;  
	    InputStream is = null;  
	    FileOutputStream fos = null;  
	  
	    try {  
	        URL url = new URL(downloadUrl);  
	  
	        httpConnection = (HttpURLConnection)url.openConnection();  
	        // Connecting may take up to 8 seconds and each read may wait up to 20 seconds.
	        httpConnection.setConnectTimeout(8000);
	        httpConnection.setReadTimeout(20000); 
	        httpConnection.connect();
	  
	        // The declared Content-Length is kept in the field and is the base of the percentage
	        // below.
	        updateTotalSize = httpConnection.getContentLength();  
	  
	        // Only a 404 is turned into an exception here; any other status goes on to
	        // getInputStream.
	        if(httpConnection.getResponseCode() == 404){  
	        	LogUtils.d(TAG, "404");
	        	throw new Exception("fail!");
	        	
	        }else{  
	            is = httpConnection.getInputStream();  
	            // Passing false truncates any earlier file instead of appending to it.
	            fos = new FileOutputStream(saveFile, false);  
	            byte buffer[] = new byte[4096];  
	            int readsize = 0;  
	            long time1 = System.currentTimeMillis();
	            // read returns -1 at end of stream, which ends the loop.
	            while ((readsize = is.read(buffer)) > 0) {  
	                fos.write(buffer, 0, readsize);  
	                totalSize += readsize;  
	                // The first chunk sets the count to 5; after that an update needs the percent
	                // minus 5 to exceed the count. With updateTotalSize 1,000,000, 110,000 bytes
	                // gives 11-5=6 > 5 and raises the count to 10, and the next update waits until
	                // 16 percent.
	                if (downloadCount == 0 || (int) (totalSize*100 / updateTotalSize)-5 > downloadCount) {
	                    downloadCount+=5;
	                    long time =  System.currentTimeMillis()-time1;
	                   // calculate download speed
	                   LogUtils.i(TAG, "time="+time+"ms");
	                  
	                   LogUtils.i(TAG, "totalSize="+totalSize);
	                   if(time!=0) {
	                  	 int speed = (int)(totalSize*1000/(1024L*time));
	                   }
	                    // Re-posts the unchanged updateNotification under the same id.
	                    updateNotificationManager.notify(packageInfo.versionCode, updateNotification);
	                }
	            }  
	        }  
	    } finally {  
	        // Cleanup runs even when the 404 or an IO error throws, and the exception still
	        // reaches the caller afterwards.
	        if (httpConnection != null) {  
	            httpConnection.disconnect();  
	        }  
	        if (is != null) {  
	            is.close();  
	        }  
	        if (fos != null) {  
	            fos.close();  
	        }  
	    }  
	    // This is the count of bytes actually written, which can differ from updateTotalSize.
	    return totalSize;  
	}  
	
	//更新UI  
    private Handler updateHandler = new Handler(){  
        @Override
        public void handleMessage(Message msg) {  
            // handleMessage runs on the Looper thread the task was constructed on, so notification
            // and toast calls happen there.
            switch (msg.what) {  
            case DOWNLOAD_START:
            	showNotify();
				break;
            case DOWNLOAD_COMPLETE:  
                //点击安装PendingIntent  
            	Uri uri = Uri.fromFile(appAPKFile);
        		Intent dIntent = new Intent(Intent.ACTION_VIEW);
        		dIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        		// Tapping the completion notification launches this install intent; request code
        		// and flags are both 0.
        		updatePendingIntent = PendingIntent.getActivity(context, 0, dIntent, 0);
        		builder.setContentText("下载完成")
        		.setContentIntent(updatePendingIntent);
        		updateNotification = builder.build();
        		updateNotification.flags |=Notification.FLAG_AUTO_CANCEL;//点击时触发顶部拉栏消失
        		// Replacing defaults makes completion play the default sound, unlike the silent
        		// progress notifications.
        		updateNotification.defaults = Notification.DEFAULT_SOUND;
        		updateNotificationManager.notify(packageInfo.versionCode, updateNotification);
        		UITools.Toast("下载完成");
	            // The APK is also opened directly through CommonUtils, without waiting for a tap.
	            CommonUtils.openApkFile(context, appAPKFile);  
                break;  
            case DOWNLOAD_FAIL:  
                //下载失败  
            	builder.setContentText("下载失败").setContentIntent(updatePendingIntent);
            	updateNotification = builder.build();
            	updateNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            	updateNotificationManager.notify(packageInfo.versionCode, updateNotification);
            	// Removes the partial APK left by the failed download; skipped when external
            	// storage was not mounted at construction.
            	if (appAPKFile != null) {
	            	appAPKFile.delete();
				}
            	UITools.Toast("下载失败");
                break;  
            default:  
                break;
            }
        }  
    };
}
