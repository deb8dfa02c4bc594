/*
 * Fetches a URL with a blocking HTTP GET and returns the response body as one string, or null if
 * anything fails.
 */
package com.galnovex.update;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	public static String get(String url) {
		URL u = null;
		HttpURLConnection connection=null;
		InputStream inputStream = null;
		BufferedReader reader = null;
		StringBuilder sb = null;
		String back = null;
		try {
			u = new URL(url);
			connection = (HttpURLConnection) u.openConnection();
			connection.setRequestMethod("GET");
			
			inputStream = connection.getInputStream();
			reader = new BufferedReader(new InputStreamReader(inputStream));
			sb = new StringBuilder();
			String line = "";
			// Each line is appended without its line break, so a multi-line body comes back joined
			// into a single line.
			while ((line = reader.readLine()) != null)
				sb.append(line);
			back = sb.toString();
		} catch (Exception e) {
			// Any exception, such as a malformed URL or an error status that makes getInputStream
			// throw, is only logged, so the method returns null.
			Log.e(Constants.TAG, "http post error");
		} finally {
			// Reader, stream and connection are released whether or not the read succeeded; errors
			// while closing are ignored.
			if (reader != null)
				try {
					reader.close();
				} catch (IOException e) {
				}
			if (inputStream != null)
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			if(connection!=null)
				connection.disconnect();
		}
		return back;
	}
	
}
