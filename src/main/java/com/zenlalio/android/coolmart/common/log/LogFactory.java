/*
 * Static factory for the logging components' default implementations: a printer, a thread
 * formatter, a string formatter, a file log writer, a file-name strategy and a size-based roll
 * policy. Each call builds a new instance, so callers share no state through this class.
 */
package com.zenlalio.android.coolmart.common.log;

import com.zenlalio.android.coolmart.common.log.format.string.DefaultStringFormatter;
import com.zenlalio.android.coolmart.common.log.format.string.StringFormatter;
import com.zenlalio.android.coolmart.common.log.format.thread.ObjectFormatter;
import com.zenlalio.android.coolmart.common.log.format.thread.ThreadFormatter;
import com.zenlalio.android.coolmart.common.log.output.naming.FileNameStrategy;
import com.zenlalio.android.coolmart.common.log.output.naming.FixedFileNameStrategy;
import com.zenlalio.android.coolmart.common.log.output.policy.FileSizeRollPolicy;
import com.zenlalio.android.coolmart.common.log.output.policy.RollPolicy;
import com.zenlalio.android.coolmart.common.log.writer.FileLogWriter;
import com.zenlalio.android.coolmart.common.log.writer.LogWriter;

public class LogFactory {

    public static Printer createPrinter() {
        return new DefaultPrinter();
    }

    public static ObjectFormatter createThreadFormatter() {
        return new ThreadFormatter();
    }

    public static StringFormatter createStringFormatter() {
        return new DefaultStringFormatter();
    }

    public static LogWriter createLogWriter() {
        return new FileLogWriter();
    }

    public static FileNameStrategy createFileNameStrategy() {
        // Every log goes to the one fixed name "log", whatever the level or time.
        return new FixedFileNameStrategy("log");
    }

    /**
     * Hands FileSizeRollPolicy a limit of 1024 * 1024 = 1,048,576; the long literal keeps the
     * product in long arithmetic.
     */
    public static RollPolicy createSizePolicy() {
        return new FileSizeRollPolicy(1024 * 1024L);
    }

}
