/*
 * Runs a Handler that shows views as overlays at the bottom of the current activity. Each overlay
 * slides up, stays for a delay, and slides down when it times out, is clicked, is dismissed or is
 * replaced. Message 1 shows with animation and schedules the hide, message 2 shows without
 * animation, and message 3 hides. The activity and the current overlay (pending) are fields shared
 * by all messages, and the shown flag on each QueuedView keeps hiding to a single pass.
 */
package io.calvaza.android.overlay;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class OverlayHandler extends Handler {

	/**
	 * One shared layout (full width, content height, bottom gravity) is used for every overlay.
	 */
	private static final ViewGroup.LayoutParams placeholderParams = new OverlayParams();
	/**
	 * Null until install runs. Each install call replaces the instance and registers another set
	 * of lifecycle callbacks.
	 */
	private static OverlayHandler instance;
	
	public static void install(Application app) {
		synchronized (OverlayHandler.class) {
			// The no-argument Handler constructor binds to the Looper of the thread that calls
			// install, so messages run on that thread.
			instance = new OverlayHandler();
			app.registerActivityLifecycleCallbacks(new OverlayActivityCallbacks(instance));
		}
	}

	public static OverlayHandler getInstance() {
		synchronized (OverlayHandler.class) {
			return instance;
		}
	}

	Activity activity;
	QueuedView pending;

	/**
	 * delay is how many milliseconds the overlay stays after it is displayed. A click starts the
	 * intent if both the activity and the intent are set, then hides the overlay.
	 */
	public final void show(final View view, final Intent intent, final long delay) {
		final QueuedView queued = new QueuedView(view, delay);
		final Message message = obtainMessage(1);
		message.obj = queued;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				if (activity != null && intent != null) {
					activity.startActivity(intent);
				}
				hide(queued);
			}
		});
		sendMessage(message);
	}

	public final void dismiss() {
		if (pending != null) {
			// Sent as a message, so the hide runs on the handler's thread.
			final Message message = obtainMessage(3);
			message.obj = pending;
			sendMessage(message);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		QueuedView queued = (QueuedView) msg.obj;
		// 1: show animated, 2: show without animation, 3: hide
		switch (msg.what) {
			case 1:
				// For an activity annotated with SkipOverlay the message is dropped, not retried.
				if (isOverlayAllowed()) {
					if (this.activity != null) {
						display(queued, true);
						final Message message = obtainMessage(3);
						message.obj = queued;
						// Example: a delay of 3000 hides the overlay 3 seconds after it is
						// displayed.
						sendMessageDelayed(message, queued.delay);
					} else {
						final Message message = obtainMessage(1);
						message.obj = queued;
						// While no activity is set, the same show is retried every 500 ms.
						sendMessageDelayed(message, 500);
					}
				}
				break;

			case 2:
				if (isOverlayAllowed()) {
					// No automatic hide is scheduled for this case.
					display(queued, false);
				}
				break;

			case 3:
				hide(queued);
				break;

			default:
				super.handleMessage(msg);
				break;
		}
	}

	private boolean isOverlayAllowed() {
		return this.activity == null || !this.activity.getClass().isAnnotationPresent(SkipOverlay.class);
	}

	private void display(final QueuedView queued, final boolean animate) {
		// shown becomes true once hiding starts, so a view that has been hidden is never added
		// again.
		if (!queued.shown) {
			// The previous overlay is hidden only after the new one finishes sliding in; with
			// animate false it is not hidden here.
			final QueuedView previous = this.pending;
			this.pending = queued;
			final View view = queued.view;
			final ViewGroup parent = ((ViewGroup) view.getParent());
			if (parent != null) {
				// A view that already has a parent cannot be added again, so it is detached first.
				parent.removeView(view);
			}
			activity.addContentView(view, placeholderParams);
			if (animate) {
				view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public final boolean onPreDraw() {
						// Removed at once so the animation starts only on the first pre-draw; by
						// then the measured height is known and is used as the starting offset.
						view.getViewTreeObserver().removeOnPreDrawListener(this);
						ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0).setDuration(200);
						anim.addListener(new Animator.AnimatorListener() {
							@Override
							public final void onAnimationStart(Animator animation) {}

							@Override
							public final void onAnimationRepeat(Animator animation) {}

							@Override
							public final void onAnimationEnd(Animator animation) {
								hide(previous);
							}

							@Override
							public final void onAnimationCancel(Animator animation) {}
						});
						anim.start();
						// Returning true lets this frame draw.
						return true;
					}
				});
			}
		}
	}

	private void hide(final QueuedView queued) {
		// Clicks, timers, dismiss and replacement may all call this, and only the first call does
		// anything.
		if (queued != null && !queued.shown) {
			queued.shown = true;
			final View view = queued.view;
			// With a single value, the animation runs from the current translationY down by the
			// view's height over 200 ms.
			ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight()).setDuration(200);
			anim.addListener(new Animator.AnimatorListener() {
				@Override
				public final void onAnimationStart(Animator animation) {}

				@Override
				public final void onAnimationRepeat(Animator animation) {}

				@Override
				public final void onAnimationEnd(Animator animation) {
					final ViewGroup parent = ((ViewGroup) view.getParent());
					if (parent != null) {
						parent.removeView(view);
					}
					// Clears pending only if no newer overlay has taken its place.
					if (pending == queued) {
						pending = null;
					}
				}

				@Override
				public final void onAnimationCancel(Animator animation) {}
			});
			anim.start();
		}
	}
	
	static final class OverlayParams extends FrameLayout.LayoutParams {
		OverlayParams() {
			super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			this.gravity = Gravity.BOTTOM;
		}
	}
}
