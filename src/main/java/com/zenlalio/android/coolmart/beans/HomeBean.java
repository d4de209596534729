/*
 * Home-page response that adds an apps section, a special-apps section and an untyped rec payload
 * to the BaseBean envelope. Both sections use non-static inner classes, so each instance belongs
 * to an enclosing HomeBean. Their lists hold untyped elements that callers convert.
 */
package com.zenlalio.android.coolmart.beans;

import java.util.List;

public class HomeBean extends BaseBean {
    private AppsItem apps;
    /**
     * The underscore name matches the JSON key special_apps when fields are mapped by name.
     */
    private SpecialAppsItem special_apps;
    private Object rec;

    public AppsItem getApps() {
        return apps;
    }

    public Object getRec() {
        return rec;
    }

    public SpecialAppsItem getSpecial_apps() {
        return special_apps;
    }

    public void setApps(AppsItem apps) {
        this.apps = apps;
    }

    public void setRec(Object rec) {
        this.rec = rec;
    }

    public void setSpecial_apps(SpecialAppsItem special_apps) {
        this.special_apps = special_apps;
    }

    /**
     * Prints only the three fields declared here, under the label HomeContent, and none from
     * BaseBean.
     */
    @Override
    public String toString() {
        return "HomeContent{" +
                "apps=" + apps +
                ", special_apps=" + special_apps +
                ", rec=" + rec +
                '}';
    }

    public class AppsItem {
        private Object meta;
        /**
         * Elements are plain Objects, so callers convert each entry themselves.
         */
        private List<Object> list;

        public List<Object> getList() {
            return list;
        }

        public Object getMeta() {
            return meta;
        }

        public void setList(List<Object> list) {
            this.list = list;
        }

        public void setMeta(Object meta) {
            this.meta = meta;
        }

        /**
         * Prints meta only; the list is left out.
         */
        @Override
        public String toString() {
            return "AppsItem{" +
                    "meta=" + meta +
                    '}';
        }
    }

    public class SpecialAppsItem {
        private Object special;
        private List<Object> apps;

        public List<Object> getApps() {
            return apps;
        }

        public Object getSpecial() {
            return special;
        }

        public void setApps(List<Object> apps) {
            this.apps = apps;
        }

        public void setSpecial(Object special) {
            this.special = special;
        }

        /**
         * Prints special only; the apps list is left out.
         */
        @Override
        public String toString() {
            return "SpecialAppsItem{" +
                    "special=" + special +
                    '}';
        }
    }
}
