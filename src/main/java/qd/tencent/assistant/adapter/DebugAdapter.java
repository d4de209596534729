/*
 * Shows a list of DebugItem entries, each row holding a title, an execute button wired to the
 * item's click listener and a DebugInputView for parameters. The constructor gives every item a
 * back-reference to the adapter, and getView writes the bound row's input view into the item so
 * the item can read what was typed. startResultActivity finds the item by title and opens
 * DebugResultActivity with a map flattened into "key:value" lines. clear drops the context and the
 * list, so it must be the adapter's last use.
 */
package qd.tencent.assistant.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.activity.DebugResultActivity;
import com.tencent.assistant.utils.XLog;
import com.zenlalio.android.coolmart.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import qd.tencent.assistant.component.DebugInputView;

public class DebugAdapter extends BaseAdapter{
		
	List items = null;
	private LayoutInflater inflater;
	Context context;
	private int selectedPosition = -1 ;
	
	/**
	 * Each element is cast to DebugItem while being given this adapter, so a list holding anything
	 * else throws ClassCastException here.
	 */
	public DebugAdapter(List list, Context context){		
		items = list;
		for(DebugItem item: (List<DebugItem>) items)
			item.setAdapter(this);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflated without a parent; the holder is then cached in the view's tag so later binds
		// skip the findViewById lookups.
		if( convertView == null)
			convertView = inflater.inflate(R.layout.d_adapter_view, null);
		DebugViewHolder holder = (DebugViewHolder) convertView.getTag();
		if(holder == null)
		{
			holder = new DebugViewHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.inputView = (LinearLayout) convertView.findViewById(R.id.input_view);
			holder.resultView = (LinearLayout) convertView.findViewById(R.id.result_view);
			holder.executeButton = (Button) convertView.findViewById(R.id.b_excute);
			holder.inputParameter = (DebugInputView) convertView.findViewById(R.id.input_paramter);
			convertView.setTag(holder);
		}
		DebugItem item = (DebugItem)getItem(position);
		holder.titleView.setText(item.title);
		holder.executeButton.setOnClickListener(item.clickListener);
		// An item with a null or empty parameter list hides the input area; otherwise the params
		// are pushed into the input view before it is shown.
		if(item.params == null || item.params.size() == 0){
			holder.inputParameter.setVisibility(View.GONE);			
		}
		else
		{
			holder.inputParameter.setParams(item.params);
			holder.inputParameter.setVisibility(View.VISIBLE);
		}
		// Points at the input view of the row that most recently bound this item; with recycled
		// rows that same view can later be rebound to another item.
		item.inputView = holder.inputParameter;
		XLog.d("jdoe", "getView:" + position);	
		// Results are hidden again on every bind so a recycled row does not show a previous item's
		// output.
		holder.resultView.setVisibility(View.INVISIBLE);
		return convertView;		
	}
	
	/**
	 * Only the first item whose title equals the given title opens the activity; no match opens
	 * nothing. Keys and values are cast to String, so a map {a=1} becomes ["a:1"] in keySet order,
	 * and a null map sends no extra.
	 */
	public void startResultActivity(String title, Map map){
		for(DebugItem item: (List<DebugItem>) items)
		{		
			if(item.title.equals(title)){		
				  Intent intent = new Intent(context, DebugResultActivity.class);
				  if(map != null)
				  {
					  String[] output = new String[map.size()];
					  int i = 0;
					  Iterator it = map.keySet().iterator();
					  while(it.hasNext())
					  {
						  Object key = it.next();
						  String line = (String) key + ":" + (String) map.get(key);
						  output[i] = line;
						  ++i;
					  }
					  intent.putExtra("output_key", output);
				  }
				  // Starting an activity from a context that may not be an Activity requires
				  // FLAG_ACTIVITY_NEW_TASK.
				  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				  context.startActivity(intent); 	
				  break;
			}
		}
	}
	
	/**
	 * After this, getCount and getView dereference a null list, so the adapter must not be shown
	 * again.
	 */
	public void clear()
	{
		context = null;
	    items.clear();
	    items = null;
	}
	
}
