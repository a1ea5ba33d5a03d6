/*
 * Runnable that shows the ad held by its AdCallback owner's host, following that chain only when
 * it runs.
 */
package com.zalbenor.a3d;

class ShowAdRunnable implements Runnable {

    ShowAdRunnable(final AdCallback owner) {
        this.owner = owner;
    }

    final AdCallback owner;
    @Override
    public void run() {
        owner.host.ad.showAd();
    }
}
