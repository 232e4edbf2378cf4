package com.lorsarel.opengl.sprite;

import com.lorsarel.opengl.texture.GLTexture;

/**
 * Простой класс, инкапсулирующий описание участка текстуры
 */
public class GLSubimage {

    public float Left;
    public float Top;
    public float Right;
    public float Bottom;
    public float Width;
    public float Height;    
    public GLTexture Texture;

    private GLSubimage(GLTexture texture, float left, float top, float right, float bottom, float width, float height) {
        this.Texture = texture;
        this.Left = left;
        this.Top = top;
        this.Right = right;
        this.Bottom = bottom;
        this.Width = width;
        this.Height = height;
    }

    /**
     * Метод контрактный для создания субизображения, нужны именно геометрические
     * координаты
     *
     * @param texture текстура, на основе которой будет создано изображение
     * @param x X-координата изображения
     * @param y Y-координата изображения
     * @param w ширина изображения
     * @param h высота изображения
     * @param surfaceWidth ширина текстуры
     * @param surfaceHeight высота текстуры
     * @return описательный класс субизображения
     */
    public final static GLSubimage create(GLTexture texture, float x, float y, float w, float h, float surfaceWidth, float surfaceHeight) {
        // Converts pixels to 0..1 texture coordinates. For example, x 64 and w 32 on a 256-wide
        // texture give left 0.25001 and right 0.375. The offset moves only the start edges inward.
        // Width and height stay in pixels. A zero texture size gives infinite or NaN coordinates.
        float left = x / surfaceWidth + 0.00001f;
        float right = (x + w) / surfaceWidth;
        float top = y / surfaceHeight + 0.00001f;
        float bottm = (y + h) / surfaceHeight;

        return new GLSubimage(texture, left, top, right, bottm, w, h);
    }
}
