/*
 * Stream, file and cursor helpers: reading a stream fully or partly into bytes or text, writing
 * text, copying streams, saving image bytes with an EXIF orientation, and deleting directory
 * trees. The read, write and copy methods wrap inputs and outputs in buffered streams but leave
 * the caller's streams open, so closing stays with the caller. closeQuietly is the shared cleanup
 * step, logging failures at debug level instead of throwing.
 */
package com.just.core.util;

import android.database.Cursor;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.just.core.util.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.UUID;

import org.xutils.common.util.FileUtil;
import org.xutils.common.util.LogUtil;

/**
 * IO工具类
 */

public class IoUtil {
	
	/**
	 * Private so the class only serves static helpers.
	 */
	private IoUtil() {
	}

	/**
	 * 安静的关闭
	 */
	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (Throwable e) {
			LogUtil.d(e.getMessage(), e);
		}
	}
	
	/**
	 * 安静的关闭
	 */
	public static void closeQuietly(Cursor cursor) {
		try {
			if (cursor != null) {
				cursor.close();
			}
		} catch (Throwable e) {
			LogUtil.d(e.getMessage(), e);
		}
	}
	
	/**
	 * 读取流中的所有字节
	 * 
	 * @param in
	 * @return 所有字节
	 * @throws IOException
	 */
	public static byte[] readAllBytes(InputStream in) throws IOException {
		if (!(in instanceof BufferedInputStream)) {
			in = new BufferedInputStream(in);
		}

		ByteArrayOutputStream bao = null;
		try {
			bao = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len = -1;
			while ((len = in.read(buf)) != -1) {
				bao.write(buf, 0, len);
			}

		} finally {
			closeQuietly(bao);
		}
		// Closing a ByteArrayOutputStream has no effect, so its bytes are still readable after the
		// finally block.
		return bao.toByteArray();
	}
	
	/**
	 * 读取一定量的字节
	 * 
	 * @param in
	 *            inputstream
	 * @param skip
	 *            跳过字节数
	 * @param len
	 *            一共读取字节数
	 * @return 读取到的byte[]
	 * @throws IOException
	 */
	public static byte[] readBytes(InputStream in, long skip, long len) throws IOException {
		if (skip>0) {
			long skipped = 0;
			// Stops early if skip returns 0, for example at end of stream, leaving the rest of
			// skip unconsumed.
			while ((skip > 0) && ((skipped = in.skip(skip)) > 0)) {
				skip -= skipped;
			}
		}

		ByteArrayOutputStream bao = null;
		try {
			bao = new ByteArrayOutputStream();
			// Reads up to len single bytes, stopping at the end of the stream; the stream is not closed.
			for (int i = 0, b; i < len && (b = in.read()) != -1; i++) {
				bao.write(b);
			}
		} finally {
			closeQuietly(bao);
		}
		
		return bao.toByteArray();
	}
	
	/**
	 * 以UTF-8读取String
	 * 
	 * @param in
	 *            InputStream
	 * @return 字符串
	 * @throws IOException
	 */
	public static String readString(InputStream in) throws IOException {
		return readString(in, "UTF-8");
	}

	/**
	 * 读取String
	 * 
	 * @param in
	 *            InputStream
	 * @param charsetName
	 *            指定编码，传null表示UTF-8
	 * @return 字符串
	 * @throws IOException
	 */
	public static String readString(InputStream in, String charsetName) throws IOException {
		if (TextUtils.isEmpty(charsetName)) {
			charsetName = "UTF-8";
		}

		if (!(in instanceof BufferedInputStream)) {
			in = new BufferedInputStream(in);
		}

		Reader reader = new InputStreamReader(in, charsetName);
		StringBuilder buf = new StringBuilder();
		char[] chars = new char[1024];
		int length = 0;
		// read returns -1 at end of input; the reader is not closed, so the underlying stream
		// stays open.
		while ((length = reader.read(chars)) >= 0) {
			buf.append(chars, 0, length);
		}

		return buf.toString();
	}

	/**
	 * 以UTF-8写入String
	 * 
	 * @throws IOException
	 */
	public static void writeString(OutputStream out, String content) throws IOException {
		writeString(out, content, "UTF-8");
	}

	/**
	 * 写入String
	 * 
	 * @param charsetName
	 *            指定编码，传null表示UTF-8
	 * @throws IOException
	 */
	public static void writeString(OutputStream out, String content, String charsetName) throws IOException {
		if (TextUtils.isEmpty(charsetName)) {
			charsetName = "UTF-8";
		}

		Writer writer = new OutputStreamWriter(out, charsetName);
		writer.write(content);
		// OutputStreamWriter buffers encoded bytes, so without this flush the text might not reach
		// out.
		writer.flush();
	}
	
	public static File saveRotatedImage(byte[]data,int rotation){
		FileOutputStream fos=null;
		BufferedOutputStream bos=null;
		// Writes the bytes to a new file with a 32-character hyphen-free UUID name in the
		// "upload_tmp" cache directory, then tags it with an EXIF orientation; any exception
		// returns null.
		File path = FileUtil.getCacheDir("upload_tmp");
		String fileName = UUID.randomUUID().toString().replace("-", "");
		try {
			if (!path.exists()) path.mkdirs();
			File file = new File(path, fileName);
			fos=new FileOutputStream(file);
			bos=new BufferedOutputStream(fos);
			bos.write(data);
			
			//设置exif旋转信息
			ExifInterface exif = new ExifInterface(file.getAbsolutePath());
			// 旋转角度转换为exif方向值
			int orientation = 0;
			// Maps rotation in degrees to the EXIF Orientation tag: 90 to 6, 180 to 3, 270 to 8;
			// any other value, including 0, leaves 0.
			switch (rotation) {
			case 90:
				orientation = 6;
				break;
			case 180:
				orientation = 3;
				break;
			case 270:
				orientation = 8;
				break;
			}
			exif.setAttribute("Orientation", String.valueOf(orientation));
			exif.saveAttributes();
			
			Logger.log("size=--->"+file.length());
			return file;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
			
		} finally {
			// The buffered wrapper is closed first; closing fos again afterwards is harmless.
			closeQuietly(bos);
			closeQuietly(fos);
		}
	}

	/**
	 * 流拷贝
	 * 
	 * @throws IOException
	 */
	public static void copyStream(InputStream in, OutputStream out) throws IOException {
		if (!(in instanceof BufferedInputStream)) {
			in = new BufferedInputStream(in);
		}

		if (!(out instanceof BufferedOutputStream)) {
			out = new BufferedOutputStream(out);
		}

		int len = -1;
		byte[] buf = new byte[1024];
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		// Needed because the wrapper may still hold the last bytes; out is flushed but not closed.
		out.flush();
	}


	/**
	 * 通过递归删除文件目录
	 * 
	 * @param rootDirectory
	 * @return true 删除成功
	 */
	public static boolean deleteRecursively(File rootDirectory) {
		// A null or missing target counts as already deleted.
		if (rootDirectory == null || !rootDirectory.exists()) {
			return true;
		}

		if (rootDirectory.isFile()) {
			return rootDirectory.delete();
		}

		File[] files = rootDirectory.listFiles();
		if (files != null) {
			for (File file : files) {
				deleteRecursively(file);
			}
		}

		// Results of deleting children are ignored; this final delete fails and returns false if
		// any child could not be removed.
		return rootDirectory.delete();
	}
	
}
