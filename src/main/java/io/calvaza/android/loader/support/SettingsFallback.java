/*
 * Computes the MD5 checksum of a file's contents as a 32-character hex string. It returns null for
 * a null file, or when reading or hashing fails, with the failure logged.
 */
package io.calvaza.android.loader.support;

import android.util.Log;

import io.calvaza.android.function.Converter;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SettingsFallback implements Converter<File, String> {
    private static final String logTag = "a";

    @Override
    public final String convert(File file) {
        return computeMd5(file);
    }

    private static String computeMd5(File file) {
        if (file == null) {
            return null;
        }
        String checksum = null;
        byte[] buffer = new byte[8192];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // read returns -1 at the end of the stream, which ends the loop.
            for (int read; (read = in.read(buffer)) > 0; ) {
                md.update(buffer, 0, read);
            }
            byte[] bytes = md.digest();
            // Signum 1 keeps the number non-negative, so toString(16) gives no minus sign, but it
            // does drop leading zeros.
            BigInteger bi = new BigInteger(1, bytes);
            checksum = bi.toString(16);
            // Pads back the dropped zeros: a digest starting with byte 0x0f gives 31 hex digits,
            // so one "0" is prepended.
            while (checksum.length() < 32) {
                checksum = "0" + checksum;
            }
        } catch (IOException | NoSuchAlgorithmException e) {
            Log.d(logTag, e.getLocalizedMessage());
        } finally {
            // Closes the stream on both success and failure; it is still null when opening failed.
            closeQuietly(in);
        }
        return checksum;
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
        }
    }
}
