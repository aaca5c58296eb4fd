/*
 * Builds its children in code: one hidden Button per ITEMS entry at indexes 0 and 1, then the
 * "Add" button at index 2, stacked vertically and aligned to the end. PerformFabClick flips open,
 * shows or hides the item buttons and reports the new state to the MenuListener; an item tap
 * reports its index. setMenuListener must be called before any tap.
 */
package black.video.crop.fab;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The floating button and its menu: item 0 "Gallery" and item 1 "Select video" above the
 * button. A tap on the button opens or closes the menu.
 */
public class FabCreateAnimation extends LinearLayout {

	public interface MenuListener {
		boolean onMenuItemSelected(int itemindex);

		boolean onCreateCalled(int isselected);
	}

	private static final String[] ITEMS = { "Gallery", "Select video" };

	private MenuListener menuListener;
	private boolean open;

	public FabCreateAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.END);
		for (int i = 0; i < ITEMS.length; i++) {
			final int index = i;
			Button item = new Button(context);
			item.setText(ITEMS[i]);
			item.setVisibility(GONE);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					menuListener.onMenuItemSelected(index);
				}
			});
			addView(item);
		}
		Button fab = new Button(context);
		fab.setText("Add");
		fab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PerformFabClick();
			}
		});
		addView(fab);
		// From now on the items fade in and out as they are shown and hidden.
		setLayoutTransition(new LayoutTransition());
	}

	public void setMenuListener(MenuListener menuListener) {
		this.menuListener = menuListener;
	}

	/** Opens the menu when it is closed, and closes it when it is open. */
	public void PerformFabClick() {
		open = !open;
		for (int i = 0; i < ITEMS.length; i++) {
			getChildAt(i).setVisibility(open ? VISIBLE : GONE);
		}
		// onCreateCalled gets 0 when the menu has just opened and 1 when it has just closed; the
		// return values of both listener calls are ignored.
		menuListener.onCreateCalled(open ? 0 : 1);
	}
}
