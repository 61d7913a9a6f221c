/*
 * Hands a fresh NoticeReceiver an explicit intent for its own class and runs it synchronously
 * inside onStartJob.
 */
package com.qualalor.wordgame;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

/**
 * Job 0 on O and above: the daily reminder that NoticeReceiver shows below O, shown by the same
 * code, which also schedules the next one.
 */
public class AlarmService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        new NoticeReceiver().onReceive(this, new Intent(this, NoticeReceiver.class));
        // false tells the scheduler the work is already finished.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
