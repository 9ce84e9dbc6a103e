/*
 * Implementers get init, status changes, progress as current, total and percent, seek completion,
 * and errors with a message.
 */
package com.player.panoplayer;

/**
 * Callbacks from the video plugin's media player.
 */
public interface IPanoPlayerVideoPluginListener {

	public void PluginVideoOnInit();

	public void PluginVideoOnStatusChanged(PanoPlayer.PanoVideoPluginStatus status);

	public void PluginVideoOnProgressChanged(int current, int total, int progressPercent);

	public void PluginVideoOnSeekFinished();

	public void PluginVideOnPlayerError(PanoPlayer.PanoPlayerErrorStatus status, String msg);
}
