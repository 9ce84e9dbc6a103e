/*
 * Playback callbacks; PanoPlayer itself calls only PanoPlayOnError, PanoPlayOnLoading and
 * PanoPlayOnEnter.
 */
package com.player.panoplayer;

import com.player.model.panorama.Panorama;

public interface IPanoPlayerListener {

	public void PanoPlayOnError(PanoPlayer.PanoPlayerErrorCode error);
	
	public void PanoPlayOnLoaded();
	
	public void PanoPlayOnLoading();
	
	public void PanoPlayOnEnter(Panorama enterdata);
	
	public void PanoPlayOnLeave(Panorama leavedata);
	
}
