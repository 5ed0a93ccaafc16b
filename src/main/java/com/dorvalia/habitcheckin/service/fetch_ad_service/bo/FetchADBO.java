/*
 * Plain data holder for a response made of an integer code, a message string and a nested DataBean
 * payload, with a getter and setter for every field and nothing else. DataBean carries one
 * last_update string plus twelve integer fields. None of these fields are checked, converted or
 * defaulted here, so an int left unset reads as 0 and an unset string or payload reads as null.
 * Both toString methods build a readable dump, and the outer one embeds the payload's own
 * toString.
 */
package com.dorvalia.habitcheckin.service.fetch_ad_service.bo;

public class FetchADBO {

    private int code;
    private String msg;
    /**
     * Null until setData is called, so callers must check it before reading any payload field.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Quotes msg in single quotes, so an empty message shows as '' and a missing one as
        // 'null'. A null data prints as the word null.
        return "FetchADBO{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested, so it can be created without an outer FetchADBO instance.
     */
    public static class DataBean {

        /**
         * The only non-numeric payload field; stays null if never set.
         */
        private String last_update;
        /**
         * Each of the twelve int fields below starts at 0, so a missing value cannot be told apart
         * from an explicit 0.
         */
        private int prompter;
        private int weathercamera;
        private int timer;
        private int moodiary;
        private int dbmeter;
        private int petdiary;
        /**
         * Capitalised unlike the other fields; getter and setter still use the ScreenRecording
         * spelling.
         */
        private int ScreenRecording;
        private int tongxuetimer;
        private int metronome;
        private int gamehelper;
        private int clock;

        public String getLast_update() {
            return last_update;
        }

        public void setLast_update(String last_update) {
            this.last_update = last_update;
        }

        public int getPrompter() {
            return prompter;
        }

        public void setPrompter(int prompter) {
            this.prompter = prompter;
        }

        public int getWeathercamera() {
            return weathercamera;
        }

        public void setWeathercamera(int weathercamera) {
            this.weathercamera = weathercamera;
        }

        public int getTimer() {
            return timer;
        }

        public void setTimer(int timer) {
            this.timer = timer;
        }

        public int getMoodiary() {
            return moodiary;
        }

        public void setMoodiary(int moodiary) {
            this.moodiary = moodiary;
        }

        public int getDbmeter() {
            return dbmeter;
        }

        public void setDbmeter(int dbmeter) {
            this.dbmeter = dbmeter;
        }

        public int getPetdiary() {
            return petdiary;
        }

        public void setPetdiary(int petdiary) {
            this.petdiary = petdiary;
        }

        public int getScreenRecording() {
            return ScreenRecording;
        }

        public void setScreenRecording(int ScreenRecording) {
            this.ScreenRecording = ScreenRecording;
        }

        public int getTongxuetimer() {
            return tongxuetimer;
        }

        public void setTongxuetimer(int tongxuetimer) {
            this.tongxuetimer = tongxuetimer;
        }

        public int getMetronome() {
            return metronome;
        }

        public void setMetronome(int metronome) {
            this.metronome = metronome;
        }

        public int getGamehelper() {
            return gamehelper;
        }

        public void setGamehelper(int gamehelper) {
            this.gamehelper = gamehelper;
        }

        public int getClock() {
            return clock;
        }

        public void setClock(int clock) {
            this.clock = clock;
        }

        @Override
        public String toString() {
            // Lists every payload field in declaration order and quotes only last_update, the sole
            // string.
            return "DataBean{" +
                    "last_update='" + last_update + '\'' +
                    ", prompter=" + prompter +
                    ", weathercamera=" + weathercamera +
                    ", timer=" + timer +
                    ", moodiary=" + moodiary +
                    ", dbmeter=" + dbmeter +
                    ", petdiary=" + petdiary +
                    ", ScreenRecording=" + ScreenRecording +
                    ", tongxuetimer=" + tongxuetimer +
                    ", metronome=" + metronome +
                    ", gamehelper=" + gamehelper +
                    ", clock=" + clock +
                    '}';
        }
    }
}
