/*
 * Shows hour, minute and second WheelViews inflated from R.layout.time_picker in onFinishInflate,
 * and keeps the selected position of each as the current value. Each wheel's listener writes its
 * field while scrolling and when scrolling ends, and the getters read those fields. The wheels
 * exist only after onFinishInflate, so setCurrentDate and setWheelViewItemNumber must be called
 * after it.
 */
package gartebex.appcompat.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.miraro.appdata.TimeParser;

import gartebex.appcompat.R;
import gartebex.appcompat.core.WheelView;

import java.util.ArrayList;

public class TimePicker extends LinearLayout {
    /**
     * Hold wheel positions, which equal the values because every list starts at 0 and steps by 1.
     */
    private int hour;
    private int minute;
    private int second;
    private Activity activity;

    private WheelView hourWheel;
    private WheelView minuteWheel;
    private WheelView secondWheel;

    public interface OnResultListener {

    }

    private OnResultListener resultListener;

    public void setOnResultListener(OnResultListener listener) {
        resultListener = listener;
    }

    /**
     * Both callbacks store the position, so the value follows the wheel during scrolling and not
     * only when it stops.
     */
    private WheelView.OnSelectListener hourListener = new WheelView.OnSelectListener() {
        @Override
        public void onEndSelect(int position, String content) {
            hour = position;
        }

        @Override
        public void onSelecting(int position, String content) {
            hour = position;
        }
    };

    private WheelView.OnSelectListener minuteListener = new WheelView.OnSelectListener() {
        @Override
        public void onEndSelect(int position, String content) {
            minute=position;
            Log.e("mFromMinuteListener", "endSelect" + minute);
        }

        @Override
        public void onSelecting(int position, String content) {
            minute=position;
            Log.e("mFromMinuteListener", "selecting" + minute);
        }
    };

    private WheelView.OnSelectListener secondListener = new WheelView.OnSelectListener() {
        @Override
        public void onEndSelect(int position, String content) {
            second=position;
            Log.e("mToHourListener", "endSelect" + second);
        }

        @Override
        public void onSelecting(int position, String content) {
            second=position;
            Log.e("mToHourListener", "selecting" + second);
        }
    };

    private ArrayList<String> minuteItems(int count){
        ArrayList<String> items = new ArrayList<>();
        // Inclusive bound: count 59 gives 60 entries, "0" to "59".
        for (int i = 0; i <= count; i++) {
            items.add("" + i);
        }
        return items;
    }

    private ArrayList<String> secondItems(int count){
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i <= count; i++) {
            items.add("" + i);
        }
        return items;
    }

    private ArrayList<String> getHourData() {
        ArrayList<String> data = new ArrayList<>();
        // 24 entries, "0" to "23".
        for(int i = 0; i < 24; i++){
            data.add(""+i);
        }
        return data;
    }

    /**
     * Follows getBaseContext through ContextWrapper layers until an Activity is found, and returns
     * null if the chain ends without one.
     */
    private Activity findActivity(Context context) {
        if (context == null) return null;
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper)context).getBaseContext());
        } else {
            return null;
        }
    }

    private void populateWheels() {
        hourWheel.setData(getHourData());
        minuteWheel.setData(minuteItems(59));
        secondWheel.setData(secondItems(59));
    }

    public int getCurrentHour() {
        return hour;
    }

    public int getCurrentMinute() {
        return minute;
    }

    public int getCurrentSecond() {
        return second;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        activity = findActivity(getContext());
        // Inflates the three wheels as children of this layout, using the Activity found from the
        // context.
        LayoutInflater.from(activity).inflate(R.layout.time_picker, this);
        hourWheel = (WheelView) findViewById(R.id.hour);
        minuteWheel = (WheelView) findViewById(R.id.minute);
        secondWheel= (WheelView) findViewById(R.id.second);

        hourWheel.setOnSelectListener(hourListener);
        minuteWheel.setOnSelectListener(minuteListener);
        secondWheel.setOnSelectListener(secondListener);
        populateWheels();
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentDate(String date){
        // The fields are set first, then each wheel is moved to the matching position; TimeParser
        // decides how date is read.
        hour=TimeParser.getHour(date);
        minute=TimeParser.getMinute(date);
        second=TimeParser.getSecond(date);
        Log.d("TimePickerLog","mHour = "+hour);
        hourWheel.setDefault(hour);
        minuteWheel.setDefault(minute);
        secondWheel.setDefault(second);
        WeekDay.values();
    }

    public void setWheelViewItemNumber(int number){
        // Applies the same number to all three wheels.
        hourWheel.setItemNumber(number);
        minuteWheel.setItemNumber(number);
        secondWheel.setItemNumber(number);
    }
}
