/*
 * Base for commands that move through the CommandStatus lifecycle and notify listeners through
 * three signals. run moves a pending command to RUNNING and adds it to a shared static list. The
 * list keeps a strong reference to the command until one of the dispatch methods marks it
 * complete, cancelled or failed, fires the matching signal and removes it. Subclasses call
 * super.run first and later call one dispatch method; the result and failure reason are kept in
 * protected fields.
 */
package pl.beldaro.common.commands;

import java.util.LinkedList;
import java.util.List;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;

public abstract class Command <Result, FailReason> implements Runnable
{
    /**
     * Shared by all commands of every type; a running command stays reachable here even if no
     * caller holds it.
     */
    private static final List<Command> _runningCommands = new LinkedList<Command>();

    protected FailReason _failReason = null;
    protected Result _result = null;

    private Signal<Command<Result, FailReason>> _onComplete = new Signal<Command<Result, FailReason>>();
    private Signal<Command<Result, FailReason>> _onCancelled = new Signal<Command<Result, FailReason>>();
    private Signal<Command<Result, FailReason>> _onFailed = new Signal<Command<Result, FailReason>>();
    
    protected ValueObject<CommandStatus> _status= new ValueObject<CommandStatus>(CommandStatus.PENDING, this);
    
    public ValueObject<CommandStatus> getStatus() {
        return _status;
    }

    @Override
    public void run()
    {
        // A second run, or a run after any end state, leaves the status and the list untouched.
        // Subclass run bodies still carry on after super.run returns.
        if (_status.getValue() == CommandStatus.PENDING)
        {
            _runningCommands.add(this);
            _status.setValue(CommandStatus.RUNNING, this);
        }
    }

    public void cancel()
    {
        // Cancelling a command that is already finished, failed or cancelled does nothing.
        if (_status.getValue() == CommandStatus.RUNNING || _status.getValue() == CommandStatus.PENDING)
        {
            dispatchOnCancelled();
        }
    }

    public Signal<Command<Result, FailReason>> getOnComplete()
    {
        // The lazy re-creation only matters if the field was set to null, because the field
        // initialisers create all three signals.
        if (_onComplete == null)
            _onComplete = new Signal<Command<Result, FailReason>>();

        return _onComplete;
    }

    public Result getResult()
    {
        return _result;
    }

    public FailReason getFailReason()
    {
        return _failReason;
    }

    protected void dispatchOnComplete(final Result result)
    {
        _result = result;
        dispatchOnComplete();
    }

    protected void dispatchOnComplete()
    {
        // The status is set before listeners run, so a listener that reads getStatus sees
        // COMPLETE; removal from the running list comes last.
        _status.setValue(CommandStatus.COMPLETE, this);

        if (_onComplete != null)
            _onComplete.dispatch(this);

        _runningCommands.remove(this);
    }

    public Signal<Command<Result, FailReason>> getOnCancelled()
    {
        if (_onCancelled == null)
            _onCancelled = new Signal<Command<Result, FailReason>>();

        return _onCancelled;
    }

    protected void dispatchOnCancelled()
    {
        _status.setValue(CommandStatus.CANCELLED, this);
        
        if (_onCancelled != null)
            _onCancelled.dispatch(this);

        _runningCommands.remove(this);
    }

    public Signal<Command<Result, FailReason>> getOnFailed()
    {
        if (_onFailed == null)
            _onFailed = new Signal<Command<Result, FailReason>>();

        return _onFailed;
    }

    protected void dispatchOnFailed()
    {
        _status.setValue(CommandStatus.FAILED, this);
        
        if (_onFailed != null)
            _onFailed.dispatch(this);

        _runningCommands.remove(this);
    }

    public void removeAllListeners(final Object host) {
    	if (_onComplete != null) _onComplete.removeAll(host);
    	if (_onFailed != null) _onFailed.removeAll(host);
    	if (_onCancelled != null) _onCancelled.removeAll(host);
    }
    
    public void removeAllListeners() {
    	if (_onComplete != null) _onComplete.removeAll();
    	if (_onFailed != null) _onFailed.removeAll();
    	if (_onCancelled != null) _onCancelled.removeAll();
    }

    public abstract Command<Result, FailReason> clone();

}
