/*
 * Extracts a zip from the app's assets into a folder on disk, one entry at a time, copying bytes
 * through one 8 KB buffer. Folder entries become directories. A file entry is written only when
 * overwriting is allowed or the file is absent; otherwise it is skipped and closeEntry moves the
 * stream on. Both input streams close whether extraction ends normally or throws.
 */
package com.zenvafen.indigame.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    /**
     * 解压 assets 中的 zip 到 outputDirectory; isReWrite 为 false 时已存在的文件保留
     */
    public static void UnZipAssetsFolder(Context context, String assetName, String outputDirectory, boolean isReWrite) throws Exception {
        File outDir = new File(outputDirectory);
        outDir.mkdirs();
        try (InputStream in = context.getAssets().open(assetName); ZipInputStream zip = new ZipInputStream(in)) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(outDir, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else if (isReWrite || !file.exists()) {
                    // The parent folder is created here because a zip can list a file without a
                    // separate entry for its folder.
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        int count;
                        while ((count = zip.read(buffer)) > 0) {
                            out.write(buffer, 0, count);
                        }
                    }
                }
                zip.closeEntry();
            }
        }
    }
}
