/*
 * Window that draws one subimage at a given size. Because it extends the abstract window, its
 * cursor checks go through contains, which always returns false.
 */
package com.lorsarel.gtanx.common.ui.windows;

import com.lorsarel.gtanx.renderer.UIWindowRenderer;
import com.lorsarel.opengl.sprite.GLSubimage;

public class UISubimageWindow extends UIAbstractWindow
{
	public GLSubimage Subimage;

	public UISubimageWindow(GLSubimage newSubimage, int newWidth, int newHeight)
	{
		super(newWidth, newHeight);
		this.Subimage = newSubimage;
	}
	
	/**
	 * Replaces the image and its size in one step, so the stored size matches the new image.
	 */
	public final void changeSubimage(GLSubimage newSubimage, int newWidth, int newHeight)
	{
		this.Subimage = newSubimage;
		this.Width = newWidth;
		this.Height = newHeight;
	}
	
	@Override
	public void callRenderer(UIWindowRenderer renderer, int newX, int newY)
	{
		renderer.draw(this, newX, newY);
	}
}
