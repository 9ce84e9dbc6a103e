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

/**
 * Drives view animations on a GlPanoramaView through a TweenManager; the tweens only advance when
 * the owner updates manager.
 */
public class GradAnimation {

	public TweenManager manager = new TweenManager();
	public GlPanoramaView glPlayerView;
	
	/**
	 * Registering the accessor here is global to the tween engine, so each new instance
	 * re-registers it for the same class.
	 */
	public GradAnimation(GlPanoramaView view) {
		Tween.registerAccessor(GlPanoramaView.class,
				new GlViewTweenAccessor());
		glPlayerView = view;
	}

	/**
	 * Animates five values at once over 2000 ms; the mode argument is not used.
	 */
	public void
	SetAnimation(ViewMode mode,float tagfov,float hlookup, float vlookup,float stereo,float looktime) {
		if (glPlayerView.model == null)
			return;
		// vlookup goes through normalizeAngle and then % 2π, but is not converted to radians,
		// unlike hlookup.
		float rol = GeometryMath.normalizeAngle(vlookup);
		rol = (float) (rol % (Math.PI * 2.0));

		// Tween type 6 with five targets; the type number and target count must agree with what
		// GlViewTweenAccessor handles for that type.
		Tween tween = Tween.to(glPlayerView, 6, 2000)
				.target(tagfov,
						(float) Math.toRadians(hlookup),
						rol,
						stereo,
						looktime)
				.ease(Quart.INOUT)
				.start(manager);
		// On COMPLETE the view itself is called back, so it learns when the animation ends.
		if (tween != null) {
			tween.setCallback(glPlayerView);
			tween.setCallbackTriggers(TweenCallback.COMPLETE);
		}
		
	}

	/**
	 * Same as SetAnimation but uses type 4 with four targets, and it does not check for a missing
	 * model.
	 */
	public void
	SetfisheyeAnimation(float tagfov, float hlookup, float vlookup,float stereo) {
		
		float rol = GeometryMath.normalizeAngle(vlookup);
		rol = (float) (rol % (Math.PI * 2.0));

		Tween tween = Tween.to(glPlayerView, 4, 2000)
				.target(tagfov,
						(float) Math.toRadians(hlookup),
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
	 * Moves the pitch linearly to pitchy over 1000 ms using tween type 8.
	 */
	public void
	SetpitchAnimation(float pitchy) {
		Tween tween = Tween.to(glPlayerView, 8, 1000)
				.target(pitchy)
				.ease(Linear.INOUT)
				.start(manager);
		if (tween != null) {
			tween.setCallback(glPlayerView);
			tween.setCallbackTriggers(TweenCallback.COMPLETE);
		}
	}

	/**
	 * Moves the yaw linearly to yawy over 1000 ms using tween type 9.
	 */
	public void
	SetyawAnimation(float yawy) {
		Tween tween = Tween.to(glPlayerView, 9, 1000)
				.target(yawy)
				.ease(Linear.INOUT)
				.start(manager);
		if (tween != null) {
			tween.setCallback(glPlayerView);
			tween.setCallbackTriggers(TweenCallback.COMPLETE);
		}
	}
	
	/**
	 * fleag is the duration passed to the tween, not a flag; dx and dy go to type 7.
	 */
	public void
	SetxyAnimation(float dx, float dy, int fleag) {
		if (glPlayerView.model == null)
			return;
		Tween tween = Tween.to(glPlayerView, 7, fleag)
				.target(dx, dy)
				.ease(Quart.INOUT)
				.start(manager);
		if (tween != null) {
			tween.setCallback(glPlayerView);
			tween.setCallbackTriggers(TweenCallback.COMPLETE);
		}
	}
}
