/*
 * Command that steps back along the navigation path to the nearest earlier node that
 * isValidElement accepts. It completes if one is found and fails otherwise.
 */
package pl.beldaro.common.commands;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;

public class NavigateBack extends Command<Void, Void>
{	
	@Inject Path<PathNode> path;
	@Inject Provider<NavigateBack> cloneProvider;

	@Override
	public void run() 
	{
		super.run();
		boolean done = false;
		
		// Nothing is dispatched while a traversal is still in progress
		if (path.getPathTraversalExecutor().getCurrentTraversal() == null) 
		{
			Path<PathNode>.PathIterator itt = path.pathIterator();
			if (itt.hasNext())
			{
				itt.last();
				itt.previous();
				while (itt.hasPrevious())
				{
					PathNode node= itt.previous();
					
					if (isValidElement(node))
					{
						path.goBackToNode(itt.current());
						done = true;
						break;
					}
				}
			}
			
			// Also fails when the path is empty or no node passes isValidElement. While a
			// traversal is running, neither branch is reached and the status stays as super.run
			// left it.
			if (done)
				dispatchOnComplete();
			else
				dispatchOnFailed();
		}
	}
	
	/**
	 * The default accepts every node, so the first node examined wins; subclasses can override it
	 * to skip nodes.
	 */
	protected boolean isValidElement(PathNode node)
	{
		return true;
	}
	
	@Override
	public Command<Void, Void> clone() {
		return cloneProvider.get();
	}
}
