/*
 * Serializable keyword holder whose equality and hash depend only on keyWord.
 */
package com.zenlalio.android.coolmart.beans;

import java.io.Serializable;

public class SearchKeyword implements Serializable {
    public String keyWord;

    @Override
    public boolean equals(Object o) {
        // A null keyWord makes an object equal to nothing, not even itself.
        if ((o instanceof SearchKeyword) && keyWord != null && (o != null))
            return keyWord.equals(((SearchKeyword) o).keyWord);
        return false;
    }

    @Override
    public int hashCode() {
        return keyWord != null ? keyWord.hashCode() : 0;
    }
}
