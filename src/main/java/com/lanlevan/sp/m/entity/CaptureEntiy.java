/*
 * Maps a capture response. Cmd and Status come from BaseEntiy, NAME and FPATH from the first File
 * child, and FREEPICNUM from directly under the root. The path getters turn backslashes into
 * slashes and replace A: with CmdsCamera.httpRoot().
 */
package com.lanlevan.sp.m.entity;

import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Function")
public class CaptureEntiy extends BaseEntiy{
    /**
     * File[1] selects the first File child element, so NAME and FPATH come from the same entry.
     */
    @Element(name = "NAME")
    @Path(value = "File[1]")
    private String Name;
    @Element(name = "FPATH")
    @Path(value = "File[1]")
    private String Fpath;

    @Element(name = "FREEPICNUM")
    private int FreePicNum;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getFpath() {
        // Stores the rewritten path back in Fpath, so later calls, including getThumbUrl, start
        // from the converted value.
        Fpath = Fpath.replace('\\', '/');
        Fpath = Fpath.replaceAll("A:", CmdsCamera.httpRoot());
        return Fpath;
    }

    public String getThumbUrl() {
        String url = Fpath != null ? Fpath.replace('\\', '/').replaceAll("A:", CmdsCamera.httpRoot()) : "";
        return url + "?custom=1&cmd=4001";
    }


    public void setFpath(String fpath) {
        Fpath = fpath;
    }

    public int getFreePicNum() {
        return FreePicNum;
    }

    public void setFreePicNum(int freePicNum) {
        FreePicNum = freePicNum;
    }
}
