package com.jaldevel.sdk;

import android.content.Intent;

/**
 * Opens JaldevelActivity with the fetched survey from the host activity.
 */
public class ShowSurveyTask implements Runnable {

    private final SurveyView core;

    public ShowSurveyTask(SurveyView core) {
        this.core = core;
    }

    @Override
    public void run() {
        core.activity.startActivity(new Intent(core.activity, JaldevelActivity.class));
    }
}
