/*
 * Computes a file's MD5 checksum as a 32-character lowercase hex string. The file is read in 8 KiB
 * chunks into the digest. It returns null for a null or missing file. It also returns null when
 * reading fails, such as for a directory, or when MD5 is unavailable; the error is logged. The
 * stream is always closed, and close errors are ignored.
 */
package io.calvaza.android.manager.tourdata.transform;

import android.util.Log;

import io.calvaza.android.function.Converter;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Md5FileHasher is a converter that reads files and generates md5 checksum of them.
 */
public class Md5FileHasher implements Converter<File, String> {

    private static final String tag = "c";


    @Override public String convert(final File input) {
        return computeMd5(input);
    }


    private static String computeMd5(final File location) {
        String md5 = null;

        if (location != null && location.exists()) {
            final byte[] fileData = new byte[1024*8];
            FileInputStream dataInputStream = null;

            try {
                dataInputStream = new FileInputStream(location);
                final MessageDigest messageDigest =  MessageDigest.getInstance("MD5");
                int nread;

                // read returns -1 at end of file, which ends the loop.
                while ((nread = dataInputStream.read(fileData)) > 0) {
                    messageDigest.update(fileData, 0, nread);
                }

                final byte[] digestBytes = messageDigest.digest();
                // The sign argument 1 keeps the value positive. toString drops leading zeros, so a
                // digest starting 0x00 0x1f yields only 30 hex digits, beginning "1f".
                md5 = new BigInteger(1, digestBytes).toString(16);

                // Left-pads with zeros to the full 32 digits of a 16-byte digest, so the 30-digit
                // example gains two zeros.
                while (md5.length() < 32) {
                    md5 = "0" + md5;
                }
            } catch (final IOException | NoSuchAlgorithmException e) {
                Log.d(tag, e.getLocalizedMessage());
            } finally {
                closeQuietly(dataInputStream);
            }
        }

        return md5;
    }


    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (final IOException e) {
            // ignore
        }
    }

}
