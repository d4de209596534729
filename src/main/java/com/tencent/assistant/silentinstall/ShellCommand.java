package com.tencent.assistant.silentinstall;

import android.content.pm.ApplicationInfo;

import com.qq.AppService.AstApp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Runs commands in a shell ("su" when root is asked for, else "sh"). Without system rights or
 * root the privileged commands (pm install/uninstall) fail, and their error output says so.
 */
public class ShellCommand {

    /** A system app runs pm itself; any other app needs root for it. */
    public static boolean isRootRequired() {
        ApplicationInfo info = AstApp.getInstance().getApplicationInfo();
        return info == null || (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    public static boolean isRootOnly() {
        return isRootRequired();
    }

    public static CommandResult execute(String[] commands, long timeoutMs, boolean root, boolean waitFor) {
        Process process;
        try {
            process = Runtime.getRuntime().exec(root ? "su" : "sh");
        } catch (Exception e) {
            return new CommandResult(-1, null, String.valueOf(e.getMessage()));
        }
        try (OutputStream in = process.getOutputStream()) {
            for (String command : commands) {
                in.write((command + "\n").getBytes());
            }
            in.write("exit\n".getBytes());
            in.flush();
        } catch (Exception e) {
            // the shell ended before reading: its output says why
        }
        if (!waitFor) {
            return new CommandResult(0, null, null);
        }
        try {
            if (!process.waitFor(timeoutMs, TimeUnit.MILLISECONDS)) {
                process.destroy();
                return new CommandResult(PackageUtils.DELETE_FAILDED_TIMEOUT, null, "timeout");
            }
            return new CommandResult(process.exitValue(), read(process.getInputStream()), read(process.getErrorStream()));
        } catch (Exception e) {
            process.destroy();
            return new CommandResult(-1, null, String.valueOf(e.getMessage()));
        }
    }

    private static String read(InputStream stream) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = stream.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString();
    }
}
