/*
 * Gives each installation an id: a random UUID written once to the INSTALLATION file in the app's
 * files dir, then read back and cached in a static field for the life of the process. The method
 * is synchronized, so concurrent first calls cannot both create the file.
 */
package com.prinevel.casualup;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationId {

    private static String cachedId = null;

    public synchronized static String getInstallationId(Context context) {
        if (cachedId == null) {
            File installation = new File(context.getFilesDir(), "INSTALLATION");
            try {
                if (!installation.exists()) {
                    writeIdFile(installation);
                }
                cachedId = readIdFile(installation);
            } catch (Exception e) {
                // Any I/O failure is rethrown unchecked, so callers get no id and no fallback.
                throw new RuntimeException(e);
            }
        }
        return cachedId;
    }

    private static String readIdFile(File file) throws IOException {
        RandomAccessFile accessFile = new RandomAccessFile(file, "r");
        // The whole file is read as one string; for the 36-character UUID text the int cast of the
        // length is ample.
        byte[] bytes = new byte[(int) accessFile.length()];
        accessFile.readFully(bytes);
        accessFile.close();
        // Decoded with the platform default charset, the same one getBytes used when writing.
        return new String(bytes);
    }

    private static void writeIdFile(File file) throws IOException {
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        String id = UUID.randomUUID().toString();
        fileOutputStream.write(id.getBytes());
        fileOutputStream.close();
    }

}
