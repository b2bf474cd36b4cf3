/*
 * Events HttpDownLoadService forwards for one download: start, an integer percent from 0 to 100,
 * the saved file, failure, or cancellation.
 */
package com.zenrato.common.httpdownload;

import java.io.File;

/**
 * 下载进度回调
 * */
public  interface   DownLoadProgressCallback{

   public void    onLoadStart();//下载开始

    public void    onLoadProgress(int progress); //下载过程

    public void    onLoadSuccess(File file); //下载成功

    public void    onLoadFail();//下载失败

    public void    onCancelled();//下载取消


}
