/*
 * String keys for path node arguments; SCREEN_TYPE names the subscreen a pager should open on.
 */
package pl.beldaro.common.path;

public class Arguments {
    public static final String URL = "url";
    public static final String SCREEN_TYPE = "screenType";
}
