/*
 * Holds a list of smart cards and hands each row to SmartCardViewFactory together with its type,
 * position and model. It also passes a SmartcardParams built from the timeout, last card id,
 * source tag, parent view and list params. refreshData appends cards or replaces them all. As a
 * UIEventListener it handles three message codes by posting a RefreshCardsTask to the main
 * handler; for 1008 this happens only when an app card's download key matches the task's.
 * setParams changes the values used by views built afterwards.
 */
package qd.tencent.assistant.adapter;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qq.AppService.AstApp;
import com.tencent.assistant.download.DownloadTask2;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.model.AppListParams;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

import qd.tencent.assistant.smartcard.factory.SmartCardViewFactory;
import qd.tencent.assistant.smartcard.params.SmartcardParams;
import qd.tencent.assistant.smartcard.model.AppSmartcardModel;
import qd.tencent.assistant.smartcard.model.SmartCardModel;

public class SmartcardAppAdapter
  extends BaseAdapter
  implements UIEventListener
{
  private static int cardLimit = 18;
  private long lastCardId = -100L;
  private int timeoutMs = 2000;
  public String sourceTag = "";
  private View parentView = null;
  private Context context;
  private AppListParams loadListener = null;
  private List<SmartCardModel> cards = new ArrayList();
  private List<SmartCardModel> pendingCards = new ArrayList();
  private AstApp app = AstApp.getInstance();
  
  public SmartcardAppAdapter(Context context, View parentView, AppListParams loadListener)
  {
    this.context = context;
    this.parentView = parentView;
    this.loadListener = loadListener;
  }
  
  /**
   * A null list is ignored without notifying; with isClean false the new cards are appended after
   * the existing ones with no duplicate check.
   */
  public void refreshData(boolean isClean, List cardList)
  {
    XLog.i("SmartcardAppAdapter", "freshData");
    if (cardList == null) {
      return;
    }
    if (isClean)
    {
      this.cards.clear();
      this.pendingCards.clear();
    }
    this.cards.addAll(cardList);
    
    notifyDataSetChanged();
  }
  
  public int getCount()
  {
    return this.cards == null ? 0 : this.cards.size();
  }
  
  public SmartCardModel getCard(int position)
  {
    return (SmartCardModel)this.cards.get(position);
  }
  
  public int getViewTypeCount()
  {
    // Each card's getType() is used as its view type, so it must fall in 0..6 for the list's view
    // recycling to work.
    return 7;
  }
  
  public Object getItem(int position)
  {
    return getCard(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  public int getItemViewType(int position)
  {
    return ((SmartCardModel)this.cards.get(position)).getType();
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    int itemType = getItemViewType(position);
    
    SmartCardModel model = null;
    if ((this.cards != null) && (position < this.cards.size())) {
      model = (SmartCardModel)this.cards.get(position);
    }
    SmartcardParams params = new SmartcardParams();
    
    // A fresh params object is built on every getView call; the first argument follows timeoutMs
    // while the second is fixed at 2000.
    params.setParams(this.timeoutMs, 2000, this.lastCardId, this.sourceTag)
      .setParentView(this.parentView).setListParams(this.loadListener);
    
    return 
      SmartCardViewFactory.getInstance().createView(this.context, params, convertView, itemType, position, model);
  }
  
  public void handleUIEvent(Message msg)
  {
    switch (msg.what)
    {
    case 1008: 
      DownloadTask2 task = null;
      if ((msg.obj instanceof DownloadTask2))
      {
        task = (DownloadTask2)msg.obj;
        // A download task with an empty download key causes no refresh.
        if ((task == null) || (TextUtils.isEmpty(task.getDownloadKey()))) {
          return;
        }
      }
      // Only type-0 cards that are AppSmartcardModel are compared; the loop continues after a
      // match, so several matching cards each post a refresh.
      for (SmartCardModel model : this.cards) {
        if (model.getType() == 0) {
          if ((model instanceof AppSmartcardModel))
          {
            SimpleAppModel appModel = ((AppSmartcardModel)model).getAppModel();
            if ((appModel != null) && (appModel.getDownloadKey().equals(task.getDownloadKey()))) {
              refreshCards();
            }
          }
        }
      }
      break;
    case 1040: 
      refreshCards();
      break;
    case 1015: 
      // First refreshes the state of every app held by the cards, then posts the repaint.
      AppStateHelper.refreshStates(AppSmartcardModel.appsOf(this.cards));
      refreshCards();
      break;
    }
  }
  
  public void setParams(int timeoutMs, long lastCardId, String sourceTag)
  {
    this.timeoutMs = timeoutMs;
    this.lastCardId = lastCardId;
    this.sourceTag = sourceTag;
  }
  
  /**
   * Posting to the main handler makes the refresh run on the UI thread whatever thread delivered
   * the event.
   */
  private void refreshCards()
  {
    HandlerUtils.getMainHandler().post(new RefreshCardsTask(this));
  }
}
