/*
 * Extension that, once injected, builds a Gemius configuration from eight string resources and
 * starts the video tracker with it.
 */
package pl.seldarel.eskatv.boot;

import android.content.res.Resources;

import dagger.Module;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.Extension;

import pl.seldarel.eskatv.R;

import utils.gemius.GemiusConfig;
import utils.gemius.GemiusVideoTracker;

/**
 * Starts the Gemius stream tracker with its configuration, so that the home player's events are
 * counted.
 */
@Module(
		injects = {
				GemiusStreamTracker.class,
				GemiusVideoTracker.class,
		},
		complete = false,
		library = true
)
public class GemiusStreamTracker implements Extension {

	@Inject GemiusVideoTracker gemiusVideoTracker;
	@Inject Resources resources;

	@Override
	public void init() {
		// The resource ids are positional, so their order has to match the parameter order of
		// GemiusConfig.fromResources. The resources must be injected before init runs.
		gemiusVideoTracker.init(GemiusConfig.fromResources(resources, R.string.Gemius_appId, R.string.Gemius_streamScript,
				R.string.Gemius_hitCollector, R.string.Gemius_programId, R.string.Gemius_typology, R.string.Gemius_kaf,
				R.string.Gemius_name, R.string.Gemius_brand));
	}

}
