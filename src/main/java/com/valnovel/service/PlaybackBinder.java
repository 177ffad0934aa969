package com.valnovel.service;

import android.os.Binder;

/**
 * Hands the bound activity the running PlaybackService.
 */
public class PlaybackBinder extends Binder {

    private final PlaybackService service;

    PlaybackBinder(PlaybackService service) {
        this.service = service;
    }

    public PlaybackService getService() {
        return service;
    }
}
