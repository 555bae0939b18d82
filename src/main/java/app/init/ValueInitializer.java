/*
 * Each invoke builds a fresh list, so the options are reshuffled on every call; the page order
 * follows Step.values().
 */
package app.init;

import app.belbevel.EduQuestionPage;
import app.belbevel.Step;
import app.belbevel.StorageOption;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.jvm.functions.Function0;

/**
 * Builds a lazily made value; kind 6 (the only one used) is the onboarding quiz: one page per
 * Step, in step order, each with its options (the StorageOption values named after the step) in
 * random order.
 */
public final class ValueInitializer implements Function0 {
    public final int kind;

    public ValueInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        ArrayList<EduQuestionPage> pages = new ArrayList<>();
        for (Step step : Step.values()) {
            ArrayList<StorageOption> options = new ArrayList<>();
            for (StorageOption option : StorageOption.values()) {
                // Example: a step named X collects every option whose name begins with X, and a
                // step with no matching option gets an empty page.
                if (option.name().startsWith(step.name())) {
                    options.add(option);
                }
            }
            Collections.shuffle(options);
            // pages.size() before the add gives each page its zero-based position: 0, 1, 2 and so
            // on.
            pages.add(new EduQuestionPage(step, options, pages.size()));
        }
        return pages;
    }
}
