// Stands in for datatransport's JobInfoSchedulerService.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

/**
 * Does no work and reports none pending, unlike datatransport's service, which starts an upload.
 */
public class JobInfoSchedulerService extends android.app.job.JobService {
    public boolean onStartJob(android.app.job.JobParameters params) {
        return false;
    }

    public boolean onStopJob(android.app.job.JobParameters params) {
        return false;
    }
}
