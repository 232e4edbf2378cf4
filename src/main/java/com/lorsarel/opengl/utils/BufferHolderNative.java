/*
 * Builds quad geometry for OpenGL sprite drawing. Each added sprite becomes eight vertex floats
 * and eight texture floats, written at quad slot Elements of two growable direct FloatBuffers. A
 * shared index buffer turns each four-vertex quad into two triangles. Before writing, both buffers
 * are grown through getBuffer. Most add methods then try a routine from NativeLib; if the library
 * did not load or the call throws, the Java version runs instead, staging each quad in the 8-float
 * cache and copying it out with floatBufferPutJava. Elements is advanced only after a write
 * returns.
 */
package com.lorsarel.opengl.utils;

import android.util.FloatMath;

import com.lorsarel.gtanx.statistics.FlurryManager;
import com.lorsarel.opengl.sprite.GLFrame;
import com.lorsarel.opengl.sprite.GLSprite;
import com.lorsarel.opengl.sprite.GLSubimage;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.FloatBuffer;

public class BufferHolderNative
{
	/**
	 * Index entries per quad: two triangles of three vertices each, as laid out by
	 * createCharBufferJava.
	 */
	public static final int INDEXES_PER_SPRITE = 6;
	/**
	 * Vertices per quad; together with two coordinates each it gives the 8 floats that
	 * floatBufferPutJava copies.
	 */
	private static final int INDEXES_PER_QUAD = 4;
	/**
	 * Floats per quad in each buffer: four corners times (x, y). Float offsets are always Elements
	 * times this value.
	 */
	public static final int COPY_ELEMENTS = 8;
	private static final int	CHAR_SIZE		= 2;
	private static final int	FLOAT_SIZE		= 4;
	/**
	 * Quad capacity of the index buffer. getBuffer refuses to grow past this many quads, so a
	 * buffer never outruns the indices.
	 */
	public static final int INDEXES_COUNT = 400;
	/**
	 * 400 * 8 = 3200, the largest float count either buffer may reach.
	 */
	public static final int INDEXES_DATA_COUNT =  INDEXES_COUNT * COPY_ELEMENTS;

	/**
	 * Number of quads written so far. It is also the slot where the next quad goes, at float
	 * offset Elements * 8. It is public and not reset here.
	 */
	public int Elements;
	public FloatBufferWrapper VerticesBuffer;
	public FloatBufferWrapper TexturesBuffer;
	
	/**
	 * Holds a direct FloatBuffer that is replaced by a larger copy when a write would pass its
	 * end.
	 */
	public static class FloatBufferWrapper
	{
		public FloatBuffer Buffer;
		private int maxElements;
		
		/**
		 * The elements argument counts quads, so for example 10 gives an initial buffer of 80
		 * floats.
		 */
		FloatBufferWrapper(int elements)
		{
			int newElements = elements * COPY_ELEMENTS;
			Buffer = createBuffer(newElements);
			maxElements = newElements;
		}
		
		public static FloatBuffer createBuffer(int maxElements)
		{
			// Direct storage in native byte order, so the buffer can be handed to GL and to native
			// code without conversion.
			return ByteBuffer.allocateDirect(maxElements * FLOAT_SIZE)
				.order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		}
		
		/**
		 * offset is in floats and addElements in quads. The returned buffer may be a new object,
		 * so callers must use the return value rather than a reference kept from an earlier call.
		 */
		FloatBuffer getBuffer(int offset, int addElements)
		{
			addElements *= COPY_ELEMENTS;
			
			if (maxElements < offset + addElements)
			{
				// Grows to exactly the needed size, with no slack. For example, at capacity 16
				// with offset 16 and one quad, it grows to 24.
				maxElements = offset + addElements;
				if (maxElements > INDEXES_DATA_COUNT)
				{
					// The message divides by COPY_ELEMENTS so the count is reported in quads,
					// matching INDEXES_COUNT.
					throw new RuntimeException("Elements count " + (maxElements / COPY_ELEMENTS) + " > indices count " + INDEXES_COUNT);
				}
				
				FloatBuffer oldBuffer = Buffer;
				
				FloatBuffer newBuffer = createBuffer(maxElements);
				// Only the first offset floats are copied, because everything before the write
				// position is live data and the rest is about to be overwritten.
				for (int i = 0; i < offset; i++) {
					newBuffer.put(i, oldBuffer.get(i));
				}
				Buffer = newBuffer;
			}
			
			return Buffer;
		}
	}
	/**
	 * Scratch quad of 8 floats shared by every Java write path. It is also exposed through
	 * getCache for the PutOnly methods, so its contents are only valid between filling it and the
	 * next put.
	 */
	private float[] cache;
	/**
	 * Per-instance native flag. It starts from isLibraryLoaded and is cleared if creating the
	 * native object fails.
	 */
	private boolean isLoaded;
	
	/**
	 * Set once by the static block. It also gates createCharBuffer, which has no instance.
	 */
	private static boolean isLibraryLoaded;
	
	static
	{
		isLibraryLoaded = false;
		try
		{
	        // Any Throwable here, such as a missing library, leaves isLibraryLoaded false. Every
	        // instance then uses only the Java paths.
	        System.loadLibrary("NativeLib");
			isLibraryLoaded = true;		
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			// The failure is printed and passed to the statistics error call, and class loading
			// continues.
			FlurryManager.error(t);
		}
	}
	
    public BufferHolderNative(int elements)
    {
        VerticesBuffer = new FloatBufferWrapper(elements);
        TexturesBuffer = new FloatBufferWrapper(elements);
        cache = new float[8];
        
        // Stays false whenever the library is missing, so cachePointer then remains null and
        // finalize skips destroyObjectNative.
        isLoaded = isLibraryLoaded;
        
        if (isLoaded)
        {
	        try
	        {
	        	cachePointer = createObjectNative();
	        }
	        catch (Throwable t)
	        {
	        	// A failed native object disables the native path for this instance only; other
	        	// instances keep their own flag.
	        	isLoaded = false;
	        }
        }
    }
    
    /**
     * Handle returned by createObjectNative. It is passed to every native add call and released in
     * finalize.
     */
    private ByteBuffer cachePointer;
    
    public final boolean isLoaded()
    {
    	return isLoaded;
    }
    
    public final float[] getCache()
    {
    	return cache;
    }
    
    /**
     * Copies the current cache contents into the vertex buffer at slot Elements. Elements is not
     * advanced here, so this call and texturesBufferPutOnly write the same slot, and advancing
     * Elements is left to the caller.
     */
    public final void verticesBufferPutOnly()
    {
		int offset = Elements * COPY_ELEMENTS;
        FloatBuffer vb = VerticesBuffer.getBuffer(offset, 1);
		
		if (isLoaded)
		{
			try
			{
				// If the native put throws, execution falls through to the Java copy, which writes
				// the same eight floats.
				floatBufferPutNative(cache, vb, offset);
				return;
			}
			catch (Throwable t)
			{	
			}
		}
		
		floatBufferPutJava(vb, offset);
    }
    
    /**
     * Texture counterpart of verticesBufferPutOnly: the same slot, the same cache, and Elements is
     * likewise not advanced.
     */
    public final void texturesBufferPutOnly()
    {
		int offset = Elements * COPY_ELEMENTS;
        FloatBuffer tb = TexturesBuffer.getBuffer(offset, 1);
		
		if (isLoaded)
		{
			try
			{
				floatBufferPutNative(cache, tb, offset);
				return;
			}
			catch (Throwable t)
			{	
			}
		}
		
		floatBufferPutJava(tb, offset);
    }
    
    /**
     * Builds the index buffer sized for 400 quads. The Java builder is used when the library is
     * absent or the native builder throws.
     */
    public static CharBuffer createCharBuffer()
    {
		if (isLibraryLoaded)
		{
			try
			{
				return createCharBufferNative(INDEXES_COUNT);
			}
			catch (Throwable t)
			{	
			}
		}
		
		return createCharBufferJava(INDEXES_COUNT);
    }
    
    private static CharBuffer createCharBufferJava(int maxSprites)
    {
    	// Indices
        char num_vertices = 4;
        // 2 bytes * 6 * 400 = 4800 bytes, holding 2400 char indices.
        CharBuffer cb = ByteBuffer.allocateDirect(CHAR_SIZE * INDEXES_PER_SPRITE * maxSprites)
        							.order(ByteOrder.nativeOrder()).asCharBuffer();
        char[] indices = new char[INDEXES_PER_SPRITE * maxSprites];

        int numSprites = maxSprites;
        int i2 = 0;
        int v = 0;
        while (numSprites-- > 0) {
            // Per quad with base vertex v, this emits triangles (v, v+1, v+3) and (v+1, v+2, v+3).
            // For the second quad, v = 4 gives 4, 5, 7, 5, 6, 7. The highest index for 400 quads
            // is 1599, which fits in a char.
            indices[i2] = (char) (v + 0);
            indices[i2 + 1] = (char) (v + 1);
            indices[i2 + 2] = (char) (v + 3);
            indices[i2 + 3] = (char) (v + 1);
            indices[i2 + 4] = (char) (v + 2);
            indices[i2 + 5] = (char) (v + 3);
            i2 += INDEXES_PER_SPRITE;
            v += num_vertices;
        }
        cb.put(indices);
        // The bulk put leaves the position at the end, so it is rewound for readers that start
        // from the current position.
        cb.position(0);
        
        return cb;
    }
    
    /**
     * Appends one quad per sprite in the frame. An empty frame returns before any buffer is
     * touched or grown.
     */
    public final void addFrame(float x, float y, float angle, float scale, int flipFlag, GLFrame frame)
    {
        int size = frame.Sprites.length;
        if (size == 0) return;
        
        int offset = Elements * COPY_ELEMENTS;
        // Buffers are grown here, before the native call, because the native routine receives the
        // buffers and the slot index, not the wrappers.
        FloatBuffer vb = VerticesBuffer.getBuffer(offset, size);
        FloatBuffer tb = TexturesBuffer.getBuffer(offset, size);
       
        if (isLoaded)
        {
        	try
        	{
        		// Elements is passed as a quad index rather than a float offset. If this throws,
        		// Elements is unchanged, so the Java fallback rewrites the same slots.
        		addFrameToFloatBuffersNative(x, y, angle, scale, flipFlag, vb, tb, Elements, frame, cachePointer);
        		Elements += size;
        		return;
        	}
        	catch (Throwable t)
        	{	
        	}
        }
        
        addFrameToFloatBuffersJava(x, y, angle, scale, flipFlag, frame);
        Elements += size;
    }
    
    /**
     * Writes every sprite of the frame starting at slot Elements but does not change Elements; the
     * caller adds the sprite count.
     */
    private void addFrameToFloatBuffersJava(float x, float y, float angle, float scale, int flipFlag, GLFrame frame)
    {
    	float vsin = 0;
    	float vcos = 0;
    	if (angle != 0)
    	{
    		if (flipFlag != 0)
    		{
    			// The angle is negated when flipped because x offsets are later mirrored around x,
    			// which reverses the rotation direction. Sine and cosine are computed once for the
    			// whole frame.
    			angle = -angle;
    		}
    		
    		vsin = FloatMath.sin(angle);
    		vcos = FloatMath.cos(angle);
    	}
    	
    	int size = frame.Sprites.length;
		int offset = Elements * COPY_ELEMENTS;
    	// Repeats the growth already done by the caller with the same arguments, so this returns
    	// the buffers already in place.
    	FloatBuffer vb = VerticesBuffer.getBuffer(offset, size);
    	FloatBuffer tb = TexturesBuffer.getBuffer(offset, size);
    	float[] c = cache;
    	
    	for (GLSprite sprite : frame.Sprites)
    	{
	        GLSubimage subimage = sprite.Subimage;
	        
	        float lx = sprite.Left;
	        float ty = sprite.Top;
	        float rx = sprite.Right;
	        float by = sprite.Bottom;
	        
	        // Scale multiplies only the sprite's offsets from the anchor (x, y), not the anchor
	        // itself.
	        if (scale != 1)
	        {
	            lx *= scale;
	            ty *= scale;
	            rx *= scale;
	            by *= scale;
	        }

	        
	        // Angle.
	        if (angle == 0)
	        {
	            float y2 = y + ty;
	            float y3 = y + by;
	            
	            float x1;
	            float x2;
	            // With no rotation, a flip mirrors the offsets around x. For example, Left -5 and
	            // Right 5 at x = 100 give x1 = 105 and x2 = 95.
	            if (flipFlag == 0) {
	            	x1 = x + lx;
	            	x2 = x + rx;
	            }
	            else
	            {
	            	x1 = x - lx;
	            	x2 = x - rx;
	            }
	            
	            // Corners go in the order left-top, right-top, right-bottom, left-bottom, which is
	            // the vertex order that the index buffer's two triangles expect.
	            c[0] = x1;
	            c[1] = y2;
	            c[2] = x2;
	            c[3] = y2;
	            c[4] = x2;
	            c[5] = y3;
	            c[6] = x1;
	            c[7] = y3;
	            
	        }
	        else {
	        	
	            float lxc = lx * vcos;
	            float rxc = rx * vcos;
	            float lxs = lx * vsin;
	            float rxs = rx * vsin;
	            float tyc = ty * vcos;
	            float byc = by * vcos;
	            float tys = ty * vsin;
	            float bys = by * vsin;
	            
	            // Each corner offset (px, py) is rotated as (px·cos − py·sin, px·sin + py·cos).
	            // For example, at angle π/2 the corner (2, −3) lands at (x + 3, y + 2).
	            float y1 = y + (tyc + lxs);
	            float y2 = y + (tyc + rxs);
	            float y3 = y + (byc + rxs);
	            float y4 = y + (byc + lxs);
	            
	            float x1;
	            float x2;
	            float x3;
	            float x4;
	            
	            if (flipFlag == 0)
	            {
	            	x1 = x + (lxc - tys);
	            	x2 = x + (rxc - tys);
	            	x3 = x + (rxc - bys);
	            	x4 = x + (lxc - bys);
	            }
	            else
	            {
	            	// The flip mirrors the already rotated x offsets.
	            	x1 = x - (lxc - tys);
	            	x2 = x - (rxc - tys);
	            	x3 = x - (rxc - bys);
	            	x4 = x - (lxc - bys);
	            }
	            
	            c[0] = x1;
	            c[1] = y1;
	            c[2] = x2;
	            c[3] = y2;
	            c[4] = x3;
	            c[5] = y3;
	            c[6] = x4;
	            c[7] = y4;
	        }
	
	        floatBufferPutJava(vb, offset);
	        
			// Texture coordinates follow the same corner order as the vertices, so the whole
			// subimage maps onto the quad.
			c[0] = subimage.Left;
	        c[1] = subimage.Top;
	        c[2] = subimage.Right;
	        c[3] = subimage.Top;
	        c[4] = subimage.Right;
	        c[5] = subimage.Bottom;
	        c[6] = subimage.Left;
	        c[7] = subimage.Bottom;
	        
	        floatBufferPutJava(tb, offset);
	        // Moves to the next quad slot for the next sprite.
	        offset += COPY_ELEMENTS;
    	}
    }
    
    /**
     * Adds one quad for a subimage at (x, y). flipFlag selects one of four corner arrangements in
     * the Java path.
     */
    public final void addSubImage(float x, float y, int flipFlag, GLSubimage subimage) 
    {
    	int offset = Elements * COPY_ELEMENTS;
        FloatBuffer vb = VerticesBuffer.getBuffer(offset, 1);
        FloatBuffer tb = TexturesBuffer.getBuffer(offset, 1);
        
        if (isLoaded)
        {
        	try
        	{
        		addSubImageToFloatBuffersNative(x, y, flipFlag, vb, tb, Elements, subimage, cachePointer);
        		Elements ++;
        		return;
        	}
        	catch (Throwable t)
        	{	
        	}
        }
    	
    	addSubImageToFloatBuffersJava(x, y, flipFlag, subimage);
        Elements++;
    }
    
    /**
     * Texture coordinates are always written in the same order, so placing the vertex corners
     * differently turns the image.
     */
    private void addSubImageToFloatBuffersJava(float x, float y, int flipFlag, GLSubimage subimage)
    {
    	float width = subimage.Width;
	    float height = subimage.Height;
	    float[] c = cache;
	    
	    if (flipFlag == 0)
	    {
	        float right = x + width;
	        float bottom = y + height;
	        c[0] = x;
	        c[1] = y;
	        c[2] = right;
	        c[3] = y;
	        c[4] = right;
	        c[5] = bottom;
	        c[6] = x;
	        c[7] = bottom;
	    }
	    else if (flipFlag == 1)
	    {
	        // Width and height swap, so the quad is height wide and width tall. The texture's
	        // left-top corner lands at (x + height, y).
	        float right = x + height;
	        float bottom = y + width;
	        c[0] = right;
	        c[1] = y;
	        c[2] = right;
	        c[3] = bottom;
	        c[4] = x;
	        c[5] = bottom;
	        c[6] = x;
	        c[7] = y;
	
	    }
	    else if (flipFlag == 2)
	    {
	        float right = x + width;
	        float bottom = y + height;
	        // Same footprint as case 0, but the texture's left-top corner lands at (x + width, y +
	        // height), the opposite corner.
	        c[0] = right;
	        c[1] = bottom;
	        c[2] = x;
	        c[3] = bottom;
	        c[4] = x;
	        c[5] = y;
	        c[6] = right;
	        c[7] = y;
	
	    }
	    else
	    {
	        // Any other flipFlag value also swaps width and height and puts the texture's left-top
	        // corner at (x, y + width).
	        float right = x + height;
	        float bottom = y + width;
	        c[0] = x;
	        c[1] = bottom;
	        c[2] = x;
	        c[3] = y;
	        c[4] = right;
	        c[5] = y;
	        c[6] = right;
	        c[7] = bottom;
	    }
	    
	    int offset = Elements * COPY_ELEMENTS;
	    FloatBuffer vb = VerticesBuffer.getBuffer(offset, 1);
	    FloatBuffer tb = TexturesBuffer.getBuffer(offset, 1);
	    
	    floatBufferPutJava(vb, offset);
	    
	    c[0] = subimage.Left;
	    c[1] = subimage.Top;
	    c[2] = subimage.Right;
	    c[3] = subimage.Top;
	    c[4] = subimage.Right;
	    c[5] = subimage.Bottom;
	    c[6] = subimage.Left;
	    c[7] = subimage.Bottom;
	    
	    floatBufferPutJava(tb, offset);
    }
    
    /**
     * Always uses the Java path, even when native code is loaded.
     */
    public final void addStretchedSubImage(float x, float y, float width, float height, GLSubimage subimage) 
    {
    	addStretchedSubImageToFloatBuffersJava(x, y, width, height, subimage);
        Elements++;
    }
    
    private void addStretchedSubImageToFloatBuffersJava(float x, float y, float width, float height, GLSubimage subimage)
    {
    	float[] c = cache;
        // The quad spans x to x + width and y to y + height, and the whole subimage is stretched
        // across it.
        float i = x + width;
        float j = y + height;
        c[0] = x;
        c[1] = y;
        c[2] = i;
        c[3] = y;
        c[4] = i;
        c[5] = j;
        c[6] = x;
        c[7] = j;
        
        int offset = Elements * COPY_ELEMENTS;
        FloatBuffer vb = VerticesBuffer.getBuffer(offset, 1);
        FloatBuffer tb = TexturesBuffer.getBuffer(offset, 1);
        
        floatBufferPutJava(vb, offset);
        
        c[0] = subimage.Left;
        c[1] = subimage.Top;
        c[2] = subimage.Right;
        c[3] = subimage.Top;
        c[4] = subimage.Right;
        c[5] = subimage.Bottom;
        c[6] = subimage.Left;
        c[7] = subimage.Bottom;
        
        floatBufferPutJava(tb, offset);
    }

    
    /**
     * Unlike addFrame, an empty frame is not returned early. The loops simply write nothing and
     * Elements grows by zero.
     */
    public final void addStretchedFrame(float x, float y, float width, float height, float angle, GLFrame frame) 
    {
    	int size = frame.Sprites.length;
    	if (isLoaded)
    	{
	    	int offset = Elements * COPY_ELEMENTS;
	        FloatBuffer vb = VerticesBuffer.getBuffer(offset, size);
	        FloatBuffer tb = TexturesBuffer.getBuffer(offset, size);
	        
	        try
	        {
	        	addStretchedFrameToFloatBuffersNative(x, y, width, height, angle, vb, tb, Elements, frame, cachePointer);
	        	Elements += size;
	        	return;
	        }
	        catch (Throwable t)
	        {
	        	
	        }
    	}
        
        addStretchedFrameToFloatBuffersJava(x, y, width, height, angle, frame);
        Elements += size;
    }
    
    /**
     * Each sprite keeps its own Left and Top offsets, while width and height serve directly as the
     * right and bottom offsets from (x, y). For example, x = 10, Left = 2 and width = 50 give x1 =
     * 12 and x2 = 60.
     */
    private void addStretchedFrameToFloatBuffersJava(float x, float y, float width, float height, float angle, GLFrame frame)
    {
        float vsin = 0;
        float vcos = 0;
        
        float[] c = cache;
        int size = frame.Sprites.length;
		int offset = Elements * COPY_ELEMENTS;
        FloatBuffer vb = VerticesBuffer.getBuffer(offset, size);
        FloatBuffer tb = TexturesBuffer.getBuffer(offset, size);
        
        float lx, ty, rx, by;
        for (GLSprite sprite : frame.Sprites)
        {
            GLSubimage subimage = sprite.Subimage;
            
            lx = sprite.Left;
            ty = sprite.Top;
            rx = width;
            by = height;
            
            if (angle == 0)
            {
                float y2 = y + ty;
                float y3 = y + by;
                float x1 = x + lx;
                float x2 = x + rx;
                
                c[0] = x1;
                c[1] = y2;
                c[2] = x2;
                c[3] = y2;
                c[4] = x2;
                c[5] = y3;
                c[6] = x1;
                c[7] = y3;
                
            }
            else {
            	// Sine and cosine are recomputed for every sprite. Rotation uses the same formula
            	// as addFrame, without flipping.
            	vsin = FloatMath.sin(angle);
            	vcos = FloatMath.cos(angle);
            	
                float lxc = lx * vcos;
                float rxc = rx * vcos;
                float lxs = lx * vsin;
                float rxs = rx * vsin;
                float tyc = ty * vcos;
                float byc = by * vcos;
                float tys = ty * vsin;
                float bys = by * vsin;
                
                float y1 = y + (tyc + lxs);
                float y2 = y + (tyc + rxs);
                float y3 = y + (byc + rxs);
                float y4 = y + (byc + lxs);
                
                float x1 = x + (lxc - tys);
                float x2 = x + (rxc - tys);
                float x3 = x + (rxc - bys);
                float x4 = x + (lxc - bys);
                
                c[0] = x1;
                c[1] = y1;
                c[2] = x2;
                c[3] = y2;
                c[4] = x3;
                c[5] = y3;
                c[6] = x4;
                c[7] = y4;
            }

	        floatBufferPutJava(vb, offset);
	        
	        c[0] = subimage.Left;
	        c[1] = subimage.Top;
	        c[2] = subimage.Right;
	        c[3] = subimage.Top;
	        c[4] = subimage.Right;
	        c[5] = subimage.Bottom;
	        c[6] = subimage.Left;
	        c[7] = subimage.Bottom;
	        
	        floatBufferPutJava(tb, offset);
	        offset += COPY_ELEMENTS;
        }
    }
    
    /**
     * Bit 0 of flipFlag mirrors horizontally and bit 1 mirrors vertically; other bits are ignored
     * by the Java path.
     */
    public final void addFlippedSubImage(float x, float y, int flipFlag, GLSubimage subimage)
    {
	    int offset = Elements * COPY_ELEMENTS;
        FloatBuffer vb = VerticesBuffer.getBuffer(offset, 1);
        FloatBuffer tb = TexturesBuffer.getBuffer(offset, 1);
	    
        if (isLoaded)
        {
        	try
	        {
        		addFlippedSubImageToFloatBuffersNative(x, y, flipFlag, vb, tb, Elements, subimage, cachePointer);
        		Elements ++;
        		return;
	        }
	        catch (Throwable t)
	        {
	        	
	        }
        }
	    
	    addFlippedSubImageToFloatBuffersJava(x, y, flipFlag, subimage);
        Elements++;
    }
    
    private void addFlippedSubImageToFloatBuffersJava(float x, float y, int flipFlag, GLSubimage subimage)
    {
        // get positions
	    float width = subimage.Width;
	    float height = subimage.Height;
        
	    float[] c = cache;
	    float i = x;
        float j = y;
        // (x, y) stays the corner that shows the texture's left-top, and the opposite corner moves
        // in the flipped direction. For example, flipFlag 3 with x = 10, y = 20, width 8 and
        // height 4 gives corners (10,20), (2,20), (2,16), (10,16).
        if ((flipFlag & 1) == 0) {
            i += width;
        } else {
            i -= width;
        }
        if ((flipFlag & 2) == 0) {
            j += height;
        } else {
            j -= height;
        }
        
        c[0] = x;
        c[1] = y;
        c[2] = i;
        c[3] = y;
        c[4] = i;
        c[5] = j;
        c[6] = x;
        c[7] = j;

        // write to buffers
	    int offset = Elements * COPY_ELEMENTS;
        FloatBuffer vb = VerticesBuffer.getBuffer(offset, 1);
        FloatBuffer tb = TexturesBuffer.getBuffer(offset, 1);
	    
        floatBufferPutJava(vb, offset);
        
        c[0] = subimage.Left;
        c[1] = subimage.Top;
        c[2] = subimage.Right;
        c[3] = subimage.Top;
        c[4] = subimage.Right;
        c[5] = subimage.Bottom;
        c[6] = subimage.Left;
        c[7] = subimage.Bottom;
        
        floatBufferPutJava(tb, offset);
    }
    
    /**
     * Absolute puts copy the 8 cache floats to dstOffset through dstOffset + 7 and leave the
     * buffer's position unchanged.
     */
    private void floatBufferPutJava(FloatBuffer buffer, int dstOffset)
    {
    	int cdIndex = 0;
		int offset = dstOffset;
		int length = INDEXES_PER_QUAD * 2;
		float[] src = cache;
		for(int i = 0; i < length; i++)
		{
			buffer.put(offset++, src[cdIndex++]);
		}
    }
    
    @Override
    protected void finalize() throws Throwable 
    {
	    super.finalize();
	    // cachePointer is null when the library was missing or createObjectNative threw, so native
	    // release is attempted only for a handle that exists.
	    if (cachePointer != null)
	    {
		    destroyObjectNative(cachePointer);
	    }
    }
    
    /**
     * The add and put routines and createCharBufferNative are called inside try blocks whose catch
     * falls back to Java code. destroyObjectNative is called directly from finalize.
     */
    private static native CharBuffer createCharBufferNative(int maxSprites);
    
    private static native ByteBuffer createObjectNative();
    private static native void destroyObjectNative(ByteBuffer c);
    
    /**
     * index receives Elements, a quad slot, and c receives cachePointer.
     */
    private static native void addFlippedSubImageToFloatBuffersNative(float x, float y, int flipFlag, FloatBuffer vb, FloatBuffer tb, int index, GLSubimage subimage, ByteBuffer c);
    private static native void addSubImageToFloatBuffersNative(float x, float y, int flipFlag, FloatBuffer vb, FloatBuffer tb, int index, GLSubimage subimage, ByteBuffer c);
    private static native void addFrameToFloatBuffersNative(float x, float y, float rotation, float scale, int orientation, FloatBuffer vb, FloatBuffer tb, int n, GLFrame frame, ByteBuffer c);
    private static native void addStretchedFrameToFloatBuffersNative(float x, float y, float w, float h, float a, FloatBuffer vb, FloatBuffer tb, int index, GLFrame frame, ByteBuffer c);
    private static native void addStretchedSubImageToFloatBuffersNative(float x, float y, float w, float h, FloatBuffer vb, FloatBuffer tb, int index, GLSubimage subimage, ByteBuffer c);
    
    /**
     * Receives the cache array directly instead of the native handle.
     */
    private static native void floatBufferPutNative(float[] c, FloatBuffer buffer, int dstOffset);
}
