/*
 * Plain holder for one version update record: an id, an integer version number, whether it is
 * installed, and the installer file name. Values are stored as passed, with no comparison or
 * lookup.
 */
package com.zenrato.db.entity;

/**
 * 版本更新记录
 */
public class UpdateEn {
    private Long id;
    private int versionId;//版本号
    /**
     * Because the field is named isInstalled, the accessors are getIsInstalled and setIsInstalled;
     * as a primitive it is false until set.
     */
    private boolean isInstalled;//是否已安装
    private String fileName;//安装包文件名

    public UpdateEn() {
    }

    public UpdateEn(Long id, int versionId, boolean isInstalled, String fileName) {
        this.id = id;
        this.versionId = versionId;
        this.isInstalled = isInstalled;
        this.fileName = fileName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getVersionId() {
        return versionId;
    }

    public void setVersionId(int versionId) {
        this.versionId = versionId;
    }

    public boolean getIsInstalled() {
        return isInstalled;
    }

    public void setIsInstalled(boolean isInstalled) {
        this.isInstalled = isInstalled;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
