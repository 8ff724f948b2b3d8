/*
 * Formats a byte count with B, KB, MB or GB, chosen by powers of 1024.
 */
package telderex.util;

public class FileUtil {

	//将字节数转换为便于阅读的大小，如 1536 -> 1.50KB
	public static String formatFileSize(long fileSize) {
		if (fileSize < 1024) {
			return fileSize + "B";
		} else if (fileSize < 1024 * 1024) {
			return String.format("%.2fKB", fileSize / 1024.0);
		} else if (fileSize < 1024 * 1024 * 1024) {
			return String.format("%.2fMB", fileSize / (1024.0 * 1024));
		}
		// Example: 1610612736 bytes gives 1.50GB.
		return String.format("%.2fGB", fileSize / (1024.0 * 1024 * 1024));
	}
}
