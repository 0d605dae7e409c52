/*
 * Builds a byte buffer in the same little-endian layout that ByteReader decodes, through
 * sequential appends that clear or restartWithShort can reset.
 */
package app.font;

import java.io.ByteArrayOutputStream;

public final class ByteWriter {
	private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	
	public final void clear() {
		buffer.reset();
	}
	
	public final byte[] toBytes() {
		return (buffer.toByteArray());
	}
	
	/**
	 * Discards earlier content and writes only the low 16 bits, low byte first; for example,
	 * 0x1234 becomes 34 12.
	 */
	public final void restartWithShort(int value) {
		buffer.reset();
		buffer.write((byte) (value >>> 0));
		buffer.write((byte) (value >>> 8));
	}
	
	public final void writeByte(byte value) {
		buffer.write(value);
	}
	
	public final void writeShort(short value) {
		buffer.write((byte) (value >>> 0));
		buffer.write((byte) (value >>> 8));
	}
	
	public final void writeLong(long value) {
		buffer.write((byte) (value >>> 0));
		buffer.write((byte) (value >>> 8));
		buffer.write((byte) (value >>> 16));
		buffer.write((byte) (value >>> 24));
		buffer.write((byte) (value >>> 32));
		buffer.write((byte) (value >>> 40));
		buffer.write((byte) (value >>> 48));
		buffer.write((byte) (value >>> 56));
	}
	
	public final void writePaddedString(String value, int maxLength) {
		// The string is encoded with the platform default charset.
		byte[] data = value.getBytes();
		
		// Exactly maxLength bytes are always written: longer data is cut off, and shorter data is
		// padded with zeros.
		for (int i = 0; i < maxLength; ++i) {
			if (i < data.length) {
				buffer.write(data[i]);
			} else {
				buffer.write(0);
			}
		}
	}
	
	public final void writeBytes(byte[] data) {
		buffer.write(data, 0, data.length);
	}
	
	public final void writeBytesRange(byte[] data, int offset, int length) {
		buffer.write(data, offset, length);
	}
}
