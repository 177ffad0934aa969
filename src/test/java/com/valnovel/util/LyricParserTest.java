/*
 * Tests LyricParser.parse, which is given a media file's path and reads a lyric file of the same
 * base name, written here in GBK, into timed lines. The tests are plain JUnit with files in a
 * temporary folder.
 */
package com.valnovel.util;

import static org.junit.Assert.*;

import com.valnovel.model.LyricLine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class LyricParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Files are written in GBK, the encoding the parser reads.
     */
    private String write(String name, String text) throws Exception {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), text.getBytes("GBK"));
        return file.getPath();
    }

    @Test
    public void parsesEveryTagOfALineInTimeOrder() throws Exception {
        // The tags are out of order, and one line has two tags, which must become two entries;
        // 01:02.35 is 62350 ms and 01:30.50 is 90500 ms.
        write("song.lrc", "[01:02.35]副歌\n[00:10.00]主歌\n[00:30.00][01:30.50]副歌二\n");
        // The media path song.mp3 leads the parser to song.lrc.
        List lines = LyricParser.parse(new File(folder.getRoot(), "song.mp3").getPath());
        assertEquals(4, lines.size());
        long[] times = {10000, 30000, 62350, 90500};
        String[] texts = {"主歌", "副歌二", "副歌", "副歌二"};
        for (int i = 0; i < 4; i++) {
            assertEquals(times[i], ((LyricLine) lines.get(i)).getTime());
            assertEquals(texts[i], ((LyricLine) lines.get(i)).getText());
        }
    }

    @Test
    public void prefersTxtToLrcAndGivesNullWithoutAFile() throws Exception {
        write("song.lrc", "[00:01.00]lrc\n");
        // With both files present the .txt file must be read, and a media file with no lyrics, or
        // a null path, gives null.
        write("song.txt", "[00:01.00]txt\n");
        assertEquals("txt", ((LyricLine) LyricParser.parse(new File(folder.getRoot(), "song.mp3").getPath()).get(0)).getText());
        assertNull(LyricParser.parse(new File(folder.getRoot(), "other.mp3").getPath()));
        assertNull(LyricParser.parse(null));
    }
}
