package qd.tencent.assistant.adapter;

import android.view.LayoutInflater;
import android.view.View;

import com.tencent.assistant.component.appdetail.HorizonScrollPicViewer;
import com.zenlalio.android.coolmart.R;

/** The game tab's first row when it shows an app's detail: the game row with the app's screenshots under it. */
class DirectItemHolder extends UniversalItemHolder {
    HorizonScrollPicViewer picViewer;

    DirectItemHolder(GameTabRecommendAdapter adapter) {
        super(adapter);
    }

    @Override
    View createView(LayoutInflater inflater, int layoutId) {
        View view = super.createView(inflater, layoutId);
        picViewer = (HorizonScrollPicViewer) view.findViewById(R.id.pic_viewer);
        return view;
    }
}
