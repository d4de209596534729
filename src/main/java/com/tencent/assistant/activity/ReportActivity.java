/*
 * Collects a complaint about an app from eight tap-to-toggle category views, a free-text box and a
 * submit button. The app and APK ids come from the intent. Clicks, text edits and layout changes
 * are handled by listener objects built with this activity. The package-visible methods read the
 * form: hasInput says whether anything is filled in, updateCheckBoxes applies the category rules,
 * and buildReportTypes turns the selection into byte codes. Results arrive through onReportFinish
 * between register in onCreate and unregister in onDestroy.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.module.ReportManager;
import com.tencent.assistant.module.callback.ReportListener;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity implements ReportListener{

    
	ScrollView scrollView;
	EditText contentEditText;
	TextView submitButton;
	TextView  rightCheckBox;
	TextView  installCheckBox;
	TextView  downloadCheckBox;
	TextView  feeCheckBox;
	TextView  versionCheckBox;
	TextView  pluginCheckBox;
	TextView  virusCheckBox;
	TextView  privacyCheckBox;
	
	/**
	 * Both ids default to 0 when the intent lacks them. onReportFinish compares the ids in each
	 * reply against these.
	 */
	long appId, apkId; 
	
	ReportManager reportManager = new ReportManager();
	TextWatcher textWatcher = new ReportContentWatcher(this);
	
	private View.OnClickListener clickListener = new ReportClickListener(this);
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.report_view);
		// Paired with unregister in onDestroy, so callbacks stop once the activity is
		// gone.
		reportManager.register(this);
		this.loadIntentData();
		this.initViews();
	}

	protected void onDestroy() {
		reportManager.unregister(this);
	    super.onDestroy();
	}
	
	private void loadIntentData() {
	    this.appId = getIntent().getLongExtra("appid", 0L);
		this.apkId = getIntent().getLongExtra("apkid", 0L);
	}
	
	private void initViews() {
		SecondNavigationTitleView titleView = (SecondNavigationTitleView) findViewById(R.id.header);
		titleView.setActivity(this);
		titleView.setTitle(getString(R.string.inform));
		this.scrollView = (ScrollView) findViewById(R.id.scroller);
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ReportLayoutListener(this));
		this.submitButton = (TextView) findViewById(R.id.submit); 
		submitButton.setOnClickListener(clickListener);
		downloadCheckBox = (TextView) findViewById(R.id.checkbox_downlaod);
		installCheckBox = (TextView) findViewById(R.id.checkbox_install);
		versionCheckBox = (TextView) findViewById(R.id.checkbox_version);
		pluginCheckBox = (TextView) findViewById(R.id.checkbox_plugin);
		feeCheckBox = (TextView) findViewById(R.id.checkbox_fee);
		virusCheckBox = (TextView) findViewById(R.id.checkbox_virus);
		rightCheckBox = (TextView) findViewById(R.id.checkbox_right);
		privacyCheckBox = (TextView) findViewById(R.id.checkbox_private);
		downloadCheckBox.setOnClickListener(clickListener);
		installCheckBox.setOnClickListener(clickListener);
		versionCheckBox.setOnClickListener(clickListener);
		feeCheckBox.setOnClickListener(clickListener);
		pluginCheckBox.setOnClickListener(clickListener);
		virusCheckBox.setOnClickListener(clickListener);
		rightCheckBox.setOnClickListener(clickListener);
		privacyCheckBox.setOnClickListener(clickListener);
		
		contentEditText = (EditText) findViewById(R.id.content);	
		contentEditText.addTextChangedListener(textWatcher);		
	}
	

	/**
	 * 是否已经输入
	 */
	final boolean hasInput() {
		// Selection is kept in each view's selected flag, not in a real checkbox. Any single
		// selected category, or text of length one or more, counts as input.
		return downloadCheckBox.isSelected() || installCheckBox.isSelected() || versionCheckBox.isSelected() ||
		       feeCheckBox.isSelected() || pluginCheckBox.isSelected() || virusCheckBox.isSelected() ||
		       rightCheckBox.isSelected() || privacyCheckBox.isSelected() ||
		       contentEditText.getText().toString().length() != 0; 
	}
	
	/**
	 * 更新选择框
	 */
	final void updateCheckBoxes() {
	    // Fee, plugin, virus and privacy exclude download and install. While any of those four is
	    // selected, download and install are disabled and cleared, and submit is enabled. Once all
	    // four are clear, the two become clickable again.
	    if( !feeCheckBox.isSelected() && !pluginCheckBox.isSelected() && !virusCheckBox.isSelected() &&
	        !privacyCheckBox.isSelected()) {
	        this.installCheckBox.setEnabled(true);
	        this.downloadCheckBox.setEnabled(true);
	    }
	    else {
	        this.installCheckBox.setEnabled(false);
	        this.downloadCheckBox.setEnabled(false);
	        this.installCheckBox.setSelected(false);
	        this.downloadCheckBox.setSelected(false);
	        this.submitButton.setEnabled(true);
	    } 
	}
	
	final byte[] buildReportTypes() {
	    
	    // Codes are appended in this fixed order, not in tap order, and 3 and 4 never occur. For
	    // example, download, virus and privacy give {1, 7, 10}, and plugin plus fee give {8, 6}.
	    List<Byte> selectedList = new ArrayList<Byte>();
	    if(this.downloadCheckBox.isSelected()) {
	        selectedList.add((byte)1);
	    }
	    if(this.installCheckBox.isSelected()) {
	        selectedList.add((byte)2);
	    }
	    if(this.versionCheckBox.isSelected()) {
	        selectedList.add((byte)5);
	    }
	    if(this.pluginCheckBox.isSelected()) {
	        selectedList.add((byte)8);
	    }
	    if(this.feeCheckBox.isSelected()) {
	        selectedList.add((byte)6);
	    }
	    if(this.virusCheckBox.isSelected()) {
	        selectedList.add((byte)7);
	    }
	    if(this.rightCheckBox.isSelected()) {
	        selectedList.add((byte)9);
	    }
	    if(this.privacyCheckBox.isSelected()) {
	        selectedList.add((byte)10);
	    }

	    // With nothing selected the result is an empty array, not null.
	    byte[] array = new byte[selectedList.size()];
	    for(int i = 0; i < selectedList.size(); i++) {
	        array[i] = selectedList.get(i);
	    }
	    return array;	   
	}
	
	@Override
	public void onReportFinish(int seq, int errorCode, long appId, long apkId) {
        // Success needs a zero code and ids that match this screen. A zero code carrying another
        // app's ids falls to the else branch and, since it is not 1, shows the failure toast.
        if( errorCode == 0 && this.appId == appId && this.apkId == apkId) { 
            Toast.makeText(this, getString(R.string.report_success), Toast.LENGTH_SHORT).show();           
        }
        else {
            if(errorCode == 1) {
                Toast.makeText(this, getString(R.string.repeat_report), Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(this, getString(R.string.report_fail), Toast.LENGTH_SHORT).show();
            }
        }       
    }
}
