package com.jt.Honeycomb7_Full;

/**
 * Receives the start of a tween, each value change as an old and new value, and its finish.
 */
interface TweenCallback {
	void onTweenValueChanged(float oldValue, float newValue);

	void onTweenStarted();

	void onTweenFinished();
}
