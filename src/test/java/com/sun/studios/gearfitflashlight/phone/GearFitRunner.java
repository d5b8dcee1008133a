/*
 * Runs each test in a Robolectric sandbox whose class loader also loads the classes under
 * com.sun.studios. itself. This means the app's and the tests' classes use the same sandboxed
 * Android framework. The default configuration is rebuilt with one rule added.
 */
package com.sun.studios.gearfitflashlight.phone;

import java.util.ArrayList;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric leaves every class under "com.sun." to the JDK's class loader, where the app's
 * classes would see Android without Robolectric; this runner has its sandbox load them instead.
 */
public class GearFitRunner extends RobolectricTestRunner {

	public GearFitRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(
				super.createClassLoaderConfig(method));
		// Copies every setting of the default configuration unchanged, so the acquire rule below
		// is the only difference.
		return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods,
				new ArrayList<String>(b.instrumentedPackages), b.instrumentedClasses, b.classesToNotAcquire,
				b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument,
				b.classesToNotInstrumentRegex) {

			@Override
			public boolean shouldAcquire(String name) {
				// The prefix stops at com.sun.studios., so the JDK's other com.sun classes are
				// still left to the JDK.
				return name.startsWith("com.sun.studios.") || super.shouldAcquire(name);
			}
		};
	}
}
