/*
 * Closes registered dialogs automatically when an activity pauses or stops or when a path
 * traversal starts. Each register method records the dialog and a bit mask of triggers in one
 * shared static list, holding the dialog and its activity only through weak references. init hooks
 * the application's lifecycle callbacks and the path's traversal executor, and each of those walks
 * the list on its event. An entry is removed as soon as one of its triggers fires, and entries
 * whose dialog has been collected are pruned during these walks.
 */
package pl.beldaro.common.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.path.Path;
import gartevo.droidLegs.extensions.path.PathTraversal;
import gartevo.droidLegs.extensions.path.PathTraversalExecutor;
import gartevo.droidLegs.utils.ActivityResolver;

public class DialogAutoClose {
    /**
     * Each trigger is its own bit, so several combine in one mode, and cancel wins over dismiss
     * for the same event. Example: cancelOnActivityPause plus dismissOnActivityStop gives 2 | 32 =
     * 34. The pause comes first, cancels the dialog and removes the entry, so the stop bit never
     * acts.
     */
    private static final int	CANCEL_ON_ACTIVITY_PAUSE	= 2;
    private static final int	CANCEL_ON_ACTIVITY_STOP		= 4;
    private static final int	CANCEL_ON_PATH_TRAVERSAL	= 8;
    private static final int	DISMISS_ON_ACTIVITY_PAUSE	= 16;

    private static final int	DISMISS_ON_ACTIVITY_STOP	= 32;

    private static final int	DISMISS_ON_PATH_TRAVERSAL	= 64;

    /**
     * Weak references mean this list does not keep dialogs or activities alive.
     */
    private static List<DialogHolder> _dialogs = new ArrayList<DialogHolder>();

    public static void cancelOnActivityPause(Dialog dialog) {
        manageDialog(dialog, CANCEL_ON_ACTIVITY_PAUSE);
    }

    public static void cancelOnActivityStop(Dialog dialog) {
        manageDialog(dialog, CANCEL_ON_ACTIVITY_STOP);
    }

    public static void cancelOnPathTraversal(Dialog dialog) {
        manageDialog(dialog, CANCEL_ON_PATH_TRAVERSAL);
    }

    public static void dismissOnActivityPause(Dialog dialog) {
        manageDialog(dialog, DISMISS_ON_ACTIVITY_PAUSE);
    }

    public static void dismissOnActivityStop(Dialog dialog) {
        manageDialog(dialog, DISMISS_ON_ACTIVITY_STOP);
    }

    public static void dismissOnPathTraversal(Dialog dialog) {
        manageDialog(dialog, DISMISS_ON_PATH_TRAVERSAL);
    }

    /**
     * Matches an existing entry by dialog identity and ORs the new trigger into it, so repeated
     * calls add triggers instead of duplicate entries. Only an untracked dialog gets a new entry,
     * with its activity resolved from the dialog's context.
     */
    private static void manageDialog(Dialog dialog, int mode) {
        ListIterator<DialogHolder> iter = _dialogs.listIterator();
        DialogHolder dialogHolder;
        while (iter.hasNext()) {
            dialogHolder = iter.next();
            if (dialogHolder.dialogReference.get() == dialog) {
                dialogHolder.mode |= mode;
                // If the remembered activity has been collected, it is resolved again so the stop
                // handler can still match it.
                if (dialogHolder.activityReference.get() == null) {
                    dialogHolder.activityReference = new WeakReference<>(ActivityResolver.getActivity(dialog.getContext()));
                }
                return;
            }
        }
        dialogHolder = new DialogHolder();
        dialogHolder.dialogReference = new WeakReference<Dialog>(dialog);
        dialogHolder.activityReference = new WeakReference<>(ActivityResolver.getActivity(dialog.getContext()));
        dialogHolder.mode = mode;
        _dialogs.add(dialogHolder);
    }

    /**
     * Until this runs, registrations are stored but nothing closes them; each call adds another
     * pair of listeners.
     */
    public static void init(Application application, Path<PathNode> path) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Unlike the stop handler, this walk does not compare the entry's activity with
                // the paused one, so any activity pausing closes every dialog flagged for pause.
                // Entries with a collected dialog or activity are dropped.
                ListIterator<DialogHolder> iter = _dialogs.listIterator();
                DialogHolder dialogHolder;
                while (iter.hasNext()) {
                    dialogHolder = iter.next();
                    if (dialogHolder.dialogReference.get() == null || dialogHolder.activityReference.get() == null) {
                        iter.remove();
                        continue;
                    }
                    // Removal goes through the iterator, which keeps the walk valid while entries
                    // are deleted.
                    if ((dialogHolder.mode & CANCEL_ON_ACTIVITY_PAUSE) > 0) {
                        dialogHolder.dialogReference.get().cancel();
                        iter.remove();
                    }
                    else if ((dialogHolder.mode & DISMISS_ON_ACTIVITY_PAUSE) > 0) {
                        dialogHolder.dialogReference.get().dismiss();
                        iter.remove();
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                ListIterator<DialogHolder> iter = _dialogs.listIterator();
                DialogHolder dialogHolder;
                while (iter.hasNext()) {
                    dialogHolder = iter.next();
                    // A collected dialog is dropped; dialogs of other activities are left as they
                    // are.
                    if (dialogHolder.dialogReference.get() == null) {
                        iter.remove();
                        continue;
                    }
                    // An entry whose activity was collected never equals the stopped activity, so
                    // it is skipped and kept here.
                    if (dialogHolder.activityReference.get() != activity) continue;
                    if ((dialogHolder.mode & CANCEL_ON_ACTIVITY_STOP) > 0) {
                        dialogHolder.dialogReference.get().cancel();
                        iter.remove();
                    }
                    else if ((dialogHolder.mode & DISMISS_ON_ACTIVITY_STOP) > 0) {
                        dialogHolder.dialogReference.get().dismiss();
                        iter.remove();
                    }
                }
            }
        });

        path.getPathTraversalExecutor().addOnPathTraversalListener(new PathTraversalExecutor.OnPathTraversalListener<PathNode>() {

            @Override
            public void onPathTraversalComplete(PathTraversal<PathNode> pathTraversal) {
            }

            @Override
            public void onPathTraversalStart(PathTraversal<PathNode> pathTraversal) {
                // Like the pause handler, this acts on every tracked dialog regardless of
                // activity, closing those flagged for path traversal when a traversal starts.
                ListIterator<DialogHolder> iter = _dialogs.listIterator();
                DialogHolder dialogHolder;
                while (iter.hasNext()) {
                    dialogHolder = iter.next();
                    if (dialogHolder.dialogReference.get() == null || dialogHolder.activityReference.get() == null) {
                        iter.remove();
                        continue;
                    }
                    if ((dialogHolder.mode & CANCEL_ON_PATH_TRAVERSAL) > 0) {
                        dialogHolder.dialogReference.get().cancel();
                        iter.remove();
                    }
                    else if ((dialogHolder.mode & DISMISS_ON_PATH_TRAVERSAL) > 0) {
                        dialogHolder.dialogReference.get().dismiss();
                        iter.remove();
                    }
                }
            }
        });
    }

    /**
     * One tracked dialog: weak links to the dialog and to the activity resolved for it, plus the
     * OR-ed trigger bits.
     */
    private static class DialogHolder {
        public WeakReference<Activity>	activityReference;
        public WeakReference<Dialog>	dialogReference;
        public int						mode;
    }
}
