package additional.common.utility;

import java.util.NoSuchElementException;

// class optimized for fast elements iterating 
//for easy iterate it save header in list 
public final class LinkedListFast<E>
{
	/**
	 * Doubly-linked list entry.
	 */
	public static class Entry<E> {
		public E Element;
		public Entry<E> Next;
		public Entry<E> Previous;

		private Entry(E element, Entry<E> next, Entry<E> previous) {
			Element = element;
			Next = next;
			Previous = previous;
		}
	}
	
	/**
	 * The number of elements in this list.
	 */
	public int Size;

	/**
	 * The list header
	 */
	public Entry<E> Header = new Entry<E>(null, null, null);

	public LinkedListFast() {
		// Empty list: the sentinel links to itself. Iterate from Header.Next until Header comes
		// back.
		Header.Next = Header.Previous = Header;
	}

	/**
	 * Appends the specified element to the end of this list.
	 *
	 * @param e The specified element
	 * @return <tt>true</tt>
	 */
	public final boolean add(E e) {
		// Inserting before the sentinel appends at the tail.
		addBefore(e, Header);
		return true;
	}
	
	/**
	 * Removes an element e from this list
	 * @param e the element
	 * @return the element value
	 */
	private E remove_internal(Entry<E> e) {
		// The sentinel holds no element and must never be unlinked.
		if (e == Header) throw new NoSuchElementException();

		E result = e.Element;
		e.Previous.Next = e.Next;
		e.Next.Previous = e.Previous;
		// Clearing links and element drops the references the removed entry held.
		e.Previous = null;
		e.Next = null;
		e.Element = null;
		Size--;
		return result;
	}

	/**
	 * Inserts element e before entry.
	 * @param e new element
	 * @param entry element to insert before 
	 * @return new Entry
	 */
	private Entry<E> addBefore(E e, Entry<E> entry) {
		Entry<E> newEntry = new Entry<E>(e, entry, entry.Previous);
		newEntry.Previous.Next = newEntry;
		newEntry.Next.Previous = newEntry;
		Size++;
		return newEntry;
	}
}
