package com.tencent.assistant.silentinstall;

/** What a shell command left: its exit code (PackageUtils.DELETE_FAILDED_TIMEOUT when it ran out of time), stdout and stderr. */
public class CommandResult {
    public int code;
    public String output;
    public String error;

    public CommandResult(int code, String output, String error) {
        this.code = code;
        this.output = output;
        this.error = error;
    }
}
