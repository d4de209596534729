/*
 * Empty subclass of the platform EditorInfo that adds no members or behavior.
 */
package com.zenlalio.android.view.inputmethod;

import android.view.inputmethod.EditorInfo;

public class YLEditorInfo extends EditorInfo
{
}
