/*
 * Static helpers for files: copy one path to another, delete a file, check that external storage
 * is mounted, make a directory under its root, write an input stream to a file, and save a bitmap
 * as JPEG. The stream writer that takes a Handler reports progress as messages with what 100 and
 * the byte count so far. It then sends a final what 101, and it sizes its steps from
 * HttpRequestImage.getFileSize.
 */
package com.lorvedor.hospital.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * 文件操作工具包
 */
public class FileOperate {

	/*
	 * 另存为文件
	 */
	public static void saveAsFile(String formfilepath, String tofilepath)
			throws IOException {
		FileInputStream fin = new FileInputStream(formfilepath);
		File file = new File(tofilepath);
		FileOutputStream fout = new FileOutputStream(file);
		// Copies in 1024-byte chunks, writing only the count each read returns, so the last short
		// chunk adds no stale bytes.
		byte[] buffer = new byte[1024];
		int index;

		while ((index = fin.read(buffer)) != -1) {
			fout.write(buffer, 0, index);
		}
		fin.close();
		fout.close();

	}

	/*
	 * 删除指定文件
	 */
	public static Boolean deleteFile(String filepath) {
		// False for a null path or a missing file; otherwise the result of File.delete.
		Boolean isSucess = false;
		if (filepath != null) {
			File file = new File(filepath);
			if (file.exists())
				isSucess = file.delete();
		}
		return isSucess;

	}

	// 判断SDcard是否存在
	public static Boolean sdcardIsexist() {
		// 判断SDcard是否存在
		Boolean isexist = false;
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			isexist = true;

		}
		return isexist;

	}

	// 创建目录
	public static Boolean makeDir(String dirpath) {
		Boolean issuccees = false;
		if (sdcardIsexist()) {

			File sd = Environment.getExternalStorageDirectory();

			// The path is relative to the external storage root, and mkdir makes only the last
			// level, so a missing parent gives false; an existing directory also gives false.
			String path = sd + "/" + dirpath;
			File file = new File(path);

			if (!file.exists()) {

				issuccees = file.mkdir();

			}
		}
		return issuccees;
	}

	// 输入流写入文件
	public static void streamToFile(InputStream inputstream, String filename,Handler handler)
			throws Exception {

		File file = new File(filename);
		// "rw" starts writing at offset 0, so the file is cut to 0 first and keeps no old bytes.
		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		raf.setLength(0);
		byte[] buf = new byte[1024];
		int translength = 0;
		// Progress step is filesize / 40 in integer math; for example 40000 bytes gives a
		// 1000-byte step. A filesize below 40, or unknown (-1), gives a step of 1 byte.
		int filesize = HttpRequestImage.getFileSize();
		int size = 0;
		while (true) {

			int length = inputstream.read(buf, 0, 1024);
			if (length == -1) {
				break;
			} else {
				raf.write(buf, 0, length);
				translength += length;
				
				// 每下载约1/40发送一次进度
				if(translength / Math.max(filesize / 40, 1) > size)
				{
					Message msg = handler.obtainMessage();
					msg.what = 100;
					msg.arg1 = translength;
					handler.sendMessage(msg);
					size ++;
				}
			}

		}
		
		Message msg = new Message();
		msg.what = 101;
		handler.sendMessage(msg);

		inputstream.close();
		raf.close();

	}
	
	/**
	 * 输入流写入文件
	 * @param inputstream
	 * @param filename
	 * @throws Exception
	 */
	public static void streamToFile(InputStream inputstream, String filename)
	throws Exception {
		
		File file = new File(filename);
		if(!file.exists())
			file.createNewFile();
		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		raf.setLength(0);
		byte[] buf = new byte[1024];
		while (true) {
			
			int length = inputstream.read(buf, 0, 1024);
			if (length == -1) {
				break;
			} else {
				raf.write(buf, 0, length);
			}
			
		}
		
		inputstream.close();
		raf.close();
		
	}

	public static void bitmapTofile(Bitmap bmp, String filepath) {
		File tempfile = new File(filepath);// 产生缓存文件
		try {
			FileOutputStream bos = new FileOutputStream(tempfile);
			// Writes JPEG at quality 80. Any failure, including opening the file, is printed and
			// not rethrown, so the caller cannot tell that it failed.
			bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
			bos.close();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

}
