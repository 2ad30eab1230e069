/*
 * Turns objects into bytes or Base64 strings with Java serialization and back again, and packs a
 * Bundle through a Parcel, gzip and Base64 into a string. getString and setString wrap
 * getByteArray and setByteArray. serializeBundle and deserializeBundle are a matched pair, because
 * the gzip and Parcel steps must mirror each other. Errors are printed and null is returned
 * instead of an exception.
 */
package org.valrimex.library;

import android.os.Bundle;
import android.os.Parcel;
import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class Serializer {
	static public byte[] getByteArray(Object object) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			return baos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * The object's class has to be available for readObject; any failure, including a null array,
	 * returns null.
	 */
	static public Object setByteArray(byte[] byteArray) {
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(byteArray);

			ObjectInputStream ois = new ObjectInputStream(bais);
			return ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	static public String getString(Object object) {
		try {
			// If serialization failed, the null array makes encodeToString throw; that is caught
			// here and null is returned.
			return Base64.encodeToString(getByteArray(object), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	static public Object setString(String encodedString) {
		if (encodedString == null) return null;
		
		try {
			return setByteArray(Base64.decode(encodedString, Base64.DEFAULT));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	
	/** Bundle serialization **/
	
    public static String serializeBundle(final Bundle bundle) {
        String base64 = null;
        // The parcel comes from a pool, and the finally block recycles it on every path.
        final Parcel parcel = Parcel.obtain();

        try {
            parcel.writeBundle(bundle);

            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            final GZIPOutputStream gzipOutputStream = new GZIPOutputStream(
                    new BufferedOutputStream(byteArrayOutputStream));
            gzipOutputStream.write(parcel.marshall());
            // Closing the gzip stream writes its trailer, which has to happen before toByteArray
            // for the data to be complete.
            gzipOutputStream.close();

            base64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
        }

        return base64;
    }

    public static Bundle deserializeBundle(final String base64) {
        Bundle bundle = null;
        final Parcel parcel = Parcel.obtain();

        try {
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            final byte[] buffer = new byte[1024];
            final GZIPInputStream gzipInputStream = new GZIPInputStream(
                    new ByteArrayInputStream(Base64.decode(base64, Base64.DEFAULT)));

            int n;
            while ((n = gzipInputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, n);
            }
            gzipInputStream.close();

            parcel.unmarshall(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.size());
            // unmarshall leaves the read position at the end, so it is reset to 0 before
            // readBundle.
            parcel.setDataPosition(0);

            // On an IOException, for example when the decoded bytes are not gzip, bundle stays
            // null.
            bundle = parcel.readBundle();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
        }

        return bundle;
    }
	
}
