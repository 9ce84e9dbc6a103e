/*
 * Second step of a media download: once the camera accepts the get-file request, it starts the
 * data transfer with the reported size and the parent's file.
 */
package com.lanlevan.ambarella;

import com.lanlevan.ambarella.enitity.AResGetFile;

class GetFileHandler extends JsonCallback<AResGetFile> {
    final MediaInfoHandler parent;

    GetFileHandler(MediaInfoHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(AResGetFile resGetFile) {
        //connect and receive file
        parent.client.transport.downloadFile(resGetFile.getSize(), parent.file, parent.listener);
    }
}
