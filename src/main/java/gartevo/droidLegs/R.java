package gartevo.droidLegs;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class id {
    	public static final int DroidLegs_PathNodeView_id = 0x7f0d0000;
    	public static final int DroidLegs_ViewHierarchyObserverExtension_onAttachListenerAdded = 0x7f0d0001;
    	public static final int DroidLegs_ViewPresenterMap_id = 0x7f0d0002;
    	public static final int DroidLegs_ViewPresenterMap_presenter = 0x7f0d0003;
    	public static final int DroidLegs_ViewPresenterMap_viewPresenterMapping = 0x7f0d0004;
    }
}
