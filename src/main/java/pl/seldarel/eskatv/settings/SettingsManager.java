/*
 * Loads each setting from a private SharedPreferences file when constructed, then keeps the file
 * current: every later change signal writes the setting's serialized string back and commits it.
 * All values are stored as strings keyed by the setting's name.
 */
package pl.seldarel.eskatv.settings;

import android.content.Context;
import android.content.SharedPreferences;

import gartevo.signals.SignalListener;

import pl.beldaro.common.settings.BooleanSetting;
import pl.beldaro.common.settings.IntegerSetting;
import pl.beldaro.common.settings.Setting;

public class SettingsManager {

    private static final String SETTINGS_SHARED_PREFS = "settingsSharedPrefs";
    public QualitySetting qualitySetting = new QualitySetting();
    public IntegerSetting internetConnectionType = new IntegerSetting("internetConnectionType");
    public BooleanSetting notifications = new BooleanSetting("notifications");
    private Context _context;

    public SettingsManager(Context context) {
        _context = context;
        SharedPreferences settings = getSharedPreferences();

        // Each stored string is read with a null default, so a key never saved yet reaches
        // deserialize as null.
        for (Setting setting : new Setting[]{
                internetConnectionType, notifications, qualitySetting}) {
            String data = settings.getString(setting.getName(), null);
            setting.deserialize(data);
            // Passing false skips writing the just-loaded value back; from here on only the change
            // listener saves.
            setPersistentSetting(setting, false);
        }
    }



    private void setPersistentSetting(Setting setting, boolean immediateSave) {
        SharedPreferences settings = getSharedPreferences();

        if (immediateSave) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(setting.getName(), setting.serialize());
            editor.commit();
        }

        // commit writes synchronously, on whichever thread raised the change signal.
        setting.onChanged.add(new SignalListener<Setting>() {
            @Override
            public void onSignal(Setting setting) {
                SharedPreferences settings = getSharedPreferences();
                SharedPreferences.Editor editor = settings.edit();
                editor.putString(setting.getName(), setting.serialize());
                editor.commit();


            }
        });
    }


    private SharedPreferences getSharedPreferences() {
        return _context.getSharedPreferences(SETTINGS_SHARED_PREFS, Context.MODE_PRIVATE);
    }
}
