package com.lorsarel.opengl.surfaces;

import com.lorsarel.opengl.GLCamera;
import com.lorsarel.opengl.texture.GLTexture;
import com.lorsarel.opengl.texture.GLTexturesHolder;
import com.lorsarel.opengl.utils.BufferHolderNative;

import java.nio.CharBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base for layered surfaces that draw drawElements quads with one texture through a shared index
 * buffer.
 */
public abstract class GLSurface {

    public boolean IsVisible = true;
    public int Layer = 0;
    public GLTexture Texture;
    public GLCamera AttachedCamera;
    
    /**
     * Объект графических буферов полигональных данных
     */
    protected BufferHolderNative graphicsBuffers;
    protected CharBuffer indexes;
    protected int drawElements;
    
    /**
     * Конструктор базового объекта текстурной поверхности
     * 
     * @param layer послойное размещение
     * @param texture текстура поверхности
     * @param maxElements максимальное число элементов в буферах
     */
    public GLSurface(int layer, GLTexture texture, int maxElements){
        this.Layer = layer;
        this.Texture = texture;
        
        // drawElements starts at 0, so draw does nothing until it is raised.
        graphicsBuffers = new BufferHolderNative(maxElements);
        drawElements = 0;
    }
    
    /**
     * Must be called before any draw with elements, because draw passes indexes to glDrawElements.
     */
    public void initialize(GLTexturesHolder texturesHolder, CharBuffer indexes){
        this.indexes = indexes;
    }
    
    
    public final void attachCamera(GLCamera camera){
        AttachedCamera = camera;
    }
    
    /**
     * Отрисовка объектов поверхности
     *
     * @param gl графический интерфейс OpenGL
     */
    public void draw(GL10 gl) {
        BufferHolderNative buffers = graphicsBuffers;
        
        if (drawElements > 0) {
            // camera transform
            boolean wasMatrixChanged = AttachedCamera != null;
            
            if (wasMatrixChanged) {
                GLCamera camera = AttachedCamera;
                
                // scale
                float scale = camera.Scale;
                
                // save matrix
                gl.glPushMatrix();
                
                // scale matrix
                if (scale != 1.0f) {
                    // A z scale of 0 flattens depth; only x and y are used by these 2D quads.
                    gl.glScalef(scale, scale, 0f);
                }
                
                // Issued after the scale, so it acts on vertices before scaling. For example, with
                // scale 2 and X 10, a vertex at 0 lands at 20.
                gl.glTranslatef(camera.X, camera.Y, 0);
                
                // rotation
                float rotation = camera.PostRotation;
                if (rotation != 0) {
                    // PostRotation is in radians and GL takes degrees, so PI/2 becomes 90. It is
                    // issued last, so it rotates vertices first, about the origin.
                    gl.glRotatef(rotation * 180f / (float) Math.PI, 0, 0, 1);
                }
            }

            FloatBuffer vertices = buffers.VerticesBuffer.Buffer;
            FloatBuffer textures = buffers.TexturesBuffer.Buffer;

            gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textures);
            // Each element is a quad drawn as two triangles, i.e. six indices, so 10 elements draw
            // 60. Both buffers hold 2 floats per vertex.
            gl.glDrawElements(GL10.GL_TRIANGLES, drawElements * 6, GL10.GL_UNSIGNED_SHORT, indexes);

            if (wasMatrixChanged) {
                // restore matrix
                gl.glPopMatrix();
            }

        }

    }
    
    /**
     * Восстановление текстур при повторной активации рендера
     */
    public void refreshTextures(){
        // do nothing by default
    }
    
    /**
     * Рекомендуемые действия перед началом отрисовки
     */
    public abstract void prepareToDraw();

    /**
     * Действия перед освобождением поверхности
     */
    public void recycle(GLTexturesHolder holder){
        // do nothing by default
    }
}
