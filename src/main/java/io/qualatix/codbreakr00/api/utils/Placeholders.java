/*
 * Maps literal search strings to replacements. apply substitutes each key in turn, in the map's
 * iteration order, and addPlaceHolder starts a new map holding one pair.
 */
package io.qualatix.codbreakr00.api.utils;

import java.util.HashMap;
import java.util.Map;

public class Placeholders extends HashMap<String, String> {

    public String apply(String text){
        for(Map.Entry<String, String> entry : entrySet())
            text = text.replace(entry.getKey(), entry.getValue());
        return text;
    }

    public static Placeholders addPlaceHolder(String key, String value){
        Placeholders ph = new Placeholders();
        ph.put(key, value);
        return ph;
    }

}
