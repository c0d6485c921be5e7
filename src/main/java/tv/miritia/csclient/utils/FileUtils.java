/*
 * File helpers. One deletes a file or directory tree recursively, one creates directories and
 * accepts an existing path, and one gzips a whole file by reading it into memory first.
 */
package tv.miritia.csclient.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public class FileUtils {

	/**
	 * Depth-first: children are deleted before their parent because File.delete fails on a
	 * non-empty directory. listFiles returns null for a plain file, which ends the recursion. Any
	 * failed delete is ignored.
	 */
	public static void deleteFile(File file) {
		if (null == file)
			return;

		if (file.exists()) {
			File[] children = file.listFiles();
			for (int i = 0; children != null && i < children.length; i++) {
				deleteFile(children[i]);
			}
			file.delete();
		}
	}

	public static boolean createDirectory(String directory) {
		File dir = new File(directory);
		
		// Returns true for any existing path, even one that is a regular file.
		if ( dir.exists() ) {
			return true;
		} else {
			return dir.mkdirs();
		}
	}
	
	/**
	 * fn1 is the source and fn2 is the gzip destination. Returns true only if the data is written
	 * and the gzip stream closes without error.
	 */
	public static boolean gzipFile(String fn1, String fn2) {
		InputStream is = null;
		OutputStream out = null;
		try {
			File srcFile = new File(fn1);
			out = new FileOutputStream(fn2);
			is = new FileInputStream(srcFile);
			GZIPOutputStream goz = new GZIPOutputStream(out);
			// The buffer is sized from the file length cast to int, so the whole file is held in
			// memory.
			byte[] src = new byte[(int) srcFile.length()];
			int off = 0, n;
			// read may return fewer bytes than asked for, so the loop keeps going until the buffer
			// is full or end of stream.
			while (off < src.length && (n = is.read(src, off, src.length - off)) > 0)
				off += n;
			goz.write(src, 0, off);
			// Closing the gzip stream writes the gzip trailer and closes out. The later close in
			// finally then runs on an already-closed stream.
			goz.close();
			
			return true;
		} catch (IOException e) {
			// After a failure, the destination file may be left partly written.
			LogUtils.logError("gzip error:" + e);
		} finally {
			if (out != null)
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}

		return false;
	}
}
