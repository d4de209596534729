/*
 * Splits a semicolon-separated string into a list after deleting all whitespace and every "<br>",
 * so " a;<br>b ;;c" gives [a, b, c].
 */
package com.zenlalio.android.coolmart.utils.install;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class ListParser {
    public static ArrayList<String> parseList(String text) {
        ArrayList<String> list = null;
        if ((text != null) && (!text.isEmpty())) {
            try {
                Pattern patten = Pattern.compile("\\s+|\\t|\\r|\\n|<br>| ");
                text = patten.matcher(text).replaceAll("");
                list = new ArrayList<String>();
                // StringTokenizer skips empty tokens, so repeated or trailing semicolons add
                // nothing, and a string of only spaces or semicolons gives an empty list. Null or
                // empty input gives null.
                StringTokenizer tokenizer = new StringTokenizer(text, ";");
                while (tokenizer.hasMoreElements()) {
                    list.add(tokenizer.nextToken());
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return list;
    }
}
