/*
 * Maps flat indexes 0 to 168 onto 13 groups of 13 entries and back, and holds the button colour
 * table that BannerCardController reads by card index. getGroup and getIndexInGroup split an
 * absolute index into a group and an offset by checking fixed inclusive ranges in order. indexOf
 * rebuilds the absolute index by counting, and getGroupStart and getGroupEnd return the ends of
 * each range. The methods keep no state between calls.
 */
package com.norvefen.multiplicationstables;

import android.content.Context;

import app.quiz.IdRes;

// Card colors and helpers for mapping indexes to groups of 13 entries.

public class CardIndexHelper {

    // Group boundary constants
    final int group0Start = 0,  group0End = 12;
    /**
     * Each group spans 13 indexes, so group n runs from 13 * n to 13 * n + 12; for example, group
     * 3 covers 39 to 51.
     */
    final int group1Start = 13, group1End = 25;
    final int group2Start = 26, group2End = 38;
    final int group3Start = 39, group3End = 51;
    final int group4Start = 52, group4End = 64;
    final int group5Start = 65, group5End = 77;
    final int group6Start = 78, group6End = 90;
    final int group7Start = 91, group7End = 103;
    final int group8Start = 104, group8End = 116;
    final int group9Start = 117, group9End = 129;
    final int group10Start = 130, group10End = 142;
    final int group11Start = 143, group11End = 155;
    final int group12Start = 156;
    // The last group ends at 168 (156 + 12)

    // Button colors for the cards, by card index
    static final int[] cardColors = {
        IdRes.cardColor0,
        IdRes.cardColor1, IdRes.cardColor2, IdRes.cardColor3, IdRes.cardColor0, IdRes.cardColor5,
        IdRes.cardColor6, IdRes.cardColor7, IdRes.cardColor8, IdRes.cardColor9,
        IdRes.cardColor10, IdRes.cardColor0, IdRes.cardColor9
    };

    /**
     * Set by the constructor; none of the methods here read it.
     */
    Context context;

    /**
     * For callers that only need the index arithmetic or the static colour table.
     */
    public CardIndexHelper() {
    }

    public CardIndexHelper(Context context) {
        this.context = context;
    }

    // Get group number (0-12) from absolute index
    public int getGroup(int index) {
        // Ranges are inclusive and checked in order. Any index below 0 or above 168 falls through
        // and returns 0, the same as a real group-0 index; for example, 169 gives 0.
        if (index >= group0Start && index <= group0End) return 0;
        if (index >= group1Start && index <= group1End)  return 1;
        if (index >= group2Start && index <= group2End)  return 2;
        if (index >= group3Start && index <= group3End)  return 3;
        if (index >= group4Start && index <= group4End)  return 4;
        if (index >= group5Start && index <= group5End)  return 5;
        if (index >= group6Start && index <= group6End)  return 6;
        if (index >= group7Start && index <= group7End)  return 7;
        if (index >= group8Start && index <= group8End)  return 8;
        if (index >= group9Start && index <= group9End)  return 9;
        if (index >= group10Start && index <= group10End) return 10;
        if (index >= group11Start && index <= group11End) return 11;
        // The last group has no End constant, so its end is computed as 156 + 12 = 168.
        if (index >= group12Start && index <= group12Start + group0End) return 12;
        return 0;
    }
    // Get index within its own group (0-12) from absolute index
    public int getIndexInGroup(int index) {
        // Subtracts the start of the matched group; for example, 44 lies in 39 to 51 and gives 5.
        // Out-of-range indexes return 0, which looks the same as the first slot.
        if (index >= group0Start && index <= group0End)   return index - group0Start;
        if (index >= group1Start && index <= group1End)   return index - group1Start;
        if (index >= group2Start && index <= group2End)   return index - group2Start;
        if (index >= group3Start && index <= group3End)   return index - group3Start;
        if (index >= group4Start && index <= group4End)   return index - group4Start;
        if (index >= group5Start && index <= group5End)   return index - group5Start;
        if (index >= group6Start && index <= group6End)   return index - group6Start;
        if (index >= group7Start && index <= group7End)   return index - group7Start;
        if (index >= group8Start && index <= group8End)   return index - group8Start;
        if (index >= group9Start && index <= group9End)   return index - group9Start;
        if (index >= group10Start && index <= group10End) return index - group10Start;
        if (index >= group11Start && index <= group11End) return index - group11Start;
        if (index >= group12Start && index <= group12Start + group0End) return index - group12Start;
        return 0;
    }

    // Absolute index of a position within a group, counting 13 entries per group
    public int indexOf(int group, int indexInGroup) {
        // Walks group by group: each skipped group adds 13 to index, then the target group adds
        // indexInGroup. For example, group 2, slot 3 skips groups 0 and 1 (26) and then adds 3,
        // giving 29, which equals getGroupStart(2) + 3.
        int currentGroup = 0;
        int index = 0;
        int position = 0;
        boolean foundIndex = false;
        boolean foundGroup = false;
        do {
            if (group == currentGroup) {
                do {
                    if (indexInGroup == position) {
                        foundIndex = true;
                    } else {
                        position++;
                        index++;
                    }
                } while (!foundIndex);
                foundGroup = true;
            } else {
                do {
                    position++;
                    index++;
                } while (position <= 12);
                currentGroup++;
                position = 0;
            }
        } while (!foundGroup && !foundIndex);
        return index;
    }
    // Get the first absolute index of a group
    public int getGroupStart(int group) {
        // Any group outside 1 to 12, negatives included, falls back to group 0's start of 0.
        if (group == 1) return group1Start;
        if (group == 2) return group2Start;
        if (group == 3) return group3Start;
        if (group == 4) return group4Start;
        if (group == 5) return group5Start;
        if (group == 6) return group6Start;
        if (group == 7) return group7Start;
        if (group == 8) return group8Start;
        if (group == 9) return group9Start;
        if (group == 10) return group10Start;
        if (group == 11) return group11Start;
        if (group == 12) return group12Start;
        return group0Start;
    }
    // Get the last absolute index of a group
    public int getGroupEnd(int group) {
        // An unknown group returns 0, which is group 0's first index, not an end.
        if (group == 0) return group0End;
        if (group == 1) return group1End;
        if (group == 2) return group2End;
        if (group == 3) return group3End;
        if (group == 4) return group4End;
        if (group == 5) return group5End;
        if (group == 6) return group6End;
        if (group == 7) return group7End;
        if (group == 8) return group8End;
        if (group == 9) return group9End;
        if (group == 10) return group10End;
        if (group == 11) return group11End;
        // Group 12 ends at 156 + 12 = 168, the last valid index.
        if (group == 12) return group12Start + group0End;
        return 0;
    }
}
