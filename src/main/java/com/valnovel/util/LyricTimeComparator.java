/*
 * Orders LyricLine objects by ascending time. Collections.sort is stable, so lines that share a
 * time keep their file order, and any other object type makes compare throw ClassCastException.
 */
package com.valnovel.util;

import com.valnovel.model.LyricLine;

import java.util.Comparator;

final class LyricTimeComparator implements Comparator {

    public int compareTimes(LyricLine line1, LyricLine line2) {
        return Long.valueOf(line1.getTime()).compareTo(Long.valueOf(line2.getTime()));
    }

    @Override
    public int compare(Object object1, Object object2) {
        LyricLine line1 = (LyricLine) object1;
        LyricLine line2 = (LyricLine) object2;
        return compareTimes(line1, line2);
    }
}
