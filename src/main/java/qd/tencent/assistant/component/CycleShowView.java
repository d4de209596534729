/*
 * Abstract TextView base whose constructor calls an overridable init hook, with tick and asView as
 * further hooks for subclasses.
 */
package qd.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public abstract class CycleShowView extends TextView {
	public CycleShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
	}

	/**
	 * Runs from this class's constructor, before a subclass's field initializers, so an override
	 * must not rely on its own fields.
	 */
	protected void init(Context context, AttributeSet attrs) {
	}

	public void tick() {
		
	}

	public View asView() {
		return this;
	}
}
