/*
 * Binds HttpDownLoadService as soon as it is constructed. Once the binding connects, it starts a
 * download with the URL, save path and callback stored by setUpdateLoad. Because the connection
 * arrives asynchronously, setUpdateLoad is expected to run before it does. cancleDownLoad stops
 * the download and unbinds.
 */
package com.zenrato.common.httpdownload;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

//使用的意思Service 下载 而且后台

public class	DownLoadManager{

    String	TAG="DownLoadManager";

    private Context activity;

    public	DownLoadManager(Context activity){
        this.activity	=	activity;
        startDownLoadService();
    }

    String url;
    String saveFilePath;
    DownLoadProgressCallback downLoadProgressCallback;
    /**
     * Only stores the values; the download starts from onServiceConnected, so values set after the
     * connection has arrived are not picked up.
     */
    public	void setUpdateLoad(String url,String saveFilePath,DownLoadProgressCallback downLoadProgressCallback){
        this.url=url;
        this.saveFilePath=saveFilePath;
        this.downLoadProgressCallback=downLoadProgressCallback;

    }

    public	HttpDownLoadService mService;
    public	boolean mBound	=	false;
    private ServiceConnection mConnection	=	new ServiceConnection() {
        @Override
        public	void onServiceConnected(ComponentName	name,	IBinder	service)	{
            //	取得Service对象,这样可以直接调用Service中的方法
            HttpDownLoadService.LocalBinder binder = (HttpDownLoadService.LocalBinder) service;
            // The cast holds because HttpDownLoadService.onBind returns its LocalBinder.
            mService = binder.getService();
            mBound =	true;
            Log.d(TAG, "服务绑定成功...");
            //开始下载会调
            startDownLoad();
        }
        @Override
        public	void onServiceDisconnected(ComponentName	name)	{
            mBound =	false;
            Log.d(TAG, "服务绑定失败...");
        }
    };

    /**
     * * 开始下载
     * */
    private  void  startDownLoad(){
        // Both checks fail before the connection arrives, so at that point this does nothing.
        if(mBound){
            if(mService!=null){
                //开始下载
                mService.startDownLoad(url,saveFilePath,downLoadProgressCallback);
            }

        }
    }

    /**
     * 取消下载并解绑服务
     * */
    public	void cancleDownLoad(){
        if(mBound){
            if(mService!=null){
                mService.cancelDownLoad();
                // Unbinding only follows a cancel, so a manager that is never cancelled stays
                // bound.
                unBindService();
            }
        }
    }

    /**
     * 开启下载服务
     */
    private	void startDownLoadService() {
        if (mBound) {
            return;
        }
        //绑定Service
        Intent intent = new	Intent(activity, HttpDownLoadService.class);
        activity.bindService(intent,	mConnection,	Context.BIND_AUTO_CREATE);

    }

    /**
     * 解绑 Service 连接
     */
    private	void unBindService()	{
        try	{
            if (mBound) {
                // unbindService throws IllegalArgumentException for a connection that is not
                // registered; here it is caught and ignored.
                activity.unbindService(mConnection);
            }
        } catch (IllegalArgumentException e) {
            // Ignore, the service wasn't actually bound
        }
    }


}
