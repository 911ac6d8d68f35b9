/*
 * Runs one task in two steps: doInBackground runs on AppApplication.executorService, and the
 * object it returns is posted unchanged through AppApplication.mainHandler to onPostExecute.
 */
package app.task;

import com.priverex.profile.AppApplication;

/**
 * Runs a task's doInBackground on the shared pool and hands its result to onPostExecute on the
 * main thread.
 */
public class TaskExecutor {

    public static TaskExecutor instance;

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(final Task task) {
        AppApplication.executorService.execute(new Runnable() {
            @Override
            public void run() {
                // If this throws, the worker runnable ends and onPostExecute is never called. A
                // null result is passed through as is.
                final Object result = task.doInBackground();
                AppApplication.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing here checks whether the screen that started the task still
                        // exists, so onPostExecute must check that itself.
                        task.onPostExecute(result);
                    }
                });
            }
        });
    }

    public abstract static class Task {
        public abstract Object doInBackground();

        public abstract void onPostExecute(Object result);
    }
}
