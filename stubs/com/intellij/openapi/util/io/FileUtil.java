// Stand-in for the IDE platform's FileUtil (host program, not rebuilt): deletes files and directory trees.
package com.intellij.openapi.util.io;

import java.io.File;

public final class FileUtil {
    private FileUtil() {
    }

    /** Deletes the file (a directory with its content); true when nothing is left at its path. */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
