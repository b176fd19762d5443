/*
 * Fetches update data for one app by POSTing to a URL and parsing the tab-separated reply into an
 * UpdateFileInfo. readFileInfo escapes the URL with encode, then posts it with a 10 s connect and
 * 8 s read timeout and reads the whole body. The returned list holds one entry with either an
 * error code, a source URL, or package, version, size, download, log and patch fields. It is null
 * when there is no usable body.
 */
package cn.selrezo.network.utils;

import cn.selrezo.updatecenter.utils.UpdateFileInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class UpdateNetUtil {

	/**
	 * 对URL逐字符编码，保留 / : & ? = ，空格转为%20
	 */
	private static String encode(String url, String code){
		
		String encode = new String();
		
		for(int i = 0, len = url.length(); i < len; i++){
			
			String s = url.substring(i, i + 1);
			
			if(s.compareTo("/") != 0 && s.compareTo(":") != 0 && s.compareTo("&") != 0 && s.compareTo("?") != 0 && s.compareTo("=") != 0){
				
				// URLEncoder would turn a space into +, so spaces are handled first. With UTF-8,
				// "a b/ü" becomes "a%20b/%C3%BC". An unsupported charset leaves the character
				// unescaped.
				if(s.compareTo(" ") == 0){encode = encode.concat("%20");}
				else{try {encode = encode.concat(URLEncoder.encode(s, code));} catch (UnsupportedEncodingException e) {encode = encode.concat(s);}}
			}else{encode = encode.concat(s);}
		}
		
		return encode;
	}
	
	/**
	 * The UpdateFileInfo is added before any request, so every early return still yields that one
	 * entry. An unknown host sets error code -3, a connect timeout sets -4, and a bad URL or other
	 * I/O failure leaves the code unset.
	 */
	public static ArrayList readFileInfo(String sUrl){
		
		ArrayList data = new ArrayList();
		UpdateFileInfo fileinfo = new UpdateFileInfo();
		data.add(fileinfo);
		
		URI uri;
		try {uri = new URI(encode(sUrl, "utf-8"));} 
		catch (URISyntaxException e1) {e1.printStackTrace(); return data;}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream(2048);	
		HttpPost http_post = new HttpPost(uri);
		HttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 8000);
		
		byte[] txt;
		try {
			HttpResponse httpResponse = httpClient.execute(http_post);
			
			if((httpResponse.getStatusLine().getStatusCode()) == HttpStatus.SC_OK) {
				if(httpResponse.getEntity() != null) {	
					if(httpResponse.getEntity().isStreaming()){httpResponse.getEntity().writeTo(baos); txt = baos.toByteArray();}
					else{txt = null;}
				}else{txt = null;}
			}else{txt = null;}
			
			baos.close();
		} 
		catch (UnknownHostException e){fileinfo.setErrCode(-3); return data;}
		catch (ClientProtocolException e) {return data;} 
		catch (ConnectTimeoutException e) {fileinfo.setErrCode(-4); return data;}
		catch (IOException e) {return data;}
		finally {httpClient.getConnectionManager().shutdown();}
		
		// A non-200 status, a missing or non-streaming entity, or a zero-length body all end with
		// a null list.
		if(txt != null && txt.length > 0){
			// A body of exactly two bytes is read as a numeric error code, so "12" sets error code
			// 12.
			if(txt.length == 2){fileinfo.setErrCode(Integer.parseInt(new String(txt))); return data;} else {

			try{
				int i = 0;
				
				// Each record is eight tab-terminated fields, and a carriage return where a record
				// would start ends parsing. All records write into the same UpdateFileInfo, so the
				// last record's values win. Any exception stops parsing but keeps the fields
				// already set.
				do{if(txt[i] == '\r'){return data;}
					
					int head = i;
					// A body with no tab at all is kept whole, decoded as GBK, as the software
					// source URL.
					try{while(txt[head] != '\t'){head++;}} catch (ArrayIndexOutOfBoundsException e) {fileinfo.setSourceUrl(new String(txt, "GBK")); return data;} //查询软件包名部分
					fileinfo.setPackageName(new String(txt, i, head - i).trim());
					
					head++; i = head;
					while(txt[head] != '\t'){head++;} //查询版本代号部分
					fileinfo.setVersionCode(Integer.parseInt(new String(txt, i, head - i)));
					
					head++; i = head;
					while(txt[head] != '\t'){head++;} //查询版本名称部分
					fileinfo.setVersionName(new String(txt, i, head - i, "UTF-8"));
					
					head++; i = head;
					while(txt[head] != '\t'){head++;} //查询软件大小部分
					String size = new String(txt, i, head - i, "GBK");
					fileinfo.setApkSize(size);
					
					head++; i = head;
					while(txt[head] != '\t'){head++;} //查询下载地址部分
					fileinfo.setApkUrl(new String(txt, i, head - i, "GBK"));
					
					head++; i = head;
					while(txt[head] != '\t'){head++;} //查询更新日志部分
					fileinfo.setUpdateLog(new String(txt, i, head - i, "UTF-8"));
					
					head++; i = head;
					while(txt[head] != '\t'){head++;} //查询补丁文件的版本代号部分
					fileinfo.setPatchCode(Integer.parseInt(new String(txt, i, head - i)));
					
					head++; i = head;
					while(txt[head] != '\t'){head++;} //查询补丁地址部分
					fileinfo.setPatchUrl(new String(txt, i, head - i, "GBK"));
					
					// After the eighth tab, i moves one byte past the next position. The loop ends
					// only when i lands exactly on the body length.
					head++; i = head + 1;

				}while(i != txt.length);
				}catch (Exception e) {}
			}
		}else{data = null;}
		
		return data;
	}
}
