/*
 * Lists, one at a time, the subdirectories found by DirectoryListHandler and adds each page's
 * files to the parent's shared result. onSuccess stores files for the directory at index. onFinish
 * advances index and requests the next directory with this same handler, so requests run strictly
 * in sequence. When index reaches count, the result goes to the parent's parent callback.
 */
package com.lanlevan.ambarella;

import com.lanlevan.ambarella.enitity.AResLs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ListingPageHandler extends JsonCallback<AResLs> {
    final DirectoryListHandler parent;
    final List<String> directories;
    final int count;
    /**
     * Position of the directory whose reply is expected; it moves only in onFinish.
     */
    int index = 0;

    ListingPageHandler(DirectoryListHandler parent,
                       List<String> directories, int count) {
        this.parent = parent;
        this.directories = directories;
        this.count = count;
    }

    public void onSuccess(AResLs resLs) {
        Map<String, String> fileListing = new HashMap<String, String>();
        String dirName = directories.get(index);
        for (Map<String, String> namedListing : resLs.listing) {
            Set<String> fileNames = namedListing.keySet();
            for (String fileName : fileNames) {
                String lowerCaseName = fileName.toLowerCase();
                if (!lowerCaseName.endsWith(ProtocolKeys.B_MP4_NAME)) {
                    // Keys join prefix, directory and file, e.g. "100MEDIA/" and "a.jpg" give
                    // "tmp/SD0/DCIM/100MEDIA/a.jpg".
                    fileListing.put(ProtocolKeys.DCIM_PREFIX + dirName + fileName, namedListing.get(fileName));
                }
            }
        }
        this.parent.result.getFiles().putAll(fileListing);
    }

    @Override
    public void onFinish(MsgId msgId) {
        super.onFinish(msgId);
        this.index++;
        // With two directories, the first finish sets index 1 and requests the second; the second
        // sets index 2 and delivers the result.
        if (this.index == count) {
            this.parent.parent.onSuccess(this.parent.result);
        }
        if (this.index < count) {
            String dirName = directories.get(index);
            parent.client.listFiles(ProtocolKeys.DCIM_PREFIX + dirName, this);
        }
    }
}
