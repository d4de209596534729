/*
 * Groups the interfaces for the reservation list screen: a model that loads a user's reservations
 * and reports to a result handler, the view the presenter drives, and the presenter lifecycle
 * type.
 */
package com.zenlalio.android.coolmart.reserve;

import com.zenlalio.android.coolmart.base.Presenter;
import com.zenlalio.android.coolmart.base.ResultCallback;
import com.zenlalio.android.coolmart.beans.ReserveListBean;

public class ReserveContract {

    public interface ReserveModel<T> extends ResultCallback {
        /**
         * Results and failures arrive on callback, not as a return value.
         */
        void loadReserves(ResultHandler<ReserveListBean> callback,String uid);

    }

    public interface ReserveView {

        void showLoading(boolean isLoading);

        void setRefreshing(boolean show);

        void showList(ReserveListBean beans);

        void showError();

    }

    public interface ReservePresenter extends Presenter {

    }


}
