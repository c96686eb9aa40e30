/*
 * Runs doInBackground on its own thread and posts progress, result and cancellation callbacks
 * through a Handler made at construction. execute stores the parameter, marks the task running,
 * calls onPreExecute on the caller's thread, then starts the thread. Cancelling only sets a flag
 * that doInBackground must poll itself.
 */
package gartevo.concurrent;

import android.os.Handler;

public abstract class AsyncTask<Param, Progress, Result> extends Thread {
	private Param _param;
	private Handler _handler;
	private boolean _cancelled = false;
	private boolean _running = false;

	public AsyncTask() {
		super();
		init();
	}

	public AsyncTask(Runnable runnable) {
		super(runnable);
		init();
	}

	public AsyncTask(Runnable runnable, String threadName) {
		super(runnable, threadName);
		init();
	}

	public AsyncTask(String threadName) {
		super(threadName);
		init();
	}

	public AsyncTask(ThreadGroup group, Runnable runnable) {
		super(group, runnable);
		init();
	}

	public AsyncTask(ThreadGroup group, Runnable runnable, String threadName) {
		super(group, runnable, threadName);
		init();
	}

	public AsyncTask(ThreadGroup group, Runnable runnable, String threadName, long stackSize) {
		super(group, runnable, threadName, stackSize);
		init();
	}

	public AsyncTask(ThreadGroup group, String threadName) {
		super(group, threadName);
		init();
	}

	private void init() {
		// A no-argument Handler binds to the constructing thread's Looper, so callbacks run on
		// that thread, which needs a Looper.
		_handler = new Handler();
	}

	public synchronized void execute(final Param param) {
		_param = param;
		_running = true;

		onPreExecute(param);

		start();
	}

	protected abstract Result doInBackground(Param param);

	@Override
	public void run() {
		final Result result = doInBackground(_param);

		// The flag is checked again inside the posted runnable because cancel may come between
		// posting and delivery; either way only one of onPostExecute or onCancelled runs.
		if (isCancelled())
			publishCancellation();
		else
			_handler.post(new Runnable() {
				@Override
				public void run() {
					if (isCancelled()) {
						publishCancellation();
					} else {
						// Cleared on the handler thread, so isRunning stays true until a result or
						// cancellation is delivered.
						_running = false;
						AsyncTask.this.onPostExecute(result);
					}
				}
			});
	}

	protected void publishProgress(final Progress progress) {
		if (!isCancelled())
			_handler.post(new Runnable() {
				@Override
				public void run() {
					// A queued update is dropped if cancel happens before it is delivered.
					if (!isCancelled())
						AsyncTask.this.onProgressUpdate(progress);
				}
			});
	}

	private void publishCancellation() {
		_handler.post(new Runnable() {
			@Override
			public void run() {
				_running = false;
				AsyncTask.this.onCancelled();
			}
		});
	}

	protected void onPreExecute(Param param) {
		/* nop */
	}

	protected void onProgressUpdate(Progress progress) {
		/* nop */
	}

	protected void onPostExecute(Result result) {
		/* nop */
	}

	protected void onCancelled() {
		/* nop */
	}

	public boolean isRunning() {
		return _running;
	}

	public synchronized boolean isCancelled() {
		return _cancelled;
	}

	/**
	 * The thread is not interrupted; it keeps working until doInBackground returns.
	 */
	public synchronized void cancel() {
		this._cancelled = true;
	}
}
