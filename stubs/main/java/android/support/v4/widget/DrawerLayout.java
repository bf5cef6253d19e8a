/*
 * Stand-in for the support library's DrawerLayout: a layout that shows its content child and
 * slides a drawer child (the one with layout_gravity "start") over it. As with the real slide, the
 * listener hears of an opened or closed drawer after the current work on the main thread.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	/** Told when the drawer has opened ({@code a}) or closed ({@code b}). */
	public interface DrawerListener {
		void a(View drawerView);

		void b(View drawerView);
	}

	private DrawerListener listener;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		drawer().setVisibility(GONE);
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}

	View drawer() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (((LayoutParams) child.getLayoutParams()).gravity == Gravity.START) {
				return child;
			}
		}
		throw new IllegalStateException("no child with layout_gravity start");
	}

	public boolean isDrawerOpen() {
		return drawer().getVisibility() == VISIBLE;
	}

	public void openDrawer() {
		if (!isDrawerOpen()) {
			drawer().setVisibility(VISIBLE);
			drawer().bringToFront();
			if (listener != null) {
				post(() -> listener.a(drawer()));
			}
		}
	}

	/** Closes the drawer. */
	public void b() {
		if (isDrawerOpen()) {
			drawer().setVisibility(GONE);
			if (listener != null) {
				post(() -> listener.b(drawer()));
			}
		}
	}
}
