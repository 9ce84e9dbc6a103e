/*
 * Handles the camera's reply to a top-level directory listing and gathers the files into a shared
 * result. Names ending in the separator are queued as subdirectories. For other names, the reply's
 * listing entries are copied into the result under the DCIM prefix. A ListingPageHandler then
 * lists the subdirectories one after another, adds them to the same result, and finally passes it
 * to the parent callback.
 */
package com.lanlevan.ambarella;

import com.lanlevan.ambarella.enitity.AResLs;
import com.lanlevan.ambarella.enitity.AResLsFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * list directory action response handler
 */
class DirectoryListHandler extends JsonCallback<AResLs> {
    final FileClient client;
    final AResLsFile result;
    final JsonCallback parent;

    DirectoryListHandler(FileClient client, AResLsFile result, JsonCallback parent) {
        this.client = client;
        this.result = result;
        this.parent = parent;
    }

    public void onSuccess(AResLs resLs) {
        Map<String, String> files = resLs.getFiles();
        Set<String> dirs = files.keySet();
        List<String> directoryList = new ArrayList<String>();
        for (String dirName : dirs) {
            if (dirName.endsWith(File.separator)) {//这是一个目录
                directoryList.add(dirName);
            } else {
                Map<String, String> fileListing = new HashMap<String, String>();
                // The whole listing array is rescanned for each non-directory key, so repeated
                // keys just overwrite the same map entries.
                for (Map<String, String> namedListing : resLs.listing) {
                    Set<String> fileNames = namedListing.keySet();
                    for (String fileName : fileNames) {
                        String lowerCaseName = fileName.toLowerCase();
                        // Names ending in b.mp4 in any letter case are skipped, e.g.
                        // "CLIP0001B.MP4" lowercases to "clip0001b.mp4" and is left out.
                        if (!lowerCaseName.endsWith(ProtocolKeys.B_MP4_NAME)) {
                            // Keys get the DCIM prefix, e.g. "a.jpg" becomes "tmp/SD0/DCIM/a.jpg".
                            fileListing.put(ProtocolKeys.DCIM_PREFIX + fileName,
                                    namedListing.get(fileName));
                        }
                    }
                }
                this.result.getFiles().putAll(fileListing);
            }
        }

        int dirCount = directoryList.size();
        // The handler keeps the list and count and steps through them itself; only the first
        // directory is requested here.
        ListingPageHandler handler = new ListingPageHandler(this, directoryList, dirCount);
        // With no subdirectories nothing more is requested and the parent gets the listing at once.
        if (dirCount > 0) {
            String firstDirName = directoryList.get(0);
            client.listFiles(ProtocolKeys.DCIM_PREFIX + firstDirName, handler);
        } else {
            this.parent.onSuccess(this.result);
        }
    }

    public void onFailure(MsgId msgId, RvalCode rvalCode, Throwable throwable) {
        // Failures go straight to the parent and no subdirectory is requested.
        this.parent.onFailure(msgId, rvalCode, throwable);
    }
}
