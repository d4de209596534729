/*
 * Displays used and free space as two text lines and a progress bar for internal storage. It does
 * the same for the primary SD card and any removable external cards combined, when either is
 * present. Construction inflates the layout, captures each bar's original progress drawable and
 * each label's original text colours, then fills in the numbers at once; refresh repeats the fill.
 * updateStorageInfo reads sizes in bytes, formats them with formatSize, and hands the used ratio
 * to updateProgressLevel. That method swaps drawables and colours by threshold and restores the
 * captured originals when usage is low.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.ExternalStorage;
import com.tencent.assistant.utils.FileUtil;
import com.zenlalio.android.coolmart.R;

import java.text.DecimalFormat;

public class MemoryStorageInfo extends LinearLayout {
    private Context context;
    private LinearLayout mobileStorageLayout;
    private LinearLayout sdcardStorageLayout;
    private TextView mobileUsedText;
    private TextView mobileAvailableText;
    private ProgressBar mobileProgressBar;
    private TextView sdcardUsedText;
    private TextView sdcardAvailableText;
    private ProgressBar sdcardProgressBar;
    /**
     * Original bar drawables and label colours from the inflated layout, kept so
     * updateProgressLevel can return to them after a threshold swap has replaced them.
     */
    private Drawable mobileBarDrawable;
    private Drawable sdcardBarDrawable;
    private ColorStateList mobileUsedColors;
    private ColorStateList mobileAvailableColors;
    private ColorStateList sdcardUsedColors;
    private ColorStateList sdcardAvailableColors;

    public MemoryStorageInfo(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initViews();
    }

    public void initViews() {
        LayoutInflater.from(this.context).inflate(R.layout.memory_storage_info_layout, this);
        this.mobileUsedText = (TextView) findViewById(R.id.mobile_memory_used_txt);
        this.mobileAvailableText = (TextView) findViewById(R.id.mobile_memory_available_txt);
        this.mobileProgressBar = (ProgressBar) findViewById(R.id.mobile_memory_info_bar);
        this.sdcardUsedText = (TextView) findViewById(R.id.sdcard_memory_used_txt);
        this.sdcardAvailableText = (TextView) findViewById(R.id.sdcard_memory_available_txt);
        this.sdcardProgressBar = (ProgressBar) findViewById(R.id.sdcard_memory_info_bar);
        this.mobileStorageLayout = (LinearLayout) findViewById(R.id.mobile_storage_info_layout);
        this.sdcardStorageLayout = (LinearLayout) findViewById(R.id.sdcard_storage_info_layout);
        // Captured before updateStorageInfo runs, so these are the layout's own drawables and
        // colours, not ones already set by updateProgressLevel.
        this.mobileBarDrawable = this.mobileProgressBar.getProgressDrawable();
        this.sdcardBarDrawable = this.sdcardProgressBar.getProgressDrawable();
        this.mobileUsedColors = this.mobileUsedText.getTextColors();
        this.mobileAvailableColors = this.mobileAvailableText.getTextColors();
        this.sdcardUsedColors = this.sdcardUsedText.getTextColors();
        this.sdcardAvailableColors = this.sdcardAvailableText.getTextColors();
        updateStorageInfo();
    }

    public void refresh() {
        updateStorageInfo();
    }

    private void updateStorageInfo() {
        long availableInternalMemorySize = MemoryUtils.getAvailableROMSize();
        long totalInternalMemorySize = MemoryUtils.getROMSize();
        // A total of zero or less is treated as unknown: both labels show "??" and the bar is
        // emptied, so no ratio is computed from a zero divisor.
        if (totalInternalMemorySize <= 0) {
            this.mobileUsedText.setText(String.format(getResources().getString(R.string.already_used_storage), new Object[]{"??"}));
            this.mobileAvailableText.setText(String.format(getResources().getString(R.string.available_storage), new Object[]{"??"}));
            this.mobileProgressBar.setProgress(0);
        } else {
            this.mobileUsedText.setText(String.format(getResources().getString(R.string.already_used_storage), new Object[]{formatSize(totalInternalMemorySize - availableInternalMemorySize)}));
            // Used ratio as a double; for example, 32 GiB total with 8 GiB free gives 24 / 32 =
            // 0.75, which selects the level-1 drawable and level-2 colours.
            updateProgressLevel(this.mobileProgressBar, this.mobileUsedText, this.mobileAvailableText, (totalInternalMemorySize - availableInternalMemorySize) * 1.0d / totalInternalMemorySize);
            // Max and progress are set after updateProgressLevel, which resets progress to 0. They
            // are in whole mebibytes so byte counts fit an int: 32 GiB becomes 32768.
            this.mobileProgressBar.setMax((int) (totalInternalMemorySize / 1024 / 1024));
            this.mobileProgressBar.setProgress((int) ((totalInternalMemorySize - availableInternalMemorySize) / 1024 / 1024));
            this.mobileAvailableText.setText(String.format(getResources().getString(R.string.available_storage), new Object[]{formatSize(availableInternalMemorySize)}));
        }
        boolean hasSdCard;
        // The primary card counts when it is writable and not emulated, or when it reports more
        // space than internal storage.
        if ((FileUtil.isSDCardExistAndCanWrite() && !DeviceUtils.isSdCardEmulated()) || MemoryUtils.getSDCardSize() > totalInternalMemorySize) {
            hasSdCard = true;
        } else {
            hasSdCard = false;
        }
        boolean hasExternalSdCard;
        // Removable cards found through ExternalStorage are counted on their own, and their sizes
        // are added to the primary card's below.
        if (ExternalStorage.getExternalSDCardPaths().size() > 0) {
            hasExternalSdCard = true;
        } else {
            hasExternalSdCard = false;
        }
        if (hasSdCard || hasExternalSdCard) {
            this.sdcardStorageLayout.setVisibility(View.VISIBLE);
            // Both sizes start at zero, so when only an external card exists the totals are just
            // that card's figures.
            long availableSize = 0;
            long totalSize = 0;
            if (hasSdCard) {
                availableSize = 0 + MemoryUtils.getAvailableSDCardSize();
                totalSize = 0 + MemoryUtils.getSDCardSize();
            }
            if (hasExternalSdCard) {
                availableSize += ExternalStorage.getAvailableExternalSdCardSize();
                totalSize += ExternalStorage.getTotalExternalSdCardSize();
            }
            this.sdcardUsedText.setText(String.format(getResources().getString(R.string.already_used_storage), new Object[]{formatSize(totalSize - availableSize)}));
            updateProgressLevel(this.sdcardProgressBar, this.sdcardUsedText, this.sdcardAvailableText, (totalSize - availableSize) * 1.0d / totalSize);
            this.sdcardProgressBar.setMax((int) (totalSize / 1024 / 1024));
            this.sdcardProgressBar.setProgress((int) ((totalSize - availableSize) / 1024 / 1024));
            this.sdcardAvailableText.setText(String.format(getResources().getString(R.string.available_storage), new Object[]{formatSize(availableSize)}));
            // Returning here skips the GONE below, which applies only when neither kind of card is
            // found.
            return;
        }
        this.sdcardStorageLayout.setVisibility(View.GONE);
    }

    // Switches the bar drawable and text colors once the used ratio passes 50% or 80%
    private void updateProgressLevel(ProgressBar progressBar, TextView textView, TextView textView2, double ratio) {
        // Ratios up to 0.5 restore the drawable and colours the layout started with.
        // The old drawable bounds are copied so the new drawable draws at the same size.
        if (ratio > 0.5d && ratio <= 0.8d) {
            Rect bounds = progressBar.getProgressDrawable().getBounds();
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.layer_progressbar_level1));
            progressBar.getProgressDrawable().setBounds(bounds);
            // Progress is zeroed after the swap; the caller sets the real max and progress
            // afterwards.
            progressBar.setProgress(0);
            textView.setTextColor(getResources().getColor(R.color.appadmin_storage_text_level2));
            textView2.setTextColor(getResources().getColor(R.color.appadmin_storage_text_level2));
        } else if (ratio <= 0.5d) {
            // Comparing by reference decides which pair of captured originals is restored: the
            // internal bar's or the card bar's.
            boolean mobile = progressBar == this.mobileProgressBar;
            Rect bounds0 = progressBar.getProgressDrawable().getBounds();
            progressBar.setProgressDrawable(mobile ? this.mobileBarDrawable : this.sdcardBarDrawable);
            progressBar.getProgressDrawable().setBounds(bounds0);
            progressBar.setProgress(0);
            textView.setTextColor(mobile ? this.mobileUsedColors : this.sdcardUsedColors);
            textView2.setTextColor(mobile ? this.mobileAvailableColors : this.sdcardAvailableColors);
        } else if (ratio > 0.8d) {
            Rect bounds2 = progressBar.getProgressDrawable().getBounds();
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.layer_progressbar_level2));
            progressBar.getProgressDrawable().setBounds(bounds2);
            progressBar.setProgress(0);
            textView.setTextColor(getResources().getColor(R.color.appadmin_storage_text_level3));
            textView2.setTextColor(getResources().getColor(R.color.appadmin_storage_text_level3));
        }
    }

    private String formatSize(long size) {
        // Bytes are first integer-divided by 1024, dropping any remainder, then turned into MiB as
        // a float. For example, 3,221,225,472 bytes gives 3072 MiB, which reaches 1024 and prints
        // as "3.00G", while 500 MiB prints as "500M".
        float f = ((float) (size / 1024)) / 1024.0f;
        String unit = "M";
        DecimalFormat decimalFormat;
        if (f >= 1024.0f) {
            f /= 1024.0f;
            unit = "G";
            decimalFormat = new DecimalFormat("#0.00");
        } else {
            decimalFormat = new DecimalFormat("#0");
        }
        return new StringBuilder(decimalFormat.format(f)).append(unit).toString();
    }
}
