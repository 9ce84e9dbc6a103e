/*
 * First step of a media download: on the media-info reply it fills the listener's FileInfo and
 * then requests the file. GetFileHandler continues from there through this handler's client, file
 * and listener.
 */
package com.lanlevan.ambarella;

import com.lanlevan.ambarella.enitity.AResMediaInfo;
import com.lanlevan.ambarella.enitity.FileInfo;

import java.io.File;

/**
 * response handler that is a combination of request media info and request file of mp4
 * */
class MediaInfoHandler extends JsonCallback<AResMediaInfo> {
    final FileClient client;
    final FileDownloadListener listener;
    final String remotePath;
    final File file;

    MediaInfoHandler(FileClient client, FileDownloadListener listener, String remotePath, File file) {
        this.client = client;
        this.listener = listener;
        this.remotePath = remotePath;
        this.file = file;
    }

    public void onSuccess(AResMediaInfo resMediaInfo) {
        // The listener owns this FileInfo, so FileSuccessTask can later hand the same filled
        // object back.
        FileInfo info = listener.getFileInfo();
        info.setAbsoluteName(remotePath);
        info.setDate(resMediaInfo.getDate());
        info.setDuration(resMediaInfo.getDuration());
        info.setMediaType(resMediaInfo.getMedia_type());
        info.setResolution(resMediaInfo.getResolution());
        info.setSize(resMediaInfo.getSize());
        // The size from the info reply is passed on to the get-file request.
        client.getFile(remotePath, resMediaInfo.getSize(), new GetFileHandler(this));
    }
}
