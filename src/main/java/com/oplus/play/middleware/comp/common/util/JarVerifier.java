/*
 * Checks a JAR file by opening it with verification enabled, requiring a manifest, and reading
 * through every entry. No manifest, a missing file or any exception yields false, and exceptions
 * have their stack trace printed.
 */
package com.oplus.play.middleware.comp.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.jar.JarInputStream;

public class JarVerifier {
    /**
     * 验证JAR文件是否完整
     * @param jarPath JAR文件路径
     * @return 是否验证通过
     */
    public static boolean isValidJar(String jarPath) {

        File file = new File(jarPath);
        try (InputStream is = new FileInputStream(file);
             JarInputStream jis = new JarInputStream(is, true)) {
            if (jis.getManifest() != null) {
                while (jis.getNextJarEntry() != null); // 遍历所有条目
                return true; // 验证通过
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false; // 验证失败
    }
}
