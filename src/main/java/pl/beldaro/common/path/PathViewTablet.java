/*
 * Tablet layout for the path view. Screens whose description marks them as popups go into the
 * overlay container, centred, and every other screen fills the main container. Adding a popup
 * fades the overlay in; removing the last one fades it out and then hides it. Transitions only
 * switch popup visibility for the last traversal phase and end at once, and a click on the overlay
 * itself runs a NavigateBack command.
 */
package pl.beldaro.common.path;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.PathTraversal;

import pl.beldaro.common.commands.NavigateBack;
import pl.beldaro.common.model.Screen;
import pl.beldaro.common.model.ScreenDescription;
import pl.beldaro.common.model.ScreenDescriptions;

public class PathViewTablet extends PathView {
    @Inject
    Provider<NavigateBack> navigateBack;
    @Inject
    ScreenDescriptions screenDescriptions;


    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void setOverlayContainer(ViewGroup container) {
        super.setOverlayContainer(container);
        if(container != null) {
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The command is fetched from the provider at click time and then run.
                    navigateBack.get().run();
                }
            });
        }
    }

    @Override
    protected View createPathNodeView(PathNode pathNodeInfo, int viewId) {
        ScreenDescription screenDesc = screenDescriptions.get(Screen.valueOf(pathNodeInfo.getType()));
        LayoutInflater inflater = (LayoutInflater) createContext(getContainer().getContext(), pathNodeInfo).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;
        if (screenDesc.layoutResourceId > 0) {
            // Popups are inflated against the overlay so that their layout params match the
            // overlay's layout type, which the centring in addPathNodeView relies on.
            ViewGroup container = this.isPopUp(pathNodeInfo) ? getOverlayContainer() : getContainer();
            view = inflater.inflate(screenDesc.layoutResourceId, container, false);
        }
        if (view != null) {
            view.setId(viewId);
        }
        return view;
    }

    @Override
    protected void addPathNodeView(PathNode pathNodeInfo) {
        // Delegates with a null traversal, which the two-argument version never reads.
        addPathNodeView(pathNodeInfo, null);
    }

    @Override
    protected void addPathNodeView(PathNode pathNodeInfo, PathTraversal<PathNode> traversal) {
        View view = getView(pathNodeInfo);
        //popup screens go centered into the overlay container
        if (isPopUp(pathNodeInfo)) {
            // Added with the params from inflation, so the code below can centre the view for a
            // RelativeLayout or FrameLayout overlay; any other overlay type gets no centring.
            getOverlayContainer().addView(view);
            if(view.getLayoutParams() instanceof  RelativeLayout.LayoutParams)
                ((RelativeLayout.LayoutParams)view.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
            else if(view.getLayoutParams() instanceof  FrameLayout.LayoutParams)
                ((FrameLayout.LayoutParams)view.getLayoutParams()).gravity = Gravity.CENTER;
            // The overlay is shown and faded to full opacity each time a popup is added, even if
            // it is already visible.
            showOverlayContainer();
        } else
            getContainer().addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    @Override
    protected void animateTransition(ArrayList<PathNode> inNodes, ArrayList<PathNode> outNodes, PathTraversal<PathNode> traversal, Runnable transitionEndCallback) {
        // _lastTraversalPhaseInfo is inherited state; leaving popups are only made invisible here,
        // not removed, and inNodes, outNodes and traversal go unused.
        for (PathNode pathNodeInfo : _lastTraversalPhaseInfo.toLeave) {
            if (isPopUp(pathNodeInfo)) {
                View view = getView(pathNodeInfo);
                if (view != null)
                    view.setVisibility(View.INVISIBLE);
            }
        }

        for (PathNode pathNodeInfo : _lastTraversalPhaseInfo.toEnter) {
            if (isPopUp(pathNodeInfo)) {
                View view = getView(pathNodeInfo);
                if (view != null)
                    view.setVisibility(View.VISIBLE);
            }
        }
        transitionEndCallback.run();
    }


    @Override
    protected void removePathNodeView(PathNode pathNodeInfo) {
        View view = getView(pathNodeInfo);
        if (view != null) {
            // The view's current parent decides which container it is removed from; a view
            // attached to neither container stays where it is.
            if (view.getParent() == getContainer()) {
                getContainer().removeView(view);
            } else if (view.getParent() == getOverlayContainer()) {
                getOverlayContainer().removeView(view);
                if (getOverlayContainer().getChildCount() == 0)
                    hideOverlayContainer();
            }
        }
    }

    private boolean isPopUp(PathNode pathNodeInfo) {
        ScreenDescription screenDesc = screenDescriptions.get(Screen.valueOf(pathNodeInfo.getType()));
        return screenDesc.showAsPopup;

    }

    private void showOverlayContainer() {
        if (getOverlayContainer() != null) {
            getOverlayContainer().setVisibility(View.VISIBLE);
            // The animator keeps its listener across animations, so the listener from
            // hideOverlayContainer is cleared to stop this fade-in from ending with the overlay
            // set to GONE.
            getOverlayContainer().animate().setListener(null);
            // Fades in over 700 ms, while hiding fades out over 300 ms.
            getOverlayContainer().animate().alpha(1).setDuration(700).start();
        }
    }

    private void hideOverlayContainer() {
        if (getOverlayContainer() != null) {
            getOverlayContainer().animate().alpha(0).setDuration(300).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The overlay is set to GONE only after the fade-out finishes, so it stops
                    // taking clicks only then.
                    getOverlayContainer().setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }
}
