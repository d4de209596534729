/*
 * Enum-style set of seventeen command constants, each with a slot index, a wire number read by
 * value() and a name returned by toString. Slots run from 0 to 16 without gaps, while wire numbers
 * do not: 500 to 514, then 740 and 900.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import java.io.Serializable;

public final class GameCmd
    implements Serializable
{

    /**
     * Must be declared before the constants and sized to their count; adding an eighteenth
     * constant with slot 17 without growing it would throw during class initialization.
     */
    private static GameCmd values[] = new GameCmd[17];
    public static final GameCmd AD_INFO = new GameCmd(0, 500, "GetAdInfo");
    public static final GameCmd SUBJECT_INFO = new GameCmd(1, 501, "GetSubjectInfo");
    public static final GameCmd ENTRANCE_AREA_INFO = new GameCmd(2, 502,"GetEntranceAreaInfo");
    public static final GameCmd SUBJECT_AREA_INFO = new GameCmd(3, 503,"GetSubjectAreaInfo");
    public static final GameCmd NEWEST_GAME_AREA_INFO = new GameCmd(4, 504,"GetNewestGameAreaInfo");
    public static final GameCmd QQGAME_AREA_ALL_GAME_INFO = new GameCmd(5, 505,"GetQQGameAreaAllGameInfo");
    public static final GameCmd QQGAME_AREA_TRIAL_GAME_INFO = new GameCmd(6, 506,"GetQQGameAreaTrialGameInfo");
    public static final GameCmd INFORMATION_AREA_INFO = new GameCmd(7, 507,"GetInformationAreaInfo");
    public static final GameCmd RECOMMAND_GAME_LIST = new GameCmd(8, 508,"GetRecommandGameList");
    public static final GameCmd UPDATE_TIPS_AD = new GameCmd(9, 509,"GetUpdateTipsAd");
    public static final GameCmd MIXED_RECOMMAND_LIST = new GameCmd(10, 510,"GetMixedRecommandList");
    public static final GameCmd OTHER_SUBJECT = new GameCmd(11, 511,"GetOtherSubject");
    public static final GameCmd APP_INFO = new GameCmd(12, 512,"GetAppInfo");
    public static final GameCmd CATEGORY_LIST = new GameCmd(13, 513,"GetCategoryList");
    public static final GameCmd GAME_LIST = new GameCmd(14, 514,"GetGameList");
    
    // classic game
    public static final GameCmd CLASSIC_GAME = new GameCmd(15, 740,"GetClassicGame");
    
    public static final GameCmd REPORT_INFO = new GameCmd(16, 900,"ReportInfo");
    private String name;
    private int value;
    
    /**
     * i is the slot in values, j the wire number and s the display name; slots must be unique or a
     * later constant overwrites an earlier one in the table.
     */
    private GameCmd(int i, int j, String s)
    {
        name = new String();
        name = s;
        value = j;
        values[i] = this;
    }

    /** The command's number on the wire (500 ...). */
    public int value()
    {
        return value;
    }

    @Override
    public String toString()
    {
        return name;
    }
}
