package pl.seldarel.eskatv.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import gartevo.signals.Signal;

import pl.seldarel.eskatv.databinding.ArcMenuBinding;
import pl.seldarel.eskatv.model.Quality;
import pl.seldarel.eskatv.settings.QualitySetting;

/**
 * Root of the arc_menu layout: the show button opens and closes an arc of quality buttons and a
 * settings button. The button of the setting's current quality shows selected.
 */
public class ArcMenu extends FrameLayout {

    private Signal<Quality> onQualitySelected = new Signal<>();
    private Signal<Void> onSettingsSelected = new Signal<>();
    private ArcMenuBinding binding;

    public ArcMenu(Context context) {
        super(context);
    }

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        binding = ArcMenuBinding.bind(this);
        binding.showButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.menu.setVisibility(binding.menu.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
    }

    public void setSetting(QualitySetting setting) {
        binding.setSetting(setting);
    }

    /**
     * Called by the binding for the quality buttons: stores the quality, closes the arc and tells
     * the listeners.
     */
    public void onQualityChanged(Quality quality) {
        if (binding.getSetting() != null)
            binding.getSetting().setValue(quality);
        binding.menu.setVisibility(GONE);
        onQualitySelected.dispatch(quality);
    }

    /**
     * Called by the binding for the settings button.
     */
    public void onSettingsClicked() {
        binding.menu.setVisibility(GONE);
        onSettingsSelected.dispatch();
    }

    public Signal<Quality> getOnQualitySelected() {
        return onQualitySelected;
    }

    public Signal<Void> getOnSettingsSelected() {
        return onSettingsSelected;
    }
}
