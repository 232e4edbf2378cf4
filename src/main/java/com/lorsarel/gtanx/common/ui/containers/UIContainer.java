/*
 * Holds child windows in a list whose order is both draw and input order: later windows are on top
 * and get input first. Each child has an id, and hashWindows maps each id to the child's current
 * list position. Every removal renumbers the positions after it to keep that map correct. ModalPos
 * is the list index of the current modal child or -1. While it is set, only that child receives
 * input. Removing a child, or clearing a modal flag, finds the new modal child by scanning down
 * from the top.
 */
package com.lorsarel.gtanx.common.ui.containers;

import com.lorsarel.gtanx.common.controls.GameCursor;
import com.lorsarel.gtanx.common.ui.UIWindow;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;

import java.util.ArrayList;
import java.util.TreeMap;

public class UIContainer extends UIWindow {

	public int Width;
	public int Height;

	protected boolean lastStatus;

	public ArrayList<UIWindow> Windows;
	/**
	 * -1 means no modal child.
	 */
	public int ModalPos = -1;

	protected TreeMap<Integer, Integer> hashWindows;

	/**
	 * Next automatic id; it goes back to 0 on clear.
	 */
	private int currentId;

	public UIContainer(int w, int h) {
		Width = w;
		Height = h;
		Windows = new ArrayList<UIWindow>();
		hashWindows = new TreeMap<Integer, Integer>();
		currentId = 0;
	}

	/**
	 * Automatic ids are 0, 1, 2, … in order of addition and are never reused until clear.
	 */
	public void addWindow(UIWindow wnd) {
		addWindow_internal(currentId++, wnd);
	}

	/**
	 * The caller picks the id, which can collide with automatic ids. An existing window with that
	 * id is removed and recycled, and the id then maps to the new window.
	 */
	public void addSpecialWindow(int windowId, UIWindow wnd) {
		Integer pos = hashWindows.get(windowId);
		if (pos != null) {
			removeWindowAtPos(pos);
		}

		addWindow_internal(windowId, wnd);
	}

	private void addWindow_internal(int windowId, UIWindow window) {
		window.setId(windowId);
		// The position is the list size before the add, which is the new window's index at the
		// end.
		hashWindows.put(windowId, Windows.size());
		Windows.add(window);
	}

	/**
	 * Moves window to the top of the list
	 * 
	 * @return moved window
	 */
	public final UIWindow replaceOnTop(int windowId) {
		int pos = hashWindows.get(windowId);

		UIWindow wnd = removeWindow_internal(pos);
		addWindow_internal(windowId, wnd);

		return wnd;
	}

	/**
	 * ModalPos is set to the index the window is about to take.
	 */
	public void addModalWindow(UIWindow wnd) {
		ModalPos = Windows.size();
		wnd.makeModal();

		addWindow(wnd);
	}

	/**
	 * When making a window modal, a window not in the list gives indexOf -1, and nothing is marked
	 * modal.
	 */
	public final void makeWindowModal(UIWindow wnd, boolean modal) {
		if (modal) {
			ModalPos = Windows.indexOf(wnd);
		} else {
			wnd.unmakeModal();
			ModalPos = findNextModalWindow();
		}

		if (ModalPos >= 0) {
			UIWindow modalWnd = Windows.get(ModalPos);
			modalWnd.makeModal();
		}
	}

	/**
	 * Removes modal window
	 * 
	 * @param removeFromWindows
	 *            whether to remove the window from the list or only unmake it modal
	 */
	public void removeModalWindow(boolean removeFromWindows) {
		if (ModalPos >= 0) {
			if (removeFromWindows) {
				UIWindow removed = removeWindowAtPos(ModalPos);
				hashWindows.remove(removed.Id);
			} else {
				UIWindow modalWnd = Windows.get(ModalPos);
				modalWnd.unmakeModal();
				ModalPos = findNextModalWindow();
			}
		}
	}

	/**
	 * Remove window from window list
	 * 
	 * @param windowId
	 *            in creation order
	 */
	public final void removeWindow(Integer windowId) {
		// The id is removed from the map before the list entry, and an unknown id does nothing.
		Integer position = hashWindows.remove(windowId);
		if (position != null)
			removeWindowAtPos(position);
	}

	protected final UIWindow removeWindowAtPos(int pos) {
		UIWindow window = removeWindow_internal(pos);

		window.recycle();

		return window;
	}

	/**
	 * Does not remove the window's own id from hashWindows; each caller either removes it or
	 * overwrites it. Every later window moves down one place, so its map entry is rewritten.
	 */
	private UIWindow removeWindow_internal(int pos) {
		UIWindow window = Windows.remove(pos);

		int size = Windows.size();
		for (int i = pos; i < size; i++) {
			UIWindow win = Windows.get(i);
			hashWindows.put(win.Id, i);
		}

		if (ModalPos >= 0)
			ModalPos = findNextModalWindow();

		return window;
	}

	/**
	 * Returns the highest-index modal window and refreshes it; a higher index means nearer the
	 * top.
	 */
	private int findNextModalWindow() {
		ArrayList<UIWindow> windows = Windows;
		int size = windows.size();
		for (int i = size - 1; i >= 0; i--) {
			UIWindow window = windows.get(i);
			if (window.IsModal) {
				window.refresh();
				return i;
			}
		}
		return -1;
	}

	/**
	 * Get window in creation order
	 */
	public final UIWindow getWindow(int windowId) {
		Integer pos = hashWindows.get(windowId);
		return (pos != null) ? Windows.get(pos) : null;
	}

	public final UIWindow getModalWindow() {
		return (ModalPos >= 0) ? Windows.get(ModalPos) : null;
	}

	/**
	 * Returns true when a child consumed the touch, or whenever a modal child exists.
	 */
	@Override
	public boolean checkAction(GameCursor controls) {
		int x = controls.X;
		int y = controls.Y;

		boolean done = false;
		// lastStatus keeps dispatching for one more call after the cursor leaves, so children
		// still see the touch that crossed the edge.
		boolean touchInside = contains(x, y);

		boolean lastStatus = this.lastStatus;
		this.lastStatus = touchInside;

		if (touchInside || lastStatus) {
			// Prepare coordinates because we are inside the container
			controls.X = x - X;
			controls.Y = y - Y;

			ArrayList<UIWindow> windows = Windows;

			if (ModalPos >= 0) {
				// A modal child blocks every other child. The touch counts as handled even when
				// the modal child is hidden or ignores it.
				UIWindow window = windows.get(ModalPos);
				if (window.IsVisible)
					window.checkAction(controls);

				done = true;
			} else {
				int size = windows.size();
				// Checks from top to bottom. A visible disabled child can still consume the touch
				// through checkDisabled.
				for (int i = size - 1; i >= 0; i--) {
					UIWindow window = windows.get(i);
					if (window.IsVisible == false)
						continue;

					if (window.isEnabled() == false) {
						done = window.checkDisabled(controls);
						if (done)
							break;
					} else if (window.checkAction(controls)) {
						done = true;
						break;
					}
				}
			}

			// Recover touch coordinates
			controls.X = x;
			controls.Y = y;
		}

		return done;
	}

	@Override
	public boolean contains(int x, int y) {
		int x2 = X;
		int y2 = Y;

		// Half-open bounds: the right and bottom edges are outside.
		return (x >= x2 && x < x2 + Width) && (y >= y2 && y < y2 + Height);
	}

	/**
	 * Both modal callbacks throw for an id that is not registered. Children call them to report
	 * their own modal state.
	 */
	public void onModal(int windowId) {
		Integer pos = hashWindows.get(windowId);
		if (pos == null)
			throw new RuntimeException("THIS IS BUG!");

		ArrayList<UIWindow> windows = Windows;
		int index = pos;
		if (index != ModalPos) {
			UIWindow wnd = windows.get(index);

			ModalPos = index;
			wnd.makeModal();
		}
	}

	public void onNotModal(int windowId) {
		Integer pos = hashWindows.get(windowId);
		if (pos == null)
			throw new RuntimeException("THIS IS BUG!");

		ArrayList<UIWindow> windows = Windows;
		int index = pos;
		if (index == ModalPos) {
			UIWindow wnd = windows.get(index);

			wnd.unmakeModal();
			ModalPos = findNextModalWindow();
		}
	}

	@Override
	public void recycle() {
		clear();
	}

	/**
	 * Children are recycled before the list and the id map are emptied.
	 */
	public final void clear() {
		ArrayList<UIWindow> windows = Windows;
		int size = windows.size();
		for (int i = 0; i < size; i++) {
			UIWindow window = windows.get(i);
			if (window != null)
				window.recycle();
		}

		ModalPos = -1;
		Windows.clear();
		hashWindows.clear();
		currentId = 0;
	}

	public final boolean hasModal() {
		return ModalPos >= 0;
	}

	@Override
	public void callRenderer(UIWindowRenderer renderer, int renderedX, int renderedY) {
		renderer.draw(this, renderedX, renderedY);
	}

	/**
	 * Children are switched before the container itself.
	 */
	@Override
	public void enable(boolean enable) {
		ArrayList<UIWindow> windows = Windows;
		int size = windows.size();
		for (int i = 0; i < size; i++) {
			UIWindow window = windows.get(i);
			window.enable(enable);
		}

		super.enable(enable);
	}
}
