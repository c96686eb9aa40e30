package gartevo.droidLegs.extensions;

/**
 * Provides a basic mechanism to add a dagger.Module with an init method round.
 */
public interface Extension {

	/**
	 * Called right after the dagger injection sequence.
	 */
	void init();
}
