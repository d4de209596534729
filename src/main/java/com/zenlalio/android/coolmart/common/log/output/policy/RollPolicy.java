/*
 * Contract deciding whether a given log file should be rolled over.
 */
package com.zenlalio.android.coolmart.common.log.output.policy;

import java.io.File;

public interface RollPolicy {

    boolean shouldRollOver(File file);
}
