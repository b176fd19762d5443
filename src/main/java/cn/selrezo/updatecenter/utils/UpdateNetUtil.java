/*
 * Fetches update information for one app over HTTP and parses the reply into a list holding a
 * single UpdateFileInfo. readFileInfo escapes the URL with encode, POSTs it, then reads the whole
 * body. A two-byte body is taken as a numeric error code, a body with no tab as a source URL, and
 * anything else as tab-separated update records. Callers read only element 0 and treat a null
 * return as no usable reply.
 */
package cn.selrezo.updatecenter.utils;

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
	 * Percent-encodes every character except / : & ? = so that a whole URL can be escaped without
	 * breaking its structure. A space becomes %20 rather than the + URLEncoder would give, so "my
	 * app/x?q=1" becomes "my%20app/x?q=1".
	 */
	private static String encode(String str, String code) {
        String result = new String();
        for (int i = 0; i < str.length(); i++) {
            String s = str.substring(i, i + 1);
            if (!(s.compareTo("/") == 0) && !(s.compareTo(":") == 0)
                    && !(s.compareTo("&") == 0) && !(s.compareTo("?") == 0)
                    && !(s.compareTo("=") == 0)) {
                if (s.compareTo(" ") == 0) {
                    result = result.concat("%20");
                } else {
                    try {
                        result = result.concat(URLEncoder.encode(s, code));
                    } catch (UnsupportedEncodingException e) {
                        // If the charset is not supported, the character is copied unchanged.
                        result = result.concat(s);
                    }
                }
            } else {
                result = result.concat(s);
            }
        }
        return result;
    }	
	
	public Object readFileInfo(String fileUrl){
		// The list always holds exactly this one element, and every later step fills the same
		// fInfo.
		ArrayList<UpdateFileInfo> fInfoList = new ArrayList<UpdateFileInfo>();
		UpdateFileInfo fInfo = new UpdateFileInfo();
		fInfoList.add(fInfo);		
		int ArrayLen = 0;
		HttpClient httpClient = null;
        URI uri = null;
		try {
            uri = new URI(encode(fileUrl, "utf-8"));
        } catch (URISyntaxException e1) {        	
            e1.printStackTrace();
        }
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream(2048);
        HttpPost post = new HttpPost(uri);
        byte[] data = null;
        httpClient = new DefaultHttpClient();
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);//连接超时
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 8000);//请求超时   
        try {
        	HttpResponse httpResponse = httpClient.execute(post);
            // A non-200 status, a missing or non-streaming entity, a protocol error or any other
            // IOException all leave ArrayLen at 0, which makes the method return null further
            // down.
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            
            	if (httpResponse.getEntity() != null &&
            		httpResponse.getEntity().isStreaming()) {                    	
            		httpResponse.getEntity().writeTo(outputStream);
            		data = outputStream.toByteArray();
            		ArrayLen = data.length;
            	} else {
            		ArrayLen = 0;                            
            		data = null;
            	}                
            } else {
            	ArrayLen = 0;                        
            }
            outputStream.close();
        } catch (UnknownHostException e) {        	
        	// A failed host lookup returns the list at once with error code -3. The finally block
        	// still shuts the connection manager down.
        	fInfo.setErrCode(-3);
        	return fInfoList;
        } catch (ClientProtocolException e1) {
            ArrayLen = 0;
        } catch (ConnectTimeoutException e) {
        	// A connect timeout returns the list at once with error code -4.
        	fInfo.setErrCode(-4);
        	return fInfoList;
        } catch (IOException e1) {           
            ArrayLen = 0;
        } finally {
            // Runs on every path, including the early returns, so each call releases the
            // DefaultHttpClient it created.
            httpClient.getConnectionManager().shutdown();
        }
        
        if( data != null && ArrayLen > 0){
        	// A body of exactly two bytes is read as a decimal number, so a body "-1" sets errCode
        	// to -1. Text that Integer.parseInt rejects throws NumberFormatException out of this
        	// method.
        	if( ArrayLen == 2 ){
        		String code = new String(data);
        		fInfo.setErrCode(Integer.parseInt(code));
        	}else{
        		int Start = 0;
                int PackStart = 0;
                int EndStart = 0;
                String field = null;
                try {
                	
                // Each pass parses one record of eight tab-terminated fields into the same fInfo,
                // so when the body holds several records only the last one's values remain. A
                // carriage return at the start of a record ends the loop.
                while (true) {
                	
                	if (data[Start] == 0x0D) {
                		
                		break;
                	}
                	PackStart = Start;
        	        try {
        		        while (data[PackStart] != 0x09)
        			        PackStart++;
        	        } catch (java.lang.ArrayIndexOutOfBoundsException e) {
        	        	// no tab-separated fields: the whole response is the source url
        	        	fInfo.setSourceUrl(new String(data, "GBK"));
        		        return fInfoList;
        	        }
        	        // The package name, version code and patch code are decoded with the platform
        	        // default charset. Both codes must be plain integers.
        	        field = new String(data, Start, PackStart - Start);
        	        fInfo.setPackageName(field.trim());

        	        Start = PackStart + 1;
        	        EndStart = Start;
        	        while (data[EndStart] != 0x09)
        		        EndStart++;
        	        field = new String(data, Start, EndStart - Start);
        	        // A non-numeric version code throws NumberFormatException, which the outer
        	        // catch absorbs. Only the package name is then left set.
        	        fInfo.setVersionCode(Integer.parseInt(field));

        	        Start = EndStart + 1;
        	        EndStart = Start;
        	        while (data[EndStart] != 0x09)
        	        	EndStart++;
        	        // The version name and update log are decoded as UTF-8, while the apk size,
        	        // apk URL and patch URL are decoded as GBK.
        	        field = new String(data, Start, EndStart - Start, "UTF-8");                        
        	        fInfo.setVersionName(field);

        	        Start = EndStart + 1;
        	        EndStart = Start;
        	        while (data[EndStart] != 0x09)
        	        	EndStart++;
        	        field = new String(data, Start, EndStart - Start, "GBK");                       
        	        fInfo.setApkSize(field);

        	        Start = EndStart + 1;
        	        EndStart = Start;
        	        while (data[EndStart] != 0x09)
        	        	EndStart++;
        	        field = new String(data, Start, EndStart - Start, "GBK");             
        	        fInfo.setApkUrl(field);

        	        Start = EndStart + 1;
        	        EndStart = Start;
        	        while (data[EndStart] != 0x09)
        	        	EndStart++;
        	        field = new String(data, Start, EndStart - Start, "UTF-8");
                  
        	        fInfo.setUpdateLog(field);

        	        Start = EndStart + 1;
        	        EndStart = Start;
        	        while (data[EndStart] != 0x09)
        	        	EndStart++;
        	        field = new String(data, Start, EndStart - Start);
        	        fInfo.setPatchCode(Integer.parseInt(field));

        	        Start = EndStart + 1;
        	        EndStart = Start;
        	        while (data[EndStart] != 0x09)
        	        	EndStart++;
        	        field = new String(data, Start, EndStart - Start, "GBK");
                 
        	        fInfo.setPatchUrl(field);

        	        Start = EndStart + 1;

        	        // Start steps past the patch URL's tab and then one more byte, which is taken
        	        // as the record separator. If that lands exactly on the end of the data the
        	        // loop stops; otherwise the next pass checks for a carriage return.
        	        Start++;
        	        if (Start == data.length)
        	        	break;
        	                
                }
                } catch(Exception e){
                	// malformed record: keep what has been parsed so far
                }
        	}

        }else {
        	// Only an absent or empty body reaches this branch, and it yields null instead of a
        	// list.
        	if (ArrayLen == 0){
        		fInfoList = null;
        	}
        }
        return fInfoList;
	}

}
