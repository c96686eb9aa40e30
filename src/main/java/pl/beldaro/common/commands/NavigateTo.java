/*
 * Abstract base for navigation commands with no result and no failure reason.
 */
package pl.beldaro.common.commands;

public abstract class NavigateTo extends Command <Void, Void>
{
}
