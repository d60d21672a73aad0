/*
 * Provides path deletion and existence checks. removeFile first renames the target to a hidden
 * sibling with mv, so the original path is gone as soon as mv succeeds. It then starts a recursive
 * rm on the renamed entry and does not wait for it to finish.
 */
package app.util3;

import android.os.Environment;

import java.io.File;

public class FileUtils {
	public static final String FILE_SEPARATOR = File.separator;
	public static final String EXTERNAL_STORAGE_PATH = Environment.getExternalStorageDirectory().getPath();

	 /**
     * 非阻塞方式删除
     *
     * @param path  路径名
     * @return 是否删除成功
     */
    public static boolean removeFile(String path) {
        File file = new File(path);
        // A path that does not exist counts as already removed.
        if (!file.exists()) return true;
        String parentDir = file.getParent();
        if (!parentDir.endsWith(FILE_SEPARATOR)) parentDir = parentDir + FILE_SEPARATOR;
        // Drops a trailing separator before mv, so "/sdcard/a/" becomes "/sdcard/a" and newPath
        // becomes "/sdcard/.a_tmp".
        if (path.endsWith(FILE_SEPARATOR)) path = path.substring(0, path.length() - 1);
        String newPath = parentDir + "." + file.getName() + "_tmp";
        try {
            // Only the mv exit code is awaited, and a non-zero code returns false with nothing
            // removed.
            if (Runtime.getRuntime().exec(new String[]{"mv", path, newPath}).waitFor() != 0) return false;
            // The rm process is neither awaited nor checked, so true is returned before the
            // removal completes.
            Runtime.getRuntime().exec(new String[]{"rm", "-r", newPath});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    public static boolean exists(String path) {
		File f = new File(path);
		return f.exists();
	}
}
