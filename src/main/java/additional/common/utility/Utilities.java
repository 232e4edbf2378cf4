/*
 * Static helpers that read fixed-size arrays from a data stream and insert or remove elements in
 * object arrays.
 */
package additional.common.utility;

import java.io.DataInputStream;
import java.lang.reflect.Array;

public abstract class Utilities 
{
	
	public static byte[] readByteArray(DataInputStream a_dis, int a_iSize) throws Exception {
		byte[] result = new byte[a_iSize];
		// Blocks until all bytes arrive; an early end of stream throws EOFException.
		a_dis.readFully(result);
		return result;
	}
	
	public static short[] readShortArray(DataInputStream a_dis, int a_iSize) throws Exception {
		short[] result = new short[a_iSize];
		for (int i = 0; i < a_iSize; i++) {
			result[i] = a_dis.readShort();
		}
		return result;
	}
        
        public static <T> T[] addElement(T [] elements, T elem, int pos) 
        {
            // ensure that the array is big enough
            if (elements.length <= pos) 
            {
                // Creates an array of the same runtime component type, sized pos + 1, so length 3
                // with pos 3 gives length 4. Callers must use the returned array, which may be
                // new.
                T[] newArray = (T[]) Array.newInstance(elements.getClass()
                                        .getComponentType(), pos + 1);
                System.arraycopy(elements, 0, newArray, 0, pos);
                elements = newArray;
            }

            // put the new object into the array
            elements[pos] = elem;
            return elements;
        }
        
        public static <T> void removeElement(T [] elements, int pos, int elementsCount ) 
        {
            int last = elementsCount - 1;
            // Shifts the elements after pos one step left within the used count and clears the
            // freed slot. With count 5 and pos 1, indices 2 to 4 move down and index 4 is nulled.
            System.arraycopy(elements, pos + 1, elements, pos, last - pos);
            elements[last] = null;
        }
        
        public static <T> T[] removeElement(T [] elements, int pos) 
        {
            int last = elements.length - 1;
            // Returns a new array one element shorter and leaves the input unchanged.
            T[] newArray = (T[]) Array.newInstance(elements.getClass().getComponentType(), last);
            System.arraycopy(elements, 0, newArray, 0, pos);
            System.arraycopy(elements, pos + 1, newArray, pos, last - pos);
            return newArray;
        }
}
