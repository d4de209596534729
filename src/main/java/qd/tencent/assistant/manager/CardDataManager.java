package qd.tencent.assistant.manager;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.SubjectCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import qd.tencent.assistant.smartcard.model.AppPairModel;
import qd.tencent.assistant.smartcard.model.CardListModel;
import qd.tencent.assistant.smartcard.model.SmartCardModel;
import qd.tencent.assistant.smartcard.model.SubjectCardModel;

/**
 * The cards of the home feed, shared by its adapter: the colour cards' quick entrances first, then
 * the apps two to a row, with each subject card put in at its position.
 */
public class CardDataManager {
    private static final CardDataManager INSTANCE = new CardDataManager();
    private List apps = new ArrayList();
    private List subjects = new ArrayList();
    private List colorCards = new ArrayList();
    private List cards = new ArrayList();

    public static CardDataManager getInstance() {
        return INSTANCE;
    }

    /** A first page: its apps (CardItem), subjects (SubjectCard) and colour cards (ColorCardItem). */
    public synchronized void setCards(List hotApps, List subjects, List colorCards) {
        this.apps = toApps(hotApps);
        this.subjects = subjects == null ? new ArrayList() : new ArrayList(subjects);
        this.colorCards = colorCards == null ? new ArrayList() : new ArrayList(colorCards);
        buildCards();
    }

    /** A further page of apps (CardItem), added after the apps shown. */
    public synchronized void setApps(List hotApps) {
        this.apps.addAll(toApps(hotApps));
        buildCards();
    }

    public synchronized List getApps() {
        return new ArrayList(this.apps);
    }

    public synchronized void updateApps(List apps) {
        if (apps != null) {
            this.apps = new ArrayList(apps);
            buildCards();
        }
    }

    public synchronized int getCardCount() {
        return this.cards.size();
    }

    public synchronized SmartCardModel getCard(int position) {
        return position >= 0 && position < this.cards.size() ? (SmartCardModel) this.cards.get(position) : null;
    }

    public synchronized int getCardType(int position) {
        SmartCardModel card = getCard(position);
        return card == null ? SmartCardModel.TYPE_APPS : card.getType();
    }

    public synchronized void clear() {
        this.apps = new ArrayList();
        this.subjects = new ArrayList();
        this.colorCards = new ArrayList();
        this.cards = new ArrayList();
    }

    private static List toApps(List cardItems) {
        List list = new ArrayList();
        if (cardItems != null) {
            for (Object item : cardItems) {
                if (item instanceof CardItem && ((CardItem) item).appInfo != null) {
                    list.add(AppStateHelper.toSimpleAppModel((CardItem) item));
                }
            }
        }
        return list;
    }

    private void buildCards() {
        List list = new ArrayList();
        if (!this.colorCards.isEmpty()) {
            list.add(new CardListModel(SmartCardModel.TYPE_QUICK_ENTRANCE, this.colorCards));
        }
        for (int i = 0; i < this.apps.size(); i += 2) {
            SimpleAppModel second = i + 1 < this.apps.size() ? (SimpleAppModel) this.apps.get(i + 1) : null;
            list.add(new AppPairModel((SimpleAppModel) this.apps.get(i), second));
        }
        List sorted = new ArrayList(this.subjects);
        Collections.sort(sorted, new Comparator() {
            public int compare(Object a, Object b) {
                return ((SubjectCard) a).getPosition() - ((SubjectCard) b).getPosition();
            }
        });
        for (Object subject : sorted) {
            int position = Math.max(0, Math.min(((SubjectCard) subject).getPosition(), list.size()));
            list.add(position, new SubjectCardModel((SubjectCard) subject));
        }
        this.cards = list;
    }
}
