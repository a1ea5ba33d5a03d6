/*
 * Runnable that calls refresh() on its owning RefreshScheduler's target, which is read only when
 * it runs.
 */
package com.zalbenor.a3d;

class DelayedRefreshRunnable implements Runnable {

    DelayedRefreshRunnable(final RefreshScheduler owner) {
        this.owner = owner;
    }

    final RefreshScheduler owner;

    @Override
    public void run() {
        owner.target.refresh();
    }
}
