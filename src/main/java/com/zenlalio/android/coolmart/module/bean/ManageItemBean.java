/*
 * Holds one entry of a management menu: its kind, label, count, a visibility flag and an optional
 * action. Callers attach an ActionCallback with setCallback and fire it with notifyCallback, which
 * does nothing while no callback is set.
 */
package com.zenlalio.android.coolmart.module.bean;

public class ManageItemBean {
    private int count;
    private String text;
    private boolean visible;
    private ItemEnum itemType;
    private ActionCallback callback;

    /**
     * visible starts false and callback starts null until set.
     */
    public ManageItemBean(ItemEnum type, String text, int count) {
        this.itemType = type;
        this.text = text;
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }

    public ItemEnum getItemType() {
        return this.itemType;
    }

    public String getText() {
        return this.text;
    }

    public void notifyCallback() {
        if (this.callback != null) {
            this.callback.onAction();
        }
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Each constant carries an explicit item number and fixed description text. The numbers skip
     * 4, so SETTING has item 5 but ordinal 4; code that maps by getItem must not use ordinal().
     */
    public enum ItemEnum {
        APP_DOWNLOAD(0, "下载管理"),
        APP_UNINSTALL(1, "应用卸载"),
        PACKAGE_MANAGE(2, "安装包清理"),
        HELP_FEEDBACK(3, "帮助与反馈"),
        SETTING(5, "设置"),
        MY_ORDER(6, "我的预约");

        private final String dec;
        private final int item;

        private ItemEnum(int item, String dec) {
            this.item = item;
            this.dec = dec;
        }

        public String getDec() {
            return this.dec;
        }

        public int getItem() {
            return this.item;
        }
    }

    public interface ActionCallback {
        void onAction();
    }
}
