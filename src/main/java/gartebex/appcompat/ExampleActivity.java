package gartebex.appcompat;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import gartebex.appcompat.widget.DropDownPopupWindow;
import gartebex.appcompat.widget.RegexEditText;
import gartebex.appcompat.widget.SmartDragLayout;
import gartebex.appcompat.widget.SmartTextView;
import gartebex.appcompat.widget.VerifyEditText;

/**
 * The UI kit's example: the phone and regex fields, the two progress bars, the two drag panels (open), a smart
 * text view and the drop-down popup under its button (opened once the screen shows).
 */
public class ExampleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gartebex_example);
        ((VerifyEditText) findViewById(R.id.gartebex_verify)).setVerifyMessageCallBack(
                phone -> Toast.makeText(this, "验证码已发送至 " + phone, Toast.LENGTH_SHORT).show());
        ((RegexEditText) findViewById(R.id.gartebex_regex)).setInputRegex("[a-z]{0,8}");
        ((ProgressBar) findViewById(R.id.gartebex_progress)).setProgress(40);
        ((ProgressBar) findViewById(R.id.gartebex_progress_horizontal)).setProgress(75);
        SmartDragLayout smartDrag = findViewById(R.id.gartebex_smart_drag);
        smartDrag.post(() -> smartDrag.animateScrollBy(smartDrag.getChildAt(0).getHeight(), true));
        ((SmartTextView) findViewById(R.id.gartebex_smart_text)).setText("智能文本：有内容才显示");
        DropDownPopupWindow popup = new DropDownPopupWindow(this, null, 0);
        View button = findViewById(R.id.gartebex_drop_down);
        button.setOnClickListener(v -> {
            TextView item = new TextView(this);
            item.setText("下拉菜单项");
            item.setPadding(40, 30, 40, 30);
            item.setBackgroundColor(Color.WHITE);
            popup.showAsDropDown(v, item);
        });
        button.post(button::performClick);
    }
}
