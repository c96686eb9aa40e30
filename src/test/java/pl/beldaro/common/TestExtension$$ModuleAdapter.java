/*
 * Registers TestExtension with Dagger as a library module that is not complete. It provides no
 * bindings and only lists the two members keys that graphs built with it may inject.
 */
package pl.beldaro.common;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@link TestExtension}, which provides nothing.
 */
public final class TestExtension$$ModuleAdapter extends ModuleAdapter<TestExtension> {
	private static final String[] INJECTS = {
			"members/pl.beldaro.common.TestExtension",
			"members/pl.beldaro.common.commands.CommandsTest$PagerPresenter",
	};

	public TestExtension$$ModuleAdapter() {
		super(TestExtension.class, INJECTS, new Class<?>[0], false /*overrides*/, new Class<?>[0], false /*complete*/, true /*library*/);
	}

	@Override
	public TestExtension newModule() {
		return new TestExtension();
	}
}
