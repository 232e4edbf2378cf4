/*
 * Plain record of a GL texture name, its filtering choice, its size and the map key it is stored
 * under. recycle does nothing here; subclasses override it to free data they own.
 */
package com.lorsarel.opengl.texture;

public class GLTexture {
	public int TextureId;
	public boolean UseFiltering;
	public float Width;
	public float Height;
	public int ResourceId;

	public GLTexture(int textureId, boolean useFiltering, float width, float height, int recourceId) {
		this.TextureId = textureId;
		this.UseFiltering = useFiltering;
		this.Width = width;
		this.Height = height;
		this.ResourceId = recourceId;
	}
	
	public void recycle() {
		
	}
}
