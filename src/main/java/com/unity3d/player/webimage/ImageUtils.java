/*
 * Maps each image URL to a file in the cache dir and downloads into it over HTTP. The body goes to
 * a .part file, which is renamed only after a 200 response has been copied in full. Callers check
 * whether the cache file exists to decide between showing an image and fetching it.
 */
package com.unity3d.player.webimage;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads cross-promotion images into the app's cache dir, one file a URL.
 */
public class ImageUtils {
    public static File getCacheFile(Context context, String url) {
        // The name comes from the URL's hash code in hex, so two URLs with equal hash codes share
        // one file.
        return new File(context.getCacheDir(), "cross_" + Integer.toHexString(url.hashCode()));
    }

    /**
     * Saves the image at url into its cache file; throws when the download fails.
     */
    public static File downloadImage(Context context, String url) throws IOException {
        File file = getCacheFile(context, url);
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Any status other than 200, redirects included, throws and leaves no cache file.
                throw new IOException("Image download failed: HTTP " + connection.getResponseCode() + " " + url);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            // Disconnect runs whether the copy finished or threw.
            connection.disconnect();
        }
        if (!part.renameTo(file)) {
            throw new IOException("Cannot save " + file);
        }
        return file;
    }
}
