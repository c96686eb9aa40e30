/*
 * Narrows which path nodes the inherited back navigation accepts. A node whose type equals the
 * splash screen or connection error screen type is rejected, and any other node is left to the
 * parent check.
 */
package pl.seldarel.eskatv.commands;

import gartevo.droidLegs.extensions.classicPath.PathNode;

import pl.seldarel.eskatv.model.Screen;

public class NavigateBack extends pl.beldaro.common.commands.NavigateBack {


    @Override
    protected boolean isValidElement(PathNode node) {
        String type = node.getType();
        if (type.equals(Screen.SPLASH_SCREEN.type))
            return false;
        if (type.equals(Screen.CONNECTION_ERROR.type))
            return false;
        return super.isValidElement(node);
    }

}
