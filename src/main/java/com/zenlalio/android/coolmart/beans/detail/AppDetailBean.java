/*
 * Groups two lists of ContainerItemBean entries, goodChoice and suggest, behind plain accessors;
 * unlike the other beans in this package it is not Serializable, so it cannot be written through
 * Java object streams.
 */
package com.zenlalio.android.coolmart.beans.detail;

import com.zenlalio.android.coolmart.beans.home.ContainerItemBean;

import java.util.List;

public class AppDetailBean {
    private List<ContainerItemBean> goodChoice;
    private List<ContainerItemBean> suggest;

    public List<ContainerItemBean> getGoodChoice() {
        return goodChoice;
    }

    public List<ContainerItemBean> getSuggest() {
        return suggest;
    }

    public void setGoodChoice(List<ContainerItemBean> goodChoice) {
        this.goodChoice = goodChoice;
    }

    public void setSuggest(List<ContainerItemBean> suggest) {
        this.suggest = suggest;
    }
}
