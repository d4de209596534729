package com.zenlalio.android.coolmart.utils.install;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs one shell command, as root through "su" or in a plain "sh", and gives back its exit status
 * and, when asked, its output and error text.
 */
public class ShellUtils {

    public static CommandResult execute(String command, boolean isRoot, boolean isNeedResultMsg) {
        int result = -1;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            try (DataOutputStream os = new DataOutputStream(process.getOutputStream())) {
                os.write(command.getBytes());
                os.writeBytes("\n");
                os.writeBytes("exit\n");
                os.flush();
            }
            if (isNeedResultMsg) {
                successMsg = read(new BufferedReader(new InputStreamReader(process.getInputStream())));
                errorMsg = read(new BufferedReader(new InputStreamReader(process.getErrorStream())));
            }
            result = process.waitFor();
        } catch (IOException e) {
            errorMsg = new StringBuilder(String.valueOf(e.getMessage()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return new CommandResult(result, successMsg == null ? null : successMsg.toString(), errorMsg == null ? null : errorMsg.toString());
    }

    private static StringBuilder read(BufferedReader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            text.append(line);
        }
        reader.close();
        return text;
    }

    public static class CommandResult {
        public int result;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }
}
