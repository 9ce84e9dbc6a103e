/*
 * Click listener tied to one PanoPlayerController; on click it only tests whether that
 * controller's listener field is set.
 */
package com.lanlevan.module.panoplayer;

import android.view.View;

class ControllerClickListener implements View.OnClickListener {
  final PanoPlayerController controller;
  
  ControllerClickListener(PanoPlayerController controller) {
    this.controller = controller;
  }
  
  @Override
  public void onClick(View v) {
    if(controller.listener != null) {
    }
  }
}
