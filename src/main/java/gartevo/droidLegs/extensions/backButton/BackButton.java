package gartevo.droidLegs.extensions.backButton;

/**
 * Back-press handling is split into integer priority levels.
 */
public interface BackButton {
    public interface OnPressedListener{
        /**
         * Process a back-press action.
         * @return true if the back press action has been handled successfully, otherwise false.
         */
        public boolean onPressed();
    }

    public void registerOnBackPressedListener(OnPressedListener listener);
    /**
     * Listeners are tracked per priority, so unregistering must pass the priority used here.
     */
    public void registerOnBackPressedListener(OnPressedListener listener, int priority);

    public void unregisterOnBackPressedListener(OnPressedListener listener);
    public void unregisterOnBackPressedListener(OnPressedListener listener, int priority);

    /**
     * Returns whether any registered listener handled the press.
     */
    public boolean onPressed();
}
