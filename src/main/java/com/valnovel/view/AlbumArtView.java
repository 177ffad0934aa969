package com.valnovel.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valnovel.R;

/**
 * Shows the picture embedded in an audio file, or a placeholder when it has none.
 */
public class AlbumArtView extends ImageView {

    private String imagePath;

    public AlbumArtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.album_default);
    }

    public void setImagePath(String path) {
        if (path.equals(imagePath)) {
            return;
        }
        imagePath = path;
        byte[] picture = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            picture = retriever.getEmbeddedPicture();
            retriever.release();
        } catch (Exception e) {
            // A file the retriever cannot read has no picture.
        }
        if (picture == null) {
            setImageResource(R.drawable.album_default);
        } else {
            setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length));
        }
    }
}
