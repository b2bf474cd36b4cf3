/*
 * Bound service that runs HTTP GET downloads through xUtils and reports them to a
 * DownLoadProgressCallback. Clients bind, get this instance from LocalBinder, and call
 * startDownLoad. The returned Cancelable is kept so that cancelDownLoad and onDestroy can stop the
 * request. Each call replaces the stored Cancelable, so only the most recent download can be
 * cancelled here.
 */
package com.zenrato.common.httpdownload;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Service Http下载文件
 * **/
public class HttpDownLoadService extends Service {
    private	final IBinder mBinder = new	LocalBinder();
    private static String TAG="HttpDownLoadService";
    private Context context;
    @Override
    public IBinder onBind(Intent	intent)	{
        // Every client gets the same LocalBinder, which hands back this service instance.
        return mBinder;
    }

    @Override
    public	void onCreate()	{
        super.onCreate();
        Log.d(TAG,	"onCreate...");
        context=this;
    }

    /**
     * 开始下载
     * @param url
     * @param downLoadProgressCallback 下载回调
     * */
    public  void startDownLoad(String url,String saveFilePath,final DownLoadProgressCallback downLoadProgressCallback){
        RequestParams params = new RequestParams(url);
        // 设置断点续传
        params.setAutoResume(true);
        //是否根据头信息自动命名文件
        params.setAutoRename(false);
        //设置地址文件
        params.setSaveFilePath(saveFilePath);
        //设置线程数
        params.setExecutor(new PriorityExecutor(2, true));
        //设置为立即取消
        params.setCancelFast(true);
        // The request resumes a partial file at saveFilePath instead of naming it from response
        // headers. It runs on a PriorityExecutor created for this call.
        cancelable =x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                Log.i(TAG, "下载成功的时候执行"+Thread.currentThread().getName());
                downLoadProgressCallback.onLoadSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i(TAG, "onError: "+"失败"+Thread.currentThread().getName());
                downLoadProgressCallback.onLoadFail();
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.i(TAG, "取消"+Thread.currentThread().getName());

                downLoadProgressCallback.onCancelled();
            }

            @Override
            public void onFinished() {
                // Runs after success, error and cancellation alike and forwards nothing, so the
                // callback learns the outcome only from those three methods.
                Log.i(TAG, "完成,每次取消下载也会执行该方法"+Thread.currentThread().getName());
            }
            @Override
            public void onWaiting() {   //在onStarted方法之前执行
                Log.i("tag", "等待,在onStarted方法之前执行"+Thread.currentThread().getName());
            }
            @Override
            public void onStarted() {   //网络请求开始的时候执行
                Log.i(TAG, "开始下载的时候执行"+Thread.currentThread().getName());

                downLoadProgressCallback.onLoadStart();
            }
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                //下载中,会不断的进行回调
                if (isDownloading) {
                    Log.i(TAG,"下载中,会不断的进行回调:"+Thread.currentThread().getName());
                    //总大小未知时不计算进度
                    if (total > 0) {
                        // The product is computed as a long before the cast, so large files do not
                        // overflow. For example, 512 of 2048 bytes gives 51200 / 2048 = 25. An
                        // unknown size (total not above 0) sends no progress rather than dividing
                        // by zero.
                        int s=(int)(current * 100 / total);
                        downLoadProgressCallback.onLoadProgress(s);
                    }
                }
            }
        });
    }
    private Callback.Cancelable cancelable;
    public  void cancelDownLoad(){
        if(cancelable!=null){
            // If nothing has been started, this does nothing.
            cancelable.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying the service, as when its last client unbinds, stops any running download.
        cancelDownLoad();
        cancelable=null;
    }

    /**
     * 获取当前的service对象
     */
    public class LocalBinder extends Binder {
        public HttpDownLoadService getService() {
            return HttpDownLoadService.this;
        }
    }




}
