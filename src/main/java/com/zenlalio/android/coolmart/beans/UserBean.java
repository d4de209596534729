/*
 * Models one user-status reply as a tree of plain mutable objects. The top level holds a result
 * code and a message, and a Content node groups task progress (Mission), level and score figures,
 * an Integration score, honors, a new-message flag and tip texts. Values enter through setters or
 * the three-argument constructor and leave through getters, with no checks and no defaults beyond
 * Java's zero and null. Mission.Detail and Honor.Detail also flatten their fixed item fields into
 * parallel arrays whose indexes line up, so index i of every array describes the same item. Those
 * array methods read every item, so each item must be set first.
 */
package com.zenlalio.android.coolmart.beans;

import com.zenlalio.android.coolmart.R;

import java.util.List;

/*
** 用户信息
 */
public class UserBean {

    /**
     * Status code of the reply, stored as the caller supplies it; nothing in this class compares
     * it to any value.
     */
    private int result;
    /**
     * Message text paired with result; it stays null when never set.
     */
    private String msg;
    /**
     * Root of all payload data; null until setContent or the three-argument constructor supplies
     * it, so callers must check it before walking down to Mission, Level or Honor.
     */
    private Content content;

    /**
     * Builds a one-line debug text. content is appended through its own toString, which Content
     * does not override, so nested data shows only as the default class-name-and-hash text, not as
     * field values.
     */
    @Override
    public String toString() {
        // String concatenation turns a null msg or content into the text null rather than
        // throwing, so this works on a partly filled bean; for example result 0, msg ok and no
        // content give UserBean{result=0, msg='ok', content=null}.
        return "UserBean{" +
                "result=" + result +
                ", msg='" + msg + '\'' +
                ", content=" + content +
                '}';
    }

    /**
     * Leaves result at 0 and msg and content at null; code that creates an empty bean and fills it
     * field by field through setters relies on this constructor.
     */
    public UserBean() {
    }

    /**
     * Fills all three top-level fields at once. The Content reference is stored as given, so later
     * changes to that object show through this bean.
     */
    public UserBean(int result, String msg, Content content) {
        this.result = result;
        this.msg = msg;
        this.content = content;
    }

    /**
     * Returns 0 if result was never set, which cannot be told apart from an explicit 0.
     */
    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    /**
     * May return null when no message was set.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored Content itself; changes made through it change this bean.
     */
    public Content getContent() {
        return content;
    }

    /**
     * Replaces the whole payload; passing null detaches every nested section at once.
     */
    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * Groups the six payload sections. Each field is independent and may be null if its section
     * was never set, so every getter result needs its own null check before use.
     */
    public static class Content {
        /**
         * Task progress: overall counts at this level plus the per-task breakdown in
         * Mission.Detail.
         */
        private Mission mission;
        /**
         * Current and next level with their scores, all plain ints.
         */
        private Level level;
        /**
         * Wraps a single current score, separate from the score held in Level.
         */
        private Integration integration;
        /**
         * Twelve fixed honor items plus a list of integers in completedHonorList.
         */
        private Honor honor;
        /**
         * Holds only the hasNew int.
         */
        private Message message;
        /**
         * Tip texts whose Mission and Honor types are Tip's own nested classes, not the Mission
         * and Honor sections above.
         */
        private Tip tip;

        /**
         * Returns the Mission section, or null if it was never set.
         */
        public Mission getMission() {
            return mission;
        }

        public void setMission(Mission mission) {
            this.mission = mission;
        }

        public Level getLevel() {
            return level;
        }

        public void setLevel(Level level) {
            this.level = level;
        }

        public Integration getIntegration() {
            return integration;
        }

        public void setIntegration(Integration integration) {
            this.integration = integration;
        }

        public Honor getHonor() {
            return honor;
        }

        public void setHonor(Honor honor) {
            this.honor = honor;
        }

        /**
         * Returns the Message section, or null if it was never set.
         */
        public Message getMessage() {
            return message;
        }

        public void setMessage(Message message) {
            this.message = message;
        }

        /**
         * Returns Content.Tip, whose nested Mission differs from the type returned by getMission.
         */
        public Tip getTip() {
            return tip;
        }

        public void setTip(Tip tip) {
            this.tip = tip;
        }

        /**
         * Task progress section: an is_sign int, overall maxCount and completedCount, and per-task
         * figures in Detail. The overall counts are stored on their own; nothing here derives them
         * from Detail or checks them against it.
         */
        public static class Mission {

            /**
             * Kept under its snake_case name, and the getter and setter keep that spelling as
             * getIs_sign and setIs_sign.
             */
            private int is_sign;
            /**
             * Per-task breakdown. It is null until set, and all its array methods need all four
             * tasks present.
             */
            private Detail detail;
            /**
             * Overall total stored as received; it is not computed from the per-task maxCount
             * values.
             */
            private int maxCount;
            /**
             * Stored as received; it is not clamped to maxCount, so a value above maxCount passes
             * through unchanged.
             */
            private int completedCount;

            public int getIs_sign() {
                return is_sign;
            }

            public void setIs_sign(int is_sign) {
                this.is_sign = is_sign;
            }

            /**
             * Returns a single int, unlike Detail.getMaxCount, which returns a per-task array.
             */
            public int getMaxCount() {
                return maxCount;
            }

            public void setMaxCount(int maxCount) {
                this.maxCount = maxCount;
            }

            public int getCompletedCount() {
                return completedCount;
            }

            public void setCompletedCount(int completedCount) {
                this.completedCount = completedCount;
            }

            /**
             * Returns the per-task breakdown or null; call its array methods only when it and all
             * four tasks are set.
             */
            public Detail getDetail() {
                return detail;
            }

            public void setDetail(Detail detail) {
                this.detail = detail;
            }

            /**
             * Holds four task entries, each with a name, maxCount, completedCount and Give, and
             * flattens them into four-element arrays in a fixed order: sign, downloadApp,
             * updateApp, commentApp. A caller that reads position i from each array gets values
             * that belong to one task.
             */
            public static class Detail {

                /**
                 * Index 0 in every array built below, paired with the task1 icon.
                 */
                private Sign sign;
                /**
                 * Index 1 in every array built below.
                 */
                private DownloadApp downloadApp;
                /**
                 * Index 2 in every array built below.
                 */
                private UpdateApp updateApp;
                /**
                 * Index 3 in every array built below, paired with the task4 icon.
                 */
                private CommentApp commentApp;

                /**
                 * Returns the entry itself; changing it changes what the array methods report.
                 */
                public Sign getSign() {
                    return sign;
                }

                public void setSign(Sign sign) {
                    this.sign = sign;
                }

                public DownloadApp getDownloadApp() {
                    return downloadApp;
                }

                public void setDownloadApp(DownloadApp downloadApp) {
                    this.downloadApp = downloadApp;
                }

                public UpdateApp getUpdateApp() {
                    return updateApp;
                }

                public void setUpdateApp(UpdateApp updateApp) {
                    this.updateApp = updateApp;
                }

                public CommentApp getCommentApp() {
                    return commentApp;
                }

                public void setCommentApp(CommentApp commentApp) {
                    this.commentApp = commentApp;
                }

                /**
                 * Builds a new four-element array of each task's give.experience in the fixed
                 * order. It reads the private fields of the nested classes directly, which Java
                 * allows within one top-level class. A null task or a null give throws
                 * NullPointerException. Example: experience values 5, 10, 10 and 20 give {5, 10,
                 * 10, 20}, with index 1 belonging to downloadApp.
                 */
                public int[] getExperience(){
                    int [] Experiences = new int[]{sign.give.experience,downloadApp.give.experience
                    ,updateApp.give.experience,commentApp.give.experience};
                    return Experiences;
                }

                /**
                 * Same order as getExperience. A null name is copied into the array as null, but a
                 * null task object throws NullPointerException.
                 */
                public String[] getNames() {
                    String[] names = new String[]{sign.name, downloadApp.name, updateApp.name, commentApp.name};
                    return names;
                }
                /**
                 * Returns four fixed drawable ids, task1 to task4, whatever the task data holds.
                 * They are matched to the other arrays by position only, so task1 sits with sign
                 * and task4 with commentApp, and reordering either list breaks that pairing.
                 */
                public int[] getIcon() {
                    int [] drawableId = new int[]{R.drawable.task1,R.drawable.task2
                            ,R.drawable.task3,R.drawable.task4};
                    return drawableId;
                }
                /**
                 * Per-task limits in the fixed order. This differs from Mission.getMaxCount, which
                 * returns the overall total as one int; this method returns an array and does not
                 * sum it.
                 */
                public int[] getMaxCount() {
                    int[] MaxCounts = new int[]{sign.maxCount, downloadApp.maxCount, updateApp.maxCount, commentApp.maxCount};
                    return MaxCounts;
                }
                /**
                 * Per-task completed counts in the same order. Pairing them with getMaxCount by
                 * index: completed {1, 0, 2, 0} against max {1, 3, 5, 1} gives 1 of 1 for sign and
                 * 2 of 5 for updateApp.
                 */
                public int[] getCompletedCount() {
                    int[] completedCounts = new int[]{sign.completedCount, downloadApp.completedCount, updateApp.completedCount, commentApp.completedCount};
                    return completedCounts;
                }

                /**
                 * One task entry. DownloadApp, UpdateApp and CommentApp repeat the same four
                 * fields but are separate types, so a value of one cannot be assigned where
                 * another is expected.
                 */
                public static class Sign {

                    private String name;
                    private int maxCount;
                    /**
                     * Holds the experience this task grants. It is null until set, and
                     * Detail.getExperience dereferences it.
                     */
                    private Give give;
                    private int completedCount;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    /**
                     * Returns the reward object, or null when none was set.
                     */
                    public Give getGive() {
                        return give;
                    }

                    public void setGive(Give give) {
                        this.give = give;
                    }

                    public int getMaxCount() {
                        return maxCount;
                    }

                    public void setMaxCount(int maxCount) {
                        this.maxCount = maxCount;
                    }

                    public int getCompletedCount() {
                        return completedCount;
                    }

                    public void setCompletedCount(int completedCount) {
                        this.completedCount = completedCount;
                    }

                    /**
                     * Reward holder with only experience, unlike the honor item Give types, which
                     * also carry integration. Each task class declares its own Give, so Sign.Give
                     * and DownloadApp.Give are unrelated types.
                     */
                    public static class Give {

                        /**
                         * Defaults to 0 when never set, and Detail.getExperience then reports 0
                         * for this task.
                         */
                        private int experience;

                        public int getExperience() {
                            return experience;
                        }

                        public void setExperience(int experience) {
                            this.experience = experience;
                        }
                    }
                }

                /**
                 * Second entry in Detail's fixed order, so its values appear at index 1 in each
                 * array Detail builds.
                 */
                public static class DownloadApp {

                    private String name;
                    private int maxCount;
                    /**
                     * Typed as DownloadApp.Give; a Sign.Give cannot be stored here.
                     */
                    private Give give;
                    private int completedCount;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public Give getGive() {
                        return give;
                    }

                    public void setGive(Give give) {
                        this.give = give;
                    }

                    public int getMaxCount() {
                        return maxCount;
                    }

                    public void setMaxCount(int maxCount) {
                        this.maxCount = maxCount;
                    }

                    public int getCompletedCount() {
                        return completedCount;
                    }

                    public void setCompletedCount(int completedCount) {
                        this.completedCount = completedCount;
                    }

                    /**
                     * Its own reward type; setGive on DownloadApp accepts only DownloadApp.Give.
                     */
                    public static class Give {

                        private int experience;

                        public int getExperience() {
                            return experience;
                        }

                        public void setExperience(int experience) {
                            this.experience = experience;
                        }
                    }
                }

                /**
                 * Third entry in Detail's fixed order: index 2 in its arrays, paired with the
                 * task3 icon.
                 */
                public static class UpdateApp {

                    private String name;
                    private int maxCount;
                    /**
                     * Typed as UpdateApp.Give, read directly by Detail.getExperience.
                     */
                    private Give give;
                    private int completedCount;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public Give getGive() {
                        return give;
                    }

                    public void setGive(Give give) {
                        this.give = give;
                    }

                    public int getMaxCount() {
                        return maxCount;
                    }

                    public void setMaxCount(int maxCount) {
                        this.maxCount = maxCount;
                    }

                    public int getCompletedCount() {
                        return completedCount;
                    }

                    public void setCompletedCount(int completedCount) {
                        this.completedCount = completedCount;
                    }

                    /**
                     * Separate reward type with the same single experience field as the other task
                     * Give classes.
                     */
                    public static class Give {

                        private int experience;

                        public int getExperience() {
                            return experience;
                        }

                        public void setExperience(int experience) {
                            this.experience = experience;
                        }
                    }
                }

                /**
                 * Last entry in Detail's fixed order: index 3 in its arrays, paired with the task4
                 * icon.
                 */
                public static class CommentApp {

                    private String name;
                    private int maxCount;
                    /**
                     * Typed as CommentApp.Give; it must be non-null before Detail.getExperience
                     * runs.
                     */
                    private Give give;
                    private int completedCount;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public Give getGive() {
                        return give;
                    }

                    public void setGive(Give give) {
                        this.give = give;
                    }

                    public int getMaxCount() {
                        return maxCount;
                    }

                    public void setMaxCount(int maxCount) {
                        this.maxCount = maxCount;
                    }

                    public int getCompletedCount() {
                        return completedCount;
                    }

                    public void setCompletedCount(int completedCount) {
                        this.completedCount = completedCount;
                    }

                    /**
                     * Reward type for this task only; experience stays 0 until set.
                     */
                    public static class Give {

                        private int experience;

                        public int getExperience() {
                            return experience;
                        }

                        public void setExperience(int experience) {
                            this.experience = experience;
                        }
                    }
                }
            }
        }

        /**
         * Level section with four int fields. The accessors use snake_case names such as
         * getCurrent_level while the fields are camelCase, so callers must use the snake_case
         * method names. No relation between the values is enforced; nextScore is not checked
         * against currentScore, nor nextLevel against currentLevel.
         */
        public static class Level {

            private int currentLevel;
            private int currentScore;
            private int nextLevel;
            private int nextScore;

            /**
             * Returns the camelCase field currentLevel under a snake_case accessor name.
             */
            public int getCurrent_level() {
                return currentLevel;
            }

            /**
             * The snake_case parameter current_level is written to the camelCase field
             * currentLevel.
             */
            public void setCurrent_level(int current_level) {
                this.currentLevel = current_level;
            }

            /**
             * Returns currentScore, which is separate from Integration's currentScore.
             */
            public int getCurrent_score() {
                return currentScore;
            }

            public void setCurrent_score(int current_score) {
                this.currentScore = current_score;
            }

            /**
             * Returns nextLevel; it is 0 when never set, not derived from currentLevel.
             */
            public int getNext_level() {
                return nextLevel;
            }

            public void setNext_level(int next_level) {
                this.nextLevel = next_level;
            }

            /**
             * Returns nextScore as stored; nothing here derives it from currentScore.
             */
            public int getNext_score() {
                return nextScore;
            }

            public void setNext_score(int next_score) {
                this.nextScore = next_score;
            }
        }

        /**
         * Holds one current score with the same snake_case accessor style as Level. The two
         * currentScore fields are unrelated, and setting one does not change the other.
         */
        public static class Integration {

            private int currentScore;

            /**
             * Returns 0 when never set.
             */
            public int getCurrent_score() {
                return currentScore;
            }

            public void setCurrent_score(int current_score) {
                this.currentScore = current_score;
            }
        }

        /**
         * Honor section with twelve fixed items in Detail plus a list of integers in
         * completedHonorList. Nothing here keeps the list consistent with the items'
         * completedCount values.
         */
        public static class Honor {

            /**
             * Null until set; its array methods then need all twelve items present.
             */
            private Detail detail;
            /**
             * Stored by reference and null until set. Nothing stops duplicate or out-of-range
             * values.
             */
            private List<Integer> completedHonorList;

            public Detail getDetail() {
                return detail;
            }

            public void setDetail(Detail detail) {
                this.detail = detail;
            }

            /**
             * Returns the same List object, so changes made through it affect this Honor.
             */
            public List<Integer> getCompletedHonorList() {
                return completedHonorList;
            }

            /**
             * Stores the caller's list itself; later changes to that list show here.
             */
            public void setCompletedHonorList(List<Integer> completedHonorList) {
                this.completedHonorList = completedHonorList;
            }

            /**
             * Twelve item fields, id_1 to id_12, each of its own class with the same shape: name,
             * description, maxCount, completedCount, and a Give with experience and integration.
             * The array methods flatten them into twelve-element arrays in which index 0 is id_1
             * and index 11 is id_12.
             */
            public static class Detail {

                /**
                 * Every item from here to id_12 must be non-null before any array method runs,
                 * because each of those methods reads all twelve.
                 */
                private Id1 id_1;
                private Id2 id_2;
                private Id3 id_3;
                private Id4 id_4;
                private Id5 id_5;
                private Id6 id_6;
                private Id7 id_7;
                private Id8 id_8;
                private Id9 id_9;
                private Id10 id_10;
                private Id11 id_11;
                private Id12 id_12;

                /**
                 * Index i holds id_(i+1).name, so index 4 is id_5.name. Null names pass through,
                 * but a null item throws NullPointerException.
                 */
                public String[] getNames() {
                    String[] names = new String[]{id_1.name,id_2.name,id_3.name
                    ,id_4.name,id_5.name,id_6.name,id_7.name,id_8.name,id_9.name
                            ,id_10.name,id_11.name,id_12.name};
                    return names;
                }
                /**
                 * Same order as getNames but collects description instead of name, so the two
                 * arrays pair up by index.
                 */
                public String[] getDetailNames() {
                    String[] detailNames = new String[]{id_1.description,id_2.description,id_3.description
                            ,id_4.description,id_5.description,id_6.description,id_7.description
                            ,id_8.description
                            ,id_9.description,id_10.description,id_11.description,id_12.description};
                    return detailNames;
                }
                /**
                 * Reads experience through getGive() for every item except id_2, which reads the
                 * give field directly; both paths reach the same value. A null Give on any item
                 * throws NullPointerException. Example: if only id_3 grants 30, the result is 0
                 * everywhere except index 2, which holds 30.
                 */
                public int[] getExperience() {
                    int[] experiences = new int[]{id_1.getGive().experience, id_2.give.experience, id_3.getGive().experience,
                            id_4.getGive().experience, id_5.getGive().experience, id_6.getGive().experience,
                            id_7.getGive().experience,
                            id_8.getGive().experience, id_9.getGive().experience, id_10.getGive().experience,
                            id_11.getGive().experience, id_12.getGive().experience};
                    return experiences;
                }
                /**
                 * Keeps the lowercase i in its name, so callers need that exact spelling. It
                 * collects each item's Give.integration in id order; the task Give classes under
                 * Mission have no such field, so only honors offer it.
                 */
                public int[] getintegration() {
                    int[] integration = new int[]{id_1.getGive().integration, id_2.getGive().integration, id_3.getGive().integration,
                            id_4.getGive().integration, id_5.getGive().integration, id_6.getGive().integration,
                            id_7.getGive().integration,
                            id_8.getGive().integration, id_9.getGive().integration, id_10.getGive().integration,
                            id_11.getGive().integration, id_12.getGive().integration};
                    return integration;
                }
                /**
                 * Uses the public item getters and needs only the twelve item objects, not their
                 * Give.
                 */
                public int[] getMaxCount() {
                    int[] maxCount = new int[]{id_1.getMaxCount(), id_2.getMaxCount(), id_3.getMaxCount(),
                            id_4.getMaxCount(), id_5.getMaxCount(), id_6.getMaxCount(),
                            id_7.getMaxCount(),
                            id_8.getMaxCount(), id_9.getMaxCount(), id_10.getMaxCount(),
                            id_11.getMaxCount(), id_12.getMaxCount()};
                    return maxCount;
                }
                /**
                 * Keeps the lowercase c in its name, unlike Mission.Detail.getCompletedCount.
                 * Paired with getMaxCount by index, completed 2 against max 5 at index 3 describes
                 * id_4.
                 */
                public int[] getcompletedCount() {
                    int[] completedCount = new int[]{id_1.getCompletedCount(), id_2.getCompletedCount(),
                            id_3.getCompletedCount(),
                            id_4.getCompletedCount(), id_5.getCompletedCount(), id_6.getCompletedCount(),
                            id_7.getCompletedCount(),
                            id_8.getCompletedCount(), id_9.getCompletedCount(), id_10.getCompletedCount(),
                            id_11.getCompletedCount(), id_12.getCompletedCount()};
                    return completedCount;
                }

                /**
                 * Each item getter returns the stored object itself; setting any item to null
                 * makes every array method throw.
                 */
                public Id1 getId_1() {
                    return id_1;
                }

                /**
                 * Accepts only Id1; the twelve item types cannot stand in for one another.
                 */
                public void setId_1(Id1 id_1) {
                    this.id_1 = id_1;
                }

                public Id2 getId_2() {
                    return id_2;
                }

                public void setId_2(Id2 id_2) {
                    this.id_2 = id_2;
                }

                public Id3 getId_3() {
                    return id_3;
                }

                public void setId_3(Id3 id_3) {
                    this.id_3 = id_3;
                }

                public Id4 getId_4() {
                    return id_4;
                }

                public void setId_4(Id4 id_4) {
                    this.id_4 = id_4;
                }

                public Id5 getId_5() {
                    return id_5;
                }

                public void setId_5(Id5 id_5) {
                    this.id_5 = id_5;
                }

                public Id6 getId_6() {
                    return id_6;
                }

                public void setId_6(Id6 id_6) {
                    this.id_6 = id_6;
                }

                public Id7 getId_7() {
                    return id_7;
                }

                public void setId_7(Id7 id_7) {
                    this.id_7 = id_7;
                }

                public Id8 getId_8() {
                    return id_8;
                }

                public void setId_8(Id8 id_8) {
                    this.id_8 = id_8;
                }

                public Id9 getId_9() {
                    return id_9;
                }

                public void setId_9(Id9 id_9) {
                    this.id_9 = id_9;
                }

                public Id10 getId_10() {
                    return id_10;
                }

                public void setId_10(Id10 id_10) {
                    this.id_10 = id_10;
                }

                public Id11 getId_11() {
                    return id_11;
                }

                public void setId_11(Id11 id_11) {
                    this.id_11 = id_11;
                }

                public Id12 getId_12() {
                    return id_12;
                }

                public void setId_12(Id12 id_12) {
                    this.id_12 = id_12;
                }

                /**
                 * First honor item, index 0 in every Detail array. Id2 to Id12 repeat this layout
                 * but are separate types.
                 */
                public static class Id1 {

                    private String name;
                    private String description;
                    private int maxCount;
                    /**
                     * getExperience and getintegration both dereference this, so a null here makes
                     * them throw.
                     */
                    private Give give;
                    /**
                     * Stored as received and not clamped to maxCount.
                     */
                    private int completedCount;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getDescription() {
                        return description;
                    }

                    public void setDescription(String description) {
                        this.description = description;
                    }

                    public int getMaxCount() {
                        return maxCount;
                    }

                    public void setMaxCount(int maxCount) {
                        this.maxCount = maxCount;
                    }

                    public int getCompletedCount() {
                        return completedCount;
                    }

                    public void setCompletedCount(int completedCount) {
                        this.completedCount = completedCount;
                    }

                    public Give getGive() {
                        return give;
                    }

                    public void setGive(Give give) {
                        this.give = give;
                    }

                    /**
                     * Reward with two ints, experience and integration, each 0 until set.
                     */
                    public static class Give {

                        private int experience;
                        private int integration;

                        public int getExperience() {
                            return experience;
                        }

                        public void setExperience(int experience) {
                            this.experience = experience;
                        }

                        public int getIntegration() {
                            return integration;
                        }

                        public void setIntegration(int integration) {
                            this.integration = integration;
                        }
                    }
                }

                /**
                 * Index 1 in Detail's arrays. getExperience reads this class's give field directly
                 * rather than through getGive, and gets the same value.
                 */
                public static class Id2 {

                    private String name;
                    private String description;
                    private int maxCount;
                    private Give give;
                    private int completedCount;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getDescription() {
                        return description;
                    }

                    public void setDescription(String description) {
                        this.description = description;
                    }

                    public int getMaxCount() {
                        return maxCount;
                    }

                    public void setMaxCount(int maxCount) {
                        this.maxCount = maxCount;
                    }

                    public int getCompletedCount() {
                        return completedCount;
                    }

                    public void setCompletedCount(int completedCount) {
                        this.completedCount = completedCount;
                    }

                    public Give getGive() {
                        return give;
                    }

                    public void setGive(Give give) {
                        this.give = give;
                    }

                    /**
                     * Reward type for id_2 only, with the same two fields as Id1.Give.
                     */
                    public static class Give {

                        private int experience;
                        private int integration;

                        public int getExperience() {
                            return experience;
                        }

                        public void setExperience(int experience) {
                            this.experience = experience;
                        }

                        public int getIntegration() {
                            return integration;
                        }

                        public void setIntegration(int integration) {
                            this.integration = integration;
                        }
                    }
                }

                /**
                 * Index 2 in Detail's arrays.
                 */
                public static class Id3 {

                    private String name;
                    private String description;
                    private int maxCount;
                    private Give give;
                    private int completedCount;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getDescription() {
                        return description;
                    }

                    public void setDescription(String description) {
                        this.description = description;
                    }

                    public int getMaxCount() {
                        return maxCount;
                    }

                    public void setMaxCount(int maxCount) {
                        this.maxCount = maxCount;
                    }

                    public int getCompletedCount() {
                        return completedCount;
                    }

                    public void setCompletedCount(int completedCount) {
                        this.completedCount = completedCount;
                    }

                    public Give getGive() {
                        return give;
                    }

                    public void setGive(Give give) {
                        this.give = give;
                    }

                    /**
                     * Own reward type; setGive on Id3 accepts only Id3.Give.
                     */
                    public static class Give {

                        private int experience;
                        private int integration;

                        public int getExperience() {
                            return experience;
                        }

                        public void setExperience(int experience) {
                            this.experience = experience;
                        }

                        public int getIntegration() {
                            return integration;
                        }

                        public void setIntegration(int integration) {
                            this.integration = integration;
                        }
                    }
                }

                /**
                 * Index 3 in Detail's arrays.
                 */
                public static class Id4 {

                    private String name;
                    private String description;
                    private int maxCount;
                    private Give give;
                    private int completedCount;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getDescription() {
                        return description;
                    }

                    public void setDescription(String description) {
                        this.description = description;
                    }

                    public int getMaxCount() {
                        return maxCount;
                    }

                    public void setMaxCount(int maxCount) {
                        this.maxCount = maxCount;
                    }

                    public int getCompletedCount() {
                        return completedCount;
                    }

                    public void setCompletedCount(int completedCount) {
                        this.completedCount = completedCount;
                    }

                    public Give getGive() {
                        return give;
                    }

                    public void setGive(Give give) {
                        this.give = give;
                    }

                    /**
                     * Experience and integration for id_4, both read through getGive() by Detail.
                     */
                    public static class Give {

                        private int experience;
                        private int integration;

                        public int getExperience() {
                            return experience;
                        }

                        public void setExperience(int experience) {
                            this.experience = experience;
                        }

                        public int getIntegration() {
                            return integration;
                        }

                        public void setIntegration(int integration) {
                            this.integration = integration;
                        }
                    }
                }

                /**
                 * Index 4 in Detail's arrays.
                 */
                public static class Id5 {

                    private String name;
                    private String description;
                    private int maxCount;
                    private Give give;
                    private int completedCount;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getDescription() {
                        return description;
                    }

                    public void setDescription(String description) {
                        this.description = description;
                    }

                    public int getMaxCount() {
                        return maxCount;
                    }

                    public void setMaxCount(int maxCount) {
                        this.maxCount = maxCount;
                    }

                    public int getCompletedCount() {
                        return completedCount;
                    }

                    public void setCompletedCount(int completedCount) {
                        this.completedCount = completedCount;
                    }

                    public Give getGive() {
                        return give;
                    }

                    public void setGive(Give give) {
                        this.give = give;
                    }

                    /**
                     * Reward type for id_5; a Give from any other item class does not fit here.
                     */
                    public static class Give {

                        private int experience;
                        private int integration;

                        public int getExperience() {
                            return experience;
                        }

                        public void setExperience(int experience) {
                            this.experience = experience;
                        }

                        public int getIntegration() {
                            return integration;
                        }

                        public void setIntegration(int integration) {
                            this.integration = integration;
                        }
                    }
                }

                /**
                 * Index 5 in Detail's arrays.
                 */
                public static class Id6 {

                    private String name;
                    private String description;
                    private int maxCount;
                    private Give give;
                    private int completedCount;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getDescription() {
                        return description;
                    }

                    public void setDescription(String description) {
                        this.description = description;
                    }

                    public int getMaxCount() {
                        return maxCount;
                    }

                    public void setMaxCount(int maxCount) {
                        this.maxCount = maxCount;
                    }

                    public int getCompletedCount() {
                        return completedCount;
                    }

                    public void setCompletedCount(int completedCount) {
                        this.completedCount = completedCount;
                    }

                    public Give getGive() {
                        return give;
                    }

                    public void setGive(Give give) {
                        this.give = give;
                    }

                    /**
                     * Reward type for id_6; both values default to 0.
                     */
                    public static class Give {

                        private int experience;
                        private int integration;

                        public int getExperience() {
                            return experience;
                        }

                        public void setExperience(int experience) {
                            this.experience = experience;
                        }

                        public int getIntegration() {
                            return integration;
                        }

                        public void setIntegration(int integration) {
                            this.integration = integration;
                        }
                    }
                }

                /**
                 * Index 6 in Detail's arrays.
                 */
                public static class Id7 {

                    private String name;
                    private String description;
                    private int maxCount;
                    private Give give;
                    private int completedCount;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getDescription() {
                        return description;
                    }

                    public void setDescription(String description) {
                        this.description = description;
                    }

                    public int getMaxCount() {
                        return maxCount;
                    }

                    public void setMaxCount(int maxCount) {
                        this.maxCount = maxCount;
                    }

                    public int getCompletedCount() {
                        return completedCount;
                    }

                    public void setCompletedCount(int completedCount) {
                        this.completedCount = completedCount;
                    }

                    public Give getGive() {
                        return give;
                    }

                    public void setGive(Give give) {
                        this.give = give;
                    }

                    /**
                     * Reward type for id_7, read by both getExperience and getintegration.
                     */
                    public static class Give {

                        private int experience;
                        private int integration;

                        public int getExperience() {
                            return experience;
                        }

                        public void setExperience(int experience) {
                            this.experience = experience;
                        }

                        public int getIntegration() {
                            return integration;
                        }

                        public void setIntegration(int integration) {
                            this.integration = integration;
                        }
                    }
                }

                /**
                 * Index 7 in Detail's arrays.
                 */
                public static class Id8 {

                    private String name;
                    private String description;
                    private int maxCount;
                    private Give give;
                    private int completedCount;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getDescription() {
                        return description;
                    }

                    public void setDescription(String description) {
                        this.description = description;
                    }

                    public int getMaxCount() {
                        return maxCount;
                    }

                    public void setMaxCount(int maxCount) {
                        this.maxCount = maxCount;
                    }

                    public int getCompletedCount() {
                        return completedCount;
                    }

                    public void setCompletedCount(int completedCount) {
                        this.completedCount = completedCount;
                    }

                    public Give getGive() {
                        return give;
                    }

                    public void setGive(Give give) {
                        this.give = give;
                    }

                    /**
                     * Reward type for id_8; a null give here makes the reward arrays throw.
                     */
                    public static class Give {

                        private int experience;
                        private int integration;

                        public int getExperience() {
                            return experience;
                        }

                        public void setExperience(int experience) {
                            this.experience = experience;
                        }

                        public int getIntegration() {
                            return integration;
                        }

                        public void setIntegration(int integration) {
                            this.integration = integration;
                        }
                    }
                }

                /**
                 * Index 8 in Detail's arrays.
                 */
                public static class Id9 {

                    private String name;
                    private String description;
                    private int maxCount;
                    private Give give;
                    private int completedCount;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getDescription() {
                        return description;
                    }

                    public void setDescription(String description) {
                        this.description = description;
                    }

                    public int getMaxCount() {
                        return maxCount;
                    }

                    public void setMaxCount(int maxCount) {
                        this.maxCount = maxCount;
                    }

                    public int getCompletedCount() {
                        return completedCount;
                    }

                    public void setCompletedCount(int completedCount) {
                        this.completedCount = completedCount;
                    }

                    public Give getGive() {
                        return give;
                    }

                    public void setGive(Give give) {
                        this.give = give;
                    }

                    /**
                     * Reward type for id_9, with the same two int fields as the others.
                     */
                    public static class Give {

                        private int experience;
                        private int integration;

                        public int getExperience() {
                            return experience;
                        }

                        public void setExperience(int experience) {
                            this.experience = experience;
                        }

                        public int getIntegration() {
                            return integration;
                        }

                        public void setIntegration(int integration) {
                            this.integration = integration;
                        }
                    }
                }

                /**
                 * Index 9 in Detail's arrays.
                 */
                public static class Id10 {

                    private String name;
                    private String description;
                    private int maxCount;
                    private Give give;
                    private int completedCount;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getDescription() {
                        return description;
                    }

                    public void setDescription(String description) {
                        this.description = description;
                    }

                    public int getMaxCount() {
                        return maxCount;
                    }

                    public void setMaxCount(int maxCount) {
                        this.maxCount = maxCount;
                    }

                    public int getCompletedCount() {
                        return completedCount;
                    }

                    public void setCompletedCount(int completedCount) {
                        this.completedCount = completedCount;
                    }

                    public Give getGive() {
                        return give;
                    }

                    public void setGive(Give give) {
                        this.give = give;
                    }

                    /**
                     * Reward type for id_10 only.
                     */
                    public static class Give {

                        private int experience;
                        private int integration;

                        public int getExperience() {
                            return experience;
                        }

                        public void setExperience(int experience) {
                            this.experience = experience;
                        }

                        public int getIntegration() {
                            return integration;
                        }

                        public void setIntegration(int integration) {
                            this.integration = integration;
                        }
                    }
                }

                /**
                 * Index 10 in Detail's arrays.
                 */
                public static class Id11 {

                    private String name;
                    private String description;
                    private int maxCount;
                    private Give give;
                    private int completedCount;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getDescription() {
                        return description;
                    }

                    public void setDescription(String description) {
                        this.description = description;
                    }

                    public int getMaxCount() {
                        return maxCount;
                    }

                    public void setMaxCount(int maxCount) {
                        this.maxCount = maxCount;
                    }

                    public int getCompletedCount() {
                        return completedCount;
                    }

                    public void setCompletedCount(int completedCount) {
                        this.completedCount = completedCount;
                    }

                    public Give getGive() {
                        return give;
                    }

                    public void setGive(Give give) {
                        this.give = give;
                    }

                    /**
                     * Reward type for id_11; its values land at index 10.
                     */
                    public static class Give {

                        private int experience;
                        private int integration;

                        public int getExperience() {
                            return experience;
                        }

                        public void setExperience(int experience) {
                            this.experience = experience;
                        }

                        public int getIntegration() {
                            return integration;
                        }

                        public void setIntegration(int integration) {
                            this.integration = integration;
                        }
                    }
                }

                /**
                 * Last honor item, index 11 in Detail's arrays.
                 */
                public static class Id12 {

                    private String name;
                    private String description;
                    private int maxCount;
                    private Give give;
                    private int completedCount;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getDescription() {
                        return description;
                    }

                    public void setDescription(String description) {
                        this.description = description;
                    }

                    public int getMaxCount() {
                        return maxCount;
                    }

                    public void setMaxCount(int maxCount) {
                        this.maxCount = maxCount;
                    }

                    public int getCompletedCount() {
                        return completedCount;
                    }

                    public void setCompletedCount(int completedCount) {
                        this.completedCount = completedCount;
                    }

                    public Give getGive() {
                        return give;
                    }

                    public void setGive(Give give) {
                        this.give = give;
                    }

                    /**
                     * Reward type for id_12; its values land at the final index, 11.
                     */
                    public static class Give {

                        private int experience;
                        private int integration;

                        public int getExperience() {
                            return experience;
                        }

                        public void setExperience(int experience) {
                            this.experience = experience;
                        }

                        public int getIntegration() {
                            return integration;
                        }

                        public void setIntegration(int integration) {
                            this.integration = integration;
                        }
                    }
                }
            }
        }

        /**
         * Holds a single int, hasNew; the class gives it no meaning beyond storing it.
         */
        public static class Message {

            private int hasNew;

            /**
             * Returns 0 when never set.
             */
            public int getHasNew() {
                return hasNew;
            }

            public void setHasNew(int hasNew) {
                this.hasNew = hasNew;
            }
        }

        /**
         * Tip texts for task and honor events. Inside Tip, the names Mission and Honor resolve to
         * Tip's own nested classes, not to Content.Mission or Content.Honor, because the nearer
         * declaration wins.
         */
        public static class Tip {

            /**
             * Typed as Tip.Mission, a message record, not the task progress section.
             */
            private Mission mission;
            /**
             * Typed as Tip.Honor, not the honor section with its twelve items.
             */
            private Honor honor;

            public Mission getMission() {
                return mission;
            }

            public void setMission(Mission mission) {
                this.mission = mission;
            }

            public Honor getHonor() {
                return honor;
            }

            public void setHonor(Honor honor) {
                this.honor = honor;
            }

            /**
             * Message, experience increase and completed item for a task event.
             */
            public static class Mission {

                private String message;
                /**
                 * Stored as given; nothing here adds it to any experience total.
                 */
                private int incrExperience;
                /**
                 * A String here, while Tip.Honor.completedItem is an int, so code handling both
                 * must treat them differently.
                 */
                private String completedItem;

                public String getMessage() {
                    return message;
                }

                public void setMessage(String message) {
                    this.message = message;
                }

                public int getIncrExperience() {
                    return incrExperience;
                }

                public void setIncrExperience(int incrExperience) {
                    this.incrExperience = incrExperience;
                }

                public String getCompletedItem() {
                    return completedItem;
                }

                public void setCompletedItem(String completedItem) {
                    this.completedItem = completedItem;
                }
            }

            /**
             * Message, experience increase and completed item for an honor event.
             */
            public static class Honor {

                private String message;
                private int incrExperience;
                /**
                 * An int, unlike the String in Tip.Mission; it is 0 when never set.
                 */
                private int completedItem;

                public String getMessage() {
                    return message;
                }

                public void setMessage(String message) {
                    this.message = message;
                }

                public int getIncrExperience() {
                    return incrExperience;
                }

                public void setIncrExperience(int incrExperience) {
                    this.incrExperience = incrExperience;
                }

                /**
                 * Returns the int completedItem; no check ties it to the Honor.Detail items or to
                 * completedHonorList.
                 */
                public int getCompletedItem() {
                    return completedItem;
                }

                public void setCompletedItem(int completedItem) {
                    this.completedItem = completedItem;
                }
            }
        }
    }
}
