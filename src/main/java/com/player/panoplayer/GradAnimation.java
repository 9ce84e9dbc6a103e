/*
 * Drives animated camera moves on a GlPanoramaView by queueing tweens on one shared TweenManager.
 * The constructor registers GlViewTweenAccessor for the GlPanoramaView class, so Tween.to can read
 * and write the view's values through the numbered tween types (4, 6, 7, 8, 9) used below. Each
 * Set* method builds an eased tween toward its targets, starts it on the manager and makes the
 * view its completion callback. Nothing here advances the tweens; they move only as the manager is
 * updated.
 */
package com.player.panoplayer;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quart;

import com.player.core.GeometryMath;
import com.player.core.GlPanoramaView;
import com.player.core.GlViewTweenAccessor;
import com.player.util.ViewMode;

public class GradAnimation {

	public TweenManager manager = new TweenManager();
	public GlPanoramaView glPlayerView;
	
	public GradAnimation(GlPanoramaView view) {
		// Accessor registration is static and per class, so each new GradAnimation re-registers
		// the same accessor for every GlPanoramaView.
		Tween.registerAccessor(GlPanoramaView.class,
				new GlViewTweenAccessor());
		glPlayerView = view;
	}

	public void
	SetAnimation(ViewMode mode,float targetFov,float hLookAt, float vLookAt,float stereo,float looktime) {
		// With no model there is nothing to animate, so no tween is queued.
		if (glPlayerView.model == null)
			return;
		// vLookAt goes through normalizeAngle and then % 2π, but is not converted to radians,
		// unlike hLookAt.
		float rol = GeometryMath.normalizeAngle(vLookAt);
		rol = (float) (rol % (Math.PI * 2.0));

		// Type 6 takes five targets in this order: fov, hLookAt in radians, the reduced vLookAt,
		// stereo and looktime; each move lasts 2000 units.
		Tween tween = Tween.to(glPlayerView, 6, 2000)
				.target(targetFov,
						(float) Math.toRadians(hLookAt),
						rol,
						stereo,
						looktime)
				.ease(Quart.INOUT)
				.start(manager);
		if (tween != null) {
			// Only COMPLETE is set as a trigger, so the view hears about the tween once, when it
			// finishes.
			tween.setCallback(glPlayerView);
			tween.setCallbackTriggers(TweenCallback.COMPLETE);
		}
		
	}

	public void
	SetfisheyeAnimation(float targetFov, float hLookAt, float vLookAt,float stereo) {
		
		// This is the same reduction as SetAnimation, but there is no model check, so a tween is
		// queued even before a scene is loaded.
		float rol = GeometryMath.normalizeAngle(vLookAt);
		rol = (float) (rol % (Math.PI * 2.0));

		// Type 4 takes the same targets as type 6 but without looktime.
		Tween tween = Tween.to(glPlayerView, 4, 2000)
				.target(targetFov,
						(float) Math.toRadians(hLookAt),
						rol,
						stereo)
				.ease(Quart.INOUT)
				.start(manager);
		if (tween != null) {
			tween.setCallback(glPlayerView);
			tween.setCallbackTriggers(TweenCallback.COMPLETE);
		}
		
	}
	
	/**
	 * Moves the pitch linearly to pitch over 1000 ms using tween type 8.
	 */
	public void
	SetpitchAnimation(float pitch) {
		Tween tween = Tween.to(glPlayerView, 8, 1000)
				.target(pitch)
				.ease(Linear.INOUT)
				.start(manager);
		if (tween != null) {
			tween.setCallback(glPlayerView);
			tween.setCallbackTriggers(TweenCallback.COMPLETE);
		}
	}

	/**
	 * Moves the yaw linearly to yaw over 1000 ms using tween type 9.
	 */
	public void
	SetyawAnimation(float yaw) {
		Tween tween = Tween.to(glPlayerView, 9, 1000)
				.target(yaw)
				.ease(Linear.INOUT)
				.start(manager);
		if (tween != null) {
			tween.setCallback(glPlayerView);
			tween.setCallbackTriggers(TweenCallback.COMPLETE);
		}
	}
	
	/**
	 * dx and dy go to tween type 7 over duration.
	 */
	public void
	SetxyAnimation(float dx, float dy, int duration) {
		if (glPlayerView.model == null)
			return;
		// The caller picks the duration here, unlike the fixed 2000 and 1000 used by the other
		// moves.
		Tween tween = Tween.to(glPlayerView, 7, duration)
				.target(dx, dy)
				.ease(Quart.INOUT)
				.start(manager);
		if (tween != null) {
			tween.setCallback(glPlayerView);
			tween.setCallbackTriggers(TweenCallback.COMPLETE);
		}
	}
}
