/* Small working replacement of the SDK maker's common library (not served by any registry):
 * small file reads and writes; failures give null / are dropped. */
package com.q1.common.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileIOUtils {

    /**
     * null when the file is absent or can't be read back.
     */
    public static Object readObject(File file) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static void writeObject(Object object, File file) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        } catch (Exception e) {
            // dropped: the file is only a cache
        }
    }

    /**
     * null when the file is absent or can't be read.
     */
    public static String readString(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return readStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeString(File file, String text) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            // dropped, like writeObject
        }
    }

    static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
