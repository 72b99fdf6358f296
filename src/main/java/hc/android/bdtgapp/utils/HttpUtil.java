/*
 * Sends form POSTs and downloads files over HTTP. getHttpJson is a standalone POST returning the
 * body text; the instance methods form a download path where getInputStreamFromUrl opens the
 * stream and records its length, and downFile passes it to writeSDFromInput, which copies it into
 * a file. One-element int arrays filesize and completeSize serve as shared out-parameters, so the
 * caller can read expected and copied byte counts as Handler progress messages arrive.
 */
package hc.android.bdtgapp.utils;

import android.os.Handler;

import hc.android.bdtgapp.application.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpUtil {
	
	
	
	/**
	 * 通过post访问获得数据
	 * 
	 * @param url 请求地址
	 * @param map key数据项名称，value数值
	 * @return 存储json数据的String
	 * @throws Exception
	 *             若有异常，向上层抛出异常，捕获
	 */
	public static String getHttpJson(String url, HashMap<String, String> map) throws Exception {
		String info = "";
		HttpPost mPost = new HttpPost(url);

		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		
		// A null or empty map sends an empty form body.
		if (null!=map&&0<map.size()) {
			Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();// 获得map的Iterator
			while (iterator.hasNext()) {

				Map.Entry<String, String> entry = iterator.next();

				pairs.add(new BasicNameValuePair(String.valueOf(entry.getKey()), String.valueOf(entry.getValue())));
			}
		}
		mPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		
		HttpParams httpParams = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
		HttpConnectionParams.setSoTimeout(httpParams, 30000);
		
		// A new client with 30-second connect and read timeouts is built on every call.
		DefaultHttpClient mHttpClient = new DefaultHttpClient(httpParams);
	
		HttpResponse response = mHttpClient.execute(mPost);
		// 若状态码为200，连接成功，获得数据，转换为字符串
		if (response.getStatusLine().getStatusCode() == 200) {
			HttpEntity entity = response.getEntity();
			info = EntityUtils.toString(entity);
		}
		return info;

	}
	/**
	 * 打开链接得到InputStream和文件总大小
	 * @return
	 * @throws MalformedURLException
	 * @throws IOException
	 */

	public InputStream getInputStreamFromUrl(String urlStr, int[] filesize)
			throws MalformedURLException, IOException {
		URL url = new URL(urlStr);
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
		urlConn.setConnectTimeout(30 * 1000);
		urlConn.setReadTimeout(30 * 1000);

		// The length is -1 when the server sends none; filesize must have at least one element.
		filesize[0] = urlConn.getContentLength();
		InputStream inputStream = urlConn.getInputStream();
		return inputStream;
	}

	/**
	 * 下载文件，未下载完整时删除
	 * 
	 * @param inputStream
	 * @param outputStream
	 * @param path
	 * @param fileName
	 * @param mHandler
	 * @param filesize
	 * @param completeSize
	 * @return
	 * @throws ConnectException
	 * @throws SocketTimeoutException
	 * @throws IOException
	 */

	public int downFile(InputStream inputStream, OutputStream outputStream,
			String path, String fileName, Handler mHandler, int[] filesize,
			int[] completeSize) throws ConnectException,
			SocketTimeoutException, IOException {
		FileUtils FileUtils = new FileUtils();
		// An earlier file with this name is deleted before writing starts.
		if (FileUtils.isFileExist(fileName, path)) {
			FileUtils.deleteFile(fileName, path);
		}
		File resultFile = null;

		resultFile = writeSDFromInput(path, fileName, outputStream, inputStream,
				mHandler, filesize, completeSize);

		if (resultFile == null) {
			return -1;
		} else if (completeSize[0] < filesize[0]) {
			resultFile.delete();
			return -1;
		} else {
			// 7 is the success code; -1 means no file or an incomplete one.
			return 7;
		}

	}

	/**
	 * 存储到SD卡文件中
	 * 
	 * @param path
	 *            存储在SD卡中的缓存路径.
	 * @param fileName
	 *            存储在SD卡中的缓存文件，文件名
	 * @param outputStream
	 * @param input
	 *            InputStream
	 * @param mHandler
	 * @param filesize
	 * @param completeSize
	 * 
	 * @return File 返回的是存储在SD卡中的文件，以供其他方法操作。
	 * @throws SocketTimeoutException
	 * @throws ConnectException
	 * @throws IOException
	 */

	public File writeSDFromInput(String path, String fileName,
			OutputStream outputStream, InputStream input, Handler mHandler,
			int[] filesize, int[] completeSize) throws ConnectException,
			SocketTimeoutException, IOException {
		FileUtils fileUtils = new FileUtils();
		fileUtils.creatSDDir(path);
		File file = fileUtils.creatFileInSDCard(fileName, path);
		outputStream = new FileOutputStream(file);
		byte[] buffer = new byte[4096];
		// Reset so counts never carry over from an earlier download that reused the same array.
		completeSize[0] = 0;
		int show = 0;
		try {
			while (true) {

				int temp = input.read(buffer);

				if (temp == -1) {
					break;
				}
				outputStream.write(buffer, 0, temp);

				completeSize[0] += temp;
				// 每增加10%通知一次进度
				if (show == 0 || (filesize[0] > 0 && completeSize[0] * 100L / filesize[0] - 10 > show)) {

					show += 10;
					// DOWNLOADING carries no data; receivers read completeSize themselves.
					mHandler.sendEmptyMessage(Constants.DOWNLOADING);

				}

			}
			outputStream.flush();
		} finally {
			// Closed in finally so the file handle is released even when a read or write throws.
			outputStream.close();
		}
		return file;
	}

}
