package com.eldatix.clean.util.launchstarter;

import android.content.Context;

import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.launchstarter.task.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the Application's start-up tasks: those that need to run as soon as possible first, tasks
 * limited to the main process only there, main-thread tasks inline and the others on their executor.
 */
public class TaskDispatcher {

    private final Context context;
    private final boolean mainProcess;
    private final List<Task> tasks = new ArrayList<>();

    public TaskDispatcher(Context context, boolean mainProcess) {
        this.context = context;
        this.mainProcess = mainProcess;
    }

    public TaskDispatcher addTask(Task task) {
        if (task.needRunAsSoon()) {
            tasks.add(0, task);
        } else {
            tasks.add(task);
        }
        return this;
    }

    public void start() {
        for (final Task task : tasks) {
            if (task.onlyInMainProcess() && !mainProcess) {
                continue;
            }
            task.setContext(context);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    task.run();
                    task.setFinished(true);
                    Logger.exi("InitTime", "TaskDispatcher " + task.getName() + " done");
                }
            };
            if (task.runOnMainThread()) {
                runnable.run();
            } else {
                task.runOn().execute(runnable);
            }
        }
        tasks.clear();
    }
}
