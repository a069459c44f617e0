package brivanor.system.wallpaper.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.concurrent.atomic.AtomicInteger;

public class FileUtils {

    public static void safeClose(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Creates the file and its folders; an existing file is replaced by an empty one.
     */
    public static boolean safeCreateNewFile(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            if (file.exists()) file.delete();
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies the stream into the file, adding each chunk's size to bytesSoFar as it goes. A read
     * or write error is thrown on unchecked, so that the download fails.
     */
    public static void copy(InputStream in, File target, AtomicInteger bytesSoFar) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                if (bytesSoFar != null) bytesSoFar.addAndGet(n);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            safeClose(out);
        }
    }

    /**
     * The whole file, or null when it can't be read.
     */
    public static byte[] readFile(String path) {
        File file = new File(path);
        if (!file.isFile()) return null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) off += n;
            return data;
        } catch (IOException e) {
            return null;
        } finally {
            safeClose(in);
        }
    }
}
