/*
 * Runs a fixed number of steps in order. The listener gets onStep(0) when it is first set. After
 * that, the onFinish of each StepHandler advances the shared counter and asks for the next step.
 * The listener is expected to send one request per step with a StepHandler, so each reply triggers
 * the next step.
 */
package com.lanlevan.ambarella;

import com.lanlevan.ambarella.enitity.AResBase;

/**
 * task list executor!
 */
public class SequentialRunner {
    private int total;
    private int current = 0;
    private StepListener listener;
    private boolean started = false;

    public SequentialRunner(int total) {
        this.total = total;
    }

    public interface StepListener {
        /**
         * current step
         *
         * @param step
         */
        void onStep(int step);
    }

    public void setListener(StepListener listener) {
        if (null != listener) {
            this.listener = listener;
            // Only the first non-null listener starts the run; later calls just replace the
            // listener.
            if (!started) {
                started = true;
                startFirstStep();
            }
        }
    }

    private void startFirstStep() {
        if (total > 0) {
            this.listener.onStep(0);
        }
    }

    /**
     * json handler that encounters with a step!
     *
     * @param <T>
     */
    public abstract class StepHandler<T extends AResBase> extends JsonCallback<T> {
        @Override
        public void onFinish(MsgId msgId) {
            super.onFinish(msgId);
            // Counter shared by all StepHandlers of this runner; with total 3, finishes bring it
            // to 1 and 2, firing steps 1 and 2, and the third finish fires nothing.
            current++;
            if (current < total) {
                listener.onStep(current);
            }
        }
    }
}
