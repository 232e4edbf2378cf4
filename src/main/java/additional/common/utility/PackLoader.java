/*
 * Reads a pack stream made of an int entry count, then for each entry an int size followed by that
 * many bytes. initialize must run first to read the count. readData then returns entries in order,
 * and null once all have been read.
 */
package additional.common.utility;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

public class PackLoader
{
	public PackLoader(DataInputStream stream) {
		is = stream;
	}
	public void initialize() throws Exception {
		current = 0;
		// number of entries in the pack
		count = is.readInt();
	}
	public int getCount() {
		return count;
	}
	public boolean isAvailable() {
		return count > current; 
	}
	public byte[] readData() throws Exception  {
		if (isAvailable()) {
			int size = is.readInt();
			byte[] b = readEntry(size);
			current++;
			return b;
		} else return null;
	}
	
	// grows the buffer with the data actually read, up to the declared size
	private byte[] readEntry(int size) throws IOException {
		if (size < 0) throw new IOException("Invalid pack entry size: " + size);
		// Starts at no more than 8192 bytes and doubles toward the declared size as data arrives;
		// a size of 20000 grows 8192, 16384, 20000. A size of zero yields an empty array.
		byte[] b = new byte[Math.min(size, 8192)];
		int total = 0;
		while (total < size) {
			if (total == b.length) {
				b = Arrays.copyOf(b, (int) Math.min((long) size, 2L * b.length));
			}
			int n = is.read(b, total, b.length - total);
			if (n < 0) throw new EOFException();
			total += n;
		}
		return b;
	}
	
	private int count;
	private int current;
	private DataInputStream is;
}
