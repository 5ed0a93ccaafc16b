/*
 * Enum of preset habit list sections, each holding a Chinese label and an English sub-label read
 * through getters.
 */
package com.dorvalia.habitcheckin.enums.habit;

/**
 * Sections of the preset habit list: Chinese header and English sub-header.
 */
public enum HabitCategory {
    COMMON("常用", "Common"),
    STUDY("学习", "Study"),
    HEALTH("健康", "Health"),
    SPORT("运动", "Sport"),
    LIFE("生活", "Life"),
    CUSTOMIZE("自定义", "Customize");

    /**
     * This field leaves Enum.name() unchanged: name() still returns the constant, such as COMMON,
     * while getName() returns the Chinese label.
     */
    private final String name;
    private final String enName;

    HabitCategory(String name, String enName) {
        this.name = name;
        this.enName = enName;
    }

    public String getName() {
        return name;
    }

    public String getEnName() {
        return enName;
    }
}
