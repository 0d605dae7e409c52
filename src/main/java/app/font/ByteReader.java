/*
 * Decodes little-endian values at absolute positions in a byte array, with no cursor or bounds
 * checks of its own.
 */
package app.font;

public final class ByteReader {
	public byte[] data;
	
	public ByteReader(byte[] bytes) {
		data = bytes;
	}
	
	public final byte byteAt(int pos) {
		return data[pos];
	}
	
	public final short shortAt(int pos) {
		return (short) (
				((data[pos++] & 0xFF) << 0) |
						((data[pos] & 0xFF) << 8) );
	}
	
	public final int intAt(int pos) {
		return (
				((data[pos++] & 0xFF) << 0) |
						((data[pos++] & 0xFF) << 8) |
						((data[pos++] & 0xFF) << 16) |
						((data[pos] & 0xFF) << 24) );
	}
	
	public final long longAt(int pos) {
		return (
				(intAt(pos) & 0xFFFFFFFFL) |
				((intAt(pos + 4) & 0xFFFFFFFFL) << 32) );
	}
	
	public final String stringAt(int pos, int length) {
		String result = null;
		try {
			result = new String(data, pos, length);
		} catch (IndexOutOfBoundsException ex) {
			ex.printStackTrace();
		}
		// trim removes leading and trailing characters at or below space, which includes the zero
		// padding written by ByteWriter.writePaddedString.
		return result.trim();
	}
}
