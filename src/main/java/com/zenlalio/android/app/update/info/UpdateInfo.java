/*
 * Read-only holder for an update's file path, title, version and package name. It declares getters
 * only, so its fields can be set only from outside these methods.
 */
package com.zenlalio.android.app.update.info;

public class UpdateInfo
{
    private String filePath;
    
    private String title;
    
    private String version;
    
    private String packageName;
    
    public String getTitle()
    {
        return title;
    }
    
    public String getFilePath()
    {
        return filePath;
    }
    
    public String getVersion()
    {
        return version;
    }
    
    public String getPackageName()
    {
        return packageName;
    }
    
}
