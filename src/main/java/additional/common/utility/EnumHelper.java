/*
 * Looks up an enum constant by exact, case-sensitive name using a linear scan of the array given
 * to create, which is kept by reference.
 */
package additional.common.utility;

public final class EnumHelper<E extends java.lang.Enum<E>> 
{
	private E[] enums; 
 
    private EnumHelper(E[] array) 
    {
        enums = array;
    }

    public final E findValue(String a_sValueName) throws IllegalArgumentException
    {
    	int len = enums.length;
    	for (int i = 0; i < len; i++) 
    	{
    		E matchingValue = enums[i];
    		if (a_sValueName.equals(matchingValue.name())) return matchingValue;
    	}
    	// Reached when no constant matches; a null name throws NullPointerException earlier.
    	throw new IllegalArgumentException("Cannot find enum element " + a_sValueName);
    }
    
    public static <T extends java.lang.Enum<T>> EnumHelper<T> create(T [] a_enums) 
    {
        return new EnumHelper<T>(a_enums);
    }
}
