/*
 * Copies a stream into a file in 1 KB chunks and closes both streams afterwards. Any failure is
 * only printed, so callers cannot tell that it happened.
 */
package org.valrimex.library;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamTools {

	public static void copyInputStreamToFile(InputStream in, File file) {
	    try (in; OutputStream out = new FileOutputStream(file)) {
	        byte[] buf = new byte[1024];
	        int len;
	        while((len=in.read(buf))>0){
	            out.write(buf,0,len);
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
}
