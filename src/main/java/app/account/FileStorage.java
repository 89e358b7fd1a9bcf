/*
 * Reads and writes whole text files as UTF-8, with every path resolved under the app's private
 * files folder. AccountStore, AccountFileWriter and AuthModel keep their data through it. A
 * missing file reads as null, which callers take to mean nothing is saved.
 */
package app.account;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Text files under the app's files folder. Paths may start with a slash or not.
 */
public class FileStorage {
    public final Context context;

    public FileStorage(Context context) {
        this.context = context;
    }

    /** Writes the text (a null text as an empty file), making parent folders as needed. */
    public void writeFile(String path, String text) throws IOException {
        File file = new File(context.getFilesDir(), path);
        File parent = file.getParentFile();
        // Only a failed mkdirs of a folder that still does not exist counts as an error.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        // FileOutputStream truncates an existing file, so each write replaces the whole content.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Returns the file's text, or null when the file does not exist. */
    public String readFile(String path) throws IOException {
        File file = new File(context.getFilesDir(), path);
        // isFile is false for a folder as well as for a missing path, so both read as null.
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
