/*
 * Shows a block of up to ten hot search words, plus a search text, its tips, a change-batch
 * control and a look-up control, all inflated from one layout. bindHotWords fills the ten fixed
 * word slots from a list of AppHotWord, hides slots past the end of the list and styles each word
 * by its category and hot flag. bindHotWordStrings wraps plain strings into AppHotWord first.
 * Callers attach click handlers through the set...Listener methods, and a word's handler can read
 * the bound AppHotWord back from the view's tag.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.protocol.jce.AppHotWord;
import com.tencent.assistant.utils.TextUtil;
import com.zenlalio.android.coolmart.R;

import java.util.ArrayList;

import qd.tencent.assistant.component.HotWordView;

public class SearchHotWordsView extends LinearLayout {
    private Context context = null;
    /**
     * Fixed slot ids in display order. hotWordCount must not exceed the ten entries here, because
     * both loops index this array by position.
     */
    private int[] hotWordIds = new int[] { R.id.hot_words_1, R.id.hot_words_2, R.id.hot_words_3, R.id.hot_words_4, R.id.hot_words_5, R.id.hot_words_6, R.id.hot_words_7, R.id.hot_words_8, R.id.hot_words_9, R.id.hot_words_10 };
    private TextView searchText;
    private TextView searchTextTips;
    private TextView changeBatchTv;
    private TextView lookUpTv;
    private LayoutInflater inflater;
    private int hotWordCount;
    private View container;

    public SearchHotWordsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        this.hotWordCount = 10;
    }

    public SearchHotWordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hotWordCount = 10;
        this.context = context;
        // The inflater comes from the context and initViews runs at once, so the child views exist
        // as soon as construction ends.
        this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.initViews();
    }

    private void initViews() {
        // Inflating with this view as root attaches the layout and returns this view, so container
        // is the view itself.
        this.container = this.inflater.inflate(R.layout.search_hotwords_layout2, this);
        this.searchText = (TextView)this.container.findViewById(R.id.search_text);
        this.searchTextTips = (TextView)this.container.findViewById(R.id.search_text_tips);
        this.changeBatchTv = (TextView)this.container.findViewById(R.id.change_batch_tv);
        this.lookUpTv = (TextView)this.container.findViewById(R.id.look_up);
    }

    /**
     * Walks all ten slots, not just the list's length: with four words, slots 1 to 4 show them and
     * slots 5 to 10 are set GONE. A null list fails at the size check, while bindHotWordStrings
     * screens out null first.
     */
    public void bindHotWords(ArrayList arrayList) {
        for(int i = 0; i < this.hotWordCount; ++i) {
            HotWordView hotWordView = this.container.findViewById(this.hotWordIds[i]);
            // Every slot, shown or hidden, gets a slot tag of 05_ followed by TextUtil.parseSlotId
            // of its 1-based position.
            hotWordView.setTag(R.id.tma_st_slot_tag, "05_" + TextUtil.parseSlotId(i + 1));
            if(arrayList.size() <= i) {
                hotWordView.setVisibility(View.GONE);
            }
            else {
                // The whole AppHotWord is kept on the view under the change_batch_tv key, so click
                // handlers can fetch it with getTag.
                hotWordView.setTag(R.id.change_batch_tv, arrayList.get(i));
                hotWordView.setVisibility(View.VISIBLE);
                hotWordView.getHotWordText().setText(((AppHotWord)arrayList.get(i)).getWord().toString());
                // Category 1 gets the game background with the title colour, and 0 the software
                // background with white. Any other category keeps the background and colour the
                // view already had.
                if(((AppHotWord)arrayList.get(i)).getCategory() == 1) {
                    hotWordView.getHotWordText().setBackgroundResource(R.drawable.selector_hot_world_game);
                    hotWordView.getHotWordText().setTextColor(this.getResources().getColor(R.color.title_backgroud_color));
                }
                else if(((AppHotWord)arrayList.get(i)).getCategory() == 0) {
                    hotWordView.getHotWordText().setBackgroundResource(R.drawable.selector_hot_world_software);
                    hotWordView.getHotWordText().setTextColor(this.getResources().getColor(R.color.white));
                }

                // A hot value of 1 shows the hot icon; any other value hides it.
                if(((AppHotWord)arrayList.get(i)).getHot() == 1) {
                    hotWordView.getHotIcon().setVisibility(View.VISIBLE);
                }
                else {
                    // The icon keeps its space and the word does not shift.
                    hotWordView.getHotIcon().setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Builds one AppHotWord per string with colour 2 and type 1, leaving category and hot at the
     * defaults of a new AppHotWord, then binds them. A null list changes nothing.
     */
    public void bindHotWordStrings(ArrayList arrayList) {
        if(arrayList != null) {
            int len = arrayList.size();
            ArrayList appHotWords = new ArrayList(len);
            for(int i = 0; i < len; ++i) {
                AppHotWord appHotWord = new AppHotWord();
                appHotWord.setColor(2L);
                appHotWord.setType(1);
                appHotWord.setWord(((String)arrayList.get(i)).toString());
                appHotWords.add(appHotWord);
            }

            this.bindHotWords(appHotWords);
        }
    }

    public TextView getSearchText() {
        return this.searchText;
    }

    public TextView getSearchTextTips() {
        return this.searchTextTips;
    }

    public TextView getChangeBatchView() {
        return this.changeBatchTv;
    }

    /**
     * If the field is null the view is looked up again before the listener is set;
     * setLookUpListener follows the same pattern.
     */
    public void setChangeBatchListener(OnClickListener listener) {
        if(this.changeBatchTv == null) {
            this.changeBatchTv = this.container.findViewById(R.id.change_batch_tv);
        }

        this.changeBatchTv.setOnClickListener(listener);
    }

    /**
     * One listener goes on all ten slots, hidden ones included, so it must tell the words apart by
     * the view's tags.
     */
    public void setHotWordListener(OnClickListener listener) {
        for(int i = 0; i < this.hotWordCount; ++i) {
            ((HotWordView)this.container.findViewById(this.hotWordIds[i])).setOnClickListener(listener);
        }
    }

    public void setLookUpListener(OnClickListener listener) {
        if(this.lookUpTv == null) {
            this.lookUpTv = this.container.findViewById(R.id.look_up);
        }

        this.lookUpTv.setOnClickListener(listener);
    }
}
