package com.zendalia.base.net;

import com.zendalia.base.AbstractProcessor;
import com.zendalia.base.AbstractTask;

/** A processor whose task is a network request answering a String. */
public abstract class AbstractNetProcessor extends AbstractProcessor<AbstractTask, Object> {
}
