/*
 * Runs on the save thread for saveCameraFrame: if the view has a video plugin, it sets a static
 * texture, then resets the plugin.
 */
package com.lanlevan.module.panoplayer;

class ResetTextureTask implements Runnable {
  
  final DTPanoPlayerSurfaceView view;
  
  ResetTextureTask(final DTPanoPlayerSurfaceView view) {
    this.view = view;
  }

  @Override
  public void run() {
    if (view.videoPlugin != null) {
        view.videoPlugin.setStaticTexture();
        view.videoPlugin.reset();
    }
  }
  
}
