/*
 * Builds the settings screen from the injected SettingViews and handles what the rows ask for. On
 * attach, onAttachView clears the container and inflates one bound row per setting. The select and
 * link rows are given this presenter so their layouts can call back into it. showSelectDialog
 * writes the chosen key through the row's setting, and onLinkClicked runs the action the
 * ActionProvider finds.
 */
package pl.beldaro.common.presenters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;

import pl.beldaro.common.commands.Command;
import pl.beldaro.common.databinding.SettingCheckboxBinding;
import pl.beldaro.common.databinding.SettingHeaderBinding;
import pl.beldaro.common.databinding.SettingLinkBinding;
import pl.beldaro.common.databinding.SettingSelectBinding;
import pl.beldaro.common.model.settings.SettingView;
import pl.beldaro.common.model.settings.SettingViewCheckbox;
import pl.beldaro.common.model.settings.SettingViewHeader;
import pl.beldaro.common.model.settings.SettingViewLink;
import pl.beldaro.common.model.settings.SettingViewSelect;
import pl.beldaro.common.model.settings.SettingViews;
import pl.beldaro.common.utils.ActionProvider;
import pl.beldaro.common.utils.DialogAutoClose;

/**
 * Fills the settings screen with a row per SettingView, each drawn through its binding, and handles
 * the rows' clicks.
 */
public class SettingsPresenter extends PathNodeViewPresenter<ViewGroup, PathNode> {

    @Inject SettingViews settingViews;
    @Inject ActionProvider actionProvider;

    @Override
    protected void onAttachView(ViewGroup view) {
        super.onAttachView(view);
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        // Clearing first means a repeated attach rebuilds the rows instead of appending a second
        // set.
        view.removeAllViews();
        // Rows follow the iteration order of SettingViews; a SettingView of any other type gets no
        // row. The true in each inflate attaches the row to the container at once.
        for (SettingView settingView : settingViews) {
            if (settingView instanceof SettingViewHeader) {
                SettingHeaderBinding binding = SettingHeaderBinding.inflate(inflater, view, true);
                binding.setHeader((SettingViewHeader) settingView);
            } else if (settingView instanceof SettingViewCheckbox) {
                SettingCheckboxBinding binding = SettingCheckboxBinding.inflate(inflater, view, true);
                binding.setCheckbox((SettingViewCheckbox) settingView);
            } else if (settingView instanceof SettingViewSelect) {
                SettingSelectBinding binding = SettingSelectBinding.inflate(inflater, view, true);
                binding.setSelect((SettingViewSelect) settingView);
                binding.setPresenter(this);
            } else if (settingView instanceof SettingViewLink) {
                SettingLinkBinding binding = SettingLinkBinding.inflate(inflater, view, true);
                binding.setLink((SettingViewLink) settingView);
                binding.setPresenter(this);
            }
        }
    }

    /**
     * Runs the link's action: a Screen opens that screen, a Command runs a copy of itself.
     */
    public void onLinkClicked(SettingViewLink link) {
        // A null result, for an action the provider cannot resolve, makes the click do nothing.
        Command action = actionProvider.getAction(link.getAction());
        if (action != null)
            action.run();
    }

    /**
     * Offers the select row's options, with its current one checked; the one picked is stored in
     * the row's setting.
     */
    public <KeyType, ValueType extends Map.Entry<KeyType, String>> void showSelectDialog(final SettingViewSelect<KeyType, ValueType> select) {
        final List<ValueType> options = select.getOptions();
        if (options == null)
            return;
        // Labels are the entries' values in option order, so a position in the dialog is also an
        // index into options.
        String[] labels = new String[options.size()];
        // Stays -1, which shows no item checked, when no label equals what the row's setting key
        // currently holds. The match is by text, e.g. a stored "High" checks the option labelled
        // "High". With two equal labels, the later one wins.
        int checked = -1;
        for (int i = 0; i < options.size(); i++) {
            labels[i] = options.get(i).getValue();
            if (labels[i].equals(select.getSettingkey().get()))
                checked = i;
        }
        AlertDialog dialog = new AlertDialog.Builder(getView().getContext())
                .setTitle(select.getLabel())
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stores the chosen entry's key, not its label, then closes the dialog.
                        select.setSettingValue(options.get(which).getKey());
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        // Both hooks are registered after show and go through DialogAutoClose, which Path.init
        // sets up with the application and the path.
        DialogAutoClose.cancelOnActivityStop(dialog);
        DialogAutoClose.cancelOnPathTraversal(dialog);
    }
}
