/*
 * Lists the Ezviz cloud service regions. Each has a numeric id, a display name, and the base
 * addresses of the open API and its auth server; only a mainland China region is defined.
 */
package com.zenrato.myezvizdemo.demo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 萤石云服务区域
 */
public enum ServerAreasEnum {

    ASIA_CHINA(0, "中国", "https://open.ys7.com", "https://openauth.ys7.com");

    public int id;
    public String areaName;
    public String openApiServer;
    public String openAuthApiServer;

    ServerAreasEnum(int id, String areaName, String openApiServer, String openAuthApiServer) {
        this.id = id;
        this.areaName = areaName;
        this.openApiServer = openApiServer;
        this.openAuthApiServer = openAuthApiServer;
    }

    public static List<ServerAreasEnum> getAllServers() {
        // Returns a fresh, mutable list, so callers can add or remove entries without touching the
        // enum's own values.
        return new ArrayList<>(Arrays.asList(values()));
    }

    @Override
    public String toString() {
        return "id:" + id + ", areaName:" + areaName + ", openApiServer:" + openApiServer
                + ", openAuthApiServer:" + openAuthApiServer;
    }
}
