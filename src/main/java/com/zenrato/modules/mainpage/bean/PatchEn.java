/*
 * Serializable record of a patch package: the app version it belongs to, its file path and whether
 * it has been installed.
 */
package com.zenrato.modules.mainpage.bean;

import java.io.Serializable;

/**
 * 本地记录的补丁包：所属应用版本号、文件路径、是否已安装(序列化保存在 SharedPreferences 的 "patch")
 */
public class PatchEn implements Serializable {
    private int versionId;
    private String path;
    /**
     * A primitive, so it stays false until setInstalled(true); versionId likewise starts at 0.
     */
    private boolean installed;

    public int getVersionId() {
        return versionId;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
