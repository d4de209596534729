/*
 * Builds a bracketed text label from a source and a sourceId; for example create("home", "7")
 * returns [source='home', sourceId='7'], and null arguments print as null.
 */
package com.zenlalio.android.coolmart.d;

public class SourceInfo {
    private String source;
    private String sourceId;

    private SourceInfo(String source, String sourceId) {
        this.source = source;
        this.sourceId = sourceId;
    }

    @Override
    public String toString() {
        return "[source='" + this.source + '\'' + ", sourceId='" + this.sourceId + '\'' + ']';
    }

    public static String create(String source, String sourceId) {
        return new SourceInfo(source, sourceId).toString();
    }
}
