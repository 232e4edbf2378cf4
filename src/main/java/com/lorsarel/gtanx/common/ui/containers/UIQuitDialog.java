/*
 * Dialog container that moves its draw rectangle together with itself when placed. It hands itself
 * to the renderer without any position shift.
 */
package com.lorsarel.gtanx.common.ui.containers;

import com.lorsarel.gtanx.common.ui.sub.ColorRectangleS;
import com.lorsarel.gtanx.renderer.UIWindowRenderer;

public class UIQuitDialog extends UIContainer {
	public boolean NeedsTextRefresh = false;
	public ColorRectangleS DrawRec;
	
	public UIQuitDialog(ColorRectangleS drawRec, int width, int height) {
		super(width, height);
		
		DrawRec = drawRec;
	}
	
	@Override
	public void place(int x, int y) {
		super.place(x, y);
		
		// Moves the rectangle by the same x and y the container was placed at, keeping the drawing
		// aligned with the hit area.
		DrawRec.move(x, y);
	}
	
	@Override
	public void callRenderer(UIWindowRenderer renderer, int x, int y) {
		renderer.draw(this);
	}
}
