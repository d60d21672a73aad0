/*
 * Runs shell commands through a single lazily created instance. execCommand starts "sh", writes
 * the command and a newline to its stdin, and closes stdin so the shell exits after the command;
 * it then waits for the shell and reads its stdout. getAppUserName uses execCommand to read
 * /proc/self/cgroup and turns the uid found there into a name of the form u0_aN. When execCommand
 * fails, it closes its streams, destroys the process and returns null; Errors are rethrown after
 * the same cleanup.
 */
package envcheck;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

public class ShellExecutor {

    /**
     * Holder-class idiom: the instance is created on first call, and class initialisation
     * guarantees it is created only once.
     */
    public static final ShellExecutor getInstance() {
        return InstanceHolder.instance;
    }

    private static String readStream(BufferedInputStream inStream) {
        if (inStream == null) {
            // A null stream yields an empty string, not null.
            return "";
        }
        // Reads in 512-byte chunks and stops at end of stream or after the first read that returns
        // fewer than 512 bytes. For example, reads of 512, 512 and 100 bytes return 1124 bytes of
        // text and end there.
        byte[] buf = new byte[512];
        StringBuilder stringBuilder = new StringBuilder();
        try {
            while (true) {
                int read = inStream.read(buf);
                if (read <= 0) {
                    break;
                }
                stringBuilder.append(new String(buf, 0, read));
                if (read < 512) {
                    break;
                }
            }
        } catch (Exception e) {
            EnvLogger.error(e.toString());
        }
        return stringBuilder.toString();
    }

    public String execCommand(String command) {
        BufferedInputStream inStream = null;
        Process process = null;

        BufferedOutputStream outStream = null;

        try {
            process = Runtime.getRuntime().exec("sh");
            outStream = new BufferedOutputStream(process.getOutputStream());
            inStream = new BufferedInputStream(process.getInputStream());
            // The trailing newline ends the command line. Closing stdin then gives the shell end
            // of input, so it exits and waitFor returns.
            outStream.write(command.getBytes());
            outStream.write('\n');
            outStream.flush();
            outStream.close();
            // Blocks until the shell exits. The exit code is ignored, and stderr is never read.
            process.waitFor();
            String output = readStream(inStream);
            try {
                outStream.close();
            } catch (IOException e) {
                EnvLogger.error(e.toString());
            }
            try {
                inStream.close();
            } catch (IOException e) {
                EnvLogger.error(e.toString());
            }
            process.destroy();
            return output;
        } catch (Exception ex) {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    EnvLogger.error(e.toString());
                }
            }
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    EnvLogger.error(e.toString());
                }
            }
            if (process != null) {
                process.destroy();
            }
            // Any Exception, including an interrupted wait, returns null, so callers must treat
            // null as failure.
            return null;
        } catch (Throwable t) {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    EnvLogger.error(e.toString());
                }
            }
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    EnvLogger.error(e.toString());
                }
            }
            if (process != null) {
                process.destroy();
            }
            // Only Errors reach this branch, since the previous catch takes every Exception; they
            // are rethrown after the same cleanup.
            throw t;
        }
    }

    public static String getAppUserName() {
        String appUserName = null;
        try {
            // The cgroup text is searched for its last "uid" and last "/pid" markers, and the text
            // between them is taken as the uid.
            String cgroup = getInstance().execCommand("cat /proc/self/cgroup");
            if (cgroup != null && !cgroup.isEmpty()) {
                int idx_uid = cgroup.lastIndexOf("uid");
                int idx_pid = cgroup.lastIndexOf("/pid");
                if (idx_uid < 0) {
                    return null;
                }
                // Without "/pid", the uid runs to the end of the output; an index of 0 is also
                // treated as absent.
                if (idx_pid <= 0) {
                    idx_pid = cgroup.length();
                }
                // idx_uid + 4 skips "uid" plus one separator character, and removing newlines
                // keeps a trailing line break from failing the digit check. Example:
                // "...uid_10123/pid_4567" yields "10123". If "/pid" comes before that point,
                // substring throws and the method returns null.
                String uid = cgroup.substring(idx_uid + 4, idx_pid).replaceAll("\n", "");
                if (isNumeric(uid)) {
                    int int_uid = Integer.valueOf(uid).intValue();
                    // Subtracting 10000 maps 10123 to "u0_a123"; the "u0_a" prefix is fixed.
                    appUserName = String.format("u0_a%d", new Object[]{Integer.valueOf(int_uid - 10000)});
                }
            }
        } catch (Exception e) {
            EnvLogger.error(e.toString());
        }
        return appUserName;
    }

    /**
     * True only for a non-empty string made entirely of Character.isDigit characters, with no
     * sign, spaces or decimal point. Integer.valueOf can still throw for values beyond int range;
     * that exception is logged by the catch in getAppUserName.
     */
    private static boolean isNumeric(String uid) {
        if (uid == null || uid.length() == 0) {
            return false;
        }
        int i = 0;
        while (i < uid.length()) {
            if (!Character.isDigit(uid.charAt(i))) {
                return false;
            } else {
                i++;
            }
        }
        return true;
    }

    private ShellExecutor() {
    }

    private static class InstanceHolder {
        private static final ShellExecutor instance = new ShellExecutor();
    }
}
