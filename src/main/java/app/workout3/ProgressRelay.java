/*
 * Progress listener handed to each ProgressTracker, holding the DownloadTask it belongs to.
 */
package app.workout3;

import app.workout4.ProgressTracker;

public final class ProgressRelay
        implements ProgressTracker.ProgressListener {

    public final DownloadTask task;

    public ProgressRelay(DownloadTask task) {
        this.task = task;
    }

}
