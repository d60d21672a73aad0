package helper;

import com.nearme.play.app.BaseApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.util.JsonUtils;
import log.Logger2;

/**
 * The game under test on the CP test page, read once from debug_config.json in the app's
 * external files folder. A missing or unreadable file gives an empty entry.
 */
public class GameRuntime {

    private static final String CONFIG_FILE = "debug_config.json";

    public static GameResInfo current = load();

    private static GameResInfo load() {
        GameResInfo info = null;
        File dir = BaseApp.getInstance().getExternalFilesDir(null);
        File file = dir == null ? null : new File(dir, CONFIG_FILE);
        if (file != null && file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                byte[] bytes = new byte[(int) file.length()];
                int read = 0;
                while (read < bytes.length) {
                    int n = in.read(bytes, read, bytes.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                info = JsonUtils.fromJson(new String(bytes, 0, read, StandardCharsets.UTF_8), GameResInfo.class);
            } catch (Exception e) {
                Logger2.error("GameRuntime", "read " + CONFIG_FILE + " error:" + e.getMessage());
            }
        }
        return info != null ? info : new GameResInfo();
    }
}
