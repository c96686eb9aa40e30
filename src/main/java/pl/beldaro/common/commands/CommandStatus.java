/*
 * Lifecycle states of a Command; the last three are set by its dispatch methods.
 */
package pl.beldaro.common.commands;

public enum CommandStatus
{
	PENDING,
	RUNNING,
	CANCELLED,
	FAILED,
	COMPLETE,
}
