package com.priritix.controls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.genexus.android.core.base.metadata.expressions.Expression;
import com.genexus.android.core.base.metadata.layout.LayoutItemDefinition;
import com.genexus.android.core.base.metadata.theme.LayoutBoxMeasures;
import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition;
import com.genexus.android.core.ui.Coordinator;
import com.priritix.common.SimpleControlBase;
import com.priritix.common.Utils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class SDPProgressBar extends SimpleControlBase {

	public final static String sControlName = "SDPlusProgressBar";

	private final ArrayList<ProgressBar> progressBars;
	private int currentBarIndex;
	private boolean pauseOnEachBar;
	private int partCount;
	private ValueAnimator animator;
	private final int barDurationMillis;

	public SDPProgressBar(Context context, Coordinator coordinator, LayoutItemDefinition item) {
		super(context, coordinator, item);

		// Get general properties.
		int barTime = getControlIntProperty("CompleteTime");
		// A missing or non-positive time falls back to 5 seconds per bar.
		if (barTime <= 0)
			barTime = 5;

		setOrientation(LinearLayout.HORIZONTAL);
		progressBars = new ArrayList<>();
		currentBarIndex = 0;
		barDurationMillis = (barTime * 1000);
		partCount = getControlIntProperty("ProgressBarParts");

		// Apply the pause on each bar property.
		pauseOnEachBar = getControlBoolProperty("PauseOnEachBar");

		// Create the progress bar elements.
		updateBarViews();

		// Apply theme.
		setThemeClassFromName(getControlStringProperty("class"));

		// Start the animation if the autoplay option has been set.
		boolean autoStart = getControlBoolProperty("AutomaticStart");
		if (autoStart) {
			try {
				// Automatic start waits 2 seconds after construction.
				postDelayed(this::resumeAfterDelay, 2000);
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * Adds/removes ProgressBars to reflect the number of total bar parts on screen.
	 */
	private void updateBarViews() {

		// Bars are only added or removed at the end, so existing bars keep their progress. A
		// partCount of 0 or less removes them all.
		int barCount = progressBars.size();
		if (barCount < partCount) {
			for (int i = 0; i < (partCount - barCount); i++) {
				ProgressBar bar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
				// Zero width with weight 1 splits the row evenly between the bars.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
				params.setMargins(4, 0, 4, 0);
				bar.setLayoutParams(params);
				bar.setIndeterminate(false);
				bar.setMax(100);

				addView(bar);
				progressBars.add(bar);
			}
		} else if (barCount > partCount) {
			for (int i = barCount - 1; i > (partCount - 1); i--) {
				removeView(progressBars.get(i));
				progressBars.remove(i);
			}
		}
	}

	/**
	 * Sets the value of a single progress bar part.
	 *
	 * @param value The new value for the bar part, from 0 to 100.
	 */
	private void setCurrentBarProgress(int value) {
		// The old animator targets 100 from the old start value, so it is dropped. A new one is
		// built from the new progress only if the old one was running.
		boolean paused = pauseAnimator();
		animator = null;

		if (value < 0)
			value = 0;
		else if (value > 100)
			value = 100;

		if (progressBars.size() > currentBarIndex) {
			ProgressBar bar = progressBars.get(currentBarIndex);
			bar.setProgress(value);

			if (paused)
				startAnimator();
		}
	}

	private static void applyAnimatedValue(ProgressBar bar, ValueAnimator anim) {
		bar.setProgress((Integer) anim.getAnimatedValue());
	}

	private void animateCurrentBar() {

		ProgressBar bar = getCurrentProgressBar();

		// if there's an animator, animation has already been started.
		if (animator != null || bar == null)
			return;

		// get remaining progress and calculate the remaining time.
		float remaining = ((100 - bar.getProgress()) * barDurationMillis);
		if (!(remaining > 0)) {
			return;
		}

		// start the animation.
		animator = ValueAnimator.ofInt(bar.getProgress(), 100);
		animator.setInterpolator(new LinearInterpolator());
		animator.setDuration((int) (remaining / 100));
		animator.addUpdateListener(anim -> applyAnimatedValue(bar, anim));
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// Cleared before advanceBar so that startAnimator builds a new animator for the
				// next bar.
				animator = null;
				advanceBar();
			}
		});
	}

	/**
	 * Mark the current bar as finished.
	 * If more bars remain to play, run
	 * the complete time for the next one.
	 */
	private void advanceBar() {
		// On the last bar only ProgressEnded fires, not CurrentProgressBarEnded.
		if (currentBarIndex == partCount - 1) {
			// There's no more remaining bars.
			// Run the last bar event and exit.
			mCoordinator.runControlEvent(this, "ProgressEnded");
			return;
		}

		// With pauseOnEachBar nothing restarts here: the next bar waits for Play or for the event
		// handler.
		currentBarIndex++;

		mCoordinator.runControlEvent(this, "CurrentProgressBarEnded");
		if (!pauseOnEachBar) {
			startAnimator();
		}
	}

	/**
	 * Sets the index of the currently active bar on the ProgressBar.
	 */
	private void setCurrentBarIndex(int value) {
		// Clamped to 0..partCount-1. Bars before it are filled; it and the later bars are emptied.
		currentBarIndex = value;
		if (value >= partCount) {
			currentBarIndex = partCount - 1;
		}
		if (currentBarIndex < 0) {
			currentBarIndex = 0;
		}

		boolean paused = pauseAnimator();
		animator = null;

		for (int i = 0; i < partCount; i++) {

			// if any bar of a previous index is found, set it to 100%.
			if (i < currentBarIndex) {
				progressBars.get(i).setProgress(100);
			} else {
				// Disable remaining bars.
				progressBars.get(i).setProgress(0);
			}
		}

		if (paused)
			startAnimator();
	}

	/**
	 * Reports whether the animator was running, so callers that change progress know whether to
	 * restart it.
	 */
	private boolean pauseAnimator() {
		boolean paused = false;
		if (animator != null) {
			paused = animator.isRunning() && !animator.isPaused();
			animator.pause();
		}
		// return true if the animator was running. This can be used to detect if it should be resumed.
		return paused;
	}

	private void startAnimator() {
		try {
			animateCurrentBar();

			// If there's an animator, resume it.
			if (animator != null) {
				// A paused animator resumes and a new one starts; one already running is left
				// alone.
				if (animator.isPaused()) {
					animator.resume();
				} else if (!animator.isStarted()) {
					animator.start();
				}
			}

		} catch (Exception ignored) {
			logError("Error starting ProgressBar");
		}
	}

	private void resumeAfterDelay() {
		startAnimator();
	}

	private ProgressBar getCurrentProgressBar() {
		if (currentBarIndex < progressBars.size()) {
			return progressBars.get(currentBarIndex);
		} else {
			return null;
		}
	}

	/**
	 * Applies the progress and background tint colors to a progress bar.
	 */
	@SuppressWarnings("NewApi")
	public static void setTint(ProgressBar bar, Integer tint, Integer backTint) {

		// From Lollipop, both tints are applied as tint lists. Before that, only the foreground
		// tint is applied, as a color filter on the drawable, and the background tint is ignored.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			if (tint != null) {
				ColorStateList progressStyle = ColorStateList.valueOf(tint);
				bar.setProgressTintList(progressStyle);
				bar.setSecondaryProgressTintList(progressStyle);
			}
			if (backTint != null) {
				ColorStateList progressBackgroundStyle = ColorStateList.valueOf(backTint);
				bar.setProgressBackgroundTintList(progressBackgroundStyle);
				bar.setProgressBackgroundTintMode(PorterDuff.Mode.SRC_OVER);
			}

		} else {

			if (bar.getProgressDrawable() != null) {
				if (tint != null)
					bar.getProgressDrawable().setColorFilter(tint, PorterDuff.Mode.MULTIPLY);
			}
		}
	}

	@Override
	public void applyClass(ThemeClassDefinition themeClass) {
		if (themeClass != null) {
			// Apply tint color to all progress bars.
			Integer bgTint = Utils.formatColor(themeClass.getBackgroundColor());
			Integer fgTint = Utils.formatColor(themeClass.getColor());
			LayoutBoxMeasures padding = themeClass.getPadding();

			for (ProgressBar bar : progressBars) {
				setTint(bar, fgTint, bgTint);

				// Apply spacing between the progress bars.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
				// The theme class's left and right padding become the margins between bars,
				// replacing the fixed 4 px set in updateBarViews.
				params.setMargins(padding.left, 0, padding.right, 0);
				bar.setLayoutParams(params);
			}
		}
	}

	@Override
	public String getControlName() {
		return sControlName;
	}

	@Override
	public Expression.Value callMethod(String method, List<Expression.Value> parameters) {
		if ("Play".equalsIgnoreCase(method)) {
			startAnimator();
		} else if ("Pause".equalsIgnoreCase(method)) {
			// Pause keeps the animator, so Play resumes from the same point.
			pauseAnimator();
		}
		return null;
	}

	@Override
	public Expression.Value getPropertyValue(String propertyName) {

		if (propertyName.equalsIgnoreCase("CurrentProgressBarValue")) {
			if (progressBars.size() > currentBarIndex) {
				return Expression.Value.newInteger(progressBars.get(currentBarIndex).getProgress());
			}

			return Expression.Value.newInteger(0);
		}

		if (propertyName.equalsIgnoreCase("CurrentProgressBar")) {
			// One-based outside the control: index 0 is reported as 1, and setPropertyValue
			// subtracts 1 again.
			return Expression.Value.newInteger(currentBarIndex + 1);
		}

		if (propertyName.equalsIgnoreCase("PauseOnEachBar")) {
			return Expression.Value.newBoolean(pauseOnEachBar);
		}

		if (propertyName.equalsIgnoreCase("ProgressBarParts")) {
			return Expression.Value.newInteger(partCount);
		}

		return null;
	}

	@Override
	public void setPropertyValue(String name, Expression.Value value) {

		// Outside the else-if chain. After a resize, applyClass tints and spaces any newly added
		// bars.
		if (name.equalsIgnoreCase("ProgressBarParts")) {
			partCount = value.coerceToInt();
			updateBarViews();
			applyClass(mThemeClassDefinition);
		}

		if (name.equalsIgnoreCase("CurrentProgressBar")) {
			setCurrentBarIndex(value.coerceToInt() - 1);
		} else if (name.equalsIgnoreCase("CurrentProgressBarValue")) {
			setCurrentBarProgress(value.coerceToInt());
		} else if (name.equalsIgnoreCase("PauseOnEachBar")) {
			pauseOnEachBar = value.coerceToBoolean();
		} else if (name.equalsIgnoreCase("class")) {
			setThemeClassFromName(value.coerceToString());
		}
	}
}
