/*
 * Downloads an app package in the background, shows its progress in an ongoing notification, then
 * offers the package for install. onStartCommand reads the URL and app name from the start intent,
 * posts the progress notification and starts an asynchronous download whose callbacks rewrite that
 * notification. On success the file is kept only if it carries this app's package name and signing
 * certificates, and a second notification opens the installer when tapped. Each callback that ends
 * the transfer marks the progress entry auto-cancelling and stops the service.
 */
package com.ixlalio.delivery_courier.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.ixlalio.delivery_courier.R;

import java.io.File;
import java.util.Arrays;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class UpdateService extends Service
{
    public final static String Install_Apk = "Install_Apk";
    private final static String Key_Down_Url = "Key_Down_Url";
    private final static String Key_App_Name = "Key_App_Name";
    /**
     * Static, so the last URL received is shared by every instance of this service in the process.
     */
    private static String down_url;
    private String app_name;
    private int updateCount = 0;// 增量

    private NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews contentView;
    private PendingIntent pendingIntent;

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {

        // Both extras are read without a fallback, so an intent lacking them puts "null" into the
        // notification title and passes a null URL to the download.
        app_name = intent.getStringExtra(Key_App_Name);
        down_url = intent.getStringExtra(Key_Down_Url);

        createNotification();
        // Only errors thrown while starting the request land here; failures during the transfer
        // arrive later in onFailure.
        try
        {
            downloadUpdateFile(down_url);
        }
        catch (Exception e)
        {
            Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /* 创建通知栏 */
    @SuppressWarnings("deprecation")
    public void createNotification()
    {
        notification = new Notification(R.mipmap.courierlogo, app_name + "正在下载", System.currentTimeMillis());
        /* 设置通知的事件消息 */
        notification.flags = Notification.FLAG_ONGOING_EVENT; // 将此通知放到通知栏的"Ongoing"即"正在运行"组中
        // The custom layout holds the title, the percent text and a 0 to 100 progress bar, which
        // onLoading rewrites later.
        contentView = new RemoteViews(getPackageName(), R.layout.notification_item);
        contentView.setTextViewText(R.id.notificationTitle, app_name + "正在下载");
        contentView.setTextViewText(R.id.notificationPercent, "0%");
        contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
        notification.contentView = contentView;
        /* 把Notification传递给NotificationManager */
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // The layout resource id doubles as the notification id, so every later notify with it
        // replaces this entry instead of adding another.
        notificationManager.notify(R.layout.notification_item, notification);
    }

    /*
     * 方法描述：downLoadFile方法, 这里是下载方法
     */
    @SuppressWarnings("deprecation")
    public void downloadUpdateFile(String down_url) throws Exception
    {
        FinalHttp h = new FinalHttp();
        String target = getApkFilePath();
        h.download(down_url, target, new AjaxCallBack<File>() {

            @Override
            public void onLoading(long count, long current)
            {
                super.onLoading(count, current);
                // Integer percent of bytes received, computed in long before the cast: count
                // 2,000,000 and current 500,000 give 500,000*100/2,000,000 = 25.
                updateCount = (int)(current * 100 / count);
                contentView.setTextViewText(R.id.notificationPercent, updateCount + "%");
                contentView.setProgressBar(R.id.notificationProgress, 100, updateCount, false);
                notification.contentView = contentView;
                notificationManager.notify(R.layout.notification_item, notification);
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onSuccess(File t)
            {
                super.onSuccess(t);
                // A null file, or one failing the package and signature check, counts as a failed
                // download: the file is deleted and the service stops without offering
                // installation.
                if (t == null || !hasOwnSignature(t))
                {
                    if (t != null)
                    {
                        t.delete();
                    }
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify(R.layout.notification_item, notification);
                    Toast.makeText(UpdateService.this, "下载失败", Toast.LENGTH_SHORT).show();
                    stopSelf();
                    return;
                }
                // installapk posts the install prompt and stops the service before the progress
                // entry below switches to auto-cancel.
                installapk(t);
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notificationManager.notify(R.layout.notification_item, notification);
            }

            @Override
            public void onFailure(Throwable t, String strMsg)
            {
                super.onFailure(t, strMsg);
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notificationManager.notify(R.layout.notification_item, notification);
                Toast.makeText(UpdateService.this, "下载失败", Toast.LENGTH_SHORT).show();
                stopSelf();
            }
        });

    }
    /**
     * Accepts the archive only if it parses, has at least one signature, declares this app's
     * package name and carries the same signatures as the installed app, in the same order. A
     * failed lookup returns false.
     */
    private boolean hasOwnSignature(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void installapk(File t) {
        NotificationManager nm = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);
        Uri apkuri = Uri.fromFile(t);

        // Tapping the notification fires a view intent for the file with the package-archive MIME
        // type, which hands the file to the system installer.
        final Intent  intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkuri, "application/vnd.android.package-archive");
        // 这里需要指定Intent的Type类型，也就是说包的文件类型
        pendingIntent = PendingIntent.getActivity(this, 0,intent,0);
        //设置Notification的标题、文本、图标和动作
        builder.setContentTitle("包裹·早知道-快递员");
        builder.setContentText("下载完成，点击安装");
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.touxaing);
        builder.setContentIntent(pendingIntent);
        Notification notifications = builder.getNotification();
        notifications.flags |= Notification.FLAG_AUTO_CANCEL;
        // Id 1 differs from the progress notification's id, so the install prompt appears as a
        // separate entry.
        nm.notify(1, notifications);
        this.stopSelf();
    }

    private String getApkFilePath()
    {
        String app_name = "包裹·早知道-快递员";
        String sdcardPath;

        // Uses the external storage root when it is mounted, otherwise the app's private files
        // directory. The file name is fixed, so each download targets the same path.
        if (hasSdcard())
        {
            sdcardPath = Environment.getExternalStorageDirectory().toString();
        }
        else
        {
            sdcardPath = this.getFilesDir().toString();
        }

        return sdcardPath + "/" + app_name + ".apk";
    }

    // 方法描述：hasSdcard 判断是否插入SD卡
    public boolean hasSdcard()
    {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

}
