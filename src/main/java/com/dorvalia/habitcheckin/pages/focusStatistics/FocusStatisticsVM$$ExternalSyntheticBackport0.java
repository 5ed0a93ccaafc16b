/*
 * Empty final class in the statistics package, with no members.
 */
package com.dorvalia.habitcheckin.pages.focusStatistics;

public final class FocusStatisticsVM$$ExternalSyntheticBackport0 {}
