package com.zenlalio.android.coolmart.utils.install;

import java.util.HashSet;
import java.util.Set;

/**
 * Packages that stay on the storage they are installed on, whatever the internal_install setting.
 */
public class InstallWhitelist {
    private static final InstallWhitelist INSTANCE = new InstallWhitelist();
    private final Set<String> packages = new HashSet<>();

    public static InstallWhitelist getInstance() {
        return INSTANCE;
    }

    public boolean contains(String packageName) {
        return packages.contains(packageName);
    }
}
