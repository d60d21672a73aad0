/*
 * Network side of upgrading: downloads a URL into a file, with progress reported through
 * DownloadCallback, and sends requests whose headers arrive as a TreeMap sorted by key, returning
 * an HttpResponse.
 */
package upgrade;

import com.heytap.upgrade.exception.UpgradeException;

import http.HttpResponse;

import java.io.File;
import java.util.TreeMap;

public interface UpgradeRequester {
    void download(String id, String title, String url, File file, DownloadCallback callback) throws UpgradeException;

    HttpResponse request(String url, TreeMap<String, String> headers);
}
