package com.telnezo.common.utils;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Images as text for requests that carry them in the body (the ID-card recognition).
 */
public class ImageUtils {

    /** The file's bytes as base64 on one line, or null when the file can't be read. */
    public static String encodeImageToBase64(String path) {
        if (path == null)
            return null;
        try {
            return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
