package com.jaldevel.sdk;

import android.view.View;

/**
 * Shows the survey when the view it is set on is clicked.
 */
public class SurveyClickListener implements View.OnClickListener {

    private final SurveyView core;

    public SurveyClickListener(SurveyView core) {
        this.core = core;
    }

    @Override
    public void onClick(View view) {
        new ShowSurveyTask(core).run();
    }
}
