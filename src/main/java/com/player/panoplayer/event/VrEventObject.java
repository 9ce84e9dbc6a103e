/*
 * Holds one hotspot's gaze target and dwell progress, and forwards timer states to its
 * HotspotView. The forwarding goes through an Android Handler, so view updates run on the thread
 * that created this object. TriggerDetector writes process and currenttime; the posted runnables
 * read process when they run, not when posted.
 */
package com.player.panoplayer.event;

import android.os.Handler;

import com.player.panoplayer.hotpot.HotspotView;

public class VrEventObject { 

	/** 构建时传入的热点视图 **/
	public HotspotView hsvView;
	/** 注视目标偏航角 **/
	public float yaw = 0.0f;
	/** 注视目标俯仰角 **/
	public float pitch = 0.0f;
	/** 进度条数值(注视时间ms) **/
	public float process = 0;
	/** 上次计时的时间戳(ms) **/
	public long currenttime = 0;
	/**
	 * Copied from the hotspot's locked flag; it selects the wider gaze window and the 8000 ms
	 * threshold.
	 */
	public boolean checkrange=false;
	
	protected Handler handler = new Handler();

	public VrEventObject(HotspotView view) {
		super();
		hsvView = view;
		checkrange=hsvView.getHotspot().locked;
		
	}
	/** 
	* 注视计时回调
	*/
	public void vrEventTimerCallHandler() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				hsvView.SetMaskProcess((int)process);
			}
		});
	}
	
	/**
	 * 注视计时完成回调
	 */
	public void vrEventTimerCompleteHandler() {
		handler.post(new Runnable() {
			@Override 
			public void run() { 
				process = 0f;
				hsvView.SetMaskProcess((int)process);
				hsvView.dispatchHotpotEvent();
			}
		});
	}
	
	/**
	 * 注视取消回调
	 */
	public void vrEventTimerCancelHandler() {
		handler.post(new Runnable() {
			public void run() {
				// With no progress the view is left untouched, so the cancel sent on every idle
				// frame causes no mask update.
				if (process > 0f) {
					process = 0f;
					hsvView.SetMaskProcess((int)process);
				}
			}
		});
	}
}
