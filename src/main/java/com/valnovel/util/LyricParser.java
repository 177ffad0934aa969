/*
 * Loads lyrics for a media file from a sibling .txt or .lrc file, read as GBK text, and returns
 * LyricLine entries sorted by time. A line may start with several time tags, and one entry is made
 * per tag, each sharing the text after the last ']'.
 */
package com.valnovel.util;

import com.valnovel.model.LyricLine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LyricParser {

    private static List parseFile(File file) {
        final List lines = new ArrayList<>();

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "GBK"))) {
            while (true) {
                String line = reader.readLine();

                if (line == null) {
                    break;
                }

                // "[00:12.00][00:30.50]Hello" splits into "[00:12.00", "[00:30.50" and "Hello",
                // which gives two entries at 12000 and 30500 ms. A line with no ']' yields no
                // entry.
                String[] parts = line.split("]");

                String text = parts[parts.length - 1];
                int time;

                for (int i = 0; i < parts.length - 1; i++) {
                    time = parseTime(parts[i]);
                    lines.add(new LyricLine(text, time));
                }
            }

        } catch (Exception e) {
            // A read error or a badly shaped tag ends parsing here, and the lines collected so far
            // are still returned.
            e.printStackTrace();
        }

        return lines;
    }

    public static List parse(String path) {
        List list = null;

        if (path != null) {
            // The path must contain a dot. Its extension is swapped for .txt or .lrc, and .txt is
            // tried first.
            String name = path.substring(0, path.lastIndexOf("."));

            File file1 = new File(name + ".txt");
            File file2 = new File(name + ".lrc");

            if (file1.exists()) {
                list = parseFile(file1);
            } else if (file2.exists()) {
                list = parseFile(file2);
            } else {
                // Returns null when neither lyric file exists, just as for a null path.
                return list;
            }
            Collections.sort(list, new LyricTimeComparator());
        }

        return list;
    }

    // Parses a "[mm:ss.xx" tag into milliseconds
    private static int parseTime(String time) {
        // "[01:23.45" becomes "01:23.45", then 1 × 60000 + 23 × 1000 + 45 × 10 = 83450 ms. Minutes
        // and seconds must each be two digits at fixed positions.
        time = time.substring(1);
        String minute = time.substring(0, 2);
        String second = time.substring(3, 5);
        String mm = time.substring(6, time.length());
        int m = Integer.valueOf(minute) * 60 * 1000;
        int s = Integer.valueOf(second) * 1000;
        int sm = Integer.valueOf(mm) * 10;
        return m + s + sm;
    }
}
