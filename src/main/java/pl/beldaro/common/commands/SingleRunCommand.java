/*
 * Lets several commands share one task instance per task class. run gets the shared task from
 * getTask, subscribes to its end signals, and starts it only if nobody has yet. Static maps hold
 * the shared instance and a count of the commands waiting on it. cancelTask lowers that count and
 * cancels the task only at zero, while onEnd clears both entries when the task ends on its own.
 * Subclasses set _taskClass, plus _taskEnclosingInstance for an inner task class, before run.
 */
package pl.beldaro.common.commands;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import gartevo.signals.SignalListener;

public abstract class SingleRunCommand<Result,FailReason> extends Command<Result,FailReason>
{
	private static HashMap<Class,Command> _taskInstance = new HashMap<>();
	private static HashMap<Class,Integer> _taskUsage = new HashMap<>();
	/**
	 * It is attached once per shared task, so however the task ends, the next getTask builds a new
	 * instance.
	 */
	private static SignalListener<Command> onEnd = new SignalListener<Command> (){
		@Override
		public void onSignal(Command task)
		{
			_taskUsage.remove(task.getClass());
			_taskInstance.remove(task.getClass());
		}
	};
	protected Command<Result,FailReason> _task;
	protected Class _taskClass;
	protected Object _taskEnclosingInstance=null;

	// One shared task instance per class; _taskUsage counts how many commands are waiting on it.
	protected static Command getTask(Class taskClass, Object enclosingInstance)
	{
		Command taskInstance = _taskInstance.get(taskClass);

		if(taskInstance==null)
		{
			try
			{
				if(enclosingInstance!=null)
				{
					// The constructor must take exactly the enclosing instance's runtime class,
					// and any reflection failure makes getTask return null.
					Constructor<?> constructor = taskClass.getDeclaredConstructor( enclosingInstance.getClass() );
					taskInstance = (Command) constructor.newInstance( enclosingInstance );
				}
				else
				{
					taskInstance = (Command) taskClass.newInstance();
				}
				_taskInstance.put(taskClass, taskInstance);
			}
			catch (Exception e) { return null; }

			_taskUsage.put(taskClass,1);

			taskInstance.getOnComplete().add(onEnd);
			taskInstance.getOnFailed().add(onEnd);
			taskInstance.getOnCancelled().add(onEnd);
		}
		else
		{
			Integer taskUsage = _taskUsage.get(taskClass);
			_taskUsage.put(taskClass, taskUsage+1);
		}
		return taskInstance;
	}

	protected static void cancelTask(Command task)
	{
		Class taskClass = task.getClass();

		// A task that has already been replaced or cleared in the map is ignored, so a late cancel
		// leaves the current task's count alone.
		if(_taskInstance.get(taskClass) == task)
		{
			Integer taskUsage = _taskUsage.get(taskClass);
			taskUsage -= 1;
			_taskUsage.put(taskClass, taskUsage);

			// For example, two commands share a task with count 2: the first cancel leaves it
			// running at 1, and the second reaches 0 and cancels it.
			if(taskUsage==0)
			{
				Command taskInstance = _taskInstance.get(taskClass);
				// Listeners are removed before the cancel, so the map entry is cleared here rather
				// than by onEnd.
				taskInstance.removeAllListeners();
				taskInstance.cancel();
				_taskInstance.remove(taskClass);
			}
		}
	}
	private SignalListener<Command<Result,FailReason>> _taskOnCompleteListener = new SignalListener<Command<Result,FailReason>>(this)
	{
		@Override
		public void onSignal(Command<Result,FailReason> task)
		{
			_task.removeAllListeners(SingleRunCommand.this);

			_result = _task.getResult();
			_task = null;

			dispatchOnComplete();
		}
	};
	private SignalListener<Command<Result,FailReason>> _taskFailedListener = new SignalListener<Command<Result,FailReason>>(this)
	{
		@Override
		public void onSignal(Command<Result,FailReason> task)
		{
			_task.removeAllListeners(SingleRunCommand.this);

			_failReason = _task.getFailReason();
			_task = null;

			dispatchOnFailed();
		}
	};
	private SignalListener<Command<Result,FailReason>> _taskCancelledListener = new SignalListener<Command<Result,FailReason>>(this)
	{
		@Override
		public void onSignal(Command<Result,FailReason> task)
		{
			_task.removeAllListeners(SingleRunCommand.this);

			_task = null;

			dispatchOnCancelled();
		}
	};

	@Override
	public void run()
	{
		if(_status.getValue()!=CommandStatus.PENDING) { }
		else
		{
			super.run();

			_task = getTask(_taskClass, _taskEnclosingInstance);
			// A task class that cannot be constructed fails this command.
			if(_task==null) { dispatchOnFailed(); return; }

			_task.getOnComplete().add(_taskOnCompleteListener);
			_task.getOnFailed().add(_taskFailedListener);
			_task.getOnCancelled().add(_taskCancelledListener);

			// A command that joins a task another command already started only waits for its
			// signals.
			if( _task.getStatus().getValue()== CommandStatus.PENDING)
				_task.run();
		}
	}

	@Override
	public void cancel()
	{
		if(getStatus().getValue()!=CommandStatus.PENDING && getStatus().getValue()!=CommandStatus.RUNNING ) { /* nie bylo czego anulowac */ }
		else
		{
			if( getStatus().getValue()==CommandStatus.RUNNING )
			{
				_task.removeAllListeners(this);
				cancelTask(_task);
			}
			_task = null;
			super.cancel();
		}
	}
}
