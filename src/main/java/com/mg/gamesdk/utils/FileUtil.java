/*
 * Copies a stream or a file to a destination path in 8 KB chunks, replacing any existing file
 * there. copy leaves closing the input to its caller and throws on failure. copyFile and
 * AssetsUtil wrap it, close the input, and turn an IOException into false.
 */
package com.mg.gamesdk.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public static boolean copyFile(String srcPath, String dstPath) {
        try (InputStream in = new FileInputStream(srcPath)) {
            return copy(in, dstPath);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    static boolean copy(InputStream in, String dstPath) throws IOException {
        try (OutputStream out = new FileOutputStream(dstPath)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        return true;
    }
}
