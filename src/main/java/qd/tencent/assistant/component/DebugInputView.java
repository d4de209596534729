/*
 * Builds one row of label and text field for each key of a map and reads the edited values back as
 * a new map. setParams removes the old rows and then fills labels and inputs as parallel lists in
 * the map's iteration order. getParams pairs them by index, keying by each label's text. The
 * static focusedKey is shared by all instances and names the key whose field requests focus on the
 * next setParams; each field's touch listener receives its key.
 */
package qd.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DebugInputView extends LinearLayout {

	private Context context ;
	
	private LinearLayout inputContainer ;
	
	private List labels ;
	private List inputs ;
	private boolean initialized = false ;
	/**
	 * Static, so a value set through one instance affects focus in every instance.
	 */
	static String focusedKey ="";
	public DebugInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context){
		LayoutInflater.from(context).inflate(R.layout.d_adapter_input_paarmeter_view,this);
		this.context = context ;
		inputContainer = (LinearLayout) findViewById(R.id.input_view);
		
		labels = new ArrayList();
		inputs = new ArrayList();
		
	}
	
	public  void setParams(Map map)
	{
		// Clearing the views and both lists together keeps index i of labels and inputs pointing
		// at the same row.
		inputContainer.removeAllViews();
		labels.clear();
		inputs.clear();
		Set keys = map.keySet() ;
		for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
			// Keys are cast to String, so a map with any other key type throws ClassCastException
			// here.
			final String key = (String) iterator.next(); 
			LinearLayout itemContainer = new LinearLayout(context);
			itemContainer.setOrientation(HORIZONTAL);
			
			TextView textView = new TextView(context);
			textView.setText(key);
			itemContainer.addView(textView);
			EditText editText = new EditText(context) ;
			editText.setMinimumWidth(200);
			itemContainer.setFocusable(true);
			itemContainer.setFocusableInTouchMode(true);
			itemContainer.addView(editText);
			editText.setOnTouchListener(new DebugInputTouchListener(this, key));
			if(key.equals(focusedKey))
			{
				editText.requestFocus();
			}
			labels.add(textView);
			inputs.add(editText);
			inputContainer.addView(itemContainer);
		}
	}
	
	public Map getParams(){
		Map map = new HashMap();
		// Example: after setParams with {a=1}, typing 2 into the field gives {a=2}; values come
		// back as typed strings whatever type the original map held.
		int count = labels==null?0:labels.size();
		for(int i=0;i<count;i++){
			if(labels.get(i) == null || inputs.get(i)==null)
				continue ;
			String key = ((TextView)labels.get(i)).getText().toString();
			String value = ((TextView)inputs.get(i)).getText().toString() ;
			map.put(key, value);
		}
		return map ;
	}
}
