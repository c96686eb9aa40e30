/*
 * Extension that, once injected, starts the audience tracker with the hit collector address and
 * the audience identifier, both read from string resources.
 */
package pl.seldarel.eskatv.boot;

import android.content.res.Resources;

import dagger.Module;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.Extension;

import pl.beldaro.common.utils.GemiusAudienceTracker;
import pl.seldarel.eskatv.R;

/**
 * Starts the Gemius audience tracker, so that each navigation sends a page view.
 */
@Module(
		injects = {
				GemiusAudience.class,
				GemiusAudienceTracker.class,
		},
		complete = false,
		library = true
)
public class GemiusAudience implements Extension {

	@Inject GemiusAudienceTracker gemiusAudienceTracker;
	@Inject Resources resources;

	@Override
	public void init() {
		// Both injected fields are read here, so injection must finish before init runs.
		gemiusAudienceTracker.init(resources.getString(R.string.Gemius_hitCollector), resources.getString(R.string.Gemius_audienceIdentifier));
	}

}
