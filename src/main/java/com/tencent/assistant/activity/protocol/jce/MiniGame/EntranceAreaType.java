/*
 * Enum-style set of seven entrance-area constants, each holding a numeric value one above its slot
 * index and a protocol name that toString returns.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import java.io.Serializable;

public final class EntranceAreaType
    implements Serializable
{

    /**
     * Declared before the constants because static fields initialize in textual order and each
     * constructor stores itself in this array; its length must match the number of constants.
     */
    private static EntranceAreaType values[] = new EntranceAreaType[7];
    public static final EntranceAreaType SUBJECT = new EntranceAreaType(0, 1, "ENTRANCE_AREA_SUBJECT");
    public static final EntranceAreaType NEWEST = new EntranceAreaType(1, 2, "ENTRANCE_AREA_NEWEAST");
    public static final EntranceAreaType TENCENT = new EntranceAreaType(2, 3, "ENTRANCE_AREA_TENCENT");
    public static final EntranceAreaType INFORMATION = new EntranceAreaType(3, 4, "ENTRANCE_AREA_INFORMATION");
    public static final EntranceAreaType GIFT = new EntranceAreaType(4, 5, "ENTRANCE_AREA_GIFT");
    public static final EntranceAreaType TMP_SUBJECT = new EntranceAreaType(5, 6, "ENTRANCE_AREA_TMP_SUBJECT");
    public static final EntranceAreaType CLASSIC_GAME = new EntranceAreaType(6, 7, "ENTRANCE_AREA_CLASSIC_GAME");
    private String name;
    private int value;

    private EntranceAreaType(int i, int j, String s)
    {
        name = new String();
        name = s;
        value = j;
        values[i] = this;
    }
    
    @Override
    public String toString()
    {
        return name;
    }
}
