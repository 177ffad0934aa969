package com.valnovel.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnovel.model.LyricLine;
import com.valnovel.util.PreferenceUtils;

import java.util.List;

/**
 * Shows the lyric line at the playing position in the colour stored under LYRIC_COLOR_MAIN (its own
 * highlight colour when that is empty) and the line after it in LYRIC_COLOR_NEXT.
 */
public class LyricsView extends LinearLayout {

    private static final int HIGHLIGHT_COLOR = Color.YELLOW;

    private final TextView currentLine;
    private final TextView nextLine;
    private List lines;

    public LyricsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        currentLine = addLine(20);
        nextLine = addLine(16);
    }

    private TextView addLine(int textSize) {
        TextView line = new TextView(getContext());
        line.setGravity(Gravity.CENTER);
        line.setTextSize(textSize);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return line;
    }

    /** Takes the lines LyricParser.parse found, in time order, and the colours stored now. */
    public void setLyrics(List lines) {
        this.lines = lines;
        String mainColor = PreferenceUtils.getString("LYRIC_COLOR_MAIN", "");
        currentLine.setTextColor(mainColor.isEmpty() ? HIGHLIGHT_COLOR : Color.parseColor("#" + mainColor));
        nextLine.setTextColor(Color.parseColor("#" + PreferenceUtils.getString("LYRIC_COLOR_NEXT", "FFFFFF")));
        setPosition(0);
    }

    public void setPosition(int position) {
        int current = -1;
        while (lines != null && current + 1 < lines.size() && ((LyricLine) lines.get(current + 1)).getTime() <= position) {
            current++;
        }
        currentLine.setText(lineText(current));
        nextLine.setText(lineText(current + 1));
    }

    private String lineText(int index) {
        return lines != null && index >= 0 && index < lines.size() ? ((LyricLine) lines.get(index)).getText() : "";
    }
}
