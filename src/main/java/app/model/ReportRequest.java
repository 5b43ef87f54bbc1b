/*
 * Builds an upload batch: the app id and version, device id, OS type and version, SDK version, and
 * the list of log entries. Every field is set through a setter, and none has a getter here.
 */
package app.model;

import java.util.List;

public class ReportRequest {
    /**
     * 应用id
     */
    private String appid;

    /**
     * app版本
     */
    private String appver;

    /**
     * 上报数据
     */
    private List<ReportItem> datas;

    /**
     * 设备id
     */
    private String did;

    /**
     * 操作系统类型
     */
    private String ostype;

    /**
     * 操作系统版本
     */
    private String osver;

    /**
     * sdk版本
     */
    private String sdkver;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    /**
     * Stores the given list itself, so later changes to that list show up in the request.
     */
    public void setDatas(List<ReportItem> datas) {
        this.datas = datas;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setOstype(String ostype) {
        this.ostype = ostype;
    }

    public void setOsver(String osver) {
        this.osver = osver;
    }

    public void setSdkver(String sdkver) {
        this.sdkver = sdkver;
    }
}
