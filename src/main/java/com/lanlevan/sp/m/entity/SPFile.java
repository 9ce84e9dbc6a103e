/*
 * Maps a file-listing document whose LIST root holds inline ALLFile groups, each containing inline
 * File entries. getAllSpFile flattens the document by taking the first File from every group. Each
 * File keeps the raw XML fields and derives values when asked. FPATH becomes a URL by swapping
 * backslashes and the A: prefix. Negative sizes are shifted into the unsigned range. TIME is
 * parsed into epoch milliseconds.
 */
package com.lanlevan.sp.m.entity;

import com.lanlevan.sp.hardware.camera.cmd.CmdsCamera;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "LIST")
public class SPFile {

    /**
     * Returns an empty list, never null, when the document has no ALLFile elements. Any File after
     * the first in a group is skipped, and each group must hold at least one File.
     */
    public List<File> getAllSpFile() {
        List<File> fileList = new ArrayList<File>();
        if(allFile != null) {
            for(int i = 0; i < allFile.size(); i ++){
                fileList.add(allFile.get(i).files.get(0));
            }
        }
        return fileList;
    }

    /**
     * required = false leaves allFile null when no ALLFile element is present, which is the case
     * getAllSpFile checks for.
     */
    @ElementList(name = "ALLFile", inline = true, required = false)
    private List<FileList> allFile;

    @Root(name = "ALLFile")
    private static class FileList {
        @ElementList(name = "File", inline = true, required = false)
        private List<File> files;
    }

    @Root(name = "File")
    public static class File implements Serializable{

        private static final long serialVersionUID = 4889611829229445338L;
        @Element(name = "NAME", required = true)
        protected String Name;

        @Element(name = "FPATH", required = true)
        protected String Fpath;

        @Element(name = "SIZE", required = true)
        protected String Size = "0";

        @Element(name = "TIMECODE", required = true)
        protected String TimeCode = "0";

        @Element(name = "TIME", required = true)
        protected String Time;

        @Element(name = "ATTR", required = true)
        protected int Attr = 0;

        @Element(required = false)
        protected String thumbUrl;

        @Element(required = false)
        protected String httpFpath;

        /**
         * The pattern the TIME string must match. Each File has its own instance, and parsing uses
         * the device's default time zone.
         */
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getHttpFpath() {
            // For example, "A:\DCIM\a.jpg" becomes "A:/DCIM/a.jpg" and then httpRoot() followed by
            // "/DCIM/a.jpg". A null Fpath gives "", so the thumbnail and screen-nail URLs then
            // hold only the query.
            return Fpath != null ? Fpath.replace('\\', '/').replaceAll("A:", CmdsCamera.httpRoot()) : "";
        }

        public String getSize() {

            // Long.parseLong throws NumberFormatException if Size is not a whole number.
            long size = Long.parseLong(Size);
            // For example, "-1" becomes 4294967296 - 1 = 4294967295. Zero and positive values pass
            // through unchanged.
            if (size < 0L) {
                // the camera reports sizes as signed 32-bit values
                size = 0x100000000L - Math.abs(size);
            }
            return String.valueOf(size);
        }

        public void setSize(String size) {
            Size = size;
        }

        public String getTimeCode() {
            return TimeCode;
        }

        public void setTimeCode(String timeCode) {
            TimeCode = timeCode;
        }

        public long getTimeStamp() {
            long timeStamp = 0;
            try {
                // If Time cannot be parsed, the stack trace is printed and 0 is returned.
                timeStamp = simpleDateFormat.parse(getTime()).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return timeStamp;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String time) {
            Time = time;
        }

        public int getAttr() {
            return Attr;
        }

        public void setAttr(int attr) {
            Attr = attr;
        }

        public String getThumbUrl() {
            // The thumbnail and screen-nail URLs share the same path and differ only in the cmd
            // value of the query.
            return getHttpFpath() + "?custom=1&cmd=4001";
        }

        public String getScreenNail() {
            return getHttpFpath() + "?custom=1&cmd=4002";
        }

        public String getFpath() {
            return Fpath;
        }

        public void setFpath(String fpath) {
            Fpath = fpath;
        }

        public void setHttpFpath(String httpFpath) {
            this.httpFpath = httpFpath;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        @Override
        public String toString() {
            // ThumbUrl is printed through getThumbUrl, so it reflects the current Fpath.
            return getClass().getName() + "@" + Integer.toHexString(hashCode()) + "--->{[Name :" + Name + "  ],[Fpath : " + Fpath +
                    "],[Size : " + Size + "],[TimeCode : " + TimeCode + "],[Time : " + Time +
                    "],[Attr : " + Attr + "],[ThumbUrl : " + getThumbUrl() + "]}";
        }
    }
}
