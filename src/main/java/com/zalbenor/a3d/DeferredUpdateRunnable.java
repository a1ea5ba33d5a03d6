/*
 * Runnable that calls update() on its owning UpdateScheduler's target, which is read only when it
 * runs.
 */
package com.zalbenor.a3d;

class DeferredUpdateRunnable implements Runnable {

    DeferredUpdateRunnable(final UpdateScheduler owner) {
        this.owner = owner;
    }

    final UpdateScheduler owner;

    @Override
    public void run() {
        owner.target.update();
    }
}
