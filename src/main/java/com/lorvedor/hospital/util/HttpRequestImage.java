/*
 * Downloads images and files over HTTP into external storage. requestImage writes a 200 response
 * to a timestamped .jpg and returns its path, or returns the URL unchanged on any other status.
 * downloadImage calls requestImage on the calling thread, then posts the outcome to a Handler.
 * downloadFile streams into a path under /sdcard through FileOperate.streamToFile. It also stores
 * the Content-Length in a static field that getFileSize reads, so that value comes from the latest
 * 200 response of any downloadFile call.
 */
package com.lorvedor.hospital.util;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Http操作
 *
 */
public class HttpRequestImage{
	/**
	 * 图片保存路径
	 */
	private static String path="/sdcard/CBA/";
	/**
	 * Content-Length of the last 200 response in downloadFile: 0 before any such response, -1 when
	 * the server sent no length.
	 */
	private static int fileSize;
	/**
	 * 下载图片的方法
	 * @param imageurl
	 * @return
	 * @throws Exception
	 */
	public static String requestImage(String imageurl) throws Exception {
		UiControl.println(imageurl);
		
		// mkdir creates only the final directory level, so this relies on /sdcard already
		// existing.
		File filepath=new File(path);
        if(!filepath.exists()){
        	filepath.mkdir();
       }
		// The name comes from the current millisecond, e.g. path + "<millis>.jpg", so two calls in
		// the same millisecond get the same name.
		String filename=path+System.currentTimeMillis()+".jpg";
		//建立一个URL对象
		URL imageUrl = new URL(imageurl);

		//初始化连接
		HttpURLConnection conn = (HttpURLConnection)imageUrl.openConnection();

		// getResponseCode sends the request; on a non-200 status nothing is written and the caller
		// gets back the URL instead of a local path.
		if(conn.getResponseCode()==HttpURLConnection.HTTP_OK)
		{
			InputStream inputstream=conn.getInputStream();

		    File file=new File(filename);
		    RandomAccessFile raf=new RandomAccessFile(file, "rw");
		    byte [] buf=new byte[1024];
		    int length = 0;
		    while((length=inputstream.read(buf,0,1024))!=-1){   
		          raf.write(buf, 0, length);           
		    }
		    inputstream.close();
		    raf.close();
		}else{
			filename=imageurl;
		}
		return filename;
	}
	
	/**
	 * 下载图片并且显示在相应的view上面
	 * @param url
	 * @param handler处理调用他的Activity
	 * @param position code
	 * @param image 要填充image
	 */
	public static void downloadImage(String url,Handler handler,int position,ImageView image){
		// The finally sends exactly one message either way: 100 carries the path or URL, the
		// position and the ImageView, while 101 carries nothing.
		Message message=new Message();
		try{
			String filepath=HttpRequestImage.requestImage(url);
			message.getData().putString("url", filepath);
			message.getData().putInt("position", position);
			message.obj=image;
			message.what=100;
		}catch(Exception e){
			message.what=101;
			e.printStackTrace();
		}finally{
		  handler.sendMessage(message);
		}		
	}
	
	/**
	 * 下载文件的方法
	 * @param fileUrl
	 * @param dir
	 * @param fileName
	 * @param handler
	 * @return
	 */
	public static boolean downloadFile(String fileUrl,String dir,String fileName,Handler handler){
		boolean issucceed=false;
		String filePath;
		// With dir "docs" and fileName "a.pdf" the target is /sdcard/docs/a.pdf; with a null dir
		// it is /sdcard/a.pdf.
		if(dir==null){
			 filePath="/sdcard/"+fileName;
		}else{
			FileOperate.makeDir(dir);
			filePath="/sdcard/"+dir+"/"+fileName;
		}		
		try{
			File file=new File(filePath);
			// An old file is removed before connecting, so a failed download leaves nothing at
			// that path.
			if(file.exists()){
				file.delete();
			}						
			URL url = new URL(fileUrl);
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.setConnectTimeout(5000);					
			if(conn.getResponseCode()==HttpURLConnection.HTTP_OK){
				// Stored before streaming starts, so getFileSize is already valid while
				// streamToFile runs.
				fileSize=conn.getContentLength();
				FileOperate.streamToFile(conn.getInputStream(), filePath,handler);				
				// True only when the file came with status 200 and was written without an exception.
				issucceed=true;
			}
		}catch(Exception e){
           e.printStackTrace();
		}
		return issucceed;
	}

	/**
	 * 返回下载文件的大小
	 * @return
	 */
	public static int getFileSize() {
		return fileSize;
	}
		
}
