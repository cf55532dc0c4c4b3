/*
 * Drives an in-app upgrade. start shows a prompt with the supplied message. showDownloadDialog
 * shows a progress view and immediately starts ApkDownloadTask on a new thread. That task and
 * UpdateHandler share the package-visible fields progress, progressBar, cancelled and apkUrl.
 * Handler message 2 calls installApk, which deletes a cached user info file, closes the progress
 * dialog and hands the file named by apkFile to the system package installer.
 */
package com.welrovio.Launcher1;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.welrovio.R;

import java.io.File;

/**
 * 升级管理类
 */
public class UpdateManager {
    private String updateMessage;
    ProgressBar progressBar;
    /**
     * Starts false; nothing in this class changes or reads it afterward.
     */
    boolean cancelled = false;
    private Dialog updateDialog;     //更新对话框
    private Dialog downloadDialog;	 //升级下载框
    private Context context;	
    String apkUrl;
    private Thread downloadThread;
    /**
     * Resolved once when the class loads, so it holds the external storage path from that moment.
     */
    private static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Deleted by installApk before installation; it lives in a different folder from the one
	 * apkFile uses.
	 */
	private String userInfoPath = externalStorageDir +("/") + "rwatchlzj" + ("/") + "userInfo.txt";
    /**
     * Passed to progressBar.setProgress on message 1, so its scale follows the bar's max from the
     * progress layout.
     */
    int progress;
	@SuppressLint("HandlerLeak")
	Handler handler = new UpdateHandler(this);
	private Runnable downloadRunnable = new ApkDownloadTask(this);
    public UpdateManager(Context context,String apkUrl,String updateMessage) {
        this.context = context;
        this.apkUrl=apkUrl;
        this.updateMessage=updateMessage;
    }   
    /**
     * 显示更新提示
     */
    public void start() {
    	System.out.println("跳转过来了类:UpdateManager");
          showUpdateDialog();
    }    
    /**
     * 显示更新对话框
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.UpdateManager_version_update);
        builder.setMessage(updateMessage);
        //更新
        builder.setPositiveButton(R.string.UpdateManager_download,new UpdateConfirmListener(this));
        //稍后更新
        builder.setNegativeButton(R.string.UpdateManager_ignore,new UpdateDismissListener(this));
        updateDialog = builder.create();
        // Only outside touches are blocked; the back key can still dismiss this prompt.
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.show();
    }   
    final  void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.UpdateManager_version_update);
        final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.progress, null); 
        progressBar = (ProgressBar)v.findViewById(R.id.progress);        
        builder.setView(v);
        //取消
        builder.setPositiveButton(R.string.UpdateManager_cancel,new UpdateCancelListener(this));
        downloadDialog = builder.create();
        // Neither back nor an outside touch closes this dialog, so the cancel button is the user's
        // only exit.
        downloadDialog.setCancelable(false);
        downloadDialog.show();        
        // progressBar is assigned above, before the download thread starts, so progress messages
        // find it set.
        startDownload();
    }    
    private void startDownload() {
        downloadThread = new Thread(downloadRunnable);
        downloadThread.start();
    }
    
    /** Where ApkDownloadTask writes the APK and where installApk takes it from. */
    static File apkFile() {
        return new File(Environment.getExternalStorageDirectory(), "rwatchl/welrovio.apk");
    }

    final  void installApk() {
		File file=new File(userInfoPath);
		if(file.exists()){
			file.delete();
		}
				
		if (downloadDialog != null) {
			downloadDialog.dismiss();
		}
		File apkFile=apkFile();
		// When no file was downloaded, the method returns after closing the dialog and launches
		// nothing.
		if (!apkFile.exists()) {
			return;
		} 
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is needed because context may be a non-activity Context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
						"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
