/*
 * Defines the game special page's MVP roles. The loader fetches a GameSpecialGson for a project id
 * and uid and reports the result through a ResultHandler. The view shows the result, toggles a
 * loading indicator and shows an int network error state.
 */
package com.zenlalio.android.coolmart.giftdetail;

import com.zenlalio.android.coolmart.base.Presenter;
import com.zenlalio.android.coolmart.base.ResultCallback;
import com.zenlalio.android.coolmart.beans.GameSpecialGson;

/**
 * 游戏专题的MVP接口
 */

public interface GameSpecialContract {
    interface GameSpecialLoader<BaseType> extends ResultCallback {
        void loadGameSpecial(ResultHandler<GameSpecialGson> resultHandler,String projectId,String uid);
    }

    interface GameSpecialPresenter extends Presenter {
    }

    interface GameSpecialView {
        void showGameSpecial(GameSpecialGson gameSpecial);
        void showLoading(boolean isShow);
        void showErrorState(int netState);
    }
}
