package com.lanlevan.module.panoplayer;

import android.view.View;

/**
 * Click handler holding a controller; it checks for a listener but performs no action.
 */
class PlayerListenerImpl$1 implements View.OnClickListener {
  final PanoPlayerController controller;
  
  PlayerListenerImpl$1(PanoPlayerController controller) {
    this.controller = controller;
  }
  
  @Override
  public void onClick(View v) {
    if(controller.listener != null) {
    }
  }
}
