/*
 * Contract for log destinations: open, raw writes, level-tagged lines, close.
 */
package com.miraro.log;

import java.io.IOException;

public interface LogSink {
	void write(String msg);

	void open();

	void close();

	void log(String level, String msg) throws IOException;
}
