package com.tencent.assistant.localres;

import com.tencent.assistant.model.SimpleAppModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Sorts installed apps newest install first. */
public class AppModelSorter {
    public static void sort(List<SimpleAppModel> apps) {
        Collections.sort(apps, new Comparator<SimpleAppModel>() {
            @Override
            public int compare(SimpleAppModel a, SimpleAppModel b) {
                return Long.compare(b.installTime, a.installTime);
            }
        });
    }
}
