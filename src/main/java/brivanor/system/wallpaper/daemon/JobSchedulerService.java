package brivanor.system.wallpaper.daemon;

import android.app.job.JobParameters;
import android.app.job.JobService;

import brivanor.system.wallpaper.broadcast.ScreenStateMonitor;

/**
 * The periodic daemon job: it brings the app's process back and keeps the screen monitor
 * registered.
 */
public class JobSchedulerService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        ScreenStateMonitor.getInstance();
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
