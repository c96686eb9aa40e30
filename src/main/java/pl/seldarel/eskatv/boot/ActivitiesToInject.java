/*
 * Dagger module extension that only declares Main as injectable, so its @Inject fields get filled;
 * init is empty.
 */
package pl.seldarel.eskatv.boot;

import dagger.Module;

import gartevo.droidLegs.extensions.Extension;

import pl.seldarel.eskatv.activities.Main;

@Module(
		injects = {
				Main.class,
		},
		complete = false,
		library = true
)
public class ActivitiesToInject implements Extension {

	@Override
	public void init() {}

}
