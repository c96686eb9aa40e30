package pl.seldarel.eskatv.model;

/**
 * The app's screens. Each type registers itself in the common Screen map when this class loads.
 */
public class Screen extends pl.beldaro.common.model.Screen {

    public static final Screen SPLASH_SCREEN = new Screen("SPLASH_SCREEN");
    public static final Screen CONNECTION_ERROR = new Screen("CONNECTION_ERROR");
    public static final Screen HOME = new Screen("HOME");
    public static final Screen SETTINGS = new Screen("SETTINGS");

    public Screen(String type) {
        super(type);
    }
}
