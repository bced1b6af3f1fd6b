/*
 * Reads a whole file from the app's private files directory into a string, using a charset the
 * caller chooses.
 */
package com.drabetro.cloud.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * 读应用文件目录下的文本文件；文件不存在时抛出IOException
     */
    public static String readText(Context context, String fileName, String charset) throws IOException {
        // Try-with-resources closes the stream on success and on failure. An unknown charset name
        // throws UnsupportedEncodingException, which is itself an IOException.
        try (InputStream in = new FileInputStream(new File(context.getFilesDir(), fileName))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(charset);
        }
    }
}
