/*
 * Callback for download success, progress updates and failure codes.
 */
package com.velnelio.library_common.download;

public interface DownloadCallBack {
    //下载成功
    void onSuccess();
    //下载中
    void onDownloading(int per);
    //下载失败
    void onError(int code);
}
