/*
 * Stores lists of objects in SharedPreferences as a single JSON string. The file and the key
 * inside it are both named by tag. Writes go through saveJsonString with commit(), and reads go
 * through getJsonString, where an absent key gives null. An empty string marks a cleared list, and
 * getDataList turns that into a new empty ArrayList.
 */
package com.zenrato.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 保存List数组到SharedPreferences工具类
 */
public class SharedPreferencesSaveListUtil {

    /**
     * 保存list
     *
     * @param tag 标记
     * @param datalist 实体列表
     */
    public static <T> void setDataList(Context mContext, String tag, List<T> datalist) {
        // A null list leaves the stored data untouched, while an empty list clears it.
        if (null == datalist)
            return;
        if (datalist.size() == 0) {
            saveJsonString(mContext.getApplicationContext(), tag, "");
            return;
        }
        Gson gson = new Gson();
        //转换成json数据，再保存
        String strJson = gson.toJson(datalist);
        if (StringUtil.isEmpty(strJson)) return;
        saveJsonString(mContext.getApplicationContext(), tag, strJson);
    }

    /**
     * 清除List中的数据和Json文件，节省空间
     *
     * @param mContext 设备上下文
     * @param tag      标签，可以根据它来获取数据
     * @param datalist 数据
     * @param <T>      需要存储的数据类型
     */
    public static <T> void ClearDataList(Context mContext, String tag, List<T> datalist) {
        if (null == datalist)
            return;
        // The stored JSON is cleared only when the given list has 0 or 1 elements. For larger
        // lists this does nothing.
        if (datalist.size() == 1 || datalist.size() == 0) {
            saveJsonString(mContext.getApplicationContext(), tag, "");
        }
    }

    /**
     * 获取List
     *
     * @param tag 标签，可以根据它来获取数据
     * @param type 要获取的类型
     * @return 从SharedPreferences里取出来的数据
     */
    public static <T> List<T> getDataList(Context mContext, String tag, Type type) {
        List<T> dataList;
        String strJson = getJsonString(mContext.getApplicationContext(), tag);
        // A missing or cleared entry yields a fresh empty ArrayList, never null.
        if (StringUtil.isEmpty(strJson)) {
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        // type must describe the whole list, for example new TypeToken<List<Foo>>(){}.getType(). A
        // bare element class would not produce a List.
        dataList = gson.fromJson(strJson, type);
        return dataList;
    }

    /**
     * 往List中增加一个数据，并且保存下来
     * @param tag 标签
     * @param t 需要存储的数据
     * @param <T> 数据类型
     */
    public static <T> void savaDataOne(Context mContext, String tag, T t) {
        if (null == t)
            return;
        // This is a read-append-write cycle. The stored list is loaded, t is added at the end, and
        // the whole list is saved again.
        String strJson = getJsonString(mContext, tag);
        List<T> datas;
        if (StringUtil.isEmpty(strJson)) {
            datas = new ArrayList<T>();
        } else {
            Gson gson = new Gson();
            datas = gson.fromJson(strJson, new TypeToken<List<T>>() {
            }.getType());
        }
        datas.add(t);
        // setDataList re-serializes the list, so for a list of n items each call costs a full n+1
        // item write.
        setDataList(mContext, tag, datas);
    }

    private static void saveJsonString(Context mContext, String tag, String strJson) {
        // The preferences file name and the key are both tag, so each tag gets its own file
        // holding one entry.
        SharedPreferences.Editor sp = mContext.getSharedPreferences(tag, Context.MODE_PRIVATE).edit();
        sp.putString(tag, strJson);
        // commit() writes synchronously on the calling thread, and its boolean result is ignored.
        sp.commit();
    }

    private static String getJsonString(Context mContext, String tag) {
        SharedPreferences sp = mContext.getSharedPreferences(tag, Context.MODE_PRIVATE);
        // Returns null, not "", when nothing has been saved under tag.
        return sp.getString(tag, null);
    }
}
