/*
 * Reads /proc/cpuinfo into a map of key-value pairs. readCpuInfo opens the file and hands it to
 * parseStream with a line parser that splits each line at its first colon. parseStream reads line
 * by line as UTF-8, skips lines the parser rejects, and returns whatever map it has built, even
 * when reading fails partway through.
 */
package envcheck;

import android.util.Pair;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class CpuInfoReader {
    public static Map<String, String> readCpuInfo() {
        try {
            return parseStream(new FileInputStream("/proc/cpuinfo"), new LineParser() {
                public Pair<String, String> parse(String line) {
                    return CpuInfoReader.parseLine(line);
                }
            });
        } catch (IOException e) {
            EnvLogger.error(e.toString());
            // Only a failure to open the file returns null, so callers must handle both null and
            // an empty map.
            return null;
        }
    }

    private static Pair<String, String> parseLine(String line) {
        // The limit of 2 keeps any later colons in the value; e.g. "model name : X:Y" gives the
        // key "model name" and the value "X:Y". Lines without a colon, such as blank separator
        // lines, yield null.
        String[] strings = line.split(":", 2);
        if (strings.length < 2) {
            return null;
        }
        return new Pair<>(strings[0].trim(), strings[1].trim());
    }

    public static Map<String, String> parseStream(final InputStream inputStream, final LineParser lineParser) {
        Map<String, String> cpuInfoMap = new HashMap<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            while (true) {
                String strLine = reader.readLine();

                if (strLine != null) {
                    Pair<String, String> cpuInfo = lineParser.parse(strLine);
                    if (cpuInfo != null) {
                        // Duplicate keys overwrite earlier ones, so when the file repeats keys per
                        // processor, the map keeps the last processor's values.
                        cpuInfoMap.put(cpuInfo.first, cpuInfo.second);
                    }
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            // Read errors are logged and the partial map is returned. The reader is closed in
            // finally, which also closes the wrapped input stream.
            EnvLogger.error(e.toString());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    EnvLogger.error(e.toString());
                }
            }
        }
        return cpuInfoMap;
    }

    public interface LineParser {
        Pair<String, String> parse(String line);
    }
}
