/*
 * Serves strings from a resource whose little-endian 16-bit offsets start at byte 2: entry i is
 * the start of string i, and entry i + 1 marks where it ends.
 */
package app.font;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * 字符串资源表管理类
 * 负责加载和管理存储在资源文件中的字符串数据
 */
public final class StringTable {
	private byte[] stringData;     // 字符串数据
	
	/**
	 * 构造函数
	 * @param resourcePath 资源文件路径
	 * @param bufferSize 缓冲区大小
	 */
	public StringTable(final String resourcePath, final int bufferSize) {
		stringData = ResourceLoader.loadResource(resourcePath, bufferSize);
	}
	
	/**
	 * 根据索引读取字符串
	 * @param index 字符串索引
	 * @return 对应索引的字符串
	 */
	public final String readString(int index) {
		// 获取字符串偏移
		int offset = 2 + index * 2;
		// The offsets are absolute positions in stringData, stored low byte first.
		int startPos = (stringData[offset] & 0xFF) | ((stringData[offset + 1] & 0xFF) << 8);
		
		// 获取下一个字符串的位置
		offset = 2 + (index + 1) * 2;
		int nextPos = (stringData[offset] & 0xFF) | ((stringData[offset + 1] & 0xFF) << 8);
		
		ByteArrayInputStream byteStream = null;
		DataInputStream dataStream = null;
		String result = null;
		
		try {
			// 创建字符串数据流
			int stringLength = nextPos - startPos;
			// Two extra bytes hold a big-endian length prefix so that readUTF can decode the slice
			// as modified UTF-8. For example, offsets 10 and 15 give a buffer of 0, 5 and then
			// five string bytes.
			byte[] buffer = new byte[stringLength + 2];
			
			// 添加字符串长度信息
			buffer[0] = (byte)((stringLength >> 8) & 0xFF);
			buffer[1] = (byte)((stringLength >> 0) & 0xFF);
			
			// 复制字符串数据
			System.arraycopy(stringData, startPos, buffer, 2, stringLength);
			
			// 读取字符串
			byteStream = new ByteArrayInputStream(buffer, 0, buffer.length);
			dataStream = new DataInputStream(byteStream);
			result = dataStream.readUTF();
			
			// 清理资源
			byteStream.close();
			dataStream.close();
		} catch (Exception e) {
			// On failure the exception is printed and null is returned.
			System.out.println(e);
		}
		
		return result;
	}
}
