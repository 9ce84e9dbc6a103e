/*
 * Handles the reply to a thumbnail request: on success it downloads the reported number of bytes
 * into the given file over the data channel.
 */
package com.lanlevan.ambarella;

import com.lanlevan.ambarella.enitity.AResThumb;

import java.io.File;

class ThumbHandler extends JsonCallback<AResThumb> {
    final FileClient client;
    final File file;
    final FileDownloadListener listener;
    final String name;

    ThumbHandler(FileClient client, File file, FileDownloadListener listener, String name) {
        this.client = client;
        this.file = file;
        this.listener = listener;
        this.name = name;
    }

    @Override
    public void onSuccess(AResThumb resThumb) {
        //connect and receive file
        client.transport.downloadFile(resThumb.getSize(), file, listener);
    }

    @Override
    public void onFailure(MsgId msgId, RvalCode rvalCode, Throwable throwable) {
        // Failures are also passed to the download listener as onFailure then onFinish, since no
        // transfer starts to report them.
        super.onFailure(msgId, rvalCode, throwable);
        listener.onFailure(name, throwable);
        listener.onFinish(name);
    }
}
