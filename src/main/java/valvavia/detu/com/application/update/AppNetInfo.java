/*
 * Version descriptor that Simple XML reads from the update server's dict document. It carries the
 * version string, Chinese and English change notes, the apk's md5, a must-update flag and the
 * download url. AppUpdateStore keeps the raw XML and parses it back into this class.
 * AppUpdateManager and DownloadHandler read its fields to build the update dialog and to verify
 * downloads.
 */
package valvavia.detu.com.application.update;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "dict")
public class AppNetInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    @Element(name = "key")
    private String netVersion;     //版本号

    @Element(name = "string")
    private String upDateInfo;    //版本中文更新信息描述

    @Element(name = "string-en")
    private String updateInfo_en;  //版本英文更新信息描述

    @Element(name = "md5")
    private String md5;           //文件md5

    @Element(name = "must")
    private int mustUpdate;      //是否是必须升级

    @Element(name = "url")
    private String downloadUrl;  //下载链接

    public String getNetVersion() {
        return netVersion;
    }

    public void setNetVersion(String netVersion) {
        this.netVersion = netVersion;
    }

    public String getUpDateInfo() {
        return upDateInfo;
    }

    public void setUpDateInfo(String upDateInfo) {
        this.upDateInfo = upDateInfo;
    }

    public String getUpdateInfo_en() {
        return updateInfo_en;
    }

    public void setUpdateInfo_en(String updateInfo_en) {
        this.updateInfo_en = updateInfo_en;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Only the value 1 counts as must-update. 0, 2 or any negative number gives false.
     */
    public boolean getMustUpdate() {
        return mustUpdate == 1 ? true : false;
    }

    public void setMustUpdate(int mustUpdate) {
        this.mustUpdate = mustUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

}
