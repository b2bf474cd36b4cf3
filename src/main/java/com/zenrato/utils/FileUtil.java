/*
 * Crash-log file handling on external storage. writeCrashLogToSDCard writes each log into the
 * zenrato/crash folder under a file named by DateUtil's current-time string. clearcrashLogFile
 * later scans that same folder on a background thread and deletes files whose leading timestamp
 * DateUtil judges older than Constants.crashLogRestoreDays. deleteFile is a separate prefix-based
 * delete for any directory.
 */
package com.zenrato.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.zenrato.common.Constants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;

/**
 * 文件操作相关工具类
 */

public class FileUtil {

    /**
     * 判断SDCard是否存在
     */
    public static boolean isHaveSDCard() {
        // Only the MEDIA_MOUNTED state counts. Read-only or removed storage returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
    }
	  /**
     *  将崩溃日志写到SDCard上，文件夹名字simpusun，文件以时间命名
     */
    public static void writeCrashLogToSDCard(String crashLog){
        // With no mounted storage the log is dropped silently.
        if(!isHaveSDCard()){ return;}
        File sdCardDir = Environment.getExternalStorageDirectory();  //获取跟目录
        File dir = new File(sdCardDir.getAbsoluteFile(),"zenrato/crash");   //新建父文件夹
        if(!dir.exists()){
            dir.mkdirs();   //创建多级目录
        }
        //文件名用当前时间
        String timeStr=DateUtil.getNowDateSimpleString();

        // The name is DateUtil's timestamp plus ".txt". The cleanup below reads it back by its
        // first 15 characters.
        File crashFile = new File(dir.getAbsoluteFile(), timeStr+".txt");
        Log.e("crash","\u6587\u4ef6\u8def\u5f84\uff1a"+crashFile.getAbsolutePath());
        try {
            // A failed createNewFile is only printed. Opening the stream on the next step can
            // still create the file.
            crashFile.createNewFile();      //创建新文件
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream fileOutputStream = null;       //写数据要用FileOutputStream
        try {
            fileOutputStream = new FileOutputStream(crashFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // If the stream could not be opened, nothing is written.
        if (fileOutputStream == null) {
            return;
        }
        // getBytes() with no argument encodes with the platform default charset.
        byte[] logBuff = crashLog.getBytes();
        try {
            fileOutputStream.write(logBuff, 0, logBuff.length);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d("crash","\u5199\u5165\u6210\u529f");
    }

    /**
     * 删除目录下以指定前缀开头的文件
     */
    public static void deleteFile(String dir,String filePrefixName){
        File file = new File(dir);
        // A path that is not an existing directory, or one whose listing returns null, deletes
        // nothing.
        if(file.isDirectory()){
            File[]files = file.listFiles(); //获取该文件夹下所有文件目录
            if(files != null){
                for(File file1:files){
                    String name = file1.getName();
                    Log.e("filedelete",name);
                    // Each entry whose name starts with the prefix is deleted, and every name is
                    // logged whether it matches or not. A non-empty subdirectory is not removed,
                    // because File.delete fails on it.
                    if(name.startsWith(filePrefixName)){  //StartsWith判断前缀是否存在
                        file1.delete();
                    }
                }
            }
        }
    }

    /**
     * 清除超过保存天数的日志文件
     * 入口
     */
    public static void clearcrashLogFile(final Context ct){
        // The method returns at once, and the scan and deletes run on a new thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int crashLogRestoreDays= Constants.crashLogRestoreDays;
                String sdcardpath= Environment.getExternalStorageDirectory().getPath();
                File dir = new File(sdcardpath+"/zenrato/crash");
                File[]files = dir.listFiles(); //获取该文件夹下所有文件目录
                if(files != null){
                    for(File file:files){
                        String name = file.getName();
                        // The pattern yyyyMMdd_HHmmss is 8 + 1 + 6 = 15 characters, so exactly
                        // that many leading characters of each name are parsed.
                        String fileTime=name.substring(0,15);
                        try {
                            // The file is deleted when DateUtil.getEarlyGapDays returns true for
                            // its timestamp. A name that fails to parse throws ParseException,
                            // which is printed, and that file is skipped.
                            if(DateUtil.getEarlyGapDays(ct,"yyyyMMdd_HHmmss",crashLogRestoreDays,fileTime)){
                                Log.e("crashlog","\u5220\u9664\u6587\u4ef6\uff1a"+name);
                                file.delete();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        thread.start();
    }
}
