package com.zenlalio.android.coolmart.utils.install;

import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class ListParser {
    /**
     * Removes tabs, line breaks, spaces and "<br>", then splits on ';'. For example, "a; b;;c"
     * gives [a, b, c]. Returns null for null or empty input, or on error.
     */
    public static ArrayList<String> parseList(String paramString) {
        ArrayList<String> list = null;
        if ((paramString != null) && (!paramString.isEmpty())) {
            try {
                Pattern patten = Pattern.compile("\\s+|\\t|\\r|\\n|<br>| ");
                paramString = patten.matcher(paramString).replaceAll("");
                list = new ArrayList<String>();
                StringTokenizer tokenizer = new StringTokenizer(paramString, ";");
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
