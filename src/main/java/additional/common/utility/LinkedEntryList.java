package additional.common.utility;

/**
 * Circular list whose elements carry their own links with Header as sentinel, so an element can
 * sit in only one list at a time.
 */
public class LinkedEntryList<E extends LinkedEntryList.EntryElement<E>>
{
    /**
     * The number of elements in this list.
     */
    public int Size;

    /**
     * The list header
     */
    public E Header;

    
    public LinkedEntryList(E header) {
        Header = header;
        clear();
    }

    /**
     * Adds the given element to the end of the list.
     *
     * @param e The given element
     */
    public final void add(E e) {
        // Set e's links first; its neighbours are then reached through them.
        e.Next = Header;
        e.Previous = Header.Previous;
        e.Previous.Next = e;
        e.Next.Previous = e;
        Size++;
    }

    /**
     * Removes the given element from the list.
     *
     * @param succ The given element
     * @return The successor of the removed element
     * 
     */
    public final E remove(E succ) {
    	// Returns Header when succ was the last element.
    	E e = succ.Next;
        succ.Previous.Next = e;
        e.Previous = succ.Previous;
        succ.Previous = null;
        succ.Next = null;
        Size--;
        return e;
    }

    /**
     * Removes first successor of the header element.
     *
     * @return The new first element, or the header if the list became empty
     * 
     */
    public final E removeFirst() {
        return remove(Header.Next);
    }

    /**
     * Removes all of the elements from this list.
     */
    public final void clear() {
        // Empty means Header links to itself; Header must not be null.
        Header.Next = Header.Previous = Header;
        Size = 0;
    }
    
    public static class EntryElement<E> {
    	public E Next, Previous;
    }
}
