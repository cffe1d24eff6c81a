package com.brirovan.yicaifuapp.module.transaction;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open steps of the order flow (报单): each step registers itself while it lives, so the last
 * step can close the whole flow once the order is submitted.
 */
public class TransactionEventHub {

    /**
     * A single process-wide hub, created eagerly.
     */
    private static final TransactionEventHub instance = new TransactionEventHub();

    /**
     * Holds strong references to its steps, guarded by this hub's lock, until each one
     * unregisters.
     */
    private final List<Object> steps = new ArrayList<>();

    public static TransactionEventHub getInstance() {
        return instance;
    }

    /** Registering twice keeps one entry. */
    public synchronized void register(Object step) {
        if (step != null && !steps.contains(step)) {
            steps.add(step);
        }
    }

    public synchronized void unregister(Object step) {
        steps.remove(step);
    }

    /** Finishes every registered step that is an activity. */
    public synchronized void finishAll() {
        // Iterates a copy, so a step that unregisters while being finished does not disturb the
        // loop.
        for (Object step : new ArrayList<>(steps)) {
            // Steps that are not activities are skipped and stay registered.
            if (step instanceof Activity && !((Activity) step).isFinishing()) {
                ((Activity) step).finish();
            }
        }
    }
}
