/*
 * Runs content queries off the main thread and hands each result cursor to the query's cookie when
 * that cookie is a CursorAdapter. changeCursor also closes the adapter's previous cursor.
 */
package com.valnovel.query;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.widget.CursorAdapter;

public class CursorQueryHandler extends AsyncQueryHandler {
    public CursorQueryHandler(ContentResolver cr) {
        super(cr);
    }

    @Override
    protected void onQueryComplete(int token, java.lang.Object cookie, Cursor cursor) {

        super.onQueryComplete(token, cookie, cursor);
        if (cookie != null && cookie instanceof CursorAdapter) {
            ((CursorAdapter) cookie).changeCursor(cursor);
        }
    }
}
