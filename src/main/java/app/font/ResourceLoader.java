/*
 * Reads a whole resource into a byte array by copying it in bufferSize chunks. It returns null on
 * any exception, and the finally block closes both streams whether or not the read succeeds.
 */
package app.font;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 资源文件加载工具类
 * 提供通用的资源文件读取功能
 */
public final class ResourceLoader {
	/**
	 * 加载指定路径的资源文件
	 * @param resourcePath 资源文件路径
	 * @param bufferSize 缓冲区大小
	 * @return 资源文件内容的字节数组，如果加载失败则返回null
	 */
	public static byte[] loadResource(final String resourcePath, final int bufferSize) {
		InputStream inputStream = null;
		ByteArrayOutputStream outputStream = null;
		byte[] content = null;
		byte[] buffer = new byte[bufferSize];
		
		try {
			// resourcePath.getClass() is String's class, so a path that does not begin with '/'
			// resolves against String's package.
			inputStream = resourcePath.getClass().getResourceAsStream(resourcePath);
			outputStream = new ByteArrayOutputStream();
			
			for (int bytesRead; (bytesRead = inputStream.read(buffer)) != -1; ) {
				outputStream.write(buffer, 0, bytesRead);
			}
			
			content = outputStream.toByteArray();
			// The finally block still runs after this return.
			return content;
		} catch (SecurityException ex) {
			// 忽略，返回null
		} catch (Exception ex) {
			// 忽略，返回null
		} finally {
			// 确保资源释放
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception ioE) {
				// 忽略关闭输入流异常
			}
			
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (Exception ioE) {
				// 忽略关闭输出流异常
			}
		}
		// This is reached only after an exception has been caught.
		return null;
	}
}
