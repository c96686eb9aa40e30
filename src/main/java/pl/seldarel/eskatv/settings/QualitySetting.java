/*
 * Stores a Quality choice as its enum constant's name and adapts the setting's change signal to
 * Android data binding's Observable, so data-binding callbacks fire whenever the setting signals a
 * change.
 */
package pl.seldarel.eskatv.settings;

import android.databinding.Observable;

import gartevo.signals.SignalListener;

import pl.beldaro.common.settings.Setting;
import pl.seldarel.eskatv.BR;
import pl.seldarel.eskatv.model.Quality;

public class QualitySetting extends  Setting<Quality> implements Observable
{

    @Override
    public String serialize()
    {
        return value.name();
    }

    @Override
    public void deserialize(String data)
    {
        // A missing stored value falls back to QUALITY_360p; a stored name that matches no
        // constant makes valueOf throw IllegalArgumentException.
        if(data != null)
        {
            value = Quality.valueOf(data);
        }
        else
        {
            value = Quality.QUALITY_360p;
        }
    }

    @Override
    public synchronized void addOnPropertyChangedCallback(final OnPropertyChangedCallback callback)
    {
        // The callback is handed to the listener's constructor and is the same object
        // removeOnPropertyChangedCallback later passes to removeAll.
        onChanged.add(new SignalListener<Setting<Quality>>(callback) {
            @Override
            public void onSignal(Setting<Quality> signal) {
                // BR._all tells data binding that every property of this object may have changed.
                callback.onPropertyChanged(QualitySetting.this,BR._all);
            }
        });
    }

    @Override
    public synchronized void  removeOnPropertyChangedCallback(OnPropertyChangedCallback callback)
    {
        onChanged.removeAll(callback);
    }
}
