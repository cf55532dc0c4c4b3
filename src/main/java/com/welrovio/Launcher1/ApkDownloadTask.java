/*
 * Downloads the update package from the manager's apkUrl into UpdateManager.apkFile(), creating
 * the parent directory if needed and copying the stream in 1024-byte chunks. After every read it
 * stores a 0–100 percentage in manager.progress and sends message 1 to manager.handler. When the
 * stream ends it sends message 2. The loop also stops after any written chunk once
 * manager.cancelled is set, and then message 2 is not sent. Errors are only printed, and the
 * finally block closes the file, the stream and the connection.
 */
package com.welrovio.Launcher1;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ApkDownloadTask
implements Runnable
{
    final UpdateManager manager;

    ApkDownloadTask(UpdateManager manager)
    {
        this.manager = manager;
    }

    public void run()
    {
        URL url;
        HttpURLConnection httpConnection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            url = new URL(manager.apkUrl);
            httpConnection = (HttpURLConnection)url.openConnection();
            httpConnection.connect();
            int length = httpConnection.getContentLength();
            inputStream = httpConnection.getInputStream();
            File apkFile = UpdateManager.apkFile();
            File apkDir = apkFile.getParentFile();
            if(!apkDir.exists()){
                apkDir.mkdirs();
            }
            fileOutputStream = new FileOutputStream(apkFile);
            byte[] bytes = new byte[1024];
            int count = 0;
            do{
                int read = inputStream.read(bytes);
                count += read;
                // Float division keeps the fraction: count 1024 of length 2048 gives 0.5, which
                // becomes 50.
                manager.progress = (int)(((float)count / length) * 100);

                // 更新进度
                manager.handler.sendEmptyMessage(1);
                if(read <= 0){
                    // 下载完成
                    manager.handler.sendEmptyMessage(2);
                    break;
                }
                fileOutputStream.write(bytes, 0, read);

            } while (!manager.cancelled);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null) fileOutputStream.close();
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (httpConnection != null) httpConnection.disconnect();
        }
    }
}
