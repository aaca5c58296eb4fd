/*
 * Reports its reveal through OnStateChangeListener: STATE_FILL_STARTED just before the animation
 * starts and STATE_FINISHED when it ends, and every press calls onTouchReveal. The listener must
 * be set before startFromLocation or any touch.
 */
package black.video.crop.fab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * The dim layer behind the open FAB menu: a circle of the fill colour that grows from a point
 * until it covers the view. It takes every touch, so the views under it get none.
 */
public class FabRevealBackgroundView extends View {

	public interface OnStateChangeListener {
		void onStateChange(int state);

		void onTouchReveal();
	}

	public static final int STATE_FILL_STARTED = 0;
	public static final int STATE_FINISHED = 1;

	private OnStateChangeListener listener;

	public FabRevealBackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFillPaintColor(int color) {
		setBackgroundColor(color);
	}

	public void setOnStateChangeListener(OnStateChangeListener listener) {
		this.listener = listener;
	}

	public void startFromLocation(int[] location) {
		int x = location[0], y = location[1];
		// The end radius is the distance from the start point to the farthest corner: from (10,
		// 20) in a 100x50 view it is hypot(90, 30) ≈ 94.9, so the circle covers the whole view.
		Animator anim = ViewAnimationUtils.createCircularReveal(this, x, y, 0,
				(float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y)));
		anim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator a) {
				listener.onStateChange(STATE_FINISHED);
			}
		});
		listener.onStateChange(STATE_FILL_STARTED);
		anim.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			listener.onTouchReveal();
		}
		return true;
	}
}
