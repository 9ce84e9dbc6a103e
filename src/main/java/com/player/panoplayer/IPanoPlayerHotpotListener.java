/*
 * Callbacks for a tap on a hotspot, before and after it is handled.
 */
package com.player.panoplayer;

import com.player.model.panorama.TrackConfig;

public interface IPanoPlayerHotpotListener {

	public void PanoPlayOnTapAfterHotPot(TrackConfig trackconfig,
			String webpath);

	public void PanoPlayOnTapBeforeHotPot(TrackConfig trackconfig);
}
