/*
 * Starts and tracks font file downloads through the FileDownloader library, passing progress,
 * completion and failure to a ServerFontListener. getNetFont binds the download service if needed,
 * makes sure the font directory exists, stamps the checker with an id computed from its link and
 * save path, then starts a new task or swaps the listener on a task already running for that id.
 * getStatus decides between those two paths, and one shared instance is built lazily by
 * getServerFontLoad.
 */
package com.valvaza.maintext.serverconnect.servertexts;

import android.text.TextUtils;

import com.dolphinbook.haitun.R;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.valvaza.maintext.app.DolphinApplication;

import app.util.DolphinUtils;
import core.support.helper.outline.LogBuilder;
import app.reader.store.FileUtils;

import java.io.File;

public class ServerFontLoad {

    public static final String TAG = "ServerFontLoad";
    public static final String FONT_DEST_PATH = "serverFont";
    public static final String FONT_DIR = FileUtils.dolphinCacheDir+ File.separator+FONT_DEST_PATH+File.separator;
    public static volatile ServerFontLoad serverFontLoad;

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance.
     */
    public static ServerFontLoad getServerFontLoad() {
        if (serverFontLoad == null)
            synchronized (ServerFontLoad.class) {
                if (serverFontLoad == null) {
                    serverFontLoad = new ServerFontLoad();
                }
            }
        return serverFontLoad;
    }

    // 获取网络字体下载
    public long getNetFont(ServerFontListener serverFontListener, final ServerFontChecker serverFontChecker){
        if(!FileDownloader.getImpl().isServiceConnected()){
            FileDownloader.getImpl().bindService();
        }
        FileUtils.getOrCreateDir(FONT_DIR);
        // The id must be set before getStatus and replaceListener, which both look the task up by
        // it, so a repeat call for the same link and path finds the running task.
        serverFontChecker.id = FileDownloadUtils.generateId(serverFontChecker.fontDestLink,serverFontChecker.desPath);
        // With no network the listener gets an empty message and the call returns -1 without
        // creating a task.
        if(!DolphinUtils.isNetworkConnected()){
            if (serverFontListener != null)
                serverFontListener.onFontFail("");
            DolphinUtils.showToastRes(R.string.net_fail_retrybaa);
            return -1;
        }
        FileDownloadListener fileDownloadListener = new FileDownloadListener() {
            @Override
            public void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // The division happens in float, so 512 of 2048 bytes gives 0.25, then 25 after
                // multiplying by 100, instead of truncating to zero.
                float ratio = soFarBytes;
                ratio = ratio/totalBytes;
                ratio *= 100;
                int percent = (int)ratio;
                // The partial file is deleted, failure is reported, and the percent computed above
                // is dropped.
                if(totalBytes<=0){ // 状况是字节数统计有误或者字体连接错误
                    FileUtils.deleteRecursively(serverFontChecker.desPath);
                    if (serverFontListener != null)
                        serverFontListener.onFontFail(DolphinApplication.getAppString(R.string.net_fail_retrybaa));
                    return;
                }
                if(serverFontListener != null)
                    serverFontListener.onFontPending(percent);
            }

            // 下载完成
            @Override
            public void completed(BaseDownloadTask task) {
                File checkFile = new File(serverFontChecker.desPath);
                if(!checkFile.exists()){
                    return; //下载后检查一步，确认无文件直接返回，不做任何处理
                }
                 if(serverFontListener != null)
                     serverFontListener.onFontDone();
            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                if(serverFontListener != null)
                    serverFontListener.onFontFail(e.getMessage());
                LogBuilder.newBuilder("download font error ").append(e.getMessage()).toString();
            }

            @Override
            public void warn(BaseDownloadTask task) {
            }

        };
        try{
            // -1 means no task for this id is running, so a new one is created;
            // setCallbackProgressTimes(100) caps progress callbacks at about 100 per download.
            if(getStatus(serverFontChecker) == -1){
                BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(serverFontChecker.fontDestLink)
                        .setPath(serverFontChecker.desPath)
                        .setCallbackProgressTimes(100)
                        .setListener(fileDownloadListener);
                baseDownloadTask.start();
                return 0; //我启动了下载。。==
            }else if(getStatus(serverFontChecker) == 0){
                // 去重，如果运行中，替换监听就行
                FileDownloader.getImpl().replaceListener(serverFontChecker.id,fileDownloadListener);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Returns 0 only when a new task was started; no network, a replaced listener and any
        // exception all give -1.
        return -1;
    }

    // 0: task is in progress, -1: anything else
    public int getStatus(ServerFontChecker serverFontChecker){
        // A null checker or an empty link counts as not running, before the id is ever used.
        if(serverFontChecker == null || TextUtils.isEmpty(serverFontChecker.fontDestLink)){
            return -1;
        }
        // Every in-flight status (pending, started, connected, progress, ...) counts as in progress.
        int status = FileDownloader.getImpl().getStatus(serverFontChecker.id, serverFontChecker.desPath);
        if (FileDownloadStatus.isIng(status)){
            return 0;
        }
        return -1;
    }

    /**
     * onFontPending receives the integer percent from progress; onFontFail receives an empty
     * string, a string resource or an exception message, which may be null.
     */
    public interface ServerFontListener{
        void onFontPending(int percent);
        void onFontDone();
        void onFontFail(String message);
    }
}
