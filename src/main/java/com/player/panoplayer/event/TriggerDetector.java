/*
 * Tracks how long the user's gaze rests on each registered VR hotspot and drives that hotspot's
 * progress and trigger handlers. render is called per eye and only the left-eye pass does work. It
 * compares each VrEventObject's yaw and pitch with the left eye's view centre from PanoPlayer and
 * adds elapsed milliseconds to the object's process field. It calls the object's call, complete or
 * cancel handler and keeps frame timing in the object's currenttime between passes.
 */
package com.player.panoplayer.event;

import android.graphics.PointF;

import com.player.core.GlPanoramaView.RenderMode;
import com.player.panoplayer.PanoPlayer;
import com.player.util.ViewMode;

import java.util.ArrayList;
import java.util.List;

public class TriggerDetector {
	
	PanoPlayer mpanoplayer;
	/** 注册事件列表 **/
	public List<VrEventObject> vrEventObjectlist = new ArrayList<VrEventObject>();

	/**
	 * 保存播放器引用
	 */
	public TriggerDetector(PanoPlayer panoplayer) {
		mpanoplayer=panoplayer;
	}

	/**
	 * 增加条目
	 */
	public void addVrEvent(VrEventObject vrEventObject) {
		vrEventObjectlist.add(vrEventObject);
	}

	/**
	 * 删减条目
	 */
	public void removeVrEventListener(VrEventObject vrEventObject) {
		for (int i = 0; i < vrEventObjectlist.size(); i++) {
			// Matches by identity rather than equals and removes only the first occurrence.
			if (vrEventObjectlist.get(i) == vrEventObject) {
				vrEventObjectlist.remove(vrEventObjectlist.get(i));
				break;
			}
		}
	}

	/**
	 * 清空事件列表
	 */
	public void clear() {
		if(vrEventObjectlist!=null&&vrEventObjectlist.size()!=0)
		vrEventObjectlist.removeAll(vrEventObjectlist);
	}

	/**
	 * 计算gaze面板热点区域
	 */
	private boolean isGazeInRange(float yaw, float pitch,RenderMode eyetype,boolean checkrange) {
		
		boolean inRange=false;
		if (mpanoplayer.model==null){
			return false;
		}
		// Only the left eye is tested; any other eye type yields false.
		if(eyetype==RenderMode.GLPLAYERRENDERMODELTYPE_LEFTEYE ){
			
			PointF p = mpanoplayer.getCenterYawAndPitchPoint(eyetype);
			
			float lfyaw=p.x;
			float lfpitch=p.y;
			
			// Locked hotspots (checkrange) accept a 0.4 difference on each axis; others need both
			// differences under 0.1.
			if(checkrange){
				
				if(Math.abs(yaw-lfyaw)<0.4f && Math.abs(lfpitch-pitch)<0.4f){
					inRange=true;
				}else{
					inRange=false;
				}
			}else{
			    if(Math.abs(lfyaw-yaw)<0.1f && Math.abs(lfpitch-pitch)<0.1f){
				  inRange=true;
			   }else{
				 inRange=false;
			   }	
			}
		}
		return inRange;
	};
	
	/** 3秒 */
	public int TIMER_COUNT = 3000;
	/**
	 * 定时更新频率
	 */
	public void render(RenderMode eyetype) {
		
		/**非VR模式  直接跳出计时*/
		if(mpanoplayer.getViewMode()!=ViewMode.VIEWMODE_VR){
			// Outside VR mode every entry is cancelled, so any visible progress rings are cleared.
			for (int i = 0; i < vrEventObjectlist.size(); i++) {
				vrEventObjectlist.get(i).vrEventTimerCancelHandler();
			}
			return;
		}
		
		if(eyetype==RenderMode.GLPLAYERRENDERMODELTYPE_LEFTEYE)
			for (int i = 0; i < vrEventObjectlist.size(); i++) {
				
				VrEventObject vrevent=vrEventObjectlist.get(i);
				if(vrevent==null){
					continue;
				}
				
				// The threshold is rewritten for each entry: 8000 ms for checkrange entries, 3000
				// ms otherwise.
				if(vrevent.checkrange){
					TIMER_COUNT=8000;
				}
				else TIMER_COUNT=3000;
				if (isGazeInRange(vrevent.yaw,vrevent.pitch,eyetype,vrevent.checkrange)) { // 注视中
					if (vrevent.currenttime == 0) {
						vrevent.currenttime = System.currentTimeMillis();
					}
					// currenttime is refreshed at the end of every pass, so each frame adds one
					// frame interval; at 16 ms per frame, 3000 is reached after about 188 frames.
					vrevent.process += (float) (System.currentTimeMillis() - vrevent.currenttime);
					
					// A selected hotspot has its dwell held at zero, so it never completes.
					if(vrevent.hsvView.getHotspot().selected)
						vrevent.process = 0f;
					
					if (vrevent.process >= TIMER_COUNT) {
						vrevent.process = 0f;
						// 注视完成，后续操作放在此处理
						vrevent.vrEventTimerCompleteHandler();
						// After a completion the loop stops, so later entries are neither checked
						// nor re-stamped this frame.
						break;
					} else {
						vrevent.vrEventTimerCallHandler();
					}
				} else { // 无注视该区域
					vrevent.vrEventTimerCancelHandler();
				}
				vrevent.currenttime = System.currentTimeMillis();
			}
		
	}
}
