/*
 * An ordered list of settings entries: an ArrayList of SettingView with no members of its own.
 */
package pl.beldaro.common.model.settings;

import java.util.ArrayList;

public class SettingViews extends ArrayList<SettingView> {

}
