/*
 * Builds the settings screen's rows once from string resources. Each choice and checkbox is tied
 * to a setting held by the injected SettingsManager, and the link is tied to the injected
 * navigation command. These fields are read inside the provider, so the module must be injected
 * before the graph first asks for SettingViews.
 */
package pl.seldarel.eskatv.boot;

import android.content.res.Resources;

import dagger.Module;
import dagger.Provides;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;

import pl.beldaro.common.commands.NavigateToEskaGo;
import pl.beldaro.common.model.settings.SettingViewCheckbox;
import pl.beldaro.common.model.settings.SettingViewHeader;
import pl.beldaro.common.model.settings.SettingViewLink;
import pl.beldaro.common.model.settings.SettingViewSelect;
import pl.beldaro.common.model.settings.SettingViews;
import pl.seldarel.eskatv.R;
import pl.seldarel.eskatv.model.Quality;
import pl.seldarel.eskatv.settings.SettingsManager;

/**
 * The rows of the settings screen, built on SettingsManager's settings.
 */
@Module(
		injects = {
				SettingsDescriptions.class,
				NavigateToEskaGo.class,
		},
		complete = false,
		library = true
)
public class SettingsDescriptions implements Extension {

	@Inject SettingsManager settingsManager;
	@Inject Resources resources;
	@Inject NavigateToEskaGo navigateToEskaGo;

	@Override public void init() {	}

	@Provides
	@Singleton
	SettingViews provideSettingViews() {
		// Each entry pairs the Quality value the setting stores with its label from resources.
		List<Map.Entry<Quality, String>> qualities = new ArrayList<>();
		qualities.add(new AbstractMap.SimpleEntry<>(Quality.AUDIO, resources.getString(R.string.Quality_audio)));
		qualities.add(new AbstractMap.SimpleEntry<>(Quality.QUALITY_144p, resources.getString(R.string.Quality_144p)));
		qualities.add(new AbstractMap.SimpleEntry<>(Quality.QUALITY_360p, resources.getString(R.string.Quality_360p)));
		qualities.add(new AbstractMap.SimpleEntry<>(Quality.QUALITY_720p, resources.getString(R.string.Quality_720p)));

		// The integer keys are the values the connection type setting takes: 0 pairs with the
		// any-connection label and 1 with the Wi-Fi label.
		List<Map.Entry<Integer, String>> connectionTypes = new ArrayList<>();
		connectionTypes.add(new AbstractMap.SimpleEntry<>(0, resources.getString(R.string.Settings_connectionAny)));
		connectionTypes.add(new AbstractMap.SimpleEntry<>(1, resources.getString(R.string.Settings_connectionWifi)));

		// Rows are added to the list in the order written below.
		SettingViews settingViews = new SettingViews();
		settingViews.add(new SettingViewHeader(resources.getString(R.string.Settings_header)));
		// Both selects get the same Settings_none text as their third argument.
		settingViews.add(new SettingViewSelect<>(resources.getString(R.string.Settings_quality), qualities,
				resources.getString(R.string.Settings_none), settingsManager.qualitySetting));
		settingViews.add(new SettingViewCheckbox(resources.getString(R.string.Settings_notifications),
				resources.getString(R.string.Settings_notificationsDescription), settingsManager.notifications));
		settingViews.add(new SettingViewSelect<>(resources.getString(R.string.Settings_connectionType), connectionTypes,
				resources.getString(R.string.Settings_none), settingsManager.internetConnectionType));
		settingViews.add(new SettingViewLink(resources.getString(R.string.Settings_eskaGo),
				resources.getString(R.string.Settings_eskaGoDescription), navigateToEskaGo));
		// Because of @Singleton, these labels are read from resources once, at the first request,
		// and are not refreshed afterwards.
		return settingViews;
	}

}
